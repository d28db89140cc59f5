/*
 * Wraps the profile_fragment_sys_setting layout in a typed holder. Either inflate overload builds
 * the view tree and passes its root to bind. bind looks up each required child by ID and throws at
 * the first one it cannot find. The holder keeps references into that one tree, including a nested
 * binding for the title bar.
 */
package com.bribevex.module_profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_profile.R;
import com.bribevex.widget.databinding.CommonTitlebarBinding;

/**
 * The constructor is private, so bind is the only way an instance is made, and every field has
 * already been checked for null by then.
 */
public final class ProfileFragmentSysSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnAbout;

  @NonNull
  public final LinearLayout btnCreateFont;

  @NonNull
  public final LinearLayout btnNotification;

  @NonNull
  public final LinearLayout btnWebLogin;

  @NonNull
  public final TextView logoutBtn;

  @NonNull
  public final CommonTitlebarBinding titleBar;

  private ProfileFragmentSysSettingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnAbout, @NonNull LinearLayout btnCreateFont,
      @NonNull LinearLayout btnNotification, @NonNull LinearLayout btnWebLogin,
      @NonNull TextView logoutBtn, @NonNull CommonTitlebarBinding titleBar) {
    this.rootView = rootView;
    this.btnAbout = btnAbout;
    this.btnCreateFont = btnCreateFont;
    this.btnNotification = btnNotification;
    this.btnWebLogin = btnWebLogin;
    this.logoutBtn = logoutBtn;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileFragmentSysSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout parameters from a container, and it is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileFragmentSysSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater, so parent only supplies layout parameters.
    // The addView below does the attaching, and it needs a non-null parent whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.profile_fragment_sys_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileFragmentSysSettingBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id holding the ID that
    // failed. Lookups run in field order, and only the first missing view is reported.
    missingId: {
      id = R.id.btn_about;
      LinearLayout btnAbout = rootView.findViewById(id);
      if (btnAbout == null) {
        break missingId;
      }

      id = R.id.btn_create_font;
      LinearLayout btnCreateFont = rootView.findViewById(id);
      if (btnCreateFont == null) {
        break missingId;
      }

      id = R.id.btn_notification;
      LinearLayout btnNotification = rootView.findViewById(id);
      if (btnNotification == null) {
        break missingId;
      }

      id = R.id.btn_web_login;
      LinearLayout btnWebLogin = rootView.findViewById(id);
      if (btnWebLogin == null) {
        break missingId;
      }

      id = R.id.logout_btn;
      TextView logoutBtn = rootView.findViewById(id);
      if (logoutBtn == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      // The title bar's own children are resolved by CommonTitlebarBinding.bind over the found
      // view, and the field keeps that binding rather than the raw View.
      CommonTitlebarBinding binding_titleBar = CommonTitlebarBinding.bind(titleBar);

      return new ProfileFragmentSysSettingBinding((LinearLayout) rootView, btnAbout,
          btnCreateFont, btnNotification, btnWebLogin, logoutBtn, binding_titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
