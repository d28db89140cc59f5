/*
 * Binds a select-list menu item whose root is a PressAlphaFrameLayout holding an icon and a text
 * view. Inflating, with or without a parent, ends in bind. bind looks up the two views in turn and
 * returns an object whose fields never change afterwards. A missing view stops the lookup and is
 * reported by its resource name.
 */
package com.bribevex.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bribevex.widget.R;
import com.bribevex.widget.views.PressAlphaFrameLayout;

/**
 * 黑色背景item view
 */
public final class MenuSelectListBlackItemBinding implements ViewBinding {
  @NonNull
  private final PressAlphaFrameLayout rootView;

  @NonNull
  public final ImageView tvDialogSelectListCommonIcon;

  @NonNull
  public final TextView tvDialogSelectListCommonText;

  /**
   * Only bind calls this, after both lookups succeeded, so neither field is ever null.
   */
  private MenuSelectListBlackItemBinding(@NonNull PressAlphaFrameLayout rootView,
      @NonNull ImageView tvDialogSelectListCommonIcon,
      @NonNull TextView tvDialogSelectListCommonText) {
    this.rootView = rootView;
    this.tvDialogSelectListCommonIcon = tvDialogSelectListCommonIcon;
    this.tvDialogSelectListCommonText = tvDialogSelectListCommonText;
  }

  @Override
  @NonNull
  public PressAlphaFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuSelectListBlackItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout attributes are not applied and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuSelectListBlackItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.menu_select_list_black_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuSelectListBlackItemBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // The icon is checked first, so if both views are missing the error names the icon's id, not
      // the text's.
      id = R.id.tv_dialog_select_list_common_icon;
      ImageView tvDialogSelectListCommonIcon = rootView.findViewById(id);
      if (tvDialogSelectListCommonIcon == null) {
        break missingId;
      }

      id = R.id.tv_dialog_select_list_common_text;
      TextView tvDialogSelectListCommonText = rootView.findViewById(id);
      if (tvDialogSelectListCommonText == null) {
        break missingId;
      }

      return new MenuSelectListBlackItemBinding((PressAlphaFrameLayout) rootView,
          tvDialogSelectListCommonIcon, tvDialogSelectListCommonText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the numeric id into its package:type/name form for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
