/*
 * Inflates chat_dialog_group_online and binds its two required views, failing fast if either is
 * absent. inflate never attaches during inflation: it adds the root to parent itself when asked,
 * then hands the root to bind. bind casts the root to LinearLayout and builds a nested
 * CommonDialogTitlebar2Binding for the included title bar.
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
import com.bribevex.widget.databinding.CommonDialogTitlebar2Binding;
import com.bribevex.widget.views.AutoLoadMoreRecyclerView;

/**
 * Binds chat_dialog_group_online: a LinearLayout holding the included title_bar
 * (common_dialog_titlebar_2) and the AutoLoadMoreRecyclerView list.
 */
public final class ChatDialogGroupOnlineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoLoadMoreRecyclerView list;

  @NonNull
  public final CommonDialogTitlebar2Binding titleBar;

  private ChatDialogGroupOnlineBinding(@NonNull LinearLayout rootView,
      @NonNull AutoLoadMoreRecyclerView list, @NonNull CommonDialogTitlebar2Binding titleBar) {
    this.rootView = rootView;
    this.list = list;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatDialogGroupOnlineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatDialogGroupOnlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout's own root rather than parent.
    // When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.chat_dialog_group_online, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatDialogGroupOnlineBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets a failed lookup jump out with id still holding the view it missed,
    // and that id then names the view in the exception.
    missingId: {
      id = R.id.list;
      AutoLoadMoreRecyclerView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      // The included layout gets its own binding, so its children are reached through titleBar
      // rather than this class.
      CommonDialogTitlebar2Binding binding_titleBar = CommonDialogTitlebar2Binding.bind(titleBar);

      return new ChatDialogGroupOnlineBinding((LinearLayout) rootView, list, binding_titleBar);
    }
    // getResourceName gives the id's package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
