/*
 * Holds typed references into the fragment_meta_prop layout, a LinearLayout root with four named
 * children: an AutoLoadMoreRecyclerView and its TextView title, and a plain RecyclerView with its
 * own TextView title. inflate creates the tree and passes the root to bind. bind resolves the four
 * ids in a fixed order and either returns the holder or throws an exception naming the first id
 * that is absent.
 */
package com.bribevex.module_live_voice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_live_voice.R;
import com.bribevex.widget.views.AutoLoadMoreRecyclerView;

public final class FragmentMetaPropBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoLoadMoreRecyclerView itemList;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final RecyclerView recentList;

  @NonNull
  public final TextView titleRecent;

  private FragmentMetaPropBinding(@NonNull LinearLayout rootView,
      @NonNull AutoLoadMoreRecyclerView itemList, @NonNull TextView itemTitle,
      @NonNull RecyclerView recentList, @NonNull TextView titleRecent) {
    this.rootView = rootView;
    this.itemList = itemList;
    this.itemTitle = itemTitle;
    this.recentList = recentList;
    this.titleRecent = titleRecent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMetaPropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMetaPropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view; a given parent only contributes layout parameters.
    // addView below attaches the view and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_meta_prop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMetaPropBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.item_list;
      // The typed assignment casts the found view, so a view with this id but of another class
      // fails with a ClassCastException instead of the missing-view message.
      AutoLoadMoreRecyclerView itemList = rootView.findViewById(id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.item_title;
      TextView itemTitle = rootView.findViewById(id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.recent_list;
      // Unlike item_list, recent_list is bound as a plain RecyclerView, so any RecyclerView
      // subclass in the layout satisfies this lookup.
      RecyclerView recentList = rootView.findViewById(id);
      if (recentList == null) {
        break missingId;
      }

      id = R.id.title_recent;
      TextView titleRecent = rootView.findViewById(id);
      if (titleRecent == null) {
        break missingId;
      }

      // Each argument is non-null here, because every lookup above had to succeed to reach this
      // line.
      return new FragmentMetaPropBinding((LinearLayout) rootView, itemList, itemTitle, recentList,
          titleRecent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
