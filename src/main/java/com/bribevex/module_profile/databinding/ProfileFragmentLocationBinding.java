/*
 * Turns the profile_fragment_location layout into one object holding its LinearLayout root, two
 * ImageViews, two AppCompatEditTexts stored as city and state, and two included sub-layouts
 * wrapped in their own binding types. inflate creates the tree from that layout and passes its
 * root to bind. bind checks seven ids in the fixed order btn_city_del, btn_county_del,
 * button_layout, city, privacy, state, title_bar. The constructor runs only after all seven are
 * found, so which id an error names depends on that order.
 */
package com.bribevex.module_profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;

import com.bribevex.common.databinding.LayoutHidePrivacyBinding;
import com.bribevex.module_profile.R;
import com.bribevex.widget.databinding.CommonTitlebarBinding;
import com.bribevex.widget.databinding.LayoutBottomBtnBinding;

public final class ProfileFragmentLocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnCityDel;

  @NonNull
  public final ImageView btnCountyDel;

  @NonNull
  public final LayoutBottomBtnBinding buttonLayout;

  @NonNull
  public final AppCompatEditText city;

  @NonNull
  public final LayoutHidePrivacyBinding privacy;

  @NonNull
  public final AppCompatEditText state;

  @NonNull
  public final CommonTitlebarBinding titleBar;

  private ProfileFragmentLocationBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnCityDel, @NonNull ImageView btnCountyDel,
      @NonNull LayoutBottomBtnBinding buttonLayout, @NonNull AppCompatEditText city,
      @NonNull LayoutHidePrivacyBinding privacy, @NonNull AppCompatEditText state,
      @NonNull CommonTitlebarBinding titleBar) {
    this.rootView = rootView;
    this.btnCityDel = btnCityDel;
    this.btnCountyDel = btnCountyDel;
    this.buttonLayout = buttonLayout;
    this.city = city;
    this.privacy = privacy;
    this.state = state;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileFragmentLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileFragmentLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation lets a non-null parent provide layout params without adding root yet;
    // when attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.profile_fragment_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileFragmentLocationBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btn_city_del;
      ImageView btnCityDel = rootView.findViewById(id);
      if (btnCityDel == null) {
        break missingId;
      }

      id = R.id.btn_county_del;
      // findViewById's inferred cast makes a view with this id that is not an ImageView throw
      // ClassCastException here instead of taking the missing-view path.
      ImageView btnCountyDel = rootView.findViewById(id);
      if (btnCountyDel == null) {
        break missingId;
      }

      id = R.id.button_layout;
      View buttonLayout = rootView.findViewById(id);
      if (buttonLayout == null) {
        break missingId;
      }
      // button_layout is the root of an included layout; wrapping it here, before city is
      // searched, means an exception from the wrap ends bind before the remaining four ids are
      // checked.
      LayoutBottomBtnBinding binding_buttonLayout = LayoutBottomBtnBinding.bind(buttonLayout);

      id = R.id.city;
      AppCompatEditText city = rootView.findViewById(id);
      if (city == null) {
        break missingId;
      }

      id = R.id.privacy;
      View privacy = rootView.findViewById(id);
      if (privacy == null) {
        break missingId;
      }
      LayoutHidePrivacyBinding binding_privacy = LayoutHidePrivacyBinding.bind(privacy);

      id = R.id.state;
      AppCompatEditText state = rootView.findViewById(id);
      if (state == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      CommonTitlebarBinding binding_titleBar = CommonTitlebarBinding.bind(titleBar);

      return new ProfileFragmentLocationBinding((LinearLayout) rootView, btnCityDel, btnCountyDel,
          binding_buttonLayout, city, binding_privacy, state, binding_titleBar);
    }
    // For example, if the first five ids are found and state is absent, id holds R.id.state,
    // title_bar is never searched, and the message carries state's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
