/*
 * Binds R.layout.layout_popup_menu, keeping a LinearLayout root, an ImageView found by
 * R.id.menu_arrow and a RecyclerView found by R.id.menuList. inflate inflates the layout, attaches
 * it on request and hands the root to bind. bind resolves the arrow first and the list second, and
 * throws a NullPointerException naming the first one missing.
 */
package com.bribevex.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bribevex.widget.R;

public final class LayoutPopupMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView menuArrow;

  /**
   * Found by the camel-case ID R.id.menuList, unlike the snake-case IDs in these layouts, so an ID
   * rename must match that spelling.
   */
  @NonNull
  public final RecyclerView menuList;

  private LayoutPopupMenuBinding(@NonNull LinearLayout rootView, @NonNull ImageView menuArrow,
      @NonNull RecyclerView menuList) {
    this.rootView = rootView;
    this.menuArrow = menuArrow;
    this.menuList = menuList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPopupMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller adds the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopupMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; attaching is done below only when the caller asks.
    View root = inflater.inflate(R.layout.layout_popup_menu, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPopupMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.menu_arrow;
      ImageView menuArrow = rootView.findViewById(id);
      if (menuArrow == null) {
        break missingId;
      }

      // Reached only when the arrow was found; if both views are missing, the message names
      // menu_arrow.
      id = R.id.menuList;
      RecyclerView menuList = rootView.findViewById(id);
      if (menuList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even after both
      // lookups succeed.
      return new LayoutPopupMenuBinding((LinearLayout) rootView, menuArrow, menuList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
