/*
 * Binds the layout_meta_video layout: a frame root holding a content linear layout and a video
 * frame, both required. bind finds content_layout, then video_view, and returns the holder when
 * both exist; otherwise it throws NullPointerException with the missing id's name. The inflate
 * overloads only build the tree and call bind.
 */
package com.bribevex.module_live_voice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_live_voice.R;

/**
 * Holds the views of layout_meta_video; every field is non-null after bind returns.
 */
public final class LayoutMetaVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final FrameLayout videoView;

  private LayoutMetaVideoBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout contentLayout, @NonNull FrameLayout videoView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMetaVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMetaVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false leaves attachment to the addView below; attachToParent true with a null parent throws
    // there.
    View root = inflater.inflate(R.layout.layout_meta_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMetaVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_layout;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.video_view;
      // A view with id video_view that is not a FrameLayout fails the assignment with
      // ClassCastException.
      FrameLayout videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      return new LayoutMetaVideoBinding((FrameLayout) rootView, contentLayout, videoView);
    }
    // If content_layout is absent, the lookup stops there and video_view is never searched, so
    // only the first missing id is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
