/*
 * Wraps the dialog_profile_invite_badge layout, a LinearLayout root with btnConfirm, content and
 * title text views and an image view under the invite_num id. inflate builds it and calls bind,
 * which looks up the four ids in order and throws on the first missing one.
 */
package com.bribevex.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bribevex.widget.R;

public final class DialogProfileInviteBadgeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView inviteNum;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances exist only after bind has found all four views.
   */
  private DialogProfileInviteBadgeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnConfirm, @NonNull TextView content, @NonNull ImageView inviteNum,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.content = content;
    this.inviteNum = inviteNum;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProfileInviteBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProfileInviteBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only. Attaching happens in addView below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_profile_invite_badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProfileInviteBadgeBinding bind(@NonNull View rootView) {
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

      // Here invite_num must be an ImageView, whereas DialogInviteBadgeBinding binds the same id
      // as a TextView. Each binding only works with its own layout.
      id = R.id.invite_num;
      ImageView inviteNum = rootView.findViewById(id);
      if (inviteNum == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new DialogProfileInviteBadgeBinding((LinearLayout) rootView, btnConfirm, content,
          inviteNum, title);
    }
    // For example, with title absent, id is R.id.title when the block exits and the message
    // reports that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
