/*
 * Inflates or binds the fragment_share_screen_pc_confirm layout and keeps its five required views:
 * three texts used as cancel, login and label, and two images. inflate leads to bind, which checks
 * each id in turn under the root, throws a NullPointerException that names the first missing id,
 * and otherwise builds the binding through the private constructor. getRoot returns the
 * ConstraintLayout that bind was given.
 */
package com.bribevex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bribevex.common.R;

/**
 * Only bind creates instances, and only after all five lookups have succeeded, so every public
 * field is non-null.
 */
public final class FragmentShareScreenPcConfirmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView btnLogin;

  @NonNull
  public final ImageView pcIcon;

  @NonNull
  public final TextView textView;

  private FragmentShareScreenPcConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnCancel, @NonNull ImageView btnClose, @NonNull TextView btnLogin,
      @NonNull ImageView pcIcon, @NonNull TextView textView) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnClose = btnClose;
    this.btnLogin = btnLogin;
    this.pcIcon = pcIcon;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShareScreenPcConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShareScreenPcConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from the parent without
    // adding it; the next lines add it only when asked.
    View root = inflater.inflate(R.layout.fragment_share_screen_pc_confirm, parent, false);
    if (attachToParent) {
      // When attachToParent is true, a null parent fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShareScreenPcConfirmBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Lookup order is btnCancel, btnClose, btnLogin, pcIcon, textView. If both btnClose and pcIcon
    // are missing, the error names btnClose, because the block stops at the first null.
    missingId: {
      id = R.id.btnCancel;
      TextView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      TextView btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.pcIcon;
      ImageView pcIcon = rootView.findViewById(id);
      if (pcIcon == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of the bound view is not a ConstraintLayout.
      return new FragmentShareScreenPcConfirmBinding((ConstraintLayout) rootView, btnCancel,
          btnClose, btnLogin, pcIcon, textView);
    }
    // Resolves the failed id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
