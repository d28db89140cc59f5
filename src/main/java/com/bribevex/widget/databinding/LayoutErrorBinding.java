/*
 * Binds the R.layout.layout_error tree: a LinearLayout root, also exposed as llError, plus an
 * AppCompat image and text for the error state. inflate inflates the layout, attaches it to parent
 * on request and calls bind. bind casts the root, then looks up the image and the text in that
 * order, and stops at the first one missing. It either returns a new instance or throws a
 * NullPointerException that names the missing view's resource.
 */
package com.bribevex.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.bribevex.widget.R;

public final class LayoutErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the root itself, set from the cast in bind, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout llError;

  @NonNull
  public final AppCompatImageView stateErrorImg;

  @NonNull
  public final AppCompatTextView stateErrorText;

  private LayoutErrorBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llError,
      @NonNull AppCompatImageView stateErrorImg, @NonNull AppCompatTextView stateErrorText) {
    this.rootView = rootView;
    this.llError = llError;
    this.stateErrorImg = stateErrorImg;
    this.stateErrorText = stateErrorText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching; the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_error, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A root of another type throws ClassCastException here, before either child is looked up.
      LinearLayout llError = (LinearLayout) rootView;

      id = R.id.state_error_img;
      AppCompatImageView stateErrorImg = rootView.findViewById(id);
      if (stateErrorImg == null) {
        break missingId;
      }

      // Checked only after the image resolves, so if both children are missing the exception names
      // state_error_img alone.
      id = R.id.state_error_text;
      AppCompatTextView stateErrorText = rootView.findViewById(id);
      if (stateErrorText == null) {
        break missingId;
      }

      return new LayoutErrorBinding((LinearLayout) rootView, llError, stateErrorImg, stateErrorText
      );
    }
    // id still holds whichever of the two IDs failed, and its resource name goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
