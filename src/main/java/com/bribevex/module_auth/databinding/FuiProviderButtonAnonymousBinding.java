/*
 * Wraps a single-button layout whose root is itself the button, so there are no children to look
 * up and bind only checks and casts the root. inflate feeds the freshly inflated root into bind.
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

public final class FuiProviderButtonAnonymousBinding implements ViewBinding {
  @NonNull
  private final MaterialButton rootView;

  private FuiProviderButtonAnonymousBinding(@NonNull MaterialButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialButton getRoot() {
    return rootView;
  }

  @NonNull
  public static FuiProviderButtonAnonymousBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FuiProviderButtonAnonymousBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so the inflater returns the button itself; with attachToParent true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fui_provider_button_anonymous, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FuiProviderButtonAnonymousBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the cast and be stored, since casting null never
    // fails.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FuiProviderButtonAnonymousBinding((MaterialButton) rootView);
  }
}
