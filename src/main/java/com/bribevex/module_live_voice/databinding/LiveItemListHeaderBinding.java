/*
 * Holds a typed reference to the single TextView, item_header, of the live_item_list_header
 * layout, whose root is a FrameLayout. inflate inflates the layout and passes it to bind, which
 * throws a NullPointerException naming item_header if that view is absent and otherwise returns
 * the instance.
 */
package com.bribevex.module_live_voice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_live_voice.R;

/**
 * Root view: android.widget.FrameLayout
 */
public final class LiveItemListHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView itemHeader;

  /**
   * Private; only bind creates instances, after item_header has been found.
   */
  private LiveItemListHeaderBinding(@NonNull FrameLayout rootView, @NonNull TextView itemHeader) {
    this.rootView = rootView;
    this.itemHeader = itemHeader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveItemListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only with attachToParent false, because attaching goes through
   * parent.addView.
   */
  @NonNull
  public static LiveItemListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the FrameLayout as the returned view; parent, when given, still
    // supplies LayoutParams.
    View root = inflater.inflate(R.layout.live_item_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout that contains a TextView with id item_header; a view of another
   * class under that id throws a ClassCastException.
   */
  @NonNull
  public static LiveItemListHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.item_header;
      TextView itemHeader = rootView.findViewById(id);
      if (itemHeader == null) {
        break missingId;
      }

      // The FrameLayout cast fails with a ClassCastException if bind was given a root of another
      // class.
      return new LiveItemListHeaderBinding((FrameLayout) rootView, itemHeader);
    }
    // With only one id checked, this message can only name item_header, in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
