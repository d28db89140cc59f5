/*
 * Wraps the views of the phone-number entry layout in one object, so callers reach each required
 * child through a typed field instead of repeated lookups. Both inflate overloads end in bind,
 * which looks up nine child ids under the root in a fixed order. It then either builds an instance
 * through the private constructor or throws, naming the first id not found. The instance only
 * holds references, and every field is final and set once.
 */
package com.bribevex.module_auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.firebase.ui.auth.ui.phone.CountryListSpinner;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.bribevex.module_auth.R;

public final class FuiPhoneLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind casts the passed view to
   * ConstraintLayout, so a root of another type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CountryListSpinner countryList;

  @NonNull
  public final TextInputLayout countryListLayout;

  /**
   * Typed as plain View, so bind accepts any view class found under this id.
   */
  @NonNull
  public final View countryListPopupAnchor;

  @NonNull
  public final TextView emailFooterTosAndPpText;

  @NonNull
  public final TextInputLayout phoneLayout;

  @NonNull
  public final TextInputEditText phoneNumber;

  @NonNull
  public final Button sendCode;

  @NonNull
  public final TextView sendSmsTos;

  @NonNull
  public final LinearProgressIndicator topProgressBar;

  /**
   * Private so bind is the only way to build an instance, which guarantees every field was found
   * non-null.
   */
  private FuiPhoneLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CountryListSpinner countryList, @NonNull TextInputLayout countryListLayout,
      @NonNull View countryListPopupAnchor, @NonNull TextView emailFooterTosAndPpText,
      @NonNull TextInputLayout phoneLayout, @NonNull TextInputEditText phoneNumber,
      @NonNull Button sendCode, @NonNull TextView sendSmsTos,
      @NonNull LinearProgressIndicator topProgressBar) {
    this.rootView = rootView;
    this.countryList = countryList;
    this.countryListLayout = countryListLayout;
    this.countryListPopupAnchor = countryListPopupAnchor;
    this.emailFooterTosAndPpText = emailFooterTosAndPpText;
    this.phoneLayout = phoneLayout;
    this.phoneNumber = phoneNumber;
    this.sendCode = sendCode;
    this.sendSmsTos = sendSmsTos;
    this.topProgressBar = topProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FuiPhoneLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater apply its layout params, while attaching is handled after
   * inflation; when attachToParent is true, parent must be non-null or addView throws
   * NullPointerException.
   */
  @NonNull
  public static FuiPhoneLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the returned view is the layout root itself rather than the parent,
    // which is what bind expects.
    View root = inflater.inflate(R.layout.fui_phone_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FuiPhoneLayoutBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the error.
    int id;
    // Each lookup sets id first, so breaking out leaves id on the failing view; for example, if
    // phone_number and send_code are both absent, the message names phone_number because it is
    // checked first.
    missingId: {
      id = R.id.country_list;
      CountryListSpinner countryList = rootView.findViewById(id);
      if (countryList == null) {
        break missingId;
      }

      id = R.id.country_list_layout;
      TextInputLayout countryListLayout = rootView.findViewById(id);
      if (countryListLayout == null) {
        break missingId;
      }

      id = R.id.country_list_popup_anchor;
      View countryListPopupAnchor = rootView.findViewById(id);
      if (countryListPopupAnchor == null) {
        break missingId;
      }

      id = R.id.email_footer_tos_and_pp_text;
      TextView emailFooterTosAndPpText = rootView.findViewById(id);
      if (emailFooterTosAndPpText == null) {
        break missingId;
      }

      id = R.id.phone_layout;
      TextInputLayout phoneLayout = rootView.findViewById(id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.phone_number;
      TextInputEditText phoneNumber = rootView.findViewById(id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.send_code;
      Button sendCode = rootView.findViewById(id);
      if (sendCode == null) {
        break missingId;
      }

      id = R.id.send_sms_tos;
      TextView sendSmsTos = rootView.findViewById(id);
      if (sendSmsTos == null) {
        break missingId;
      }

      id = R.id.top_progress_bar;
      LinearProgressIndicator topProgressBar = rootView.findViewById(id);
      if (topProgressBar == null) {
        break missingId;
      }

      return new FuiPhoneLayoutBinding((ConstraintLayout) rootView, countryList, countryListLayout,
          countryListPopupAnchor, emailFooterTosAndPpText, phoneLayout, phoneNumber, sendCode,
          sendSmsTos, topProgressBar);
    }
    // Turns the numeric id into its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
