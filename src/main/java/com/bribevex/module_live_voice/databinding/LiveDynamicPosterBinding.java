/*
 * Binds the poster layout, R.layout.live_dynamic_poster, which has a FrameLayout root, a poster
 * image and a follow button image. The inflate methods build the tree and call bind, which
 * requires both images and throws an exception naming whichever one is found missing first.
 */
package com.bribevex.module_live_voice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_live_voice.R;

public final class LiveDynamicPosterBinding implements ViewBinding {
  /**
   * FrameLayout root. bind casts to this type, so a layout whose top element is another type
   * throws ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView dynamicPosterFollowBtn;

  @NonNull
  public final ImageView dynamicPosterIcon;

  private LiveDynamicPosterBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView dynamicPosterFollowBtn, @NonNull ImageView dynamicPosterIcon) {
    this.rootView = rootView;
    this.dynamicPosterFollowBtn = dynamicPosterFollowBtn;
    this.dynamicPosterIcon = dynamicPosterIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveDynamicPosterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveDynamicPosterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind gets the poster root, not the parent; attaching happens
    // afterwards only when requested.
    View root = inflater.inflate(R.layout.live_dynamic_poster, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveDynamicPosterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dynamic_poster_follow_btn;
      ImageView dynamicPosterFollowBtn = rootView.findViewById(id);
      if (dynamicPosterFollowBtn == null) {
        break missingId;
      }

      id = R.id.dynamic_poster_icon;
      ImageView dynamicPosterIcon = rootView.findViewById(id);
      if (dynamicPosterIcon == null) {
        break missingId;
      }

      // Both lookups are done before this point, and the follow button is looked up first, so it
      // is the one reported when both are absent.
      return new LiveDynamicPosterBinding((FrameLayout) rootView, dynamicPosterFollowBtn,
          dynamicPosterIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
