/*
 * Wraps the item_follow_empty_header layout, whose FrameLayout root is the only view it exposes;
 * inflate creates that root and bind checks and casts it.
 */
package com.bribevex.livehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bribevex.livehouse.R;

public final class ItemFollowEmptyHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemFollowEmptyHeaderBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFollowEmptyHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFollowEmptyHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent for layout params only; adding to the parent happens next and
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_follow_empty_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFollowEmptyHeaderBinding bind(@NonNull View rootView) {
    // A null root is rejected with the message rootView, because no findViewById call runs here
    // that would otherwise fail on it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type than FrameLayout throws ClassCastException here.
    return new ItemFollowEmptyHeaderBinding((FrameLayout) rootView);
  }
}
