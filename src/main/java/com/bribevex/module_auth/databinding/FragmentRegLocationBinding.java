/*
 * Gives typed access to the views of the fragment_reg_location layout, including two text inputs,
 * an AppCompatEditText and a plain EditText, and a RelativeLayout. The inflate overloads inflate
 * the layout, optionally add it to a parent, and pass the root to bind. bind looks up ten IDs in
 * alphabetical order. It wraps the included next_btn and privacy layouts in their binding classes,
 * the latter from the com.bribevex.common.databinding package, and throws on the first ID it
 * cannot find.
 */
package com.bribevex.module_auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bribevex.common.databinding.LayoutHidePrivacyBinding;
import com.bribevex.module_auth.R;

public final class FragmentRegLocationBinding implements ViewBinding {
  /**
   * Held privately; callers reach it through getRoot, typed as ConstraintLayout because bind casts
   * the root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView navBack;

  @NonNull
  public final ItemNextBtnBinding nextBtn;

  @NonNull
  public final LayoutHidePrivacyBinding privacy;

  @NonNull
  public final RelativeLayout regionLayout;

  @NonNull
  public final AppCompatEditText regionText;

  @NonNull
  public final TextView skipBtn;

  @NonNull
  public final EditText stateText;

  @NonNull
  public final AppCompatTextView title;

  private FragmentRegLocationBinding(@NonNull ConstraintLayout rootView, @NonNull TextView content,
      @NonNull ImageView icon, @NonNull ImageView navBack, @NonNull ItemNextBtnBinding nextBtn,
      @NonNull LayoutHidePrivacyBinding privacy, @NonNull RelativeLayout regionLayout,
      @NonNull AppCompatEditText regionText, @NonNull TextView skipBtn, @NonNull EditText stateText,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.content = content;
    this.icon = icon;
    this.navBack = navBack;
    this.nextBtn = nextBtn;
    this.privacy = privacy;
    this.regionLayout = regionLayout;
    this.regionText = regionText;
    this.skipBtn = skipBtn;
    this.stateText = stateText;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must add getRoot to a container itself if the view
    // is to be shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's root and not the parent; that root
    // is what bind expects.
    View root = inflater.inflate(R.layout.fragment_reg_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegLocationBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // id is overwritten before each findViewById, so whichever break fires, id names the view that
    // was just found missing.
    missingId: {
      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.nav_back;
      ImageView navBack = rootView.findViewById(id);
      if (navBack == null) {
        break missingId;
      }

      id = R.id.next_btn;
      View nextBtn = rootView.findViewById(id);
      if (nextBtn == null) {
        break missingId;
      }
      ItemNextBtnBinding binding_nextBtn = ItemNextBtnBinding.bind(nextBtn);

      id = R.id.privacy;
      View privacy = rootView.findViewById(id);
      if (privacy == null) {
        break missingId;
      }
      // The privacy sub-layout is handed to LayoutHidePrivacyBinding.bind, a binding class from
      // the com.bribevex.common.databinding package, so the view found here serves as that
      // binding's root.
      LayoutHidePrivacyBinding binding_privacy = LayoutHidePrivacyBinding.bind(privacy);

      id = R.id.region_layout;
      RelativeLayout regionLayout = rootView.findViewById(id);
      if (regionLayout == null) {
        break missingId;
      }

      id = R.id.region_text;
      AppCompatEditText regionText = rootView.findViewById(id);
      if (regionText == null) {
        break missingId;
      }

      id = R.id.skip_btn;
      TextView skipBtn = rootView.findViewById(id);
      if (skipBtn == null) {
        break missingId;
      }

      id = R.id.state_text;
      EditText stateText = rootView.findViewById(id);
      if (stateText == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Argument order must match the private constructor's eleven parameters, several of which
      // share a type; icon and navBack are both ImageView, so swapping them would still compile.
      return new FragmentRegLocationBinding((ConstraintLayout) rootView, content, icon, navBack,
          binding_nextBtn, binding_privacy, regionLayout, regionText, skipBtn, stateText, title);
    }
    // If region_text and title are both missing, the alphabetical order means region_text is
    // reached first, so id is R.id.region_text and its resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
