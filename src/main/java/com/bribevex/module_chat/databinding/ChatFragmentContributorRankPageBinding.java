/*
 * Binds the list, the refresh layout and the self_rank row of the
 * chat_fragment_contributor_rank_page layout into one object rooted at a FrameLayout. bind looks
 * up each id under the root and wraps the self_rank include in ChatItemRankBinding. It throws a
 * NullPointerException naming the first id it cannot find. Both inflate overloads end in bind.
 */
package com.bribevex.module_chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_chat.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ChatFragmentContributorRankPageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refresher;

  /**
   * The rank row is bound through its own binding class, so its inner views are reached through
   * selfRank.
   */
  @NonNull
  public final ChatItemRankBinding selfRank;

  private ChatFragmentContributorRankPageBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refresher,
      @NonNull ChatItemRankBinding selfRank) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refresher = refresher;
    this.selfRank = selfRank;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatFragmentContributorRankPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatFragmentContributorRankPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_fragment_contributor_rank_page, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatFragmentContributorRankPageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresher;
      // Typed as the library's SmartRefreshLayout, so the view under refresher must be that class
      // or a subclass.
      SmartRefreshLayout refresher = rootView.findViewById(id);
      if (refresher == null) {
        break missingId;
      }

      id = R.id.self_rank;
      View selfRank = rootView.findViewById(id);
      if (selfRank == null) {
        break missingId;
      }
      ChatItemRankBinding binding_selfRank = ChatItemRankBinding.bind(selfRank);

      // The root must be a FrameLayout for this cast to succeed.
      return new ChatFragmentContributorRankPageBinding((FrameLayout) rootView, recyclerView,
          refresher, binding_selfRank);
    }
    // For example, with recyclerView and refresher present but self_rank absent, id holds
    // R.id.self_rank and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
