/*
 * Binds the live-follow tip, whose layout is a single TextView, so the binding holds only that
 * root and bind does no ID lookup. inflate loads the layout, adds it to the parent if asked, and
 * then wraps it.
 */
package com.bribevex.module_chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_chat.R;

public final class ChatTipLiveFollowBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ChatTipLiveFollowBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatTipLiveFollowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatTipLiveFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_tip_live_follow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatTipLiveFollowBinding bind(@NonNull View rootView) {
    // This explicit null check takes the place of the missing-ID path used elsewhere. A root that
    // is not a TextView fails at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ChatTipLiveFollowBinding((TextView) rootView);
  }
}
