/*
 * Gives typed access to the views of the fragment_reg_gender layout. Both inflate overloads
 * inflate that layout, optionally add it to a parent, and pass the root to bind. bind finds each
 * required view by ID, wraps the included sub-layouts in their own binding objects and hands
 * everything to the private constructor. When any required ID is absent, bind throws instead of
 * returning, so every view field of a returned instance refers to a view that was found.
 */
package com.bribevex.module_auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bribevex.common.databinding.LayoutHidePrivacyBinding;
import com.bribevex.module_auth.R;

public final class FragmentRegGenderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final ItemGenderBtnBinding genderFemale;

  @NonNull
  public final ItemGenderBtnBinding genderMale;

  @NonNull
  public final ItemGenderBtnBinding genderNone;

  @NonNull
  public final ImageView navBack;

  @NonNull
  public final ItemNextBtnBinding nextBtn;

  @NonNull
  public final LayoutHidePrivacyBinding privacy;

  @NonNull
  public final TextView skipBtn;

  @NonNull
  public final AppCompatTextView title;

  private FragmentRegGenderBinding(@NonNull ConstraintLayout rootView, @NonNull TextView content,
      @NonNull ItemGenderBtnBinding genderFemale, @NonNull ItemGenderBtnBinding genderMale,
      @NonNull ItemGenderBtnBinding genderNone, @NonNull ImageView navBack,
      @NonNull ItemNextBtnBinding nextBtn, @NonNull LayoutHidePrivacyBinding privacy,
      @NonNull TextView skipBtn, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.content = content;
    this.genderFemale = genderFemale;
    this.genderMale = genderMale;
    this.genderNone = genderNone;
    this.navBack = navBack;
    this.nextBtn = nextBtn;
    this.privacy = privacy;
    this.skipBtn = skipBtn;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegGenderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegGenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent supply layout params while the call still
    // returns the layout's own root, which is what bind needs; the add is done separately below.
    View root = inflater.inflate(R.layout.fragment_reg_gender, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegGenderBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // Breaking out of this labeled block skips the return and lands on the error path with id
    // still set to the lookup that failed.
    missingId: {
      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.gender_female;
      View genderFemale = rootView.findViewById(id);
      if (genderFemale == null) {
        break missingId;
      }
      // Each included sub-layout is found as a plain View and handed to its own binding's bind,
      // which does its lookups inside that view.
      ItemGenderBtnBinding binding_genderFemale = ItemGenderBtnBinding.bind(genderFemale);

      id = R.id.gender_male;
      View genderMale = rootView.findViewById(id);
      if (genderMale == null) {
        break missingId;
      }
      ItemGenderBtnBinding binding_genderMale = ItemGenderBtnBinding.bind(genderMale);

      id = R.id.gender_none;
      View genderNone = rootView.findViewById(id);
      if (genderNone == null) {
        break missingId;
      }
      ItemGenderBtnBinding binding_genderNone = ItemGenderBtnBinding.bind(genderNone);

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
      LayoutHidePrivacyBinding binding_privacy = LayoutHidePrivacyBinding.bind(privacy);

      id = R.id.skip_btn;
      TextView skipBtn = rootView.findViewById(id);
      if (skipBtn == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast runs only after all nine lookups succeed; a root of another type would fail here
      // with ClassCastException instead of the missing-view error.
      return new FragmentRegGenderBinding((ConstraintLayout) rootView, content, binding_genderFemale,
          binding_genderMale, binding_genderNone, navBack, binding_nextBtn, binding_privacy,
          skipBtn, title);
    }
    // Lookups run in alphabetical order of ID name, so if both gender_male and title are missing,
    // id is R.id.gender_male here and the message names it in the form package:id/gender_male.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
