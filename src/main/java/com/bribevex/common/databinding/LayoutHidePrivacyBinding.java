/*
 * Binds a layout that pairs an AppCompat check box with a privacy text view inside a LinearLayout
 * root. Both inflate paths end in bind, which finds the check box and then the text. The binding
 * is built only when both exist; the first missing one is reported in a NullPointerException.
 */
package com.bribevex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;

import com.bribevex.common.R;

public final class LayoutHidePrivacyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox checkBox;

  @NonNull
  public final TextView privacyContent;

  private LayoutHidePrivacyBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox checkBox, @NonNull TextView privacyContent) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.privacyContent = privacyContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHidePrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHidePrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent contributes only layout params here; attaching, when asked
    // for, is the addView call below.
    View root = inflater.inflate(R.layout.layout_hide_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHidePrivacyBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below.
    int id;
    // Lookups search the root's subtree in a fixed order. id is updated before each one, so it
    // names whichever view was absent when the block is left by break.
    missingId: {
      id = R.id.check_box;
      AppCompatCheckBox checkBox = rootView.findViewById(id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.privacy_content;
      TextView privacyContent = rootView.findViewById(id);
      if (privacyContent == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after both lookups succeed, so a wrong root type
      // surfaces as ClassCastException for layouts that are otherwise complete.
      return new LayoutHidePrivacyBinding((LinearLayout) rootView, checkBox, privacyContent);
    }
    // Resolves the failing id to its full resource name, e.g. one ending in id/check_box when the
    // check box is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
