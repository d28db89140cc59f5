/*
 * Binds a layout with a LinearLayout root to five children: a done button, a text input field with
 * its surrounding input layout, a text view and a linear progress indicator. Either inflate
 * overload inflates the layout, optionally attaches it, and passes the root to bind. bind finds
 * each child by id in a fixed order and returns the binding only if every one is present;
 * otherwise it throws naming the first id that was missing.
 */
package com.bribevex.module_auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.bribevex.module_auth.R;

/** ViewBinding for fui_forgot_password_layout.xml. */
public final class FuiForgotPasswordLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonDone;

  @NonNull
  public final TextInputEditText email;

  @NonNull
  public final TextView emailFooterTosAndPpText;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final LinearProgressIndicator topProgressBar;

  private FuiForgotPasswordLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonDone, @NonNull TextInputEditText email,
      @NonNull TextView emailFooterTosAndPpText, @NonNull TextInputLayout emailLayout,
      @NonNull LinearProgressIndicator topProgressBar) {
    this.rootView = rootView;
    this.buttonDone = buttonDone;
    this.email = email;
    this.emailFooterTosAndPpText = emailFooterTosAndPpText;
    this.emailLayout = emailLayout;
    this.topProgressBar = topProgressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FuiForgotPasswordLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent leaves the root unattached and without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FuiForgotPasswordLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the call returns the new root instead of parent; the root is
    // then attached by addView, which needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fui_forgot_password_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FuiForgotPasswordLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.button_done;
      Button buttonDone = rootView.findViewById(id);
      if (buttonDone == null) {
        break missingId;
      }

      // The edit field and its enclosing input layout are looked up under separate ids, email and
      // email_layout, so each must exist on its own for the binding to succeed.
      id = R.id.email;
      TextInputEditText email = rootView.findViewById(id);
      if (email == null) {
        break missingId;
      }

      id = R.id.email_footer_tos_and_pp_text;
      TextView emailFooterTosAndPpText = rootView.findViewById(id);
      if (emailFooterTosAndPpText == null) {
        break missingId;
      }

      id = R.id.email_layout;
      TextInputLayout emailLayout = rootView.findViewById(id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.top_progress_bar;
      LinearProgressIndicator topProgressBar = rootView.findViewById(id);
      if (topProgressBar == null) {
        break missingId;
      }

      // Only reached after all five lookups succeed; a root that is not a LinearLayout makes this
      // cast throw ClassCastException.
      return new FuiForgotPasswordLayoutBinding((LinearLayout) rootView, buttonDone, email,
          emailFooterTosAndPpText, emailLayout, topProgressBar);
    }
    // Builds the package:id/name string of the id that failed, such as the one for email when that
    // field is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
