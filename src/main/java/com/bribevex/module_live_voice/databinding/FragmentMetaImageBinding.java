/*
 * Holds typed references into the fragment_meta_image layout: an AutoLoadMoreRecyclerView under
 * item_list and a TextView under item_title, inside a LinearLayout root. Both inflate overloads
 * build the tree and then call bind. bind checks item_list first and then item_title, so when a
 * view is missing the exception names the first absent id; otherwise bind returns the holder.
 */
package com.bribevex.module_live_voice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_live_voice.R;
import com.bribevex.widget.views.AutoLoadMoreRecyclerView;

public final class FragmentMetaImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoLoadMoreRecyclerView itemList;

  @NonNull
  public final TextView itemTitle;

  private FragmentMetaImageBinding(@NonNull LinearLayout rootView,
      @NonNull AutoLoadMoreRecyclerView itemList, @NonNull TextView itemTitle) {
    this.rootView = rootView;
    this.itemList = itemList;
    this.itemTitle = itemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMetaImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMetaImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater; when attachToParent is true the view is added
    // to the parent explicitly, so the parent cannot be null in that case.
    View root = inflater.inflate(R.layout.fragment_meta_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMetaImageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.item_list;
      // The found view is cast to AutoLoadMoreRecyclerView on assignment; a view with this id but
      // of another type throws a ClassCastException here rather than the missing-view exception.
      AutoLoadMoreRecyclerView itemList = rootView.findViewById(id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.item_title;
      TextView itemTitle = rootView.findViewById(id);
      if (itemTitle == null) {
        break missingId;
      }

      return new FragmentMetaImageBinding((LinearLayout) rootView, itemList, itemTitle);
    }
    // id still holds whichever lookup broke out of the block, so the message names the exact view
    // that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
