/*
 * Binds the dialog_at_search layout, which combines an auto-loading list with an empty-state label
 * and three included layouts: a title bar, a search bar and a bottom button bar. inflate creates
 * the tree and passes it to bind. bind resolves each child in order, wrapping every include in its
 * own binding, and throws a NullPointerException naming the first id it cannot find.
 */
package com.bribevex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bribevex.common.R;
import com.bribevex.widget.databinding.LayoutBottomBtnBinding;
import com.bribevex.widget.databinding.LayoutSearchBinding;
import com.bribevex.widget.views.AutoLoadMoreRecyclerView;

public final class DialogAtSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutBottomBtnBinding bottomButton;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final AutoLoadMoreRecyclerView listView;

  /**
   * LayoutDialogTitlebarBinding is not imported, so it comes from this same databinding package.
   * The other two nested bindings come from com.bribevex.widget.databinding.
   */
  @NonNull
  public final LayoutDialogTitlebarBinding titleBar;

  @NonNull
  public final LayoutSearchBinding transSearchBar;

  private DialogAtSearchBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutBottomBtnBinding bottomButton, @NonNull TextView emptyText,
      @NonNull AutoLoadMoreRecyclerView listView, @NonNull LayoutDialogTitlebarBinding titleBar,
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
  public static DialogAtSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAtSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_at_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAtSearchBinding bind(@NonNull View rootView) {
    // Keeps the id of the lookup in progress. For example, if list_view is absent the block is
    // left with id set to list_view, and the message names it.
    int id;
    missingId: {
      id = R.id.bottom_button;
      View bottomButton = rootView.findViewById(id);
      if (bottomButton == null) {
        break missingId;
      }
      // Three of the five children are includes. Each is found by its include id, then passed to
      // the nested binding class's bind, and that binding is stored instead of the raw view.
      LayoutBottomBtnBinding binding_bottomButton = LayoutBottomBtnBinding.bind(bottomButton);

      id = R.id.empty_text;
      TextView emptyText = rootView.findViewById(id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.list_view;
      AutoLoadMoreRecyclerView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      LayoutDialogTitlebarBinding binding_titleBar = LayoutDialogTitlebarBinding.bind(titleBar);

      id = R.id.trans_search_bar;
      View transSearchBar = rootView.findViewById(id);
      if (transSearchBar == null) {
        break missingId;
      }
      LayoutSearchBinding binding_transSearchBar = LayoutSearchBinding.bind(transSearchBar);

      // The root cast requires the top-level view of dialog_at_search to be a LinearLayout.
      return new DialogAtSearchBinding((LinearLayout) rootView, binding_bottomButton, emptyText,
          listView, binding_titleBar, binding_transSearchBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
