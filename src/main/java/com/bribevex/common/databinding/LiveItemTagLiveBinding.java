/*
 * Wraps the live_item_tag_live layout: a FrameLayout root, a CheckableFrameLayout, a Lottie
 * animation view and a TextView. The inflate overloads create the tree and pass its root to bind.
 * bind resolves the three children in order and builds the binding only when none is missing.
 */
package com.bribevex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.bribevex.common.R;
import com.bribevex.common.ui.view.CheckableFrameLayout;

public final class LiveItemTagLiveBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckableFrameLayout recCheckBox;

  @NonNull
  public final LottieAnimationView recIcon;

  @NonNull
  public final TextView recText;

  private LiveItemTagLiveBinding(@NonNull FrameLayout rootView,
      @NonNull CheckableFrameLayout recCheckBox, @NonNull LottieAnimationView recIcon,
      @NonNull TextView recText) {
    this.rootView = rootView;
    this.recCheckBox = recCheckBox;
    this.recIcon = recIcon;
    this.recText = recText;
  }

  /**
   * Returns the root typed as FrameLayout, so callers get it without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveItemTagLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveItemTagLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is built from live_item_tag_live with attach false; attaching, if asked for, is
    // done by addView next.
    View root = inflater.inflate(R.layout.live_item_tag_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveItemTagLiveBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups go rec_check_box, rec_icon, rec_text; if two are missing, the exception names only
      // the first in this order.
      id = R.id.rec_check_box;
      CheckableFrameLayout recCheckBox = rootView.findViewById(id);
      if (recCheckBox == null) {
        break missingId;
      }

      id = R.id.rec_icon;
      // findViewById's result is cast to the declared type on assignment. A rec_icon that is a
      // plain ImageView, as in the live_item_tag layout, therefore throws ClassCastException here
      // rather than breaking out.
      LottieAnimationView recIcon = rootView.findViewById(id);
      if (recIcon == null) {
        break missingId;
      }

      id = R.id.rec_text;
      TextView recText = rootView.findViewById(id);
      if (recText == null) {
        break missingId;
      }

      return new LiveItemTagLiveBinding((FrameLayout) rootView, recCheckBox, recIcon, recText);
    }
    // getResourceName gives package:type/entry, e.g. "com.bribevex.common:id/rec_text", and that
    // string ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
