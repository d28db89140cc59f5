/*
 * Exposes the typed views of the phone confirmation code layout: a spaced code field and its input
 * layout, header, edit-number and resend texts, a ticker text, a barrier, a terms text and a top
 * progress indicator. The inflate overloads load the layout and pass its root to bind. bind
 * resolves all nine children by id in a fixed order, stops at the first that is absent and throws
 * with that view's resource name. The binding holds only these references.
 */
package com.bribevex.module_auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.firebase.ui.auth.ui.phone.SpacedEditText;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputLayout;
import com.bribevex.module_auth.R;

@SuppressWarnings("unused")
public final class FuiConfirmationCodeLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as SpacedEditText, so callers get its own API directly without a cast.
   */
  @NonNull
  public final SpacedEditText confirmationCode;

  @NonNull
  public final TextInputLayout confirmationCodeLayout;

  @NonNull
  public final TextView editPhoneNumber;

  @NonNull
  public final TextView emailFooterTosAndPpText;

  @NonNull
  public final TextView header;

  /**
   * A ConstraintLayout Barrier is a helper view with an id, so it is found and checked like any
   * other child even though it draws nothing.
   */
  @NonNull
  public final Barrier resendBarrier;

  @NonNull
  public final TextView resendCode;

  @NonNull
  public final TextView ticker;

  @NonNull
  public final LinearProgressIndicator topProgressBar;

  private FuiConfirmationCodeLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull SpacedEditText confirmationCode,
      @NonNull TextInputLayout confirmationCodeLayout, @NonNull TextView editPhoneNumber,
      @NonNull TextView emailFooterTosAndPpText, @NonNull TextView header,
      @NonNull Barrier resendBarrier, @NonNull TextView resendCode, @NonNull TextView ticker,
      @NonNull LinearProgressIndicator topProgressBar) {
    this.rootView = rootView;
    this.confirmationCode = confirmationCode;
    this.confirmationCodeLayout = confirmationCodeLayout;
    this.editPhoneNumber = editPhoneNumber;
    this.emailFooterTosAndPpText = emailFooterTosAndPpText;
    this.header = header;
    this.resendBarrier = resendBarrier;
    this.resendCode = resendCode;
    this.ticker = ticker;
    this.topProgressBar = topProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FuiConfirmationCodeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation keeps attach off so the parent only supplies layout parameters. A true
   * attachToParent then calls addView on the parent, which must not be null.
   */
  @NonNull
  public static FuiConfirmationCodeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fui_confirmation_code_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FuiConfirmationCodeLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id.
    int id;
    // Nine lookups run in the declared order. If resend_code were absent, the first six would
    // succeed, id would be R.id.resend_code at the break, and ticker and top_progress_bar would
    // never be searched.
    missingId: {
      id = R.id.confirmation_code;
      SpacedEditText confirmationCode = rootView.findViewById(id);
      if (confirmationCode == null) {
        break missingId;
      }

      id = R.id.confirmation_code_layout;
      TextInputLayout confirmationCodeLayout = rootView.findViewById(id);
      if (confirmationCodeLayout == null) {
        break missingId;
      }

      id = R.id.edit_phone_number;
      TextView editPhoneNumber = rootView.findViewById(id);
      if (editPhoneNumber == null) {
        break missingId;
      }

      id = R.id.email_footer_tos_and_pp_text;
      TextView emailFooterTosAndPpText = rootView.findViewById(id);
      if (emailFooterTosAndPpText == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.resend_barrier;
      Barrier resendBarrier = rootView.findViewById(id);
      if (resendBarrier == null) {
        break missingId;
      }

      id = R.id.resend_code;
      TextView resendCode = rootView.findViewById(id);
      if (resendCode == null) {
        break missingId;
      }

      id = R.id.ticker;
      TextView ticker = rootView.findViewById(id);
      if (ticker == null) {
        break missingId;
      }

      id = R.id.top_progress_bar;
      LinearProgressIndicator topProgressBar = rootView.findViewById(id);
      if (topProgressBar == null) {
        break missingId;
      }

      // Constructed only after every lookup passes; the cast requires the layout's top view to be
      // a ConstraintLayout.
      return new FuiConfirmationCodeLayoutBinding((ConstraintLayout) rootView, confirmationCode,
          confirmationCodeLayout, editPhoneNumber, emailFooterTosAndPpText, header,
          resendBarrier, resendCode, ticker, topProgressBar);
    }
    // getResourceName turns the numeric id into its package-qualified resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
