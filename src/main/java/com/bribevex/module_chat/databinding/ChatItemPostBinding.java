/*
 * Inflates or wraps the chat post item layout and exposes its nine child views as final fields, so
 * callers reach them without repeated lookups. Both inflate overloads end in bind, which looks up
 * each view by ID in a fixed order and throws if any one is absent. The constructor only stores
 * what bind found. The root must be a LinearLayout, and each instance is tied to one inflated view
 * tree.
 */
package com.bribevex.module_chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bribevex.me.kaelaela.opengraphview.OpenGraphView;
import com.bribevex.module_chat.R;

/**
 * An instance holds view references only and keeps no data, listeners or other state of its own.
 */
public final class ChatItemPostBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView iconMe;

  @NonNull
  public final ImageView iconOther;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ConstraintLayout msgLayout;

  @NonNull
  public final TextView msgName;

  @NonNull
  public final TextView msgTime;

  @NonNull
  public final OpenGraphView ogView;

  private ChatItemPostBinding(@NonNull LinearLayout rootView, @NonNull TextView address,
      @NonNull TextView content, @NonNull ImageView iconMe, @NonNull ImageView iconOther,
      @NonNull ImageView image, @NonNull ConstraintLayout msgLayout, @NonNull TextView msgName,
      @NonNull TextView msgTime, @NonNull OpenGraphView ogView) {
    this.rootView = rootView;
    this.address = address;
    this.content = content;
    this.iconMe = iconMe;
    this.iconOther = iconOther;
    this.image = image;
    this.msgLayout = msgLayout;
    this.msgName = msgName;
    this.msgTime = msgTime;
    this.ogView = ogView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatItemPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, so the parent only supplies layout
    // params. Attaching, when requested, happens below as a separate step.
    View root = inflater.inflate(R.layout.chat_item_post, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatItemPostBinding bind(@NonNull View rootView) {
    // id is set before each lookup. On the first missing view, the code after the labeled block
    // can then name exactly that ID in the exception.
    int id;
    missingId: {
      id = R.id.address;
      TextView address = rootView.findViewById(id);
      if (address == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.icon_me;
      ImageView iconMe = rootView.findViewById(id);
      if (iconMe == null) {
        break missingId;
      }

      id = R.id.icon_other;
      ImageView iconOther = rootView.findViewById(id);
      if (iconOther == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.msg_layout;
      ConstraintLayout msgLayout = rootView.findViewById(id);
      if (msgLayout == null) {
        break missingId;
      }

      id = R.id.msg_name;
      TextView msgName = rootView.findViewById(id);
      if (msgName == null) {
        break missingId;
      }

      id = R.id.msg_time;
      TextView msgTime = rootView.findViewById(id);
      if (msgTime == null) {
        break missingId;
      }

      id = R.id.og_view;
      OpenGraphView ogView = rootView.findViewById(id);
      if (ogView == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout. With any other root this throws
      // ClassCastException, even when every child ID was found.
      return new ChatItemPostBinding((LinearLayout) rootView, address, content, iconMe, iconOther,
          image, msgLayout, msgName, msgTime, ogView);
    }
    // This is reached only through a break. getResourceName turns the failing int ID into its
    // resource name, so a missing msg_time shows up by name rather than as a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
