/*
 * Binds a contact row from chat_item_contact: inflate builds the layout, optionally adds it to a
 * parent and calls bind, which resolves the invite button, icon, name, online indicator and title
 * under a ConstraintLayout root. bind checks the views one by one and throws a
 * NullPointerException naming the first ID it cannot find, so every field of a returned binding is
 * set.
 */
package com.bribevex.module_auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_auth.R;

public final class ChatItemContactBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnInvite;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final View onlineView;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances only come from bind, which has already checked every view.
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
    // Passing false keeps the inflater from attaching; parent still shapes the root's layout
    // params, and the addView below does the attaching when requested.
    View root = inflater.inflate(R.layout.chat_item_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatItemContactBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_invite;
      TextView btnInvite = (TextView) rootView.findViewById(id);
      if (btnInvite == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = (ImageView) rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = (TextView) rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.online_view;
      // online_view is kept as a plain View, so no cast is made and any view type with this ID is
      // accepted.
      View onlineView = rootView.findViewById(id);
      if (onlineView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new ChatItemContactBinding((ConstraintLayout) rootView, btnInvite, icon, name,
          onlineView, title);
    }
    // id still holds the last ID tried, e.g. R.id.name if btn_invite and icon were found but name
    // was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
