/*
 * Gives typed access to the common_layout_navi_btn layout: a FrameLayout root holding an icon
 * ImageView and a label TextView. Both inflate overloads end in bind, which looks up icon and then
 * navi_btn_text and throws with the resource name of the first one missing. It shares the
 * navi_btn_text id with the no-icon variant.
 */
package com.bribevex.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bribevex.widget.R;

public final class CommonLayoutNaviBtnBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView naviBtnText;

  private CommonLayoutNaviBtnBinding(@NonNull FrameLayout rootView, @NonNull ImageView icon,
      @NonNull TextView naviBtnText) {
    this.rootView = rootView;
    this.icon = icon;
    this.naviBtnText = naviBtnText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonLayoutNaviBtnBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, leaving the caller to place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonLayoutNaviBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attachToRoot false lets the inflater take layout params from parent
    // without adding the view; the addView below attaches on request, so attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.common_layout_navi_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonLayoutNaviBtnBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      // id is reassigned before each lookup so that after a break it names the missing view; if
      // both are absent, icon is reported because it is checked first.
      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.navi_btn_text;
      TextView naviBtnText = rootView.findViewById(id);
      if (naviBtnText == null) {
        break missingId;
      }

      // Reached only when both views were found; the cast needs a FrameLayout root, and any other
      // type throws ClassCastException.
      return new CommonLayoutNaviBtnBinding((FrameLayout) rootView, icon, naviBtnText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
