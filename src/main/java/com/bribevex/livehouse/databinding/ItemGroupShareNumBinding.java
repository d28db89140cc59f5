/*
 * Wraps the item_group_share_num layout, exposing its FrameLayout root and the share_number
 * TextView. Inflating and binding follow one path: inflate builds the tree, and bind looks up the
 * single child and either returns the holder or reports the missing id by its resource name.
 */
package com.bribevex.livehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bribevex.livehouse.R;

public final class ItemGroupShareNumBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView shareNumber;

  private ItemGroupShareNumBinding(@NonNull FrameLayout rootView,
      @NonNull TextView shareNumber) {
    this.rootView = rootView;
    this.shareNumber = shareNumber;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupShareNumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupShareNumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false only supplies layout params; when attachToParent is true,
    // parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.item_group_share_num, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupShareNumBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // With a single lookup, reaching the code after this block always means share_number was not
    // found.
    missingId: {
      id = R.id.share_number;
      TextView shareNumber = rootView.findViewById(id);
      if (shareNumber == null) {
        break missingId;
      }

      return new ItemGroupShareNumBinding((FrameLayout) rootView, shareNumber);
    }
    // getResourceName turns the numeric id into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
