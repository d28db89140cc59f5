/*
 * Gives typed access to the views of the profile_fragment_platform layout. The inflate overloads
 * create the layout and hand its root to bind, which finds each required child by id. bind wraps
 * the bottom_button and title_bar includes in their own binding classes and builds the instance. A
 * missing id makes bind throw a NullPointerException carrying that id's resource name.
 */
package com.bribevex.module_profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_profile.R;
import com.bribevex.widget.databinding.CommonTitlebarBinding;
import com.bribevex.widget.databinding.LayoutBottomBtnBinding;

public final class ProfileFragmentPlatformBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Binding for the included bottom-button sub-layout; its views are reached through that
   * binding's fields.
   */
  @NonNull
  public final LayoutBottomBtnBinding bottomButton;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView nameTips;

  @NonNull
  public final CommonTitlebarBinding titleBar;

  private ProfileFragmentPlatformBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutBottomBtnBinding bottomButton, @NonNull EditText editText,
      @NonNull TextView nameTips, @NonNull CommonTitlebarBinding titleBar) {
    this.rootView = rootView;
    this.bottomButton = bottomButton;
    this.editText = editText;
    this.nameTips = nameTips;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileFragmentPlatformBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is left detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileFragmentPlatformBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the parent only provides layout params. The addView below
    // does the attaching, and it needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.profile_fragment_platform, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileFragmentPlatformBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.bottom_button;
      View bottomButton = rootView.findViewById(id);
      if (bottomButton == null) {
        break missingId;
      }
      // The include's root is wrapped only after its null check has passed, so this bind call
      // never receives null.
      LayoutBottomBtnBinding binding_bottomButton = LayoutBottomBtnBinding.bind(bottomButton);

      id = R.id.edit_text;
      EditText editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.name_tips;
      TextView nameTips = rootView.findViewById(id);
      if (nameTips == null) {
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
      return new ProfileFragmentPlatformBinding((LinearLayout) rootView, binding_bottomButton,
          editText, nameTips, binding_titleBar);
    }
    // For example, if bottom_button and edit_text resolve but name_tips does not, id still holds
    // R.id.name_tips and the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
