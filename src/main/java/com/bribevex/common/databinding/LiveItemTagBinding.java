/*
 * Wraps the live_item_tag layout, exposing its FrameLayout root, an ImageView and a TextView.
 * inflate builds the tree and delegates to bind, which looks up both children and constructs the
 * binding only if each is present.
 */
package com.bribevex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bribevex.common.R;

public final class LiveItemTagBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView recIcon;

  @NonNull
  public final TextView recText;

  private LiveItemTagBinding(@NonNull FrameLayout rootView, @NonNull ImageView recIcon,
      @NonNull TextView recText) {
    this.rootView = rootView;
    this.recIcon = recIcon;
    this.recText = recText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveItemTagBinding inflate(@NonNull LayoutInflater inflater) {
    // One-argument form: no parent and no attaching, so the root has no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveItemTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.live_item_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveItemTagBinding bind(@NonNull View rootView) {
    int id;
    // Finding both children falls through to the return; a null result breaks out of the labeled
    // block to the throw below, carrying the failing id.
    missingId: {
      id = R.id.rec_icon;
      ImageView recIcon = rootView.findViewById(id);
      if (recIcon == null) {
        break missingId;
      }

      id = R.id.rec_text;
      TextView recText = rootView.findViewById(id);
      if (recText == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; any other root type throws
      // ClassCastException here.
      return new LiveItemTagBinding((FrameLayout) rootView, recIcon, recText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
