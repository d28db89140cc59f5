/*
 * Gives typed access to a layout made of a single FrameLayout that serves as both the root and the
 * exposed fragmentRegisterEmail view. bind skips id lookups entirely and wraps the cast root.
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
public final class FuiActivityRegisterEmailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same instance as rootView; bind assigns the cast root to both fields.
   */
  @NonNull
  public final FrameLayout fragmentRegisterEmail;

  private FuiActivityRegisterEmailBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentRegisterEmail) {
    this.rootView = rootView;
    this.fragmentRegisterEmail = fragmentRegisterEmail;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FuiActivityRegisterEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FuiActivityRegisterEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fui_activity_register_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FuiActivityRegisterEmailBinding bind(@NonNull View rootView) {
    // Needed because casting null succeeds in Java, which would otherwise yield a binding whose
    // non-null fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's top view is anything but a FrameLayout.
    FrameLayout fragmentRegisterEmail = (FrameLayout) rootView;

    return new FuiActivityRegisterEmailBinding((FrameLayout) rootView, fragmentRegisterEmail);
  }
}
