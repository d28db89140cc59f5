/*
 * Binds the welcome-back password prompt so its done button, heading, body text, password input
 * and its layout, trouble-signing-in text, footer text and progress indicator come as typed
 * fields. inflate turns the layout resource into a view tree and hands the root to bind, which
 * checks eight ids in a fixed order under the LinearLayout root. It returns a new binding with
 * final fields when all exist, and otherwise throws naming the first id absent.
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

public final class FuiWelcomeBackPasswordPromptLayoutBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind casts its argument to LinearLayout only after every child is
   * found.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonDone;

  @NonNull
  public final TextView emailFooterTosAndPpText;

  @NonNull
  public final TextView heading;

  /**
   * Looked up by its own id, independent of passwordLayout; bind checks that both exist but not
   * how they relate in the tree.
   */
  @NonNull
  public final TextInputEditText password;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final LinearProgressIndicator topProgressBar;

  @NonNull
  public final TextView troubleSigningIn;

  @NonNull
  public final TextView welcomeBackPasswordBody;

  /**
   * Reached only from bind, after all eight lookups succeed, so every stored reference is
   * non-null.
   */
  private FuiWelcomeBackPasswordPromptLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonDone, @NonNull TextView emailFooterTosAndPpText,
      @NonNull TextView heading, @NonNull TextInputEditText password,
      @NonNull TextInputLayout passwordLayout, @NonNull LinearProgressIndicator topProgressBar,
      @NonNull TextView troubleSigningIn, @NonNull TextView welcomeBackPasswordBody) {
    this.rootView = rootView;
    this.buttonDone = buttonDone;
    this.emailFooterTosAndPpText = emailFooterTosAndPpText;
    this.heading = heading;
    this.password = password;
    this.passwordLayout = passwordLayout;
    this.topProgressBar = topProgressBar;
    this.troubleSigningIn = troubleSigningIn;
    this.welcomeBackPasswordBody = welcomeBackPasswordBody;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FuiWelcomeBackPasswordPromptLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null unless attachToParent is true, in which case addView is called on it.
   */
  @NonNull
  public static FuiWelcomeBackPasswordPromptLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here makes inflate return the layout's own root; attachment, if wanted, happens
    // separately in the next step.
    View root = inflater.inflate(R.layout.fui_welcome_back_password_prompt_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FuiWelcomeBackPasswordPromptLayoutBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the error.
    int id;
    // The first failing lookup breaks out with id still set to it; if password and
    // trouble_signing_in are both missing, the error names password since it is checked earlier.
    missingId: {
      id = R.id.button_done;
      Button buttonDone = rootView.findViewById(id);
      if (buttonDone == null) {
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

      id = R.id.password;
      TextInputEditText password = rootView.findViewById(id);
      if (password == null) {
        break missingId;
      }

      id = R.id.password_layout;
      TextInputLayout passwordLayout = rootView.findViewById(id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.top_progress_bar;
      LinearProgressIndicator topProgressBar = rootView.findViewById(id);
      if (topProgressBar == null) {
        break missingId;
      }

      id = R.id.trouble_signing_in;
      TextView troubleSigningIn = rootView.findViewById(id);
      if (troubleSigningIn == null) {
        break missingId;
      }

      id = R.id.welcome_back_password_body;
      TextView welcomeBackPasswordBody = rootView.findViewById(id);
      if (welcomeBackPasswordBody == null) {
        break missingId;
      }

      return new FuiWelcomeBackPasswordPromptLayoutBinding((LinearLayout) rootView, buttonDone,
          emailFooterTosAndPpText, heading, password, passwordLayout, topProgressBar,
          troubleSigningIn, welcomeBackPasswordBody);
    }
    // Converts the failing id to its resource name so the message identifies the view in the
    // layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
