/*
 * Inflates or binds the item_group layout: a LinearLayout root with a group-name TextView and an
 * included layout under the id icons. inflate passes the new view to bind. bind finds group_name,
 * then finds icons and hands that view to LayoutGroupIconBinding.bind, and stores the nested
 * binding alongside the text. A missing id ends in a NullPointerException that names it.
 */
package com.bribevex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bribevex.common.R;
import com.bribevex.widget.databinding.LayoutGroupIconBinding;

public final class ItemGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView groupName;

  /**
   * A nested binding rather than a view. The included layout's own views are reached through it.
   */
  @NonNull
  public final LayoutGroupIconBinding icons;

  private ItemGroupBinding(@NonNull LinearLayout rootView, @NonNull TextView groupName,
      @NonNull LayoutGroupIconBinding icons) {
    this.rootView = rootView;
    this.groupName = groupName;
    this.icons = icons;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next lines, which require parent to be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.item_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // group_name is checked first, so a layout that lacks both ids reports group_name.
    missingId: {
      id = R.id.group_name;
      TextView groupName = rootView.findViewById(id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.icons;
      View icons = rootView.findViewById(id);
      if (icons == null) {
        break missingId;
      }
      // Runs only after the icons view is known to exist, so the nested bind always receives a
      // non-null root.
      LayoutGroupIconBinding binding_icons = LayoutGroupIconBinding.bind(icons);

      // Throws ClassCastException if the bound root is not a LinearLayout.
      return new ItemGroupBinding((LinearLayout) rootView, groupName, binding_icons);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
