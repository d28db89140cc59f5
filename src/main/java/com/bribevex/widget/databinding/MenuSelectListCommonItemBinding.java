/*
 * Binds the common select-list menu item: a PressAlphaFrameLayout root with a gap line, an icon
 * and a text view. Both inflate overloads lead into bind, which checks the three ids in a fixed
 * order. It then either builds the binding or throws NullPointerException naming the first id that
 * was not found. The fields are final and public, so callers read the views directly.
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

public final class MenuSelectListCommonItemBinding implements ViewBinding {
  @NonNull
  private final PressAlphaFrameLayout rootView;

  /**
   * Held as a plain View, so callers get only View methods on it, such as visibility.
   */
  @NonNull
  public final View gapLine;

  @NonNull
  public final ImageView tvDialogSelectListCommonIcon;

  @NonNull
  public final TextView tvDialogSelectListCommonText;

  private MenuSelectListCommonItemBinding(@NonNull PressAlphaFrameLayout rootView,
      @NonNull View gapLine, @NonNull ImageView tvDialogSelectListCommonIcon,
      @NonNull TextView tvDialogSelectListCommonText) {
    this.rootView = rootView;
    this.gapLine = gapLine;
    this.tvDialogSelectListCommonIcon = tvDialogSelectListCommonIcon;
    this.tvDialogSelectListCommonText = tvDialogSelectListCommonText;
  }

  @Override
  @NonNull
  public PressAlphaFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuSelectListCommonItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuSelectListCommonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view. When attachToParent is true the root is added to parent
    // afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.menu_select_list_common_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuSelectListCommonItemBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // The gap line is looked up first. Each lookup sets id before its null check, so id always
      // names the view that failed.
      id = R.id.gap_line;
      View gapLine = rootView.findViewById(id);
      if (gapLine == null) {
        break missingId;
      }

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

      // The root is cast to PressAlphaFrameLayout, so binding a view of any other class fails with
      // ClassCastException.
      return new MenuSelectListCommonItemBinding((PressAlphaFrameLayout) rootView, gapLine,
          tvDialogSelectListCommonIcon, tvDialogSelectListCommonText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
