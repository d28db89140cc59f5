/*
 * Binds fragment_reg_birthday, a ConstraintLayout screen with a DatePicker, back and skip
 * controls, a next button, two text views and an included privacy block. inflate builds the layout
 * and passes its root to bind. bind resolves the seven ids in a fixed order, wrapping the privacy
 * include in LayoutHidePrivacyBinding from the common package. The first id not found aborts
 * binding with an exception naming it, so an instance exists only when every field is non-null.
 */
package com.bribevex.module_auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bribevex.common.databinding.LayoutHidePrivacyBinding;
import com.bribevex.module_auth.R;

public final class FragmentRegBirthdayBinding implements ViewBinding {
  /**
   * Private root, handed back by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DatePicker datePicker;

  @NonNull
  public final ImageView navBack;

  @NonNull
  public final AppCompatTextView nextButton;

  /**
   * Binding of the included privacy layout from the common package; that layout's own views are
   * reached through this object.
   */
  @NonNull
  public final LayoutHidePrivacyBinding privacy;

  @NonNull
  public final TextView skipBtn;

  @NonNull
  public final TextView textBirthday;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Private, so instances come only from bind, where each argument has already been found.
   */
  private FragmentRegBirthdayBinding(@NonNull ConstraintLayout rootView,
      @NonNull DatePicker datePicker, @NonNull ImageView navBack,
      @NonNull AppCompatTextView nextButton, @NonNull LayoutHidePrivacyBinding privacy,
      @NonNull TextView skipBtn, @NonNull TextView textBirthday, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.datePicker = datePicker;
    this.navBack = navBack;
    this.nextButton = nextButton;
    this.privacy = privacy;
    this.skipBtn = skipBtn;
    this.textBirthday = textBirthday;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegBirthdayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegBirthdayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams for the root
    // without adding it. The addView below does the attaching only when asked, and it needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_reg_birthday, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegBirthdayBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so that, after a break, it names the view that was missing.
    int id;
    missingId: {
      // The first missing id in this order ends the search. If date_picker and skip_btn are both
      // absent, only date_picker is reported.
      id = R.id.date_picker;
      DatePicker datePicker = rootView.findViewById(id);
      if (datePicker == null) {
        break missingId;
      }

      id = R.id.nav_back;
      ImageView navBack = rootView.findViewById(id);
      if (navBack == null) {
        break missingId;
      }

      id = R.id.next_button;
      AppCompatTextView nextButton = rootView.findViewById(id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.privacy;
      // Looked up as a plain View because it is the root of the privacy include, which is then
      // wrapped in its own binding.
      View privacy = rootView.findViewById(id);
      if (privacy == null) {
        break missingId;
      }
      // Wrapping happens before skip_btn is checked, so a failure inside
      // LayoutHidePrivacyBinding.bind surfaces first.
      LayoutHidePrivacyBinding binding_privacy = LayoutHidePrivacyBinding.bind(privacy);

      id = R.id.skip_btn;
      TextView skipBtn = rootView.findViewById(id);
      if (skipBtn == null) {
        break missingId;
      }

      id = R.id.text_birthday;
      TextView textBirthday = rootView.findViewById(id);
      if (textBirthday == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Runs only after all seven lookups succeed; the cast requires the layout root to be a
      // ConstraintLayout.
      return new FragmentRegBirthdayBinding((ConstraintLayout) rootView, datePicker, navBack,
          nextButton, binding_privacy, skipBtn, textBirthday, title);
    }
    // The resource name is looked up only on failure, to make the exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
