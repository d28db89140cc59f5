/*
 * Binds a layout whose root is a lone MaterialButton with nothing else bound. Both inflate
 * overloads inflate the layout, optionally attach it to a parent, and call bind, which checks the
 * root for null and then casts it.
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

/** ViewBinding for fui_idp_button_twitter.xml. */
public final class FuiIdpButtonTwitterBinding implements ViewBinding {
  @NonNull
  private final MaterialButton rootView;

  private FuiIdpButtonTwitterBinding(@NonNull MaterialButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialButton getRoot() {
    return rootView;
  }

  @NonNull
  public static FuiIdpButtonTwitterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FuiIdpButtonTwitterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the call returns the button rather than parent; the addView below does
    // the attaching and requires a non-null parent.
    View root = inflater.inflate(R.layout.fui_idp_button_twitter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FuiIdpButtonTwitterBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root other than a MaterialButton fails this cast with ClassCastException.
    return new FuiIdpButtonTwitterBinding((MaterialButton) rootView);
  }
}
