/*
 * Binds the list and title bar of the chat_fragment_friends_more layout into one object. bind
 * finds list_view and then title_bar under the given root, wraps the title bar include in
 * CommonTitlebarBinding and casts the root to LinearLayout. inflate creates the tree first and may
 * attach it to a parent.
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

public final class ChatFragmentFriendsMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final CommonTitlebarBinding titleBar;

  private ChatFragmentFriendsMoreBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView listView, @NonNull CommonTitlebarBinding titleBar) {
    this.rootView = rootView;
    this.listView = listView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatFragmentFriendsMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a root with no parent, so it has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatFragmentFriendsMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_fragment_friends_more, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatFragmentFriendsMoreBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.list_view;
      RecyclerView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      // Views inside the included bar are reached through titleBar, not through fields of this
      // binding.
      CommonTitlebarBinding binding_titleBar = CommonTitlebarBinding.bind(titleBar);

      return new ChatFragmentFriendsMoreBinding((LinearLayout) rootView, listView,
          binding_titleBar);
    }
    // If list_view is missing, id still holds R.id.list_view and title_bar is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
