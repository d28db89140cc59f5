/*
 * Gives typed access to the LinearLayout root of the item_live_menu layout, plus its
 * ImageFilterView and TextView children. inflate builds the tree and hands it to bind. bind finds
 * menu_icon and then menu_name, throwing for the first one missing, and otherwise builds a holder
 * with final fields.
 */
package com.bribevex.module_live_voice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_live_voice.R;

public final class ItemLiveMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageFilterView menuIcon;

  @NonNull
  public final TextView menuName;

  /**
   * Private, so instances exist only through bind, and every argument has passed its null check.
   */
  private ItemLiveMenuBinding(@NonNull LinearLayout rootView, @NonNull ImageFilterView menuIcon,
      @NonNull TextView menuName) {
    this.rootView = rootView;
    this.menuIcon = menuIcon;
    this.menuName = menuName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes produce no LayoutParams until a caller
    // adds the view to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams. Attaching is done by the addView below, which throws
    // NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.item_live_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveMenuBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the exception below.
    int id;
    missingId: {
      id = R.id.menu_icon;
      ImageFilterView menuIcon = rootView.findViewById(id);
      if (menuIcon == null) {
        break missingId;
      }

      id = R.id.menu_name;
      TextView menuName = rootView.findViewById(id);
      if (menuName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind received a view that is not a LinearLayout.
      return new ItemLiveMenuBinding((LinearLayout) rootView, menuIcon, menuName);
    }
    // Example: if both children are missing, id holds R.id.menu_icon at the break, so only
    // menu_icon is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
