/*
 * Wraps one inflated R.layout.dialog_select_list_common_item tree and exposes its three child
 * views as final fields, so callers avoid repeated lookups. The three-argument inflate inflates
 * the layout, attaches it to parent only when asked, and passes the root to bind. bind finds each
 * child by ID and builds the instance through the private constructor, or throws naming the first
 * child it could not find. bind can also be called directly on a view that was inflated some other
 * way.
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

public final class DialogSelectListCommonItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; typed as PressAlphaFrameLayout because bind casts the root view to that
   * class.
   */
  @NonNull
  private final PressAlphaFrameLayout rootView;

  @NonNull
  public final TextView labelBeta;

  @NonNull
  public final ImageView tvDialogSelectListCommonIcon;

  @NonNull
  public final TextView tvDialogSelectListCommonText;

  private DialogSelectListCommonItemBinding(@NonNull PressAlphaFrameLayout rootView,
      @NonNull TextView labelBeta, @NonNull ImageView tvDialogSelectListCommonIcon,
      @NonNull TextView tvDialogSelectListCommonText) {
    this.rootView = rootView;
    this.labelBeta = labelBeta;
    this.tvDialogSelectListCommonIcon = tvDialogSelectListCommonIcon;
    this.tvDialogSelectListCommonText = tvDialogSelectListCommonText;
  }

  @Override
  @NonNull
  public PressAlphaFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectListCommonItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with no attaching, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectListCommonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params; attaching
    // happens in the next step, under the caller's flag.
    View root = inflater.inflate(R.layout.dialog_select_list_common_item, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectListCommonItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before the lookup, so a break leaves id holding the first ID
    // not found; for example, if label_beta resolves but the icon does not, the exception names
    // tv_dialog_select_list_common_icon.
    missingId: {
      id = R.id.label_beta;
      TextView labelBeta = rootView.findViewById(id);
      if (labelBeta == null) {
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

      // The cast throws ClassCastException if the root is not a PressAlphaFrameLayout, even when
      // all three children were found.
      return new DialogSelectListCommonItemBinding((PressAlphaFrameLayout) rootView, labelBeta,
          tvDialogSelectListCommonIcon, tvDialogSelectListCommonText);
    }
    // getResourceName turns the numeric ID into its readable resource name so the message says
    // which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
