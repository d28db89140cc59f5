/*
 * Binds a layout with a LinearLayout root to four children: a resend button, two text views and a
 * linear progress indicator. The inflate overloads inflate the layout, optionally attach it, and
 * always end in bind. bind resolves the children by id in a fixed order and throws, naming the
 * first id it cannot find, instead of returning a partial binding.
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

/** ViewBinding for fui_email_link_trouble_signing_in_layout.xml. */
public final class FuiEmailLinkTroubleSigningInLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonResendEmail;

  @NonNull
  public final TextView emailFooterTosAndPpText;

  @NonNull
  public final TextView heading;

  @NonNull
  public final LinearProgressIndicator topProgressBar;

  private FuiEmailLinkTroubleSigningInLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonResendEmail, @NonNull TextView emailFooterTosAndPpText,
      @NonNull TextView heading, @NonNull LinearProgressIndicator topProgressBar) {
    this.rootView = rootView;
    this.buttonResendEmail = buttonResendEmail;
    this.emailFooterTosAndPpText = emailFooterTosAndPpText;
    this.heading = heading;
    this.topProgressBar = topProgressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FuiEmailLinkTroubleSigningInLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FuiEmailLinkTroubleSigningInLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching through the inflater would make it return parent rather than the new root, so the
    // root is added to parent below instead; parent must then be non-null.
    View root = inflater.inflate(R.layout.fui_email_link_trouble_signing_in_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FuiEmailLinkTroubleSigningInLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // id is updated before each lookup, so after a break it identifies the failed view; for
      // example, a layout lacking heading but holding button_resend_email and
      // email_footer_tos_and_pp_text produces a message naming heading.
      id = R.id.button_resend_email;
      Button buttonResendEmail = rootView.findViewById(id);
      if (buttonResendEmail == null) {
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

      // Reached only when all four views were found; the root must be a LinearLayout or this cast
      // throws ClassCastException.
      return new FuiEmailLinkTroubleSigningInLayoutBinding((LinearLayout) rootView,
          buttonResendEmail, emailFooterTosAndPpText, heading, topProgressBar);
    }
    // Maps the failing id to its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
