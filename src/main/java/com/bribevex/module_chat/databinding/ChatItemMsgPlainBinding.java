/*
 * Wraps the plain message row layout, chat_item_msg_plain. It has the same shape as the notice
 * binding: a FrameLayout root and one TextView under id content, found by bind.
 */
package com.bribevex.module_chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_chat.R;

public final class ChatItemMsgPlainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView content;

  private ChatItemMsgPlainBinding(@NonNull FrameLayout rootView, @NonNull TextView content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemMsgPlainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatItemMsgPlainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the FrameLayout root rather than the parent reaches bind. Attaching by
    // hand needs a non-null parent.
    View root = inflater.inflate(R.layout.chat_item_msg_plain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatItemMsgPlainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If several views under the root share the content id, findViewById returns only one of
      // them.
      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      return new ChatItemMsgPlainBinding((FrameLayout) rootView, content);
    }
    // A missing content view ends here with a NullPointerException naming the content id, never
    // with a half-filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
