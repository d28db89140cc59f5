/*
 * Wraps the dialog_confirm_layout layout, a ConstraintLayout root with a text view, a bottom
 * LinearLayout, cancel and confirm text views and two plain views, gapH and gapV. inflate builds
 * the layout and calls bind, which resolves all six children by id in declaration order and throws
 * on the first missing one. The resulting object only holds these references.
 */
package com.bribevex.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bribevex.widget.R;

public final class DialogConfirmLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final View gapH;

  @NonNull
  public final View gapV;

  @NonNull
  public final TextView text;

  /**
   * Private, and bind is the only caller, so the six fields are set once and never null.
   */
  private DialogConfirmLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull TextView btnCancel,
      @NonNull TextView btnConfirm, @NonNull View gapH, @NonNull View gapV,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.gapH = gapH;
    this.gapV = gapV;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params while attach is false. The manual addView below then
    // attaches the root if asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_confirm_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    // Lookups run in the order bottom_layout, btn_cancel, btn_confirm, gap_h, gap_v, text, so that
    // order decides which id an error reports when several are absent.
    missingId: {
      id = R.id.bottom_layout;
      LinearLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      TextView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      TextView btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.gap_h;
      View gapH = rootView.findViewById(id);
      if (gapH == null) {
        break missingId;
      }

      id = R.id.gap_v;
      View gapV = rootView.findViewById(id);
      if (gapV == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a ConstraintLayout.
      return new DialogConfirmLayoutBinding((ConstraintLayout) rootView, bottomLayout, btnCancel,
          btnConfirm, gapH, gapV, text);
    }
    // For example, with only gap_v missing, the first four lookups pass and the message reports
    // gap_v's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
