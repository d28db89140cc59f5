/*
 * Binds the item_tags layout: a LinearLayout root holding a RecyclerView and a title TextView. The
 * inflate overloads create the tree and delegate to bind. bind looks up both ids in that order and
 * builds the holder, or throws with the resource name of the first one not found.
 */
package com.bribevex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bribevex.common.R;

public final class ItemTagsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView tagList;

  @NonNull
  public final TextView title;

  private ItemTagsBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView tagList,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.tagList = tagList;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTagsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, but attaching waits for the explicit addView, so the
    // returned view is the root itself; that path needs a non-null parent.
    View root = inflater.inflate(R.layout.item_tags, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTagsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tag_list;
      RecyclerView tagList = rootView.findViewById(id);
      if (tagList == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast runs after both lookups; a root that is not a LinearLayout throws
      // ClassCastException.
      return new ItemTagsBinding((LinearLayout) rootView, tagList, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If tag_list and title are both absent, only tag_list is named, because the block exits at
    // the first failure.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
