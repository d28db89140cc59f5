/*
 * Gives typed access to the views of the profile_fragment_self layout. The inflate overloads
 * create the layout and pass its root to bind. bind finds the back and setting buttons, the
 * name-and-icon include and the group list by id, wrapping the include in its own binding class.
 * Unlike the other-profile layout, this one has no title bar include. A missing id makes bind
 * throw a NullPointerException that names it.
 */
package com.bribevex.module_profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bribevex.common.ui.view.MyGroupLayout;
import com.bribevex.module_profile.R;

public final class ProfileFragmentSelfBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnSetting;

  /**
   * Binding for the included name-and-icon sub-layout; the views inside it are reached through its
   * fields.
   */
  @NonNull
  public final ProfileLayoutUserNameiconBinding layoutNameIcon;

  @NonNull
  public final MyGroupLayout myGroupsList;

  private ProfileFragmentSelfBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull ImageView btnSetting, @NonNull ProfileLayoutUserNameiconBinding layoutNameIcon,
      @NonNull MyGroupLayout myGroupsList) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSetting = btnSetting;
    this.layoutNameIcon = layoutNameIcon;
    this.myGroupsList = myGroupsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileFragmentSelfBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileFragmentSelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at inflation, so the parent only supplies layout params. The addView
    // below attaches the root, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.profile_fragment_self, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileFragmentSelfBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_setting;
      ImageView btnSetting = rootView.findViewById(id);
      if (btnSetting == null) {
        break missingId;
      }

      id = R.id.layout_name_icon;
      View layoutNameIcon = rootView.findViewById(id);
      if (layoutNameIcon == null) {
        break missingId;
      }
      // Reached only after the null check, so the include's binding always receives a real view as
      // its root.
      ProfileLayoutUserNameiconBinding binding_layoutNameIcon = ProfileLayoutUserNameiconBinding.bind(layoutNameIcon);

      id = R.id.my_groups_list;
      MyGroupLayout myGroupsList = rootView.findViewById(id);
      if (myGroupsList == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout; any other root type
      // throws ClassCastException.
      return new ProfileFragmentSelfBinding((LinearLayout) rootView, btnBack, btnSetting,
          binding_layoutNameIcon, myGroupsList);
    }
    // For example, if btn_back resolves but btn_setting does not, id holds R.id.btn_setting and
    // the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
