/*
 * Holds typed references into the fragment_meta_diy layout: a LinearLayout root with an
 * AutoLoadMoreRecyclerView under item_list and a TextView under item_title. inflate creates the
 * tree and defers to bind. bind resolves both ids in order, throws an exception naming the first
 * one it does not find, and otherwise returns the holder.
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

public final class FragmentMetaDiyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoLoadMoreRecyclerView itemList;

  @NonNull
  public final TextView itemTitle;

  private FragmentMetaDiyBinding(@NonNull LinearLayout rootView,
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
  public static FragmentMetaDiyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMetaDiyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; a given parent only provides layout parameters.
    // Attaching happens through addView below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_meta_diy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMetaDiyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.item_list;
      // The assignment casts the found view to AutoLoadMoreRecyclerView, so a view with this id
      // but of another class fails with a ClassCastException instead of the missing-view message.
      AutoLoadMoreRecyclerView itemList = rootView.findViewById(id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.item_title;
      TextView itemTitle = rootView.findViewById(id);
      if (itemTitle == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the root is cast to LinearLayout.
      return new FragmentMetaDiyBinding((LinearLayout) rootView, itemList, itemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
