/*
 * Gives typed access to the seven views of the dialog_invite layout, whose root is a LinearLayout:
 * five text buttons, a close image and a title. Both inflate methods build the layout and pass the
 * root to bind. bind looks up every id in a fixed order and builds an instance only if all are
 * present. Otherwise it throws with the resource name of the first missing view.
 */
package com.bribevex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bribevex.common.R;

public final class DialogInviteBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind casts the given view to LinearLayout, so only this layout's
   * root may be passed in.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnContact;

  @NonNull
  public final TextView btnCopyLink;

  @NonNull
  public final TextView btnMore;

  @NonNull
  public final TextView btnSms;

  @NonNull
  public final TextView btnSnap;

  /**
   * The only ImageView here; the other six bound views are TextViews.
   */
  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private DialogInviteBinding(@NonNull LinearLayout rootView, @NonNull TextView btnContact,
      @NonNull TextView btnCopyLink, @NonNull TextView btnMore, @NonNull TextView btnSms,
      @NonNull TextView btnSnap, @NonNull ImageView closeBtn, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnContact = btnContact;
    this.btnCopyLink = btnCopyLink;
    this.btnMore = btnMore;
    this.btnSms = btnSms;
    this.btnSnap = btnSnap;
    this.closeBtn = closeBtn;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInviteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, shapes the root's layout params without attaching it. attachToParent
    // true with a null parent fails at addView below.
    View root = inflater.inflate(R.layout.dialog_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInviteBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its id left in id.
    int id;
    missingId: {
      // Only the first missing id is reported. If btn_sms and title were both missing, the
      // exception names btn_sms.
      id = R.id.btn_contact;
      TextView btnContact = rootView.findViewById(id);
      if (btnContact == null) {
        break missingId;
      }

      id = R.id.btn_copy_link;
      TextView btnCopyLink = rootView.findViewById(id);
      if (btnCopyLink == null) {
        break missingId;
      }

      id = R.id.btn_more;
      TextView btnMore = rootView.findViewById(id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btn_sms;
      TextView btnSms = rootView.findViewById(id);
      if (btnSms == null) {
        break missingId;
      }

      id = R.id.btn_snap;
      TextView btnSnap = rootView.findViewById(id);
      if (btnSnap == null) {
        break missingId;
      }

      id = R.id.close_btn;
      ImageView closeBtn = rootView.findViewById(id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; ClassCastException here means the root is
      // not a LinearLayout.
      return new DialogInviteBinding((LinearLayout) rootView, btnContact, btnCopyLink, btnMore,
          btnSms, btnSnap, closeBtn, title);
    }
    // If close_btn was the first missing view, the message reads "Missing required view with ID: "
    // followed by package:id/close_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
