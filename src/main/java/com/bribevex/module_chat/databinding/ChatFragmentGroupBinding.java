/*
 * Binds the views of the chat_fragment_group layout to typed, final fields. inflate builds the
 * layout, adds it to a parent if asked, and passes the root to bind. bind looks up each required
 * id under that root and wraps the included bottom menu and title bar in their own binding types,
 * so their children are reached through bottomMenu and titleBar. If any id is absent, bind throws
 * a NullPointerException naming it instead of returning a partly filled binding.
 */
package com.bribevex.module_chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_chat.R;
import com.bribevex.widget.views.TouchRecycleView;

public final class ChatFragmentGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a nested binding for the included bottom menu, not a plain view, so its children are
   * reached through this object's own fields.
   */
  @NonNull
  public final ChatGroupBottomMenuBinding bottomMenu;

  @NonNull
  public final TextView btnJoinGroup;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final RecyclerView livehouseList;

  /**
   * Typed as the project's TouchRecycleView, so the view found under msg_list must be that class;
   * findViewById's generic return is cast to it on assignment.
   */
  @NonNull
  public final TouchRecycleView msgList;

  @NonNull
  public final FrameLayout muteLayout;

  @NonNull
  public final TextView muteText;

  @NonNull
  public final ConstraintLayout onlineLayout;

  @NonNull
  public final TextView onlineText;

  @NonNull
  public final RecyclerView onlineUsers;

  @NonNull
  public final ChatGroupTitleBarBinding titleBar;

  private ChatFragmentGroupBinding(@NonNull LinearLayout rootView,
      @NonNull ChatGroupBottomMenuBinding bottomMenu, @NonNull TextView btnJoinGroup,
      @NonNull LinearLayout contentView, @NonNull RecyclerView livehouseList,
      @NonNull TouchRecycleView msgList, @NonNull FrameLayout muteLayout,
      @NonNull TextView muteText, @NonNull ConstraintLayout onlineLayout,
      @NonNull TextView onlineText, @NonNull RecyclerView onlineUsers,
      @NonNull ChatGroupTitleBarBinding titleBar) {
    // The constructor is private, so every instance comes from bind after all twelve views have
    // been found, and the fields are never null.
    this.rootView = rootView;
    this.bottomMenu = bottomMenu;
    this.btnJoinGroup = btnJoinGroup;
    this.contentView = contentView;
    this.livehouseList = livehouseList;
    this.msgList = msgList;
    this.muteLayout = muteLayout;
    this.muteText = muteText;
    this.onlineLayout = onlineLayout;
    this.onlineText = onlineText;
    this.onlineUsers = onlineUsers;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatFragmentGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatFragmentGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and adds the view afterwards, so the root is still
    // the inflated layout's own view and bind can be called on it; passing parent still lets its
    // layout params apply.
    View root = inflater.inflate(R.layout.chat_fragment_group, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly and a
    // null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatFragmentGroupBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so breaking out of this labeled block
    // leaves id naming the first view that was not found. Views are checked in the listed order,
    // so if several are missing only the earliest is reported.
    missingId: {
      id = R.id.bottom_menu;
      View bottomMenu = rootView.findViewById(id);
      if (bottomMenu == null) {
        break missingId;
      }
      // The nested bind runs as soon as the include is found, before any later id is checked, so
      // an exception from inside the bottom menu surfaces ahead of any later outer miss.
      ChatGroupBottomMenuBinding binding_bottomMenu = ChatGroupBottomMenuBinding.bind(bottomMenu);

      id = R.id.btn_join_group;
      TextView btnJoinGroup = rootView.findViewById(id);
      if (btnJoinGroup == null) {
        break missingId;
      }

      id = R.id.content_view;
      LinearLayout contentView = rootView.findViewById(id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.livehouse_list;
      RecyclerView livehouseList = rootView.findViewById(id);
      if (livehouseList == null) {
        break missingId;
      }

      id = R.id.msg_list;
      TouchRecycleView msgList = rootView.findViewById(id);
      if (msgList == null) {
        break missingId;
      }

      id = R.id.mute_layout;
      FrameLayout muteLayout = rootView.findViewById(id);
      if (muteLayout == null) {
        break missingId;
      }

      id = R.id.mute_text;
      TextView muteText = rootView.findViewById(id);
      if (muteText == null) {
        break missingId;
      }

      id = R.id.online_layout;
      ConstraintLayout onlineLayout = rootView.findViewById(id);
      if (onlineLayout == null) {
        break missingId;
      }

      id = R.id.online_text;
      TextView onlineText = rootView.findViewById(id);
      if (onlineText == null) {
        break missingId;
      }

      id = R.id.online_users;
      RecyclerView onlineUsers = rootView.findViewById(id);
      if (onlineUsers == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      ChatGroupTitleBarBinding binding_titleBar = ChatGroupTitleBarBinding.bind(titleBar);

      // Reached only when every lookup succeeded; the root must be a LinearLayout, since any other
      // type makes this cast throw ClassCastException.
      return new ChatFragmentGroupBinding((LinearLayout) rootView, binding_bottomMenu,
          btnJoinGroup, contentView, livehouseList, msgList, muteLayout, muteText, onlineLayout,
          onlineText, onlineUsers, binding_titleBar);
    }
    // getResourceName gives the full name in package:type/entry form, so a missing btn_join_group
    // is reported as the module's package followed by :id/btn_join_group.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
