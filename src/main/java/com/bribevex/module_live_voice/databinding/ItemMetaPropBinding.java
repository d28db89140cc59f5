/*
 * Binds the item_meta_prop layout, a frame holding a text view and an image view that share its
 * space. bind looks them up in the order emoji_view, image_view and returns a holder only if both
 * exist. inflate either returns the root unattached or adds it to the given parent first.
 */
package com.bribevex.module_live_voice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_live_voice.R;

/**
 * Holds the views of item_meta_prop; every field is non-null after bind returns.
 */
public final class ItemMetaPropBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView emojiView;

  @NonNull
  public final ImageView imageView;

  private ItemMetaPropBinding(@NonNull FrameLayout rootView, @NonNull TextView emojiView, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.emojiView = emojiView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMetaPropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMetaPropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; addView below does the attaching and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_meta_prop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMetaPropBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.emoji_view;
      TextView emojiView = rootView.findViewById(id);
      if (emojiView == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      return new ItemMetaPropBinding((FrameLayout) rootView, emojiView, imageView);
    }
    // id still holds the lookup that failed. If emoji_view was found but image_view is absent, the
    // message carries the image_view name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
