/*
 * Binds a follower row from chat_item_followers: six views, from the follow checkbox to the title,
 * are looked up under a ConstraintLayout root and exposed as final fields. inflate creates the
 * layout and delegates to bind, which can also be called on an already inflated view; bind either
 * returns a fully populated binding or throws a NullPointerException for the first missing ID.
 */
package com.bribevex.module_auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_auth.R;

public final class ChatItemFollowersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox btnFollow;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView introduce;

  @NonNull
  public final TextView name;

  @NonNull
  public final View onlineView;

  @NonNull
  public final TextView title;

  private ChatItemFollowersBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox btnFollow, @NonNull ImageView icon, @NonNull TextView introduce,
      @NonNull TextView name, @NonNull View onlineView, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnFollow = btnFollow;
    this.icon = icon;
    this.introduce = introduce;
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
  public static ChatItemFollowersBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatItemFollowersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_item_followers, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatItemFollowersBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_follow;
      // btn_follow must be an AppCompatCheckBox; a different view type with this ID fails the cast
      // with ClassCastException.
      AppCompatCheckBox btnFollow = (AppCompatCheckBox) rootView.findViewById(id);
      if (btnFollow == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = (ImageView) rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.introduce;
      TextView introduce = (TextView) rootView.findViewById(id);
      if (introduce == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = (TextView) rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.online_view;
      View onlineView = rootView.findViewById(id);
      if (onlineView == null) {
        break missingId;
      }

      id = R.id.title;
      // title is the last lookup, so reaching the return means all six views were found.
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new ChatItemFollowersBinding((ConstraintLayout) rootView, btnFollow, icon, introduce,
          name, onlineView, title);
    }
    // Reached only through a break; id names the view that broke out, e.g. R.id.introduce when
    // btn_follow and icon exist but introduce does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
