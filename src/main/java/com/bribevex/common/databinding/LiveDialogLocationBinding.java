/*
 * Binds a dialog layout made of a title bar, a search bar and a RecyclerView list. inflate expands
 * the layout and hands the root to bind, which looks up the three ids, wraps the two included
 * layouts as nested bindings, and builds the instance with the list kept as a plain view. Any
 * absent id stops bind with an exception naming it.
 */
package com.bribevex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bribevex.common.R;
import com.bribevex.widget.databinding.CommonDialogTitlebarBinding;
import com.bribevex.widget.databinding.LayoutSearchBinding;

public final class LiveDialogLocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutSearchBinding layoutSearch;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final CommonDialogTitlebarBinding titleBar;

  private LiveDialogLocationBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutSearchBinding layoutSearch, @NonNull RecyclerView listView,
      @NonNull CommonDialogTitlebarBinding titleBar) {
    this.rootView = rootView;
    this.layoutSearch = layoutSearch;
    this.listView = listView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveDialogLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveDialogLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the inflater build layout params; the explicit
    // addView below attaches the root, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.live_dialog_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveDialogLocationBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, which names its id.
    int id;
    // Order is layout_search, list_view, title_bar; id always holds the current one, so the error
    // names the earliest absent id in that order.
    missingId: {
      id = R.id.layout_search;
      View layoutSearch = rootView.findViewById(id);
      if (layoutSearch == null) {
        break missingId;
      }
      // The search layout is wrapped in its own binding, whose bind can throw for ids missing
      // inside it.
      LayoutSearchBinding binding_layoutSearch = LayoutSearchBinding.bind(layoutSearch);

      id = R.id.list_view;
      // The list is assigned as a RecyclerView, so a view of another type here fails with a
      // ClassCastException rather than reaching the null check.
      RecyclerView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      CommonDialogTitlebarBinding binding_titleBar = CommonDialogTitlebarBinding.bind(titleBar);

      // The root passed to bind must be a LinearLayout for this cast to succeed.
      return new LiveDialogLocationBinding((LinearLayout) rootView, binding_layoutSearch, listView,
          binding_titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
