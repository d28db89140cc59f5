/*
 * Binds a layout whose root is itself the only exposed view, a single FrameLayout. bind performs
 * no id lookup; it casts the root and stores it in both fields.
 */
package com.bribevex.module_auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_auth.R;

@SuppressWarnings("unused")
public final class FuiActivityInvisibleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same object as rootView, since bind casts the root instead of searching for a
   * child.
   */
  @NonNull
  public final FrameLayout invisibleFrame;

  private FuiActivityInvisibleBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout invisibleFrame) {
    this.rootView = rootView;
    this.invisibleFrame = invisibleFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FuiActivityInvisibleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FuiActivityInvisibleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fui_activity_invisible, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FuiActivityInvisibleBinding bind(@NonNull View rootView) {
    // Casting null would not fail, so this check is what stops a null root from producing a
    // binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout throws ClassCastException here.
    FrameLayout invisibleFrame = (FrameLayout) rootView;

    return new FuiActivityInvisibleBinding((FrameLayout) rootView, invisibleFrame);
  }
}
