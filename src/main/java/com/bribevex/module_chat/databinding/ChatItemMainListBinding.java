/*
 * Wraps the list row from chat_item_main_list. inflate builds the tree, and bind finds fifteen
 * views by id. One of them, single_icon, is wrapped in a LayoutGroupIconBinding, so its inner
 * views are reached through that nested holder. The root is cast to SwipeMenuLayout, and getRoot
 * returns that type. Binding is all-or-nothing: either every view is found and a holder is
 * returned, or a NullPointerException names the first id that was missing.
 */
package com.bribevex.module_chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_chat.R;
import com.bribevex.widget.databinding.LayoutGroupIconBinding;
import com.bribevex.widget.views.SwipeMenuLayout;

public final class ChatItemMainListBinding implements ViewBinding {
  @NonNull
  private final SwipeMenuLayout rootView;

  @NonNull
  public final TextView btnDelete;

  @NonNull
  public final TextView btnMute;

  @NonNull
  public final TextView btnTop;

  @NonNull
  public final ConstraintLayout frontLayout;

  @NonNull
  public final ImageView groupIconBack;

  @NonNull
  public final ImageView groupIconFront;

  @NonNull
  public final ImageView icMute;

  @NonNull
  public final FrameLayout iconGroup;

  @NonNull
  public final TextView lastMsg;

  @NonNull
  public final TextView lastMsgAt;

  @NonNull
  public final LinearLayout menuLayout;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView redPoint;

  /**
   * Holds a nested binding built from the view found under single_icon, not the view itself.
   */
  @NonNull
  public final LayoutGroupIconBinding singleIcon;

  @NonNull
  public final TextView time;

  private ChatItemMainListBinding(@NonNull SwipeMenuLayout rootView, @NonNull TextView btnDelete,
      @NonNull TextView btnMute, @NonNull TextView btnTop, @NonNull ConstraintLayout frontLayout,
      @NonNull ImageView groupIconBack, @NonNull ImageView groupIconFront,
      @NonNull ImageView icMute, @NonNull FrameLayout iconGroup, @NonNull TextView lastMsg,
      @NonNull TextView lastMsgAt, @NonNull LinearLayout menuLayout, @NonNull TextView name,
      @NonNull TextView redPoint, @NonNull LayoutGroupIconBinding singleIcon,
      @NonNull TextView time) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnMute = btnMute;
    this.btnTop = btnTop;
    this.frontLayout = frontLayout;
    this.groupIconBack = groupIconBack;
    this.groupIconFront = groupIconFront;
    this.icMute = icMute;
    this.iconGroup = iconGroup;
    this.lastMsg = lastMsg;
    this.lastMsgAt = lastMsgAt;
    this.menuLayout = menuLayout;
    this.name = name;
    this.redPoint = redPoint;
    this.singleIcon = singleIcon;
    this.time = time;
  }

  @Override
  @NonNull
  public SwipeMenuLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemMainListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatItemMainListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is this row's own root rather than the parent, which
    // the SwipeMenuLayout cast in bind requires. With attachToParent true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.chat_item_main_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatItemMainListBinding bind(@NonNull View rootView) {
    int id;
    // The fifteen lookups run in alphabetical order of id name, from btn_delete to time. The first
    // null breaks out with id still set to it. For example, a row lacking both ic_mute and name
    // reports ic_mute.
    missingId: {
      id = R.id.btn_delete;
      TextView btnDelete = rootView.findViewById(id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_mute;
      TextView btnMute = rootView.findViewById(id);
      if (btnMute == null) {
        break missingId;
      }

      id = R.id.btn_top;
      TextView btnTop = rootView.findViewById(id);
      if (btnTop == null) {
        break missingId;
      }

      id = R.id.front_layout;
      ConstraintLayout frontLayout = rootView.findViewById(id);
      if (frontLayout == null) {
        break missingId;
      }

      id = R.id.group_icon_back;
      ImageView groupIconBack = rootView.findViewById(id);
      if (groupIconBack == null) {
        break missingId;
      }

      id = R.id.group_icon_front;
      ImageView groupIconFront = rootView.findViewById(id);
      if (groupIconFront == null) {
        break missingId;
      }

      id = R.id.ic_mute;
      ImageView icMute = rootView.findViewById(id);
      if (icMute == null) {
        break missingId;
      }

      id = R.id.icon_group;
      FrameLayout iconGroup = rootView.findViewById(id);
      if (iconGroup == null) {
        break missingId;
      }

      id = R.id.last_msg;
      TextView lastMsg = rootView.findViewById(id);
      if (lastMsg == null) {
        break missingId;
      }

      id = R.id.last_msg_at;
      TextView lastMsgAt = rootView.findViewById(id);
      if (lastMsgAt == null) {
        break missingId;
      }

      id = R.id.menu_layout;
      LinearLayout menuLayout = rootView.findViewById(id);
      if (menuLayout == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.red_point;
      TextView redPoint = rootView.findViewById(id);
      if (redPoint == null) {
        break missingId;
      }

      id = R.id.single_icon;
      // Fetched as a plain View because only the nested binding is kept. The null check comes
      // first so that a missing single_icon is reported through the common message below instead
      // of reaching LayoutGroupIconBinding.bind as null.
      View singleIcon = rootView.findViewById(id);
      if (singleIcon == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind leaves this method directly. It is not converted
      // into the missing-id message below.
      LayoutGroupIconBinding binding_singleIcon = LayoutGroupIconBinding.bind(singleIcon);

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      // The cast assumes the layout root is a SwipeMenuLayout. Another root type throws
      // ClassCastException here, even after every lookup has succeeded.
      return new ChatItemMainListBinding((SwipeMenuLayout) rootView, btnDelete, btnMute, btnTop,
          frontLayout, groupIconBack, groupIconFront, icMute, iconGroup, lastMsg, lastMsgAt,
          menuLayout, name, redPoint, binding_singleIcon, time);
    }
    // getResourceName converts the int id into its package-qualified type/entry name so the
    // message identifies the element. For example, a missing last_msg_at view is named by that
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
