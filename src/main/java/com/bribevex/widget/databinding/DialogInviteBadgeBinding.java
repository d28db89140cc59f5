/*
 * Wraps the dialog_invite_badge layout, a LinearLayout root with six text views bound as
 * btnConfirm, content, inviteNum, present, presentTo and title. inflate creates the layout and
 * calls bind, which resolves the six ids in order and throws on the first absent one.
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

public final class DialogInviteBadgeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView inviteNum;

  @NonNull
  public final TextView present;

  @NonNull
  public final TextView presentTo;

  @NonNull
  public final TextView title;

  /**
   * Private, and bind is its only caller, so no field is ever null.
   */
  private DialogInviteBadgeBinding(@NonNull LinearLayout rootView, @NonNull TextView btnConfirm,
      @NonNull TextView content, @NonNull TextView inviteNum, @NonNull TextView present,
      @NonNull TextView presentTo, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.content = content;
    this.inviteNum = inviteNum;
    this.present = present;
    this.presentTo = presentTo;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInviteBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInviteBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater only takes layout params from the parent. The manual addView
    // below requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_invite_badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInviteBadgeBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    missingId: {
      id = R.id.btnConfirm;
      TextView btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      // inviteNum is a TextView here, unlike the ImageView bound to the same id in
      // DialogProfileInviteBadgeBinding. The invite_num element in this layout must be a TextView,
      // or the assignment throws ClassCastException.
      id = R.id.invite_num;
      TextView inviteNum = rootView.findViewById(id);
      if (inviteNum == null) {
        break missingId;
      }

      id = R.id.present;
      TextView present = rootView.findViewById(id);
      if (present == null) {
        break missingId;
      }

      id = R.id.present_to;
      TextView presentTo = rootView.findViewById(id);
      if (presentTo == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a LinearLayout.
      return new DialogInviteBadgeBinding((LinearLayout) rootView, btnConfirm, content, inviteNum,
          present, presentTo, title);
    }
    // For example, if present_to is missing, the first four lookups pass and the message names
    // present_to without reaching the title check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
