/*
 * Turns the profile_fragment_company layout into one object with typed references to its
 * LinearLayout root, an ImageView, an AppCompatEditText, a TextView and three included
 * sub-layouts, each include wrapped in its own binding type. inflate creates the tree and hands
 * its root to bind. bind resolves six ids one after another and builds the holder only once all
 * six are found; otherwise it throws with the name of the first id that failed.
 */
package com.bribevex.module_profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;

import com.bribevex.common.databinding.LayoutHidePrivacyBinding;
import com.bribevex.module_profile.R;
import com.bribevex.widget.databinding.CommonTitlebarBinding;
import com.bribevex.widget.databinding.LayoutBottomBtnBinding;

public final class ProfileFragmentCompanyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutBottomBtnBinding bottomButton;

  @NonNull
  public final ImageView btnDel;

  @NonNull
  public final AppCompatEditText company;

  @NonNull
  public final LayoutHidePrivacyBinding privacy;

  @NonNull
  public final TextView tips;

  @NonNull
  public final CommonTitlebarBinding titleBar;

  private ProfileFragmentCompanyBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutBottomBtnBinding bottomButton, @NonNull ImageView btnDel,
      @NonNull AppCompatEditText company, @NonNull LayoutHidePrivacyBinding privacy,
      @NonNull TextView tips, @NonNull CommonTitlebarBinding titleBar) {
    this.rootView = rootView;
    this.bottomButton = bottomButton;
    this.btnDel = btnDel;
    this.company = company;
    this.privacy = privacy;
    this.tips = tips;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileFragmentCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileFragmentCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that parent, if given, only supplies layout params;
    // adding to parent happens next and requires parent to be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.profile_fragment_company, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileFragmentCompanyBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.bottom_button;
      View bottomButton = rootView.findViewById(id);
      if (bottomButton == null) {
        break missingId;
      }
      LayoutBottomBtnBinding binding_bottomButton = LayoutBottomBtnBinding.bind(bottomButton);

      id = R.id.btn_del;
      // findViewById casts to the declared type by inference, so a view with id btn_del that is
      // not an ImageView throws ClassCastException here instead of breaking out of the block.
      ImageView btnDel = rootView.findViewById(id);
      if (btnDel == null) {
        break missingId;
      }

      id = R.id.company;
      AppCompatEditText company = rootView.findViewById(id);
      if (company == null) {
        break missingId;
      }

      id = R.id.privacy;
      View privacy = rootView.findViewById(id);
      if (privacy == null) {
        break missingId;
      }
      LayoutHidePrivacyBinding binding_privacy = LayoutHidePrivacyBinding.bind(privacy);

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

      // The cast requires the view given to bind to be a LinearLayout; any other root type fails
      // here even after every lookup succeeded.
      return new ProfileFragmentCompanyBinding((LinearLayout) rootView, binding_bottomButton, btnDel,
          company, binding_privacy, tips, binding_titleBar);
    }
    // For example, with bottom_button, btn_del and company found but privacy absent, id last held
    // R.id.privacy, so the message names privacy, and tips and title_bar were never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
