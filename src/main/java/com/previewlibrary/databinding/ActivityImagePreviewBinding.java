/*
 * Binds the activity_image_preview layout to typed fields: inflate builds the view tree, bind
 * looks up each child by ID, and the private constructor stores the results. getRoot and the
 * rootView field both return the same inflated root FrameLayout. A missing child stops binding
 * with an exception that names the absent ID.
 */
package com.previewlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.previewlibrary.R;
import com.previewlibrary.wight.PhotoViewPager;
import com.previewlibrary.wight.SmoothLayout;

public final class ActivityImagePreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final RelativeLayout galleryBar;

  @NonNull
  public final TextView indicatorView;

  @NonNull
  public final ImageView navBack;

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SmoothLayout smoothLayout;

  @NonNull
  public final PhotoViewPager viewPager;

  /**
   * The first and fifth arguments are the same root view; one backs getRoot and the other is the
   * public rootView field.
   */
  private ActivityImagePreviewBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout galleryBar, @NonNull TextView indicatorView,
      @NonNull ImageView navBack, @NonNull FrameLayout rootView1,
      @NonNull SmoothLayout smoothLayout, @NonNull PhotoViewPager viewPager) {
    this.rootView_ = rootView;
    this.galleryBar = galleryBar;
    this.indicatorView = indicatorView;
    this.navBack = navBack;
    this.rootView = rootView1;
    this.smoothLayout = smoothLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and adds the view afterwards only when asked, so the same view is
    // bound either way; with attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImagePreviewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID into id before the null check, so breaking out of this labelled
    // block leaves id naming the first child that was not found.
    missingId: {
      id = R.id.gallery_bar;
      RelativeLayout galleryBar = rootView.findViewById(id);
      if (galleryBar == null) {
        break missingId;
      }

      id = R.id.indicator_view;
      TextView indicatorView = rootView.findViewById(id);
      if (indicatorView == null) {
        break missingId;
      }

      id = R.id.nav_back;
      ImageView navBack = rootView.findViewById(id);
      if (navBack == null) {
        break missingId;
      }

      // The root is cast rather than looked up; a root that is not a FrameLayout throws
      // ClassCastException here.
      FrameLayout rootView2 = (FrameLayout) rootView;

      id = R.id.smoothLayout;
      SmoothLayout smoothLayout = rootView.findViewById(id);
      if (smoothLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      PhotoViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityImagePreviewBinding((FrameLayout) rootView, galleryBar, indicatorView,
          navBack, rootView2, smoothLayout, viewPager);
    }
    // Turns the numeric ID into its resource name for the message, in the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
