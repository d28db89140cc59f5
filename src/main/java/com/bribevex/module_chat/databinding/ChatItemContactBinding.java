/*
 * Gives typed access to chat_item_contact, a ConstraintLayout root holding a btn_invite TextView,
 * an icon ImageView, name and title TextViews, and a plain online_view. bind checks the five ids
 * in that order and throws on the first one missing. The three-argument inflate suits a caller
 * whose parent should supply layout params while it attaches the root itself.
 */
package com.bribevex.module_chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_chat.R;

public final class ChatItemContactBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnInvite;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  /**
   * Plain View, so bind accepts any view class that has the id online_view.
   */
  @NonNull
  public final View onlineView;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this, and it does so after every lookup has returned a view, so no field is
   * null.
   */
  private ChatItemContactBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnInvite,
      @NonNull ImageView icon, @NonNull TextView name, @NonNull View onlineView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btnInvite = btnInvite;
    this.icon = icon;
    this.name = name;
    this.onlineView = onlineView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatItemContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the binding, not the parent, even when attachToParent is true; the root is reached
    // through getRoot.
    View root = inflater.inflate(R.layout.chat_item_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatItemContactBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still set.
    int id;
    missingId: {
      // The order of checks decides which id the error names; btn_invite is checked first, so it
      // is reported ahead of any other missing view.
      id = R.id.btn_invite;
      TextView btnInvite = rootView.findViewById(id);
      if (btnInvite == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.online_view;
      View onlineView = rootView.findViewById(id);
      if (onlineView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException if the item layout's root has
      // another class.
      return new ChatItemContactBinding((ConstraintLayout) rootView, btnInvite, icon, name,
          onlineView, title);
    }
    // id always holds one of the R.id values assigned above, so getResourceName receives a real
    // resource id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
