/*
 * Binds the welcome-back prompt for an identity provider, exposing its prompt text, provider
 * button, footer text and progress indicator as typed fields. Both inflate overloads end in bind,
 * which requires four ids under the LinearLayout root. It builds the binding through the private
 * constructor, or throws NullPointerException naming the first id not found.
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

public final class FuiWelcomeBackIdpPromptLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emailFooterTosAndPpText;

  @NonNull
  public final LinearProgressIndicator topProgressBar;

  /**
   * The lookup result is cast to Button on assignment, so a view of another class under this id
   * throws ClassCastException rather than being reported as missing.
   */
  @NonNull
  public final Button welcomeBackIdpButton;

  @NonNull
  public final TextView welcomeBackIdpPrompt;

  private FuiWelcomeBackIdpPromptLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView emailFooterTosAndPpText,
      @NonNull LinearProgressIndicator topProgressBar, @NonNull Button welcomeBackIdpButton,
      @NonNull TextView welcomeBackIdpPrompt) {
    this.rootView = rootView;
    this.emailFooterTosAndPpText = emailFooterTosAndPpText;
    this.topProgressBar = topProgressBar;
    this.welcomeBackIdpButton = welcomeBackIdpButton;
    this.welcomeBackIdpPrompt = welcomeBackIdpPrompt;
  }

  /**
   * Returns the same root view bind received, cast to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FuiWelcomeBackIdpPromptLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FuiWelcomeBackIdpPromptLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the layout root comes back; a true attachToParent then adds it via
    // addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.fui_welcome_back_idp_prompt_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FuiWelcomeBackIdpPromptLayoutBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the error.
    int id;
    // Order sets which missing id is reported: with top_progress_bar and welcome_back_idp_button
    // both absent, the message names top_progress_bar.
    missingId: {
      id = R.id.email_footer_tos_and_pp_text;
      TextView emailFooterTosAndPpText = rootView.findViewById(id);
      if (emailFooterTosAndPpText == null) {
        break missingId;
      }

      id = R.id.top_progress_bar;
      LinearProgressIndicator topProgressBar = rootView.findViewById(id);
      if (topProgressBar == null) {
        break missingId;
      }

      id = R.id.welcome_back_idp_button;
      Button welcomeBackIdpButton = rootView.findViewById(id);
      if (welcomeBackIdpButton == null) {
        break missingId;
      }

      id = R.id.welcome_back_idp_prompt;
      TextView welcomeBackIdpPrompt = rootView.findViewById(id);
      if (welcomeBackIdpPrompt == null) {
        break missingId;
      }

      return new FuiWelcomeBackIdpPromptLayoutBinding((LinearLayout) rootView,
          emailFooterTosAndPpText, topProgressBar, welcomeBackIdpButton, welcomeBackIdpPrompt);
    }
    // The resource name replaces the bare integer id in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
