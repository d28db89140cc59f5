/*
 * Binds the fragment_connect_friend layout: a LinearLayout root with a list, a pull-to-refresh
 * wrapper and an included search bar. inflate inflates without attaching, optionally adds the root
 * to the parent, and calls bind, which finds listView, refresher and searchBarFriend in that
 * order. A missing view stops the lookup and raises a NullPointerException with its resource name.
 * The search bar view is wrapped in its own binding class before the constructor stores it.
 */
package com.bribevex.module_live_voice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_live_voice.R;
import com.bribevex.widget.databinding.LayoutSearchWithCancelBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentConnectFriendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final SmartRefreshLayout refresher;

  /**
   * Binding of the included search bar, so its children are reached through this field rather than
   * through this class.
   */
  @NonNull
  public final LayoutSearchWithCancelBinding searchBarFriend;

  private FragmentConnectFriendBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView listView, @NonNull SmartRefreshLayout refresher,
      @NonNull LayoutSearchWithCancelBinding searchBarFriend) {
    this.rootView = rootView;
    this.listView = listView;
    this.refresher = refresher;
    this.searchBarFriend = searchBarFriend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConnectFriendBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root stays detached with default layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConnectFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_connect_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConnectFriendBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.listView;
      RecyclerView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.refresher;
      SmartRefreshLayout refresher = rootView.findViewById(id);
      if (refresher == null) {
        break missingId;
      }

      id = R.id.searchBarFriend;
      View searchBarFriend = rootView.findViewById(id);
      if (searchBarFriend == null) {
        break missingId;
      }
      // Only reached after the null check above, so the nested bind never gets a null view; any
      // failure inside it is raised by that class.
      LayoutSearchWithCancelBinding binding_searchBarFriend = LayoutSearchWithCancelBinding.bind(searchBarFriend);

      return new FragmentConnectFriendBinding((LinearLayout) rootView, listView, refresher,
          binding_searchBarFriend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
