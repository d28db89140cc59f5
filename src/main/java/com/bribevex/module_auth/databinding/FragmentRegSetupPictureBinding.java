/*
 * Exposes the typed views of the registration screen layout for choosing a profile picture, with
 * an avatar image and a framed icon holder. Both inflate overloads load the layout and pass the
 * root to bind. bind finds each child by id, wraps the included next button in its own binding,
 * and throws naming the first view it cannot find.
 */
package com.bribevex.module_auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_auth.R;

@SuppressWarnings("unused")
public final class FragmentRegSetupPictureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView navBack;

  /**
   * Binding of the included next-button layout, so its inner views are read through this object.
   */
  @NonNull
  public final ItemNextBtnBinding nextBtn;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final ImageView userAvatar;

  @NonNull
  public final FrameLayout userInfoIcon;

  private FragmentRegSetupPictureBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView content, @NonNull ImageView navBack, @NonNull ItemNextBtnBinding nextBtn,
      @NonNull AppCompatTextView title, @NonNull ImageView userAvatar,
      @NonNull FrameLayout userInfoIcon) {
    this.rootView = rootView;
    this.content = content;
    this.navBack = navBack;
    this.nextBtn = nextBtn;
    this.title = title;
    this.userAvatar = userAvatar;
    this.userInfoIcon = userInfoIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegSetupPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, if given, only shapes the root's layout parameters during inflation. Attachment
   * happens afterwards through addView, which needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static FragmentRegSetupPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_reg_setup_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegSetupPictureBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id.
    int id;
    // The checks run content, nav_back, next_btn, title, user_avatar, user_info_icon in that
    // order. If title were absent, id would still hold R.id.title at the break and the message
    // would carry that resource name.
    missingId: {
      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.nav_back;
      ImageView navBack = rootView.findViewById(id);
      if (navBack == null) {
        break missingId;
      }

      id = R.id.next_btn;
      View nextBtn = rootView.findViewById(id);
      if (nextBtn == null) {
        break missingId;
      }
      ItemNextBtnBinding binding_nextBtn = ItemNextBtnBinding.bind(nextBtn);

      id = R.id.title;
      AppCompatTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      ImageView userAvatar = rootView.findViewById(id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.user_info_icon;
      FrameLayout userInfoIcon = rootView.findViewById(id);
      if (userInfoIcon == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top view is a ConstraintLayout; any other type
      // throws ClassCastException.
      return new FragmentRegSetupPictureBinding((ConstraintLayout) rootView, content, navBack,
          binding_nextBtn, title, userAvatar, userInfoIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
