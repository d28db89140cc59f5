/*
 * Wraps a layout whose root is a single MaterialButton, reachable both through getRoot and through
 * phoneButton. bind performs no child lookup: it rejects a null root with NullPointerException and
 * casts it, and both inflate overloads end in bind.
 */
package com.bribevex.module_auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.bribevex.module_auth.R;

public final class FuiProviderButtonPhoneBinding implements ViewBinding {
  @NonNull
  private final MaterialButton rootView;

  /**
   * Refers to the same instance as the root; bind hands the one cast view to both constructor
   * parameters.
   */
  @NonNull
  public final MaterialButton phoneButton;

  private FuiProviderButtonPhoneBinding(@NonNull MaterialButton rootView,
      @NonNull MaterialButton phoneButton) {
    this.rootView = rootView;
    this.phoneButton = phoneButton;
  }

  @Override
  @NonNull
  public MaterialButton getRoot() {
    return rootView;
  }

  @NonNull
  public static FuiProviderButtonPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FuiProviderButtonPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the button itself is returned; parent is still used for layout params
    // and must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.fui_provider_button_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FuiProviderButtonPhoneBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    MaterialButton view = (MaterialButton) rootView;

    return new FuiProviderButtonPhoneBinding((MaterialButton) rootView, view);
  }
}
