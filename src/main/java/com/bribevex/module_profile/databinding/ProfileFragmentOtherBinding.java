/*
 * Gives typed access to the views of the profile_fragment_other layout. Either inflate overload
 * creates the layout and passes its root to bind; bind can also wrap a root inflated elsewhere.
 * bind looks up each required child by id and wraps the two included sub-layouts, layout_name_icon
 * and title_bar, in their own binding classes before building the instance. If any required id is
 * absent, bind throws a NullPointerException that names that id.
 */
package com.bribevex.module_profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;

import com.bribevex.common.ui.view.MyGroupLayout;
import com.bribevex.module_profile.R;
import com.bribevex.widget.databinding.CommonTitlebarBinding;

public final class ProfileFragmentOtherBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox btnFollow;

  @NonNull
  public final TextView btnMessage;

  /**
   * Binding for the included name-and-icon sub-layout rather than a single view; the views inside
   * that include are reached through its own fields.
   */
  @NonNull
  public final ProfileLayoutUserNameiconBinding layoutNameIcon;

  @NonNull
  public final MyGroupLayout myGroupsList;

  /**
   * Binding for the included common title bar, built from the view found under title_bar.
   */
  @NonNull
  public final CommonTitlebarBinding titleBar;

  private ProfileFragmentOtherBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox btnFollow, @NonNull TextView btnMessage,
      @NonNull ProfileLayoutUserNameiconBinding layoutNameIcon,
      @NonNull MyGroupLayout myGroupsList, @NonNull CommonTitlebarBinding titleBar) {
    this.rootView = rootView;
    this.btnFollow = btnFollow;
    this.btnMessage = btnMessage;
    this.layoutNameIcon = layoutNameIcon;
    this.myGroupsList = myGroupsList;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileFragmentOtherBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileFragmentOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so a given parent only supplies layout params for
    // the root. Attaching is done by the addView below, which means attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.profile_fragment_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileFragmentOtherBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Ids are checked in alphabetical order, matching the field order. The first id that is not
      // found ends the search, so later ids are never looked up in that call.
      id = R.id.btn_follow;
      AppCompatCheckBox btnFollow = rootView.findViewById(id);
      if (btnFollow == null) {
        break missingId;
      }

      id = R.id.btn_message;
      TextView btnMessage = rootView.findViewById(id);
      if (btnMessage == null) {
        break missingId;
      }

      id = R.id.layout_name_icon;
      View layoutNameIcon = rootView.findViewById(id);
      if (layoutNameIcon == null) {
        break missingId;
      }
      ProfileLayoutUserNameiconBinding binding_layoutNameIcon = ProfileLayoutUserNameiconBinding.bind(layoutNameIcon);

      id = R.id.my_groups_list;
      MyGroupLayout myGroupsList = rootView.findViewById(id);
      if (myGroupsList == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      CommonTitlebarBinding binding_titleBar = CommonTitlebarBinding.bind(titleBar);

      // The cast requires the layout's root element to be a LinearLayout; any other root type
      // throws ClassCastException here.
      return new ProfileFragmentOtherBinding((LinearLayout) rootView, btnFollow, btnMessage,
          binding_layoutNameIcon, myGroupsList, binding_titleBar);
    }
    // Reached only through a break, while id still holds the failed lookup. For example, if
    // btn_follow and btn_message are found but layout_name_icon is not, the message ends with
    // layout_name_icon's resource name, of the form package:id/layout_name_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
