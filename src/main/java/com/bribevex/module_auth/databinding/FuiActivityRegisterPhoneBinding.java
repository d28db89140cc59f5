/*
 * Wraps a layout whose single FrameLayout root is also exposed as fragmentPhone, letting callers
 * inflate or bind it without any id search. Both inflate overloads end in bind, which only checks
 * for null and casts.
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
public final class FuiActivityRegisterPhoneBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Aliases rootView: no child is looked up, and the root itself is stored here.
   */
  @NonNull
  public final FrameLayout fragmentPhone;

  private FuiActivityRegisterPhoneBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentPhone) {
    this.rootView = rootView;
    this.fragmentPhone = fragmentPhone;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FuiActivityRegisterPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static FuiActivityRegisterPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fui_activity_register_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FuiActivityRegisterPhoneBinding bind(@NonNull View rootView) {
    // Casting null would pass silently, so this explicit check keeps the fields from ever holding
    // null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout fragmentPhone = (FrameLayout) rootView;

    return new FuiActivityRegisterPhoneBinding((FrameLayout) rootView, fragmentPhone);
  }
}
