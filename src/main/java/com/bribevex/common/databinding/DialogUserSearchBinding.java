/*
 * Gives typed access to the views of the dialog_user_search layout: a bottom button include, an
 * empty_text TextView, a list, a title bar include and a search bar include. Both inflate
 * overloads create the tree and call bind. bind checks five ids in order, wraps each of the three
 * includes in its own binding as soon as it is found, and builds the holder only when all are
 * present.
 */
package com.bribevex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bribevex.common.R;
import com.bribevex.widget.databinding.LayoutBottomBtnBinding;
import com.bribevex.widget.databinding.LayoutSearchBinding;

public final class DialogUserSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the include's binding, not the view; its own fields give the bottom button's children.
   */
  @NonNull
  public final LayoutBottomBtnBinding bottomButton;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final LayoutDialogTitlebarBinding titleBar;

  @NonNull
  public final LayoutSearchBinding transSearchBar;

  private DialogUserSearchBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutBottomBtnBinding bottomButton, @NonNull TextView emptyText,
      @NonNull RecyclerView listView, @NonNull LayoutDialogTitlebarBinding titleBar,
      @NonNull LayoutSearchBinding transSearchBar) {
    this.rootView = rootView;
    this.bottomButton = bottomButton;
    this.emptyText = emptyText;
    this.listView = listView;
    this.titleBar = titleBar;
    this.transSearchBar = transSearchBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUserSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params since inflation never attaches; addView needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_user_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUserSearchBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and reports it.
    int id;
    missingId: {
      id = R.id.bottom_button;
      View bottomButton = rootView.findViewById(id);
      if (bottomButton == null) {
        break missingId;
      }
      // Wrapped before empty_text is checked, so this binding is built even when a later lookup
      // fails.
      LayoutBottomBtnBinding binding_bottomButton = LayoutBottomBtnBinding.bind(bottomButton);

      id = R.id.empty_text;
      TextView emptyText = rootView.findViewById(id);
      if (emptyText == null) {
        break missingId;
      }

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
      // This title bar binding comes from this package, not from com.bribevex.widget like the other
      // two.
      LayoutDialogTitlebarBinding binding_titleBar = LayoutDialogTitlebarBinding.bind(titleBar);

      id = R.id.trans_search_bar;
      View transSearchBar = rootView.findViewById(id);
      if (transSearchBar == null) {
        break missingId;
      }
      LayoutSearchBinding binding_transSearchBar = LayoutSearchBinding.bind(transSearchBar);

      // Reached only after all five lookups; the root must be a LinearLayout for the cast.
      return new DialogUserSearchBinding((LinearLayout) rootView, binding_bottomButton, emptyText,
          listView, binding_titleBar, binding_transSearchBar);
    }
    // id holds the failed lookup, e.g. trans_search_bar when only the search bar is absent, and
    // becomes its package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
