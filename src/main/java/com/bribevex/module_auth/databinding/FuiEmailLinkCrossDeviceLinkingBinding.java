/*
 * Binds a layout with a LinearLayout root to five children: a continue button, two text views, a
 * scroll view and a linear progress indicator. The inflate overloads inflate the layout,
 * optionally add it to a parent, and then always hand the root to bind. bind looks each child up
 * by id in a fixed order and either returns a binding holding all five or throws, naming the first
 * id it could not find.
 */
package com.bribevex.module_auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.bribevex.module_auth.R;

/** ViewBinding for fui_email_link_cross_device_linking.xml. */
public final class FuiEmailLinkCrossDeviceLinkingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonContinue;

  @NonNull
  public final TextView crossDeviceLinkingBody;

  @NonNull
  public final TextView emailFooterTosAndPpText;

  @NonNull
  public final ScrollView topLevelView;

  @NonNull
  public final LinearProgressIndicator topProgressBar;

  private FuiEmailLinkCrossDeviceLinkingBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonContinue, @NonNull TextView crossDeviceLinkingBody,
      @NonNull TextView emailFooterTosAndPpText, @NonNull ScrollView topLevelView,
      @NonNull LinearProgressIndicator topProgressBar) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.crossDeviceLinkingBody = crossDeviceLinkingBody;
    this.emailFooterTosAndPpText = emailFooterTosAndPpText;
    this.topLevelView = topLevelView;
    this.topProgressBar = topProgressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FuiEmailLinkCrossDeviceLinkingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FuiEmailLinkCrossDeviceLinkingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed on, because inflating with attach true would return parent
    // instead of the new root; the root is added explicitly below, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fui_email_link_cross_device_linking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FuiEmailLinkCrossDeviceLinkingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // id is set before each lookup so that on a break it holds the id that failed; for example,
      // if button_continue is found but cross_device_linking_body is not, the message names
      // cross_device_linking_body and the later lookups never run.
      id = R.id.button_continue;
      Button buttonContinue = rootView.findViewById(id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.cross_device_linking_body;
      TextView crossDeviceLinkingBody = rootView.findViewById(id);
      if (crossDeviceLinkingBody == null) {
        break missingId;
      }

      id = R.id.email_footer_tos_and_pp_text;
      TextView emailFooterTosAndPpText = rootView.findViewById(id);
      if (emailFooterTosAndPpText == null) {
        break missingId;
      }

      id = R.id.top_level_view;
      ScrollView topLevelView = rootView.findViewById(id);
      if (topLevelView == null) {
        break missingId;
      }

      id = R.id.top_progress_bar;
      LinearProgressIndicator topProgressBar = rootView.findViewById(id);
      if (topProgressBar == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; a root that is not a LinearLayout makes this
      // cast throw ClassCastException.
      return new FuiEmailLinkCrossDeviceLinkingBinding((LinearLayout) rootView, buttonContinue,
          crossDeviceLinkingBody, emailFooterTosAndPpText, topLevelView, topProgressBar);
    }
    // getResourceName turns the numeric id into its full package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
