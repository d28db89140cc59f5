/*
 * Binds the welcome-back email-link prompt so its sign-in button, heading, body text, footer text
 * and progress indicator are reachable as typed fields. inflate builds the view tree and passes
 * its root to bind, which checks five ids in order under the LinearLayout root. bind constructs
 * the binding only when all five are found; otherwise it throws with the resource name of the
 * first missing id.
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
import com.bribevex.module_auth.R;

public final class FuiWelcomeBackEmailLinkPromptLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonSignIn;

  @NonNull
  public final TextView emailFooterTosAndPpText;

  @NonNull
  public final TextView heading;

  @NonNull
  public final LinearProgressIndicator topProgressBar;

  @NonNull
  public final TextView welcomeBackEmailLinkBody;

  /**
   * Private: instances come only from bind, so each field is guaranteed non-null.
   */
  private FuiWelcomeBackEmailLinkPromptLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonSignIn, @NonNull TextView emailFooterTosAndPpText,
      @NonNull TextView heading, @NonNull LinearProgressIndicator topProgressBar,
      @NonNull TextView welcomeBackEmailLinkBody) {
    this.rootView = rootView;
    this.buttonSignIn = buttonSignIn;
    this.emailFooterTosAndPpText = emailFooterTosAndPpText;
    this.heading = heading;
    this.topProgressBar = topProgressBar;
    this.welcomeBackEmailLinkBody = welcomeBackEmailLinkBody;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload equal to inflate with a null parent and attachToParent false.
   */
  @NonNull
  public static FuiWelcomeBackEmailLinkPromptLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FuiWelcomeBackEmailLinkPromptLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is this layout's root; when attachToParent
    // is true the root is added to parent below, which must not be null.
    View root = inflater.inflate(R.layout.fui_welcome_back_email_link_prompt_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FuiWelcomeBackEmailLinkPromptLayoutBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the error.
    int id;
    // Lookups run in declaration order; for example, with both heading and
    // welcome_back_email_link_body absent, the error names heading, the earlier one.
    missingId: {
      id = R.id.button_sign_in;
      Button buttonSignIn = rootView.findViewById(id);
      if (buttonSignIn == null) {
        break missingId;
      }

      id = R.id.email_footer_tos_and_pp_text;
      TextView emailFooterTosAndPpText = rootView.findViewById(id);
      if (emailFooterTosAndPpText == null) {
        break missingId;
      }

      id = R.id.heading;
      TextView heading = rootView.findViewById(id);
      if (heading == null) {
        break missingId;
      }

      id = R.id.top_progress_bar;
      LinearProgressIndicator topProgressBar = rootView.findViewById(id);
      if (topProgressBar == null) {
        break missingId;
      }

      id = R.id.welcome_back_email_link_body;
      TextView welcomeBackEmailLinkBody = rootView.findViewById(id);
      if (welcomeBackEmailLinkBody == null) {
        break missingId;
      }

      // The cast runs only after all lookups succeed, so a missing child is reported before a
      // wrong root type.
      return new FuiWelcomeBackEmailLinkPromptLayoutBinding((LinearLayout) rootView, buttonSignIn,
          emailFooterTosAndPpText, heading, topProgressBar, welcomeBackEmailLinkBody);
    }
    // Reached only through a break, with id still holding the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
