/*
 * Gives typed access to chat_group_layout_popmenu, a ConstraintLayout root with a plain View named
 * gap_line and two TextViews, menu_left and menu_right. inflate only builds the tree and hands its
 * root to bind, which finds the three ids in that order and throws on the first one missing.
 */
package com.bribevex.module_chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_chat.R;

public final class ChatGroupLayoutPopmenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as a plain View, so any view class with the id gap_line satisfies bind.
   */
  @NonNull
  public final View gapLine;

  @NonNull
  public final TextView menuLeft;

  @NonNull
  public final TextView menuRight;

  private ChatGroupLayoutPopmenuBinding(@NonNull ConstraintLayout rootView, @NonNull View gapLine,
      @NonNull TextView menuLeft, @NonNull TextView menuRight) {
    this.rootView = rootView;
    this.gapLine = gapLine;
    this.menuLeft = menuLeft;
    this.menuRight = menuRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatGroupLayoutPopmenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatGroupLayoutPopmenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching is left to the addView
    // call below, so bind gets the menu's own root either way.
    View root = inflater.inflate(R.layout.chat_group_layout_popmenu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatGroupLayoutPopmenuBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still set.
    int id;
    missingId: {
      id = R.id.gap_line;
      View gapLine = rootView.findViewById(id);
      if (gapLine == null) {
        break missingId;
      }

      id = R.id.menu_left;
      TextView menuLeft = rootView.findViewById(id);
      if (menuLeft == null) {
        break missingId;
      }

      id = R.id.menu_right;
      TextView menuRight = rootView.findViewById(id);
      if (menuRight == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException even though
      // all three children were found.
      return new ChatGroupLayoutPopmenuBinding((ConstraintLayout) rootView, gapLine, menuLeft,
          menuRight);
    }
    // Example: with menu_left present and menu_right absent, id equals R.id.menu_right here, and
    // the message reports that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
