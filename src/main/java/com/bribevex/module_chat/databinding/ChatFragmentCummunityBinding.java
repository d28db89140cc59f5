/*
 * Collects the list, post button, refresh layout and title bar of the chat_fragment_cummunity
 * layout into one LinearLayout-rooted object. Both inflate overloads inflate without attaching,
 * optionally add the root to the parent, and then call bind. bind checks list_view, post_btn,
 * refresh_layout and title_bar in that order and wraps the title bar include in
 * CommonTitlebarBinding. Any missing id ends in a NullPointerException, so a returned binding
 * never has a null field.
 */
package com.bribevex.module_chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_chat.R;
import com.bribevex.widget.databinding.CommonTitlebarBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ChatFragmentCummunityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView listView;

  /**
   * Typed as AppCompatImageButton, so the layout must declare that class or a subclass under
   * post_btn.
   */
  @NonNull
  public final AppCompatImageButton postBtn;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final CommonTitlebarBinding titleBar;

  private ChatFragmentCummunityBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView listView, @NonNull AppCompatImageButton postBtn,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull CommonTitlebarBinding titleBar) {
    this.rootView = rootView;
    this.listView = listView;
    this.postBtn = postBtn;
    this.refreshLayout = refreshLayout;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatFragmentCummunityBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form yields a detached root with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatFragmentCummunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent still gives the root layout params from it, even though false keeps it
    // detached.
    View root = inflater.inflate(R.layout.chat_fragment_cummunity, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatFragmentCummunityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.list_view;
      RecyclerView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.post_btn;
      AppCompatImageButton postBtn = rootView.findViewById(id);
      if (postBtn == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      CommonTitlebarBinding binding_titleBar = CommonTitlebarBinding.bind(titleBar);

      // The root is cast to LinearLayout, so a layout with another root type throws
      // ClassCastException.
      return new ChatFragmentCummunityBinding((LinearLayout) rootView, listView, postBtn,
          refreshLayout, binding_titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
