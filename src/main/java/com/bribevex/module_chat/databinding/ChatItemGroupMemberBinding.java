/*
 * Wraps the group-member row layout, chat_item_group_member. inflate builds the view tree and
 * hands its root to bind. bind finds the avatar image and two text views by id and stores them
 * with the root in final fields. bind also works on a root inflated elsewhere, and throws a
 * NullPointerException naming the first required id it cannot find.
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
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_chat.R;

public final class ChatItemGroupMemberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView ownerBadge;

  private ChatItemGroupMemberBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView name, @NonNull TextView ownerBadge) {
    this.rootView = rootView;
    this.icon = icon;
    this.name = name;
    this.ownerBadge = ownerBadge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemGroupMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatItemGroupMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent only supplies its LayoutParams. With attachToRoot false the inflater
    // returns the row itself rather than the parent, and bind needs the row. The view is therefore
    // attached by hand afterwards, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.chat_item_group_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatItemGroupMemberBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup, so a break leaves id holding the view that failed.
    // Lookups stop at the first miss.
    missingId: {
      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.owner_badge;
      TextView ownerBadge = rootView.findViewById(id);
      if (ownerBadge == null) {
        break missingId;
      }

      return new ChatItemGroupMemberBinding((LinearLayout) rootView, icon, name, ownerBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
