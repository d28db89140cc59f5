/*
 * Wraps a menu item layout, chat_item_menu, holding one text view and one image view under a
 * ConstraintLayout root. inflate builds the tree, and bind finds both children by id or throws a
 * NullPointerException naming the first absent one.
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

public final class ChatItemMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView menuContent;

  @NonNull
  public final ImageView menuIcon;

  private ChatItemMenuBinding(@NonNull ConstraintLayout rootView, @NonNull TextView menuContent,
      @NonNull ImageView menuIcon) {
    this.rootView = rootView;
    this.menuContent = menuContent;
    this.menuIcon = menuIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatItemMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_item_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatItemMenuBinding bind(@NonNull View rootView) {
    int id;
    // There are only two lookups, and menu_content is checked first. A layout missing both views
    // therefore reports menu_content.
    missingId: {
      id = R.id.menu_content;
      TextView menuContent = rootView.findViewById(id);
      if (menuContent == null) {
        break missingId;
      }

      id = R.id.menu_icon;
      ImageView menuIcon = rootView.findViewById(id);
      if (menuIcon == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast. A different root type throws
      // ClassCastException even when both children exist.
      return new ChatItemMenuBinding((ConstraintLayout) rootView, menuContent, menuIcon);
    }
    // id still holds whichever lookup broke out. getResourceName expands it into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
