/*
 * Binds the three parts of the chat_fragment_private layout: an included bottom menu, the message
 * list and an included title bar. inflate builds the layout and calls bind, which finds each id in
 * order and wraps both includes in their binding types. The first id not found ends bind with a
 * NullPointerException naming it.
 */
package com.bribevex.module_chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_chat.R;
import com.bribevex.widget.views.TouchRecycleView;

public final class ChatFragmentPrivateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Uses the same ChatGroupBottomMenuBinding type as the group chat binding, so changes to that
   * included layout affect both screens.
   */
  @NonNull
  public final ChatGroupBottomMenuBinding bottomMenu;

  @NonNull
  public final TouchRecycleView msgList;

  /**
   * A title bar binding of its own type, ChatPrivateTitleBarBinding, distinct from the group
   * chat's ChatGroupTitleBarBinding.
   */
  @NonNull
  public final ChatPrivateTitleBarBinding titleBar;

  private ChatFragmentPrivateBinding(@NonNull LinearLayout rootView,
      @NonNull ChatGroupBottomMenuBinding bottomMenu, @NonNull TouchRecycleView msgList,
      @NonNull ChatPrivateTitleBarBinding titleBar) {
    this.rootView = rootView;
    this.bottomMenu = bottomMenu;
    this.msgList = msgList;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatFragmentPrivateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatFragmentPrivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the root afterwards when asked; a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.chat_fragment_private, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatFragmentPrivateBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that on break it names the missing view.
    missingId: {
      id = R.id.bottom_menu;
      View bottomMenu = rootView.findViewById(id);
      if (bottomMenu == null) {
        break missingId;
      }
      // The bottom menu is bound before msg_list and title_bar are looked up, so an error inside
      // it is raised first.
      ChatGroupBottomMenuBinding binding_bottomMenu = ChatGroupBottomMenuBinding.bind(bottomMenu);

      id = R.id.msg_list;
      TouchRecycleView msgList = rootView.findViewById(id);
      if (msgList == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      ChatPrivateTitleBarBinding binding_titleBar = ChatPrivateTitleBarBinding.bind(titleBar);

      // The cast requires a LinearLayout root; any other root type throws ClassCastException.
      return new ChatFragmentPrivateBinding((LinearLayout) rootView, binding_bottomMenu, msgList,
          binding_titleBar);
    }
    // For example, a layout without msg_list produces a message ending in :id/msg_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
