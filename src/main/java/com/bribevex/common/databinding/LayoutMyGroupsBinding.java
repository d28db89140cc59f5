/*
 * Binds a list screen whose root is a SmartRefreshLayout wrapping a RecyclerView. inflate creates
 * the tree and calls bind. bind finds the RecyclerView by id and then treats the root itself as
 * the refresh layout, so refresher and getRoot return the same object.
 */
package com.bribevex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bribevex.common.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class LayoutMyGroupsBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refresher;

  private LayoutMyGroupsBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refresher) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refresher = refresher;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMyGroupsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMyGroupsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so parent shapes only layout params; addView below attaches it
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_my_groups, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMyGroupsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast runs after the lookup, so a missing recycler_view is reported before a root of
      // the wrong type can raise ClassCastException.
      SmartRefreshLayout refresher = (SmartRefreshLayout) rootView;

      // The root is cast a second time here, and both casts apply to the same object, so rootView
      // and refresher are identical.
      return new LayoutMyGroupsBinding((SmartRefreshLayout) rootView, recyclerView, refresher);
    }
    // Only recycler_view can be named here, as it is the sole id assigned before a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
