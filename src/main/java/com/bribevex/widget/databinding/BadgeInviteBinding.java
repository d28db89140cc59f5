/*
 * Gives typed access to the badge_invite layout, whose root is a FrameLayout holding one TextView.
 * Both inflate overloads end in bind, which looks up that TextView under the root and, if it is
 * absent, throws with the view's resource name instead of returning a half-filled binding.
 */
package com.bribevex.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bribevex.widget.R;

public final class BadgeInviteBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView inviteNum;

  private BadgeInviteBinding(@NonNull FrameLayout rootView, @NonNull TextView inviteNum) {
    this.rootView = rootView;
    this.inviteNum = inviteNum;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BadgeInviteBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached, so the caller must place the returned root
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BadgeInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent without adding it; attaching happens separately below, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.badge_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BadgeInviteBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.invite_num;
      TextView inviteNum = rootView.findViewById(id);
      if (inviteNum == null) {
        break missingId;
      }

      // The cast holds only when the view passed in is a FrameLayout; any other root type throws
      // ClassCastException here.
      return new BadgeInviteBinding((FrameLayout) rootView, inviteNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
