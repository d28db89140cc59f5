/*
 * Binds the dialog_login_invite_guest layout: close and confirm buttons, an ID text, a title text
 * and a name-input block exposed as its own ItemNameInputBinding. inflate builds the
 * FrameLayout-rooted tree and passes it to bind, which looks up each view in field order and
 * returns the binding or throws a NullPointerException naming the first missing ID.
 */
package com.bribevex.module_auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_auth.R;

public final class DialogLoginInviteGuestBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView btnConfirm;

  /**
   * Nested binding for the included edit_name layout rather than a single view.
   */
  @NonNull
  public final ItemNameInputBinding editName;

  @NonNull
  public final TextView txtId;

  @NonNull
  public final TextView txtTitle;

  private DialogLoginInviteGuestBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView btnClose, @NonNull TextView btnConfirm,
      @NonNull ItemNameInputBinding editName, @NonNull TextView txtId,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnConfirm = btnConfirm;
    this.editName = editName;
    this.txtId = txtId;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoginInviteGuestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoginInviteGuestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching happens in the addView below when
    // attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_login_invite_guest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoginInviteGuestBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = (ImageView) rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      TextView btnConfirm = (TextView) rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.edit_name;
      View editName = rootView.findViewById(id);
      if (editName == null) {
        break missingId;
      }
      // The edit_name view is handed to ItemNameInputBinding.bind before txt_id is checked, so the
      // nested bind runs ahead of the remaining lookups.
      ItemNameInputBinding binding_editName = ItemNameInputBinding.bind(editName);

      id = R.id.txt_id;
      TextView txtId = (TextView) rootView.findViewById(id);
      if (txtId == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = (TextView) rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      return new DialogLoginInviteGuestBinding((FrameLayout) rootView, btnClose, btnConfirm,
          binding_editName, txtId, txtTitle);
    }
    // For example, with btn_close, btn_confirm and edit_name present but txt_id absent, id is
    // R.id.txt_id here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
