/*
 * Turns the profile_fragment_birthday layout into one object holding its LinearLayout root, a
 * DatePicker and three included sub-layouts, each wrapped in its own binding type. inflate creates
 * the tree and calls bind. bind looks the ids up in the order bottom_button, date_picker, privacy,
 * title_bar and calls the constructor only after all four are found, so a returned holder has no
 * null field.
 */
package com.bribevex.module_profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bribevex.common.databinding.LayoutHidePrivacyBinding;
import com.bribevex.module_profile.R;
import com.bribevex.widget.databinding.CommonTitlebarBinding;
import com.bribevex.widget.databinding.LayoutBottomBtnBinding;

public final class ProfileFragmentBirthdayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutBottomBtnBinding bottomButton;

  @NonNull
  public final DatePicker datePicker;

  @NonNull
  public final LayoutHidePrivacyBinding privacy;

  @NonNull
  public final CommonTitlebarBinding titleBar;

  private ProfileFragmentBirthdayBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutBottomBtnBinding bottomButton, @NonNull DatePicker datePicker,
      @NonNull LayoutHidePrivacyBinding privacy, @NonNull CommonTitlebarBinding titleBar) {
    this.rootView = rootView;
    this.bottomButton = bottomButton;
    this.datePicker = datePicker;
    this.privacy = privacy;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileFragmentBirthdayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the layout's root have no container to produce
    // layout params from, so they are left to whoever later adds getRoot to a view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileFragmentBirthdayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.profile_fragment_birthday, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileFragmentBirthdayBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.bottom_button;
      View bottomButton = rootView.findViewById(id);
      if (bottomButton == null) {
        break missingId;
      }
      // The found view is the root of an included layout and is wrapped before date_picker is
      // looked up, so any exception from that wrap comes before later ids are checked.
      LayoutBottomBtnBinding binding_bottomButton = LayoutBottomBtnBinding.bind(bottomButton);

      id = R.id.date_picker;
      DatePicker datePicker = rootView.findViewById(id);
      if (datePicker == null) {
        break missingId;
      }

      id = R.id.privacy;
      View privacy = rootView.findViewById(id);
      if (privacy == null) {
        break missingId;
      }
      LayoutHidePrivacyBinding binding_privacy = LayoutHidePrivacyBinding.bind(privacy);

      id = R.id.title_bar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      CommonTitlebarBinding binding_titleBar = CommonTitlebarBinding.bind(titleBar);

      return new ProfileFragmentBirthdayBinding((LinearLayout) rootView, binding_bottomButton,
          datePicker, binding_privacy, binding_titleBar);
    }
    // Here id holds the first id that was not found; for example, with bottom_button present and
    // date_picker absent it is R.id.date_picker, and getResourceName turns it into its
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
