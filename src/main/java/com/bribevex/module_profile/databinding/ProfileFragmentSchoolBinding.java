/*
 * Gives typed access to the views of the profile_fragment_school layout. The inflate overloads
 * create the layout and pass its root to bind. bind finds the six required children by id and
 * wraps the three includes (bottom_button, privacy, title_bar) in their own binding classes. It
 * then builds the instance from the root and those references. Any absent id makes bind throw a
 * NullPointerException that names it.
 */
package com.bribevex.module_profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;

import com.bribevex.common.databinding.LayoutHidePrivacyBinding;
import com.bribevex.module_profile.R;
import com.bribevex.widget.databinding.CommonTitlebarBinding;
import com.bribevex.widget.databinding.LayoutBottomBtnBinding;

public final class ProfileFragmentSchoolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutBottomBtnBinding bottomButton;

  @NonNull
  public final ImageView btnDel;

  /**
   * Binding for the included privacy sub-layout rather than a single view, so its inner views are
   * reached through this object.
   */
  @NonNull
  public final LayoutHidePrivacyBinding privacy;

  /**
   * An AppCompatEditText, not a plain TextView. If the view under the school id in the layout has
   * another type, the generic findViewById assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatEditText school;

  @NonNull
  public final TextView tips;

  @NonNull
  public final CommonTitlebarBinding titleBar;

  private ProfileFragmentSchoolBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutBottomBtnBinding bottomButton, @NonNull ImageView btnDel,
      @NonNull LayoutHidePrivacyBinding privacy, @NonNull AppCompatEditText school,
      @NonNull TextView tips, @NonNull CommonTitlebarBinding titleBar) {
    this.rootView = rootView;
    this.bottomButton = bottomButton;
    this.btnDel = btnDel;
    this.privacy = privacy;
    this.school = school;
    this.tips = tips;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileFragmentSchoolBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays unattached and receives no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileFragmentSchoolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the parent only shapes layout params. Attaching happens through
    // addView, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.profile_fragment_school, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileFragmentSchoolBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in alphabetical id order, matching the field order. The first id that is not
      // found stops the search, so at most one missing id is reported per call.
      id = R.id.bottom_button;
      View bottomButton = rootView.findViewById(id);
      if (bottomButton == null) {
        break missingId;
      }
      LayoutBottomBtnBinding binding_bottomButton = LayoutBottomBtnBinding.bind(bottomButton);

      id = R.id.btn_del;
      ImageView btnDel = rootView.findViewById(id);
      if (btnDel == null) {
        break missingId;
      }

      id = R.id.privacy;
      View privacy = rootView.findViewById(id);
      if (privacy == null) {
        break missingId;
      }
      LayoutHidePrivacyBinding binding_privacy = LayoutHidePrivacyBinding.bind(privacy);

      id = R.id.school;
      AppCompatEditText school = rootView.findViewById(id);
      if (school == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = rootView.findViewById(id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      CommonTitlebarBinding binding_titleBar = CommonTitlebarBinding.bind(titleBar);

      // The cast requires the layout's root element to be a LinearLayout; any other root type
      // throws ClassCastException.
      return new ProfileFragmentSchoolBinding((LinearLayout) rootView, binding_bottomButton, btnDel,
          binding_privacy, school, tips, binding_titleBar);
    }
    // For example, with bottom_button, btn_del and privacy present but school absent, id holds
    // R.id.school at the break, and only school is named even if tips is also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
