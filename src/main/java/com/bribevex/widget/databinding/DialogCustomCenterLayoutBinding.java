/*
 * Wraps the dialog_custom_center_layout layout, a FrameLayout root with one FrameLayout child
 * bound as content. inflate creates it and calls bind, which checks for content and throws if it
 * is absent.
 */
package com.bribevex.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bribevex.widget.R;

public final class DialogCustomCenterLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout content;

  /**
   * Private, so content is never null in an instance.
   */
  private DialogCustomCenterLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomCenterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomCenterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_custom_center_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomCenterLayoutBinding bind(@NonNull View rootView) {
    // With one required view there is no labeled block, and the single check handles the missing
    // case directly.
    int id = R.id.content;
    FrameLayout content = rootView.findViewById(id);
    if (content == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the root itself to be a FrameLayout.
    return new DialogCustomCenterLayoutBinding((FrameLayout) rootView, content);
  }
}
