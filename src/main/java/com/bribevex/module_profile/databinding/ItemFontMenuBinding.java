/*
 * Wraps one font menu entry in a typed holder with a label, a CheckableFrameLayout and an icon.
 * bind finds the three children in order and builds the binding only when all of them exist.
 * Otherwise it throws a NullPointerException naming the first missing id.
 */
package com.bribevex.module_profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bribevex.common.ui.view.CheckableFrameLayout;
import com.bribevex.module_profile.R;

public final class ItemFontMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fontImage;

  /**
   * menuFont is the entry's CheckableFrameLayout; the cast in bind requires that exact type under
   * menu_font.
   */
  @NonNull
  public final CheckableFrameLayout menuFont;

  @NonNull
  public final ImageView menuIcon;

  private ItemFontMenuBinding(@NonNull LinearLayout rootView, @NonNull TextView fontImage,
      @NonNull CheckableFrameLayout menuFont, @NonNull ImageView menuIcon) {
    this.rootView = rootView;
    this.fontImage = fontImage;
    this.menuFont = menuFont;
    this.menuIcon = menuIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFontMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFontMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The inflated root is what reaches bind, and a true
    // attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_font_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFontMenuBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups follow this order, so an entry lacking both menu_font and menu_icon reports
      // menu_font.
      id = R.id.font_image;
      TextView fontImage = (TextView) rootView.findViewById(id);
      if (fontImage == null) {
        break missingId;
      }

      id = R.id.menu_font;
      CheckableFrameLayout menuFont = (CheckableFrameLayout) rootView.findViewById(id);
      if (menuFont == null) {
        break missingId;
      }

      id = R.id.menu_icon;
      ImageView menuIcon = (ImageView) rootView.findViewById(id);
      if (menuIcon == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type causes a ClassCastException here.
      return new ItemFontMenuBinding((LinearLayout) rootView, fontImage, menuFont, menuIcon);
    }
    // The numeric id is resolved to its package:id/name form so the message shows which view was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
