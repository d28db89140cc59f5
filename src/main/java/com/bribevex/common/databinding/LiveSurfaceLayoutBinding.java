/*
 * Wraps the live_surface_layout layout, exposing its FrameLayout root and eleven child views of
 * mixed types, among them a CardView, a ConstraintLayout, a LinearLayout, FrameLayouts, ImageViews
 * and TextViews. The inflate overloads build the tree and hand its root to bind. bind finds each
 * child by id in a fixed order and calls the private constructor only after all eleven are found.
 * On the first missing id it throws, so no partly filled binding is returned and every public
 * field of an instance is non-null.
 */
package com.bribevex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bribevex.common.R;

public final class LiveSurfaceLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as plain View, so a view of any class with id blackBG passes the lookup; only View
   * methods are available through it.
   */
  @NonNull
  public final View blackBG;

  @NonNull
  public final TextView liveTipContent;

  @NonNull
  public final TextView liveTipFollowBtn;

  @NonNull
  public final ConstraintLayout liveTipLayout;

  @NonNull
  public final FrameLayout shareScreenTip;

  @NonNull
  public final FrameLayout smallSizePreview;

  @NonNull
  public final CardView smallSizePreviewLayout;

  @NonNull
  public final ImageView userInfoIcon;

  @NonNull
  public final LinearLayout userInfoLayout;

  @NonNull
  public final TextView userInfoName;

  @NonNull
  public final ImageView videoBG;

  private LiveSurfaceLayoutBinding(@NonNull FrameLayout rootView, @NonNull View blackBG,
      @NonNull TextView liveTipContent, @NonNull TextView liveTipFollowBtn,
      @NonNull ConstraintLayout liveTipLayout, @NonNull FrameLayout shareScreenTip,
      @NonNull FrameLayout smallSizePreview, @NonNull CardView smallSizePreviewLayout,
      @NonNull ImageView userInfoIcon, @NonNull LinearLayout userInfoLayout,
      @NonNull TextView userInfoName, @NonNull ImageView videoBG) {
    this.rootView = rootView;
    this.blackBG = blackBG;
    this.liveTipContent = liveTipContent;
    this.liveTipFollowBtn = liveTipFollowBtn;
    this.liveTipLayout = liveTipLayout;
    this.shareScreenTip = shareScreenTip;
    this.smallSizePreview = smallSizePreview;
    this.smallSizePreviewLayout = smallSizePreviewLayout;
    this.userInfoIcon = userInfoIcon;
    this.userInfoLayout = userInfoLayout;
    this.userInfoName = userInfoName;
    this.videoBG = videoBG;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveSurfaceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveSurfaceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the returned view is this layout's root, which bind casts to
    // FrameLayout.
    View root = inflater.inflate(R.layout.live_surface_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveSurfaceLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The block exits normally only through the return; every break lands on the throw, with id
    // set to the lookup that failed.
    missingId: {
      id = R.id.blackBG;
      View blackBG = rootView.findViewById(id);
      if (blackBG == null) {
        break missingId;
      }

      id = R.id.live_tip_content;
      TextView liveTipContent = rootView.findViewById(id);
      if (liveTipContent == null) {
        break missingId;
      }

      id = R.id.live_tip_follow_btn;
      TextView liveTipFollowBtn = rootView.findViewById(id);
      if (liveTipFollowBtn == null) {
        break missingId;
      }

      // For example, if live_tip_layout is absent, the three lookups above succeed, id is set to
      // R.id.live_tip_layout, and the message ends with that id's resource name.
      id = R.id.live_tip_layout;
      ConstraintLayout liveTipLayout = rootView.findViewById(id);
      if (liveTipLayout == null) {
        break missingId;
      }

      id = R.id.shareScreenTip;
      FrameLayout shareScreenTip = rootView.findViewById(id);
      if (shareScreenTip == null) {
        break missingId;
      }

      id = R.id.small_size_preview;
      FrameLayout smallSizePreview = rootView.findViewById(id);
      if (smallSizePreview == null) {
        break missingId;
      }

      id = R.id.small_size_preview_layout;
      CardView smallSizePreviewLayout = rootView.findViewById(id);
      if (smallSizePreviewLayout == null) {
        break missingId;
      }

      id = R.id.user_info_icon;
      ImageView userInfoIcon = rootView.findViewById(id);
      if (userInfoIcon == null) {
        break missingId;
      }

      id = R.id.user_info_layout;
      LinearLayout userInfoLayout = rootView.findViewById(id);
      if (userInfoLayout == null) {
        break missingId;
      }

      id = R.id.user_info_name;
      TextView userInfoName = rootView.findViewById(id);
      if (userInfoName == null) {
        break missingId;
      }

      // videoBG is the last of eleven checks; reaching the return means every view passed to the
      // constructor is non-null.
      id = R.id.videoBG;
      ImageView videoBG = rootView.findViewById(id);
      if (videoBG == null) {
        break missingId;
      }

      // The root itself is cast, so a layout whose root is not a FrameLayout fails with
      // ClassCastException even after all children were found.
      return new LiveSurfaceLayoutBinding((FrameLayout) rootView, blackBG, liveTipContent,
          liveTipFollowBtn, liveTipLayout, shareScreenTip, smallSizePreview, smallSizePreviewLayout,
          userInfoIcon, userInfoLayout, userInfoName, videoBG);
    }
    // getResourceName looks up the failing id in the root's resources to build a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
