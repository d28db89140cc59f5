/*
 * Binds the error-state layout: the root LinearLayout, also exposed as llError, and an AppCompat
 * image and text child. inflate creates the tree and hands it to bind. bind finds both children in
 * order and returns a binding when both exist. Otherwise it throws with the resource name of the
 * first one missing.
 */
package com.bribevex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.bribevex.common.R;

public final class LayoutErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so parent only shapes the layout params; addView below does the
    // attaching when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutErrorBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below.
    int id;
    missingId: {
      // llError aliases the root. Casting first means a root that is not a LinearLayout throws
      // ClassCastException before either child is looked up.
      LinearLayout llError = (LinearLayout) rootView;

      id = R.id.state_error_img;
      AppCompatImageView stateErrorImg = rootView.findViewById(id);
      if (stateErrorImg == null) {
        break missingId;
      }

      // Checked only after the image was found, so when both are missing the error names
      // state_error_img.
      id = R.id.state_error_text;
      AppCompatTextView stateErrorText = rootView.findViewById(id);
      if (stateErrorText == null) {
        break missingId;
      }

      return new LayoutErrorBinding((LinearLayout) rootView, llError, stateErrorImg,
          stateErrorText);
    }
    // id is the last one assigned before the break, resolved to its package:type/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
