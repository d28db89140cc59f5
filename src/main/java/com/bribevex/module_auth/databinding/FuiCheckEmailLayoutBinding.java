/*
 * Gives typed access to the email entry layout, whose LinearLayout root holds an email field and
 * its input layout, a next button, header and terms texts, and a top progress indicator. The
 * inflate overloads load the layout and hand the root to bind. bind resolves the seven children by
 * id in a fixed order and throws with the resource name of the first one it cannot find. Instances
 * only hold these references.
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

@SuppressWarnings("unused")
public final class FuiCheckEmailLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonNext;

  /**
   * The editable field, held separately from emailLayout; each is found by its own id and both are
   * required.
   */
  @NonNull
  public final TextInputEditText email;

  @NonNull
  public final TextView emailFooterTosAndPpText;

  @NonNull
  public final TextInputLayout emailLayout;

  /**
   * This and emailFooterTosAndPpText are both required, so a layout lacking either one fails bind.
   */
  @NonNull
  public final TextView emailTosAndPpText;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final LinearProgressIndicator topProgressBar;

  private FuiCheckEmailLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button buttonNext,
      @NonNull TextInputEditText email, @NonNull TextView emailFooterTosAndPpText,
      @NonNull TextInputLayout emailLayout, @NonNull TextView emailTosAndPpText,
      @NonNull TextView headerText, @NonNull LinearProgressIndicator topProgressBar) {
    this.rootView = rootView;
    this.buttonNext = buttonNext;
    this.email = email;
    this.emailFooterTosAndPpText = emailFooterTosAndPpText;
    this.emailLayout = emailLayout;
    this.emailTosAndPpText = emailTosAndPpText;
    this.headerText = headerText;
    this.topProgressBar = topProgressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FuiCheckEmailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so any parent only sets the root's layout parameters, then attaches
   * with addView when asked; that path needs a non-null parent.
   */
  @NonNull
  public static FuiCheckEmailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fui_check_email_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FuiCheckEmailLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id.
    int id;
    // Order is button_next, email, email_footer_tos_and_pp_text, email_layout,
    // email_tos_and_pp_text, header_text, top_progress_bar. With email missing, id holds
    // R.id.email at the break and the message reports that name.
    missingId: {
      id = R.id.button_next;
      Button buttonNext = rootView.findViewById(id);
      if (buttonNext == null) {
        break missingId;
      }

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

      id = R.id.email_tos_and_pp_text;
      TextView emailTosAndPpText = rootView.findViewById(id);
      if (emailTosAndPpText == null) {
        break missingId;
      }

      id = R.id.header_text;
      TextView headerText = rootView.findViewById(id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.top_progress_bar;
      LinearProgressIndicator topProgressBar = rootView.findViewById(id);
      if (topProgressBar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, unlike the ConstraintLayout roots of the other screens;
      // a different top view type throws ClassCastException.
      return new FuiCheckEmailLayoutBinding((LinearLayout) rootView, buttonNext, email,
          emailFooterTosAndPpText, emailLayout, emailTosAndPpText, headerText, topProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
