/*
 * Binds a dialog layout made of a title bar and a WebView. inflate expands the layout and passes
 * the root to bind, which finds both ids, wraps the title bar as its own binding, and returns the
 * instance. A missing id ends bind with an exception instead of a partly filled object.
 */
package com.bribevex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bribevex.common.R;
import com.bribevex.widget.databinding.CommonDialogTitlebarBinding;

public final class LiveDialogDynamicLinkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonDialogTitlebarBinding titleBar;

  @NonNull
  public final WebView webView;

  private LiveDialogDynamicLinkBinding(@NonNull LinearLayout rootView,
      @NonNull CommonDialogTitlebarBinding titleBar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveDialogDynamicLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveDialogDynamicLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against the parent for layout params only; attaching is done by
    // addView when asked, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.live_dialog_dynamic_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveDialogDynamicLinkBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, which names its id.
    int id;
    // The title bar is checked before the web view, so when both are missing the message names
    // title_bar.
    missingId: {
      id = R.id.title_bar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      // The nested bind does its own lookups inside the title bar and can throw for ids there.
      CommonDialogTitlebarBinding binding_titleBar = CommonDialogTitlebarBinding.bind(titleBar);

      id = R.id.web_view;
      // The result is assigned to a WebView variable, so a view of another type here fails with a
      // ClassCastException.
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root.
      return new LiveDialogDynamicLinkBinding((LinearLayout) rootView, binding_titleBar, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
