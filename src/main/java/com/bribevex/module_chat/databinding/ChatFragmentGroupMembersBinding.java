/*
 * Binds the views of the chat_fragment_group_members layout: the member list, a SmartRefreshLayout
 * around it, an included search layout and an included title bar. inflate builds the layout and
 * calls bind, which checks the four ids in order and wraps the two includes in their own binding
 * types. The first missing id ends bind with a NullPointerException naming it.
 */
package com.bribevex.module_chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_chat.R;
import com.bribevex.widget.databinding.CommonTitlebarBinding;
import com.bribevex.widget.databinding.LayoutSearchBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ChatFragmentGroupMembersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView memberList;

  /**
   * Typed as the SmartRefreshLayout library's refresh container, so the layout must use that class
   * under refresher.
   */
  @NonNull
  public final SmartRefreshLayout refresher;

  /**
   * Holds the included search layout as its own binding, so the search input's views are reached
   * through searchLayout's fields.
   */
  @NonNull
  public final LayoutSearchBinding searchLayout;

  @NonNull
  public final CommonTitlebarBinding titleBar;

  private ChatFragmentGroupMembersBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView memberList, @NonNull SmartRefreshLayout refresher,
      @NonNull LayoutSearchBinding searchLayout, @NonNull CommonTitlebarBinding titleBar) {
    this.rootView = rootView;
    this.memberList = memberList;
    this.refresher = refresher;
    this.searchLayout = searchLayout;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatFragmentGroupMembersBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, returning a binding whose root is not yet in any view
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatFragmentGroupMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, so the inflated root, not the parent, is what
    // bind receives.
    View root = inflater.inflate(R.layout.chat_fragment_group_members, parent, false);
    // A true attachToParent with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatFragmentGroupMembersBinding bind(@NonNull View rootView) {
    int id;
    // Stores each id before its lookup, so a break leaves the id of the missing view for the error
    // message below.
    missingId: {
      id = R.id.member_list;
      RecyclerView memberList = rootView.findViewById(id);
      if (memberList == null) {
        break missingId;
      }

      id = R.id.refresher;
      SmartRefreshLayout refresher = rootView.findViewById(id);
      if (refresher == null) {
        break missingId;
      }

      id = R.id.search_layout;
      View searchLayout = rootView.findViewById(id);
      if (searchLayout == null) {
        break missingId;
      }
      // The search include is bound right away, before title_bar is looked up, so an error inside
      // it is raised first.
      LayoutSearchBinding binding_searchLayout = LayoutSearchBinding.bind(searchLayout);

      id = R.id.title_bar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      CommonTitlebarBinding binding_titleBar = CommonTitlebarBinding.bind(titleBar);

      // The cast assumes the layout's root is a LinearLayout; a different root type makes it throw
      // ClassCastException.
      return new ChatFragmentGroupMembersBinding((LinearLayout) rootView, memberList, refresher,
          binding_searchLayout, binding_titleBar);
    }
    // For example, a missing search_layout produces a message ending in :id/search_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
