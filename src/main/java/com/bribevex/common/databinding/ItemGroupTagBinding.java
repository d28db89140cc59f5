/*
 * Inflates or binds the item_group_tag layout: a FrameLayout root holding a ConstraintLayout
 * (tag_layout), a close image, a tag icon and a text. inflate leads to bind. bind looks up
 * close_btn, tag_icon, tag_layout and text in that order and throws a NullPointerException that
 * names the first id it cannot find. When all four exist, they are stored with the root through
 * the private constructor.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bribevex.common.R;

public final class ItemGroupTagBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final ImageView tagIcon;

  /**
   * An inner container, separate from the FrameLayout returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout tagLayout;

  @NonNull
  public final TextView text;

  private ItemGroupTagBinding(@NonNull FrameLayout rootView, @NonNull ImageView closeBtn,
      @NonNull ImageView tagIcon, @NonNull ConstraintLayout tagLayout, @NonNull TextView text) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.tagIcon = tagIcon;
    this.tagLayout = tagLayout;
    this.text = text;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the FrameLayout root comes back; it is added to the parent below
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_group_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupTagBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Reports only the first absent id. If tag_icon and text are both missing, the message names
    // tag_icon.
    missingId: {
      id = R.id.close_btn;
      ImageView closeBtn = rootView.findViewById(id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.tag_icon;
      ImageView tagIcon = rootView.findViewById(id);
      if (tagIcon == null) {
        break missingId;
      }

      id = R.id.tag_layout;
      ConstraintLayout tagLayout = rootView.findViewById(id);
      if (tagLayout == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root. Any other root type fails with ClassCastException,
      // even when all four views were found.
      return new ItemGroupTagBinding((FrameLayout) rootView, closeBtn, tagIcon, tagLayout, text);
    }
    // Resolves the failed id to its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
