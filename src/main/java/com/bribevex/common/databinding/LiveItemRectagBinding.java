/*
 * Wraps the live_item_rectag layout: a FrameLayout root plus a CheckableFrameLayout, an ImageView
 * and a TextView held in final fields. Both inflate overloads build the view tree and pass its
 * root to bind. bind is the only caller of the private constructor, so an instance exists only
 * when all three children were found.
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
import com.bribevex.common.ui.view.CheckableFrameLayout;

public final class LiveItemRectagBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckableFrameLayout recCheckBox;

  @NonNull
  public final ImageView recIcon;

  @NonNull
  public final TextView recText;

  private LiveItemRectagBinding(@NonNull FrameLayout rootView,
      @NonNull CheckableFrameLayout recCheckBox, @NonNull ImageView recIcon,
      @NonNull TextView recText) {
    this.rootView = rootView;
    this.recCheckBox = recCheckBox;
    this.recIcon = recIcon;
    this.recText = recText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveItemRectagBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveItemRectagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with false even when attaching, so LayoutInflater returns the layout's own root
    // rather than the parent; the parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.live_item_rectag, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveItemRectagBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id holding the view that was not found.
    missingId: {
      id = R.id.rec_check_box;
      CheckableFrameLayout recCheckBox = rootView.findViewById(id);
      if (recCheckBox == null) {
        break missingId;
      }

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

      return new LiveItemRectagBinding((FrameLayout) rootView, recCheckBox, recIcon, recText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
