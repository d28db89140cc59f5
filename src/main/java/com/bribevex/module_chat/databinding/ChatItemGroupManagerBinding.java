/*
 * Gives typed access to chat_item_group_manager, a FrameLayout root with one ImageFilterView under
 * the id icon. bind checks that id, casts the root to FrameLayout and builds the binding; if icon
 * is missing, it throws with the id's resource name.
 */
package com.bribevex.module_chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_chat.R;

public final class ChatItemGroupManagerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as ImageFilterView, so a plain ImageView with the id icon fails in bind with
   * ClassCastException.
   */
  @NonNull
  public final ImageFilterView icon;

  private ChatItemGroupManagerBinding(@NonNull FrameLayout rootView,
      @NonNull ImageFilterView icon) {
    this.rootView = rootView;
    this.icon = icon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemGroupManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatItemGroupManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, the parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.chat_item_group_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatItemGroupManagerBinding bind(@NonNull View rootView) {
    // Set before the lookup so that the error path after the block can report it.
    int id;
    missingId: {
      id = R.id.icon;
      ImageFilterView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout, even when icon was found.
      return new ChatItemGroupManagerBinding((FrameLayout) rootView, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
