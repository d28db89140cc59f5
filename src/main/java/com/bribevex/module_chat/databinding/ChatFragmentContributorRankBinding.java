/*
 * Ties the tab bar, title bar and view pager of the chat_fragment_contributor_rank layout to one
 * object whose fields are never null once built. The inflate overloads produce the tree and pass
 * its root to bind. bind resolves tab_bar, title_bar and view_pager in that order, wraps the
 * included title bar in CommonTitlebarBgBinding and casts the root to LinearLayout.
 */
package com.bribevex.module_chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.bribevex.module_chat.R;
import com.bribevex.widget.databinding.CommonTitlebarBgBinding;

public final class ChatFragmentContributorRankBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tabBar;

  @NonNull
  public final CommonTitlebarBgBinding titleBar;

  @NonNull
  public final ViewPager2 viewPager;

  private ChatFragmentContributorRankBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout tabBar, @NonNull CommonTitlebarBgBinding titleBar,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.tabBar = tabBar;
    this.titleBar = titleBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatFragmentContributorRankBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatFragmentContributorRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching, so root is the layout's own top view; when
    // attaching is requested, it is done by hand with addView.
    View root = inflater.inflate(R.layout.chat_fragment_contributor_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatFragmentContributorRankBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.tab_bar;
      TabLayout tabBar = rootView.findViewById(id);
      if (tabBar == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      // The nested binding is built before view_pager is checked, so a missing pager still throws
      // after the title bar has been bound.
      CommonTitlebarBgBinding binding_titleBar = CommonTitlebarBgBinding.bind(titleBar);

      id = R.id.view_pager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new ChatFragmentContributorRankBinding((LinearLayout) rootView, tabBar,
          binding_titleBar, viewPager);
    }
    // If tab_bar is absent, id still holds R.id.tab_bar and the later ids are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
