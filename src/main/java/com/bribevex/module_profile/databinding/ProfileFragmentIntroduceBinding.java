/*
 * Turns the profile_fragment_introduce layout into one object holding its LinearLayout root, an
 * AppCompatEditText, a TextView and two included sub-layouts, the LayoutBottomBtnBinding stored as
 * buttonLayout. inflate creates the tree and hands it to bind. bind looks up button_layout,
 * content, tips and title_bar in that order and builds the holder only if none of the four is
 * null.
 */
package com.bribevex.module_profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_profile.R;
import com.bribevex.widget.databinding.CommonTitlebarBinding;
import com.bribevex.widget.databinding.LayoutBottomBtnBinding;

public final class ProfileFragmentIntroduceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutBottomBtnBinding buttonLayout;

  @NonNull
  public final AppCompatEditText content;

  @NonNull
  public final TextView tips;

  @NonNull
  public final CommonTitlebarBinding titleBar;

  private ProfileFragmentIntroduceBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutBottomBtnBinding buttonLayout, @NonNull AppCompatEditText content,
      @NonNull TextView tips, @NonNull CommonTitlebarBinding titleBar) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.content = content;
    this.tips = tips;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileFragmentIntroduceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileFragmentIntroduceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent only contributes layout params; the addView below
    // does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.profile_fragment_introduce, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileFragmentIntroduceBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.button_layout;
      View buttonLayout = rootView.findViewById(id);
      if (buttonLayout == null) {
        break missingId;
      }
      // The included layout's root is wrapped right after its lookup, so content, tips and
      // title_bar are not looked up if this wrap throws.
      LayoutBottomBtnBinding binding_buttonLayout = LayoutBottomBtnBinding.bind(buttonLayout);

      id = R.id.content;
      AppCompatEditText content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = rootView.findViewById(id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      CommonTitlebarBinding binding_titleBar = CommonTitlebarBinding.bind(titleBar);

      // Reached only when all four lookups returned non-null; the cast then needs rootView itself
      // to be a LinearLayout.
      return new ProfileFragmentIntroduceBinding((LinearLayout) rootView, binding_buttonLayout,
          content, tips, binding_titleBar);
    }
    // Example: with button_layout and content found but tips absent, id holds R.id.tips and the
    // thrown message names tips; title_bar is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
