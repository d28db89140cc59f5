/*
 * Binds R.layout.layout_search: a ConstraintLayout root, also exposed as searchLayoutRoot, plus a
 * delete ImageView, an AppCompatEditText and an icon ImageView. inflate inflates the layout,
 * attaches it to parent when asked and calls bind. bind looks up btn_del, edit_view and icon in
 * that order and casts the root last. It either builds the instance or throws a
 * NullPointerException naming the first ID it could not find.
 */
package com.bribevex.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bribevex.widget.R;

public final class LayoutSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnDel;

  @NonNull
  public final AppCompatEditText editView;

  @NonNull
  public final ImageView icon;

  /**
   * The same object as the root, because bind assigns it from the cast rather than from a lookup.
   */
  @NonNull
  public final ConstraintLayout searchLayoutRoot;

  private LayoutSearchBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnDel,
      @NonNull AppCompatEditText editView, @NonNull ImageView icon,
      @NonNull ConstraintLayout searchLayoutRoot) {
    this.rootView = rootView;
    this.btnDel = btnDel;
    this.editView = editView;
    this.icon = icon;
    this.searchLayoutRoot = searchLayoutRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only provides layout params; the flag below
    // controls attaching.
    View root = inflater.inflate(R.layout.layout_search, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_del;
      ImageView btnDel = rootView.findViewById(id);
      if (btnDel == null) {
        break missingId;
      }

      id = R.id.edit_view;
      AppCompatEditText editView = rootView.findViewById(id);
      if (editView == null) {
        break missingId;
      }

      // R.id.icon is the same constant LayoutFloatViewBinding uses, but the search is limited to
      // this root's tree, so views in other layouts are never returned.
      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      // The cast comes after all three lookups, so a root of the wrong type fails with
      // ClassCastException only once every child was found.
      ConstraintLayout searchLayoutRoot = (ConstraintLayout) rootView;

      return new LayoutSearchBinding((ConstraintLayout) rootView, btnDel, editView, icon,
          searchLayoutRoot);
    }
    // id holds the ID of the lookup that failed, and its resource name goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
