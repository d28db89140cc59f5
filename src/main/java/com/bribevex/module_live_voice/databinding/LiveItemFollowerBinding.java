/*
 * Holds typed references to the six views of the live_item_follower layout, whose root is a
 * LinearLayout. inflate inflates that layout and passes the result to bind; bind can also be used
 * on an existing view. bind checks the ids in a fixed order and either returns a complete instance
 * or throws a NullPointerException naming the first missing id.
 */
package com.bribevex.module_live_voice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_live_voice.R;

/**
 * Root view: android.widget.LinearLayout
 */
public final class LiveItemFollowerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A CheckBox, so it carries a checked state as well as click handling.
   */
  @NonNull
  public final CheckBox btnFollow;

  @NonNull
  public final TextView followTitle;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView introduce;

  @NonNull
  public final TextView name;

  /**
   * Typed as a plain View, so bind accepts any view class under online_view.
   */
  @NonNull
  public final View onlineView;

  /**
   * Reached only from bind, after all six views are found.
   */
  private LiveItemFollowerBinding(@NonNull LinearLayout rootView, @NonNull CheckBox btnFollow,
      @NonNull TextView followTitle, @NonNull ImageView icon, @NonNull TextView introduce,
      @NonNull TextView name, @NonNull View onlineView) {
    this.rootView = rootView;
    this.btnFollow = btnFollow;
    this.followTitle = followTitle;
    this.icon = icon;
    this.introduce = introduce;
    this.name = name;
    this.onlineView = onlineView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveItemFollowerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent is allowed only with attachToParent false; otherwise parent.addView throws a
   * NullPointerException.
   */
  @NonNull
  public static LiveItemFollowerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the LinearLayout itself is returned; parent only supplies
    // LayoutParams.
    View root = inflater.inflate(R.layout.live_item_follower, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each typed lookup throws a ClassCastException if the view under that id is of another class;
   * the returned binding needs a LinearLayout root.
   */
  @NonNull
  public static LiveItemFollowerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id holds the id being checked, so a break reports it; with btn_follow absent, the message
    // names btn_follow whatever else is missing.
    missingId: {
      id = R.id.btn_follow;
      CheckBox btnFollow = rootView.findViewById(id);
      if (btnFollow == null) {
        break missingId;
      }

      id = R.id.follow_title;
      TextView followTitle = rootView.findViewById(id);
      if (followTitle == null) {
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

      // The LinearLayout cast throws a ClassCastException if bind was handed a root of another
      // class.
      return new LiveItemFollowerBinding((LinearLayout) rootView, btnFollow, followTitle, icon,
          introduce, name, onlineView);
    }
    // The message carries the package:id/entry name from getResourceName rather than the numeric
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
