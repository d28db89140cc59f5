/*
 * Gathers the list, search bar and title bar of the chat_fragment_contact_more layout into one
 * object with final fields. Both inflate overloads build the view tree and pass it to bind, which
 * looks up each required child by id and wraps the two included bars in their own binding classes.
 * bind can also be called directly on a tree inflated elsewhere.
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

public final class ChatFragmentContactMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final LayoutSearchBinding searchBar;

  @NonNull
  public final CommonTitlebarBinding titleBar;

  private ChatFragmentContactMoreBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView listView, @NonNull LayoutSearchBinding searchBar,
      @NonNull CommonTitlebarBinding titleBar) {
    this.rootView = rootView;
    this.listView = listView;
    this.searchBar = searchBar;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatFragmentContactMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatFragmentContactMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout params for the root, while false keeps the
    // root detached, so bind always gets the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.chat_fragment_contact_more, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatFragmentContactMoreBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.list_view;
      RecyclerView listView = rootView.findViewById(id);
      if (listView == null) {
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

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ChatFragmentContactMoreBinding((LinearLayout) rootView, listView,
          binding_searchBar, binding_titleBar);
    }
    // For example, if list_view is found but search_bar is not, id still holds R.id.search_bar and
    // the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
