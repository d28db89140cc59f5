/*
 * Holds typed references to the views of one profile_item_friend layout: an AppCompatCheckBox, an
 * ImageView and two TextViews under a ConstraintLayout root. inflate creates the tree, and bind
 * resolves the four children by ID, throwing if any is absent.
 */
package com.bribevex.module_profile.databinding;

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

import com.bribevex.module_profile.R;

public final class ProfileItemFriendBinding implements ViewBinding {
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

  private ProfileItemFriendBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox btnFollow, @NonNull ImageView icon, @NonNull TextView introduce,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.btnFollow = btnFollow;
    this.icon = icon;
    this.introduce = introduce;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileItemFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileItemFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent lets the root pick up layout parameters suited to that container
    // even when it is left unattached.
    View root = inflater.inflate(R.layout.profile_item_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileItemFriendBinding bind(@NonNull View rootView) {
    int id;
    // Example: if btn_follow is found but icon is not, id is left at R.id.icon when the block is
    // exited. The message then ends with that ID's resource name, in Android's package:id/icon
    // form.
    missingId: {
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

      // The cast assumes the bound root is a ConstraintLayout; binding a view of another type
      // fails here with a ClassCastException.
      return new ProfileItemFriendBinding((ConstraintLayout) rootView, btnFollow, icon, introduce,
          name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
