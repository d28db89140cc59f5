/*
 * Gives typed access to the views of the profile_fragment_setting_tags layout. The inflate
 * overloads create the layout and pass its root to bind. bind finds the list, the select_number
 * text and the two includes (bottom_button and title_bar), wrapping each include in its own
 * binding class before building the instance. Any absent id makes bind throw a
 * NullPointerException naming it.
 */
package com.bribevex.module_profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_profile.R;
import com.bribevex.widget.databinding.CommonTitlebarBinding;
import com.bribevex.widget.databinding.LayoutBottomBtnBinding;

public final class ProfileFragmentSettingTagsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Binding for the included bottom-button sub-layout; its inner views are reached through that
   * binding's fields.
   */
  @NonNull
  public final LayoutBottomBtnBinding bottomButton;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView selectNumber;

  @NonNull
  public final CommonTitlebarBinding titleBar;

  private ProfileFragmentSettingTagsBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutBottomBtnBinding bottomButton, @NonNull RecyclerView list,
      @NonNull TextView selectNumber, @NonNull CommonTitlebarBinding titleBar) {
    this.rootView = rootView;
    this.bottomButton = bottomButton;
    this.list = list;
    this.selectNumber = selectNumber;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileFragmentSettingTagsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileFragmentSettingTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at inflation, so the parent only shapes layout params. The addView
    // below attaches the root and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.profile_fragment_setting_tags, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileFragmentSettingTagsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.bottom_button;
      View bottomButton = rootView.findViewById(id);
      if (bottomButton == null) {
        break missingId;
      }
      // The include's root is wrapped only after its null check, so the nested binding never
      // receives null.
      LayoutBottomBtnBinding binding_bottomButton = LayoutBottomBtnBinding.bind(bottomButton);

      id = R.id.list;
      RecyclerView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.select_number;
      TextView selectNumber = rootView.findViewById(id);
      if (selectNumber == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      CommonTitlebarBinding binding_titleBar = CommonTitlebarBinding.bind(titleBar);

      // The cast requires the layout's root element to be a LinearLayout; any other root type
      // throws ClassCastException.
      return new ProfileFragmentSettingTagsBinding((LinearLayout) rootView, binding_bottomButton,
          list, selectNumber, binding_titleBar);
    }
    // For example, if bottom_button and list resolve but select_number does not, id holds
    // R.id.select_number and the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
