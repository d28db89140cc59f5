/*
 * Wraps a layout whose root is a single MaterialButton and exposes that same button twice: through
 * getRoot and through emailButton. bind does no child lookup; it rejects a null root and casts it,
 * and inflate routes the inflated root through bind.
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

public final class FuiProviderButtonEmailBinding implements ViewBinding {
  @NonNull
  private final MaterialButton rootView;

  /**
   * Same object as the root, since bind passes the cast root for both constructor arguments.
   */
  @NonNull
  public final MaterialButton emailButton;

  private FuiProviderButtonEmailBinding(@NonNull MaterialButton rootView,
      @NonNull MaterialButton emailButton) {
    this.rootView = rootView;
    this.emailButton = emailButton;
  }

  @Override
  @NonNull
  public MaterialButton getRoot() {
    return rootView;
  }

  @NonNull
  public static FuiProviderButtonEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FuiProviderButtonEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fui_provider_button_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FuiProviderButtonEmailBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casting a root of another class throws ClassCastException here, before any binding is built.
    MaterialButton view = (MaterialButton) rootView;

    return new FuiProviderButtonEmailBinding((MaterialButton) rootView, view);
  }
}
