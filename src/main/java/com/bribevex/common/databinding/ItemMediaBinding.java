/*
 * Gives typed access to the item_media layout: a FrameLayout root with three ImageViews and a
 * SampleCoverVideo from this project. Inflating always goes through bind. bind searches the tree
 * for each of the four ids in turn and constructs the holder only if none is missing.
 */
package com.bribevex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bribevex.common.R;
import com.bribevex.common.ui.view.video.SampleCoverVideo;

public final class ItemMediaBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnAddImage;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView btnPlayVideo;

  @NonNull
  public final SampleCoverVideo btnVideo;

  private ItemMediaBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnAddImage,
      @NonNull ImageView btnClose, @NonNull ImageView btnPlayVideo,
      @NonNull SampleCoverVideo btnVideo) {
    this.rootView = rootView;
    this.btnAddImage = btnAddImage;
    this.btnClose = btnClose;
    this.btnPlayVideo = btnPlayVideo;
    this.btnVideo = btnVideo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; attaching afterwards keeps the inflated root as
    // the value passed to bind. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMediaBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_add_image;
      ImageView btnAddImage = rootView.findViewById(id);
      if (btnAddImage == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_play_video;
      ImageView btnPlayVideo = rootView.findViewById(id);
      if (btnPlayVideo == null) {
        break missingId;
      }

      id = R.id.btn_video;
      // The generic lookup result is checked against SampleCoverVideo on assignment, so a view of
      // another class under btn_video throws ClassCastException here.
      SampleCoverVideo btnVideo = rootView.findViewById(id);
      if (btnVideo == null) {
        break missingId;
      }

      return new ItemMediaBinding((FrameLayout) rootView, btnAddImage, btnClose, btnPlayVideo,
          btnVideo);
    }
    // Only the first missing id is reported, because the lookups stop at the first break; with
    // btn_close and btn_video both absent, the message names btn_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
