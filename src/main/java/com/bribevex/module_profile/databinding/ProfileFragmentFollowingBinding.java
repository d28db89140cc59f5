/*
 * Turns the profile_fragment_following layout into one object with typed references to its
 * LinearLayout root, a RecyclerView, a SmartRefreshLayout and two included sub-layouts, a search
 * bar and a title bar, each wrapped in its own binding type. bind resolves list_view, refresher,
 * search_bar and title_bar in that order and constructs the holder only after all four are found.
 * The inflate overloads create the tree and delegate to bind.
 */
package com.bribevex.module_profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_profile.R;
import com.bribevex.widget.databinding.CommonTitlebarBinding;
import com.bribevex.widget.databinding.LayoutSearchBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ProfileFragmentFollowingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final SmartRefreshLayout refresher;

  @NonNull
  public final LayoutSearchBinding searchBar;

  @NonNull
  public final CommonTitlebarBinding titleBar;

  private ProfileFragmentFollowingBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView listView, @NonNull SmartRefreshLayout refresher,
      @NonNull LayoutSearchBinding searchBar, @NonNull CommonTitlebarBinding titleBar) {
    this.rootView = rootView;
    this.listView = listView;
    this.refresher = refresher;
    this.searchBar = searchBar;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileFragmentFollowingBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment; the root then carries no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileFragmentFollowingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.profile_fragment_following, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileFragmentFollowingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.list_view;
      RecyclerView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.refresher;
      // Typed as SmartRefreshLayout through findViewById's inferred cast, so a refresher view of
      // another class throws ClassCastException rather than reaching the missing-view path.
      SmartRefreshLayout refresher = rootView.findViewById(id);
      if (refresher == null) {
        break missingId;
      }

      id = R.id.search_bar;
      View searchBar = rootView.findViewById(id);
      if (searchBar == null) {
        break missingId;
      }
      // The search bar view is the root of an included layout and is wrapped in its own binding
      // before title_bar is looked up.
      LayoutSearchBinding binding_searchBar = LayoutSearchBinding.bind(searchBar);

      id = R.id.title_bar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      CommonTitlebarBinding binding_titleBar = CommonTitlebarBinding.bind(titleBar);

      return new ProfileFragmentFollowingBinding((LinearLayout) rootView, listView, refresher,
          binding_searchBar, binding_titleBar);
    }
    // Example: if list_view and refresher are found but search_bar is absent, id is
    // R.id.search_bar and the message carries its resource name; getResourceName itself throws if
    // id has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
