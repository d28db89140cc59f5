/*
 * Gives typed access to the views of the chat_fragment_search layout: a LinearLayout root holding
 * a RecyclerView, a SmartRefreshLayout and two included layouts that get bindings of their own.
 * inflate builds the view tree and passes its root to bind. bind finds each required child by id,
 * throws if one is absent, and only then calls the private constructor, so any instance it returns
 * has every field set.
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

public final class ChatFragmentSearchBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as LinearLayout rather than
   * plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final SmartRefreshLayout refresher;

  /**
   * Wraps the included search layout; LayoutSearchBinding.bind runs on the included root, so that
   * layout's own children are checked there.
   */
  @NonNull
  public final LayoutSearchBinding searchBar;

  @NonNull
  public final CommonTitlebarBinding titleBar;

  private ChatFragmentSearchBinding(@NonNull LinearLayout rootView,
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
  public static ChatFragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatFragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, and passing false keeps
    // inflate returning the layout's own root rather than the parent, so bind always receives the
    // same view.
    View root = inflater.inflate(R.layout.chat_fragment_search, parent, false);
    // A caller that passes true must also pass a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatFragmentSearchBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still set.
    int id;
    missingId: {
      id = R.id.list_view;
      // findViewById searches rootView itself and all its descendants, so these lookups work
      // whether or not the root is attached.
      RecyclerView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.refresher;
      SmartRefreshLayout refresher = rootView.findViewById(id);
      if (refresher == null) {
        break missingId;
      }

      id = R.id.search_bar;
      View searchBar = rootView.findViewById(id);
      if (searchBar == null) {
        break missingId;
      }
      LayoutSearchBinding binding_searchBar = LayoutSearchBinding.bind(searchBar);

      id = R.id.title_bar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      CommonTitlebarBinding binding_titleBar = CommonTitlebarBinding.bind(titleBar);

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ChatFragmentSearchBinding((LinearLayout) rootView, listView, refresher,
          binding_searchBar, binding_titleBar);
    }
    // Example: if refresher is absent, id still holds R.id.refresher here, and the message ends
    // with its resource name, id/refresher.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
