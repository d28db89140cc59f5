/*
 * Turns the profile_fragment_name layout into one object holding its LinearLayout root, two
 * AppCompatEditTexts stored as firstName and lastName, and three included sub-layouts, each
 * wrapped in its own binding type. inflate builds the tree and hands its root to bind. bind looks
 * up bottom_layout, first_name, last_name, privacy and title_bar in that order and calls the
 * constructor only after all five are found.
 */
package com.bribevex.module_profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;

import com.bribevex.common.databinding.LayoutHidePrivacyBinding;
import com.bribevex.module_profile.R;
import com.bribevex.widget.databinding.CommonTitlebarBinding;
import com.bribevex.widget.databinding.LayoutBottomBtnBinding;

public final class ProfileFragmentNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutBottomBtnBinding bottomLayout;

  @NonNull
  public final AppCompatEditText firstName;

  @NonNull
  public final AppCompatEditText lastName;

  @NonNull
  public final LayoutHidePrivacyBinding privacy;

  @NonNull
  public final CommonTitlebarBinding titleBar;

  private ProfileFragmentNameBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutBottomBtnBinding bottomLayout, @NonNull AppCompatEditText firstName,
      @NonNull AppCompatEditText lastName, @NonNull LayoutHidePrivacyBinding privacy,
      @NonNull CommonTitlebarBinding titleBar) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.firstName = firstName;
    this.lastName = lastName;
    this.privacy = privacy;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileFragmentNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a null parent with no attachment; the returned root has no layout params from
    // a container until the caller adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileFragmentNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.profile_fragment_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileFragmentNameBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.bottom_layout;
      View bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }
      // The bottom_layout view is the root of an included layout and is wrapped before first_name
      // is searched, so an exception from the wrap stops bind before the edit texts are checked.
      LayoutBottomBtnBinding binding_bottomLayout = LayoutBottomBtnBinding.bind(bottomLayout);

      id = R.id.first_name;
      AppCompatEditText firstName = rootView.findViewById(id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.last_name;
      // first_name and last_name are separate ids; if both are absent, only first_name is reported
      // because the block is left at the first null.
      AppCompatEditText lastName = rootView.findViewById(id);
      if (lastName == null) {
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

      // The cast needs rootView to be a LinearLayout, which is checked only here, after all five
      // lookups.
      return new ProfileFragmentNameBinding((LinearLayout) rootView, binding_bottomLayout, firstName,
          lastName, binding_privacy, binding_titleBar);
    }
    // Example: bottom_layout and first_name found and last_name absent gives id R.id.last_name and
    // a message with its resource name; getResourceName throws instead if id has no resource
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
