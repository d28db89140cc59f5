/*
 * Binds the comment item layout, R.layout.live_dynamic_comment_item, to a LinearLayout root with
 * one icon and one message text. The inflate methods create the tree and call bind, which requires
 * both children and throws an exception naming the first one missing.
 */
package com.bribevex.module_live_voice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_live_voice.R;

public final class LiveDynamicCommentItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView msg;

  private LiveDynamicCommentItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView msg) {
    this.rootView = rootView;
    this.icon = icon;
    this.msg = msg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveDynamicCommentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveDynamicCommentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and the inflater never attaches, so the
    // returned view is the item root that bind needs.
    View root = inflater.inflate(R.layout.live_dynamic_comment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveDynamicCommentItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.msg;
      TextView msg = rootView.findViewById(id);
      if (msg == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, which is the type getRoot promises callers.
      return new LiveDynamicCommentItemBinding((LinearLayout) rootView, icon, msg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
