/*
 * Turns the profile_fragment_notification layout into one object holding its LinearLayout root,
 * three AppCompatCheckBoxes and an included title bar wrapped in its own binding type. inflate
 * creates the tree and calls bind. bind searches btn_group_push, btn_push, btn_voice_push and
 * title_bar in that order and builds the holder only after all four are found.
 */
package com.bribevex.module_profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_profile.R;
import com.bribevex.widget.databinding.CommonTitlebarBinding;

public final class ProfileFragmentNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox btnGroupPush;

  @NonNull
  public final AppCompatCheckBox btnPush;

  @NonNull
  public final AppCompatCheckBox btnVoicePush;

  @NonNull
  public final CommonTitlebarBinding titleBar;

  private ProfileFragmentNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox btnGroupPush, @NonNull AppCompatCheckBox btnPush,
      @NonNull AppCompatCheckBox btnVoicePush, @NonNull CommonTitlebarBinding titleBar) {
    this.rootView = rootView;
    this.btnGroupPush = btnGroupPush;
    this.btnPush = btnPush;
    this.btnVoicePush = btnVoicePush;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileFragmentNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileFragmentNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached lets parent contribute layout params only; the addView below attaches,
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.profile_fragment_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileFragmentNotificationBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btn_group_push;
      // findViewById's inferred cast makes a view with this id that is not an AppCompatCheckBox
      // throw ClassCastException here rather than break out of the block.
      AppCompatCheckBox btnGroupPush = rootView.findViewById(id);
      if (btnGroupPush == null) {
        break missingId;
      }

      id = R.id.btn_push;
      AppCompatCheckBox btnPush = rootView.findViewById(id);
      if (btnPush == null) {
        break missingId;
      }

      id = R.id.btn_voice_push;
      AppCompatCheckBox btnVoicePush = rootView.findViewById(id);
      if (btnVoicePush == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      CommonTitlebarBinding binding_titleBar = CommonTitlebarBinding.bind(titleBar);

      // Runs only after the four lookups succeed; the LinearLayout cast on rootView is the last
      // check bind makes.
      return new ProfileFragmentNotificationBinding((LinearLayout) rootView, btnGroupPush, btnPush,
          btnVoicePush, binding_titleBar);
    }
    // Example: with btn_group_push and btn_push found but btn_voice_push absent, id holds
    // R.id.btn_voice_push, title_bar is never searched, and the message names btn_voice_push.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
