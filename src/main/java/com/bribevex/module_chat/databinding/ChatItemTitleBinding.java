/*
 * Binds the group title item, whose whole layout is a single TextView. The root and the
 * groupsTitle field are therefore the same view, and no ID lookup happens.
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

public final class ChatItemTitleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView groupsTitle;

  private ChatItemTitleBinding(@NonNull TextView rootView, @NonNull TextView groupsTitle) {
    this.rootView = rootView;
    this.groupsTitle = groupsTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatItemTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_item_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatItemTitleBinding bind(@NonNull View rootView) {
    // There is no child to search for, so the only checks are this explicit null guard and the
    // TextView cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // If the root is not a TextView, this cast throws ClassCastException before the binding is
    // built.
    TextView groupsTitle = (TextView) rootView;

    return new ChatItemTitleBinding((TextView) rootView, groupsTitle);
  }
}
