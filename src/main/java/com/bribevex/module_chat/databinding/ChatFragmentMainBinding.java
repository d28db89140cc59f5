/*
 * Binds the views of the chat_fragment_main layout: the chat list inside a SmartRefreshLayout, a
 * livehouse bar, a network notice, a red point and a title area with its buttons. inflate builds
 * the layout and calls bind, which finds the nine ids in order. Unlike the other chat bindings
 * here, the title bar is a plain ConstraintLayout, not a nested binding. A missing id makes bind
 * throw a NullPointerException naming it.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ChatFragmentMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCreate;

  /**
   * Held as a FrameLayout rather than a button class, so it must be that class or a subclass in
   * the layout.
   */
  @NonNull
  public final FrameLayout btnUsers;

  @NonNull
  public final RecyclerView chatList;

  @NonNull
  public final SmartRefreshLayout chatRefresh;

  @NonNull
  public final RecyclerView livehouseBar;

  @NonNull
  public final TextView networkUnavailable;

  @NonNull
  public final TextView redPoint;

  @NonNull
  public final TextView title;

  /**
   * A ConstraintLayout found directly, not an included layout, so its children are reached through
   * the separate title, btnCreate and btnUsers fields or by lookup.
   */
  @NonNull
  public final ConstraintLayout titleBar;

  /**
   * Private, so a binding only exists after bind has found all nine views.
   */
  private ChatFragmentMainBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCreate,
      @NonNull FrameLayout btnUsers, @NonNull RecyclerView chatList,
      @NonNull SmartRefreshLayout chatRefresh, @NonNull RecyclerView livehouseBar,
      @NonNull TextView networkUnavailable, @NonNull TextView redPoint, @NonNull TextView title,
      @NonNull ConstraintLayout titleBar) {
    this.rootView = rootView;
    this.btnCreate = btnCreate;
    this.btnUsers = btnUsers;
    this.chatList = chatList;
    this.chatRefresh = chatRefresh;
    this.livehouseBar = livehouseBar;
    this.networkUnavailable = networkUnavailable;
    this.redPoint = redPoint;
    this.title = title;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatFragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach; the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatFragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and attached afterwards, so bind always works on the layout's own root.
    View root = inflater.inflate(R.layout.chat_fragment_main, parent, false);
    // The parent is required when this flag is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatFragmentMainBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup records its id first, so a break out of this labeled block carries the first id
    // that was not found.
    missingId: {
      id = R.id.btn_create;
      TextView btnCreate = rootView.findViewById(id);
      if (btnCreate == null) {
        break missingId;
      }

      id = R.id.btn_users;
      FrameLayout btnUsers = rootView.findViewById(id);
      if (btnUsers == null) {
        break missingId;
      }

      id = R.id.chat_list;
      RecyclerView chatList = rootView.findViewById(id);
      if (chatList == null) {
        break missingId;
      }

      id = R.id.chat_refresh;
      SmartRefreshLayout chatRefresh = rootView.findViewById(id);
      if (chatRefresh == null) {
        break missingId;
      }

      id = R.id.livehouse_bar;
      RecyclerView livehouseBar = rootView.findViewById(id);
      if (livehouseBar == null) {
        break missingId;
      }

      id = R.id.network_unavailable;
      TextView networkUnavailable = rootView.findViewById(id);
      if (networkUnavailable == null) {
        break missingId;
      }

      id = R.id.red_point;
      TextView redPoint = rootView.findViewById(id);
      if (redPoint == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // The same title_bar id name appears in the other layouts, but this layout gives it a
      // ConstraintLayout type, so ChatGroupTitleBarBinding or CommonTitlebarBinding cannot be used
      // here.
      ConstraintLayout titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // All nine views were found by this point; the root must be a LinearLayout, or the cast
      // throws ClassCastException.
      return new ChatFragmentMainBinding((LinearLayout) rootView, btnCreate, btnUsers, chatList,
          chatRefresh, livehouseBar, networkUnavailable, redPoint, title, titleBar);
    }
    // Turns the numeric id into its resource name, such as one ending in :id/chat_refresh, so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
