/*
 * Binds the views of the search-with-cancel layout. It inflates the layout or takes a root that is
 * already inflated, finds the cancel text and the nested search bar by id, and keeps them in final
 * fields. Every inflate call ends in bind, so both paths run the same checks. bind throws an
 * exception rather than returning an object with views missing.
 */
package com.bribevex.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bribevex.widget.R;

public final class LayoutSearchWithCancelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final LayoutSearchBinding searchBar;

  /**
   * This constructor is private, so instances come only from bind, after every required view was
   * found.
   */
  private LayoutSearchWithCancelBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCancel, @NonNull LayoutSearchBinding searchBar) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.searchBar = searchBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchWithCancelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchWithCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view here and only uses parent for layout params. Attaching
    // is done below by hand, so parent must be non-null when attachToParent is true, or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_search_with_cancel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchWithCancelBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.search_bar;
      View searchBar = rootView.findViewById(id);
      if (searchBar == null) {
        break missingId;
      }
      // The included search bar gets its own binding, built from its root view, instead of being
      // exposed as a plain View.
      LayoutSearchBinding binding_searchBar = LayoutSearchBinding.bind(searchBar);

      return new LayoutSearchWithCancelBinding((LinearLayout) rootView, btnCancel,
          binding_searchBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
