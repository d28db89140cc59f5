/*
 * Binds the gap line, list, back arrow, search view and title of the chat_fragment_contacts layout
 * into final fields of one object. The search bar here is a CommonSearchView widget held directly,
 * and no child is wrapped in a nested binding. inflate builds the tree, and bind resolves the five
 * ids in alphabetical order, failing on the first one that is absent.
 */
package com.bribevex.module_chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_chat.R;
import com.bribevex.widget.views.CommonSearchView;

public final class ChatFragmentContactsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View gapLine;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ImageView navBack;

  @NonNull
  public final CommonSearchView searchBar;

  @NonNull
  public final TextView title;

  private ChatFragmentContactsBinding(@NonNull LinearLayout rootView, @NonNull View gapLine,
      @NonNull RecyclerView list, @NonNull ImageView navBack,
      @NonNull CommonSearchView searchBar, @NonNull TextView title) {
    this.rootView = rootView;
    this.gapLine = gapLine;
    this.list = list;
    this.navBack = navBack;
    this.searchBar = searchBar;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatFragmentContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatFragmentContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_fragment_contacts, parent, false);
    // When attachToParent is true the parent must be non-null, as addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatFragmentContactsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.gap_line;
      View gapLine = rootView.findViewById(id);
      if (gapLine == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.nav_back;
      ImageView navBack = rootView.findViewById(id);
      if (navBack == null) {
        break missingId;
      }

      id = R.id.search_bar;
      // Typed as CommonSearchView, so the layout must declare that widget or a subclass under
      // search_bar, otherwise the assignment throws ClassCastException.
      CommonSearchView searchBar = rootView.findViewById(id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new ChatFragmentContactsBinding((LinearLayout) rootView, gapLine, list, navBack,
          searchBar, title);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message shows a
    // readable id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
