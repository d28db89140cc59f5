/*
 * Wraps the follower list row, chat_item_list_followers. Both inflate overloads end in bind, which
 * collects a CheckBox, an avatar image, two text views and a plain View named onlineView. bind
 * returns them in a holder whose getRoot is the ConstraintLayout root. If any of the five ids is
 * absent, binding stops with a NullPointerException naming that id.
 */
package com.bribevex.module_chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_chat.R;

public final class ChatItemListFollowersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox btnFollow;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView introduce;

  @NonNull
  public final TextView name;

  @NonNull
  public final View onlineView;

  /**
   * Private, so an instance exists only after bind's five lookups have all succeeded. The public
   * fields are never null.
   */
  private ChatItemListFollowersBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox btnFollow, @NonNull ImageView icon, @NonNull TextView introduce,
      @NonNull TextView name, @NonNull View onlineView) {
    this.rootView = rootView;
    this.btnFollow = btnFollow;
    this.icon = icon;
    this.introduce = introduce;
    this.name = name;
    this.onlineView = onlineView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemListFollowersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatItemListFollowersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_item_list_followers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatItemListFollowersBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order btn_follow, icon, introduce, name, online_view. If both introduce
    // and name are absent, only introduce is reported.
    missingId: {
      id = R.id.btn_follow;
      CheckBox btnFollow = rootView.findViewById(id);
      if (btnFollow == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.introduce;
      TextView introduce = rootView.findViewById(id);
      if (introduce == null) {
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

      // The cast assumes the layout's root is a ConstraintLayout. bind on any other root type
      // throws ClassCastException.
      return new ChatItemListFollowersBinding((ConstraintLayout) rootView, btnFollow, icon,
          introduce, name, onlineView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
