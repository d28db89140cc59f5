/*
 * Binds the profile_item_group layout: a LinearLayout root holding a group-name TextView and an
 * included icons view, which is wrapped in its own LayoutGroupIconBinding. Creation runs through
 * bind, either called directly on an existing view or via inflate, and then through the private
 * constructor.
 */
package com.bribevex.module_profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_profile.R;
import com.bribevex.widget.databinding.LayoutGroupIconBinding;

public final class ProfileItemGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView groupName;

  @NonNull
  public final LayoutGroupIconBinding icons;

  private ProfileItemGroupBinding(@NonNull LinearLayout rootView, @NonNull TextView groupName,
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
  public static ProfileItemGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for an unattached inflation with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileItemGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.profile_item_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileItemGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.group_name;
      TextView groupName = rootView.findViewById(id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.icons;
      // Found as a plain View; the icons field keeps the LayoutGroupIconBinding built from it
      // rather than the view itself.
      View icons = rootView.findViewById(id);
      if (icons == null) {
        break missingId;
      }
      // Reached only after the null check above, so the nested bind always receives a view that
      // was found.
      LayoutGroupIconBinding binding_icons = LayoutGroupIconBinding.bind(icons);

      return new ProfileItemGroupBinding((LinearLayout) rootView, groupName, binding_icons);
    }
    // getResourceName turns the numeric ID into its readable resource name, so the exception
    // message identifies which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
