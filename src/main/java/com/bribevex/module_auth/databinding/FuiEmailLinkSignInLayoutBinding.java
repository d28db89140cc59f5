/*
 * Binds a layout with a LinearLayout root to six children: four text views, a frame layout and a
 * scroll view. Either inflate overload inflates the layout, optionally attaches it to a parent,
 * and finishes in bind, which finds each child by id in a fixed order. bind returns a binding only
 * when all six are present; otherwise it throws with the resource name of the first missing one.
 */
package com.bribevex.module_auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_auth.R;

/** ViewBinding for fui_email_link_sign_in_layout.xml. */
public final class FuiEmailLinkSignInLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emailFooterTosAndPpText;

  @NonNull
  public final FrameLayout invisibleFrame;

  @NonNull
  public final TextView signInEmailSentText;

  @NonNull
  public final ScrollView topLevelView;

  @NonNull
  public final TextView troubleSigningIn;

  @NonNull
  public final TextView welcomeBackEmailLinkBody;

  private FuiEmailLinkSignInLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView emailFooterTosAndPpText, @NonNull FrameLayout invisibleFrame,
      @NonNull TextView signInEmailSentText, @NonNull ScrollView topLevelView,
      @NonNull TextView troubleSigningIn, @NonNull TextView welcomeBackEmailLinkBody) {
    this.rootView = rootView;
    this.emailFooterTosAndPpText = emailFooterTosAndPpText;
    this.invisibleFrame = invisibleFrame;
    this.signInEmailSentText = signInEmailSentText;
    this.topLevelView = topLevelView;
    this.troubleSigningIn = troubleSigningIn;
    this.welcomeBackEmailLinkBody = welcomeBackEmailLinkBody;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FuiEmailLinkSignInLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root carries no parent layout params and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FuiEmailLinkSignInLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the new root rather than parent; the
    // addView below does the attaching, which requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fui_email_link_sign_in_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FuiEmailLinkSignInLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // Each lookup first stores its id, so a break leaves id at the failing view; for example, if
      // email_footer_tos_and_pp_text and invisible_frame are found but sign_in_email_sent_text is
      // not, the exception names sign_in_email_sent_text and the last three lookups are skipped.
      id = R.id.email_footer_tos_and_pp_text;
      TextView emailFooterTosAndPpText = rootView.findViewById(id);
      if (emailFooterTosAndPpText == null) {
        break missingId;
      }

      id = R.id.invisible_frame;
      FrameLayout invisibleFrame = rootView.findViewById(id);
      if (invisibleFrame == null) {
        break missingId;
      }

      id = R.id.sign_in_email_sent_text;
      TextView signInEmailSentText = rootView.findViewById(id);
      if (signInEmailSentText == null) {
        break missingId;
      }

      id = R.id.top_level_view;
      ScrollView topLevelView = rootView.findViewById(id);
      if (topLevelView == null) {
        break missingId;
      }

      id = R.id.trouble_signing_in;
      TextView troubleSigningIn = rootView.findViewById(id);
      if (troubleSigningIn == null) {
        break missingId;
      }

      id = R.id.welcome_back_email_link_body;
      TextView welcomeBackEmailLinkBody = rootView.findViewById(id);
      if (welcomeBackEmailLinkBody == null) {
        break missingId;
      }

      // Only reached after all six lookups succeed; the root must be a LinearLayout or this cast
      // throws ClassCastException.
      return new FuiEmailLinkSignInLayoutBinding((LinearLayout) rootView, emailFooterTosAndPpText,
          invisibleFrame, signInEmailSentText, topLevelView, troubleSigningIn,
          welcomeBackEmailLinkBody);
    }
    // Converts the failing numeric id into its package:id/name string so the exception says which
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
