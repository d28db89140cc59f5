/*
 * Gives typed access to chat_item_followers, a ConstraintLayout root with an AppCompatCheckBox
 * named btn_follow, an icon ImageView, introduce, name and title TextViews, and a plain
 * online_view. inflate creates the tree and hands its root to bind. bind finds the six ids in a
 * fixed order, stops at the first missing one and throws with its resource name, and otherwise
 * builds the instance through the private constructor with every field filled.
 */
package com.bribevex.module_chat.databinding;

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

import com.bribevex.module_chat.R;

public final class ChatItemFollowersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as AppCompatCheckBox, so a btn_follow of any other class makes the assignment in bind
   * throw ClassCastException.
   */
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

  /**
   * Parameters follow the lookup order in bind, which is the only caller.
   */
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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatItemFollowersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params here; the inflater never attaches the view
    // itself.
    View root = inflater.inflate(R.layout.chat_item_followers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatItemFollowersBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still set.
    int id;
    missingId: {
      // Each step sets id before calling findViewById, which keeps the reported name in step with
      // the view that failed.
      id = R.id.btn_follow;
      AppCompatCheckBox btnFollow = rootView.findViewById(id);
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

      // title is the last id checked, so it is reported only when the other five are all present.
      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException at this cast.
      return new ChatItemFollowersBinding((ConstraintLayout) rootView, btnFollow, icon, introduce,
          name, onlineView, title);
    }
    // Example: if introduce and name are both absent, the scan stops at introduce, and only that
    // name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
