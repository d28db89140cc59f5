/*
 * Holds typed references to the views of the item_group_tag_nor layout: a FrameLayout root
 * containing two ImageViews, a ConstraintLayout and a TextView. Both inflate overloads end in
 * bind. bind looks up each child by id once, in a fixed order, and either builds the immutable
 * holder or throws naming the first id it could not find.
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

public final class ItemGroupTagNorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final ImageView tagIcon;

  @NonNull
  public final ConstraintLayout tagLayout;

  @NonNull
  public final TextView text;

  private ItemGroupTagNorBinding(@NonNull FrameLayout rootView, @NonNull ImageView closeBtn,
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
  public static ItemGroupTagNorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupTagNorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the parent supply layout params while the
    // inflated view itself is returned; with attach set to true the inflater would return the
    // parent instead. A true attachToParent needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.item_group_tag_nor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupTagNorBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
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

      // The cast runs only after all four children are found; a root that is not a FrameLayout
      // then throws ClassCastException.
      return new ItemGroupTagNorBinding((FrameLayout) rootView, closeBtn, tagIcon, tagLayout,
          text);
    }
    // Example: if close_btn is found but tag_icon is not, id still holds R.id.tag_icon, and the
    // name returned has the form package:id/tag_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
