/*
 * Gives typed access to the ConstraintLayout root of the item_connect layout and its four
 * children: two TextViews and two ImageViews. Either inflate overload builds the tree and calls
 * bind. bind finds each child by id and throws for the first one missing, otherwise building a
 * holder with final fields.
 */
package com.bribevex.module_live_voice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_live_voice.R;

public final class ItemConnectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnConnect;

  @NonNull
  public final ImageView icOnline;

  @NonNull
  public final ImageView icUser;

  @NonNull
  public final TextView txtUserName;

  /**
   * Private, so bind is the only way to build an instance. Two TextView and two ImageView
   * parameters share types, so their order must match the call in bind.
   */
  private ItemConnectBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnConnect,
      @NonNull ImageView icOnline, @NonNull ImageView icUser, @NonNull TextView txtUserName) {
    this.rootView = rootView;
    this.btnConnect = btnConnect;
    this.icOnline = icOnline;
    this.icUser = icUser;
    this.txtUserName = txtUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConnectBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes produce no LayoutParams until a caller adds
    // the view to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies LayoutParams. The addView below attaches
    // the view and throws NullPointerException if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.item_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConnectBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the exception below.
    int id;
    missingId: {
      id = R.id.btnConnect;
      TextView btnConnect = rootView.findViewById(id);
      if (btnConnect == null) {
        break missingId;
      }

      id = R.id.icOnline;
      ImageView icOnline = rootView.findViewById(id);
      if (icOnline == null) {
        break missingId;
      }

      id = R.id.icUser;
      ImageView icUser = rootView.findViewById(id);
      if (icUser == null) {
        break missingId;
      }

      id = R.id.txtUserName;
      TextView txtUserName = rootView.findViewById(id);
      if (txtUserName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind received a view that is not a ConstraintLayout.
      return new ItemConnectBinding((ConstraintLayout) rootView, btnConnect, icOnline, icUser,
          txtUserName);
    }
    // Example: if icUser is missing, id holds R.id.icUser at the break, so the message names it
    // and txtUserName is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
