/*
 * Gives typed access to the badge_login_layout_m layout: a FrameLayout root with a TextView and an
 * ImageView. Both inflate overloads end in bind, which checks the two children in a fixed order
 * and stops at the first missing one, throwing with that view's resource name. It uses the same
 * view ids as the L and S variants.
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

public final class BadgeLoginLayoutMBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView loginDays;

  @NonNull
  public final ImageView loginIcon;

  private BadgeLoginLayoutMBinding(@NonNull FrameLayout rootView, @NonNull TextView loginDays,
      @NonNull ImageView loginIcon) {
    this.rootView = rootView;
    this.loginDays = loginDays;
    this.loginIcon = loginIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BadgeLoginLayoutMBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the returned root still has to be added to a
    // container by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BadgeLoginLayoutMBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attachToRoot false lets the inflater apply parent's layout params without
    // adding the view; the addView below attaches on request, so attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.badge_login_layout_m, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BadgeLoginLayoutMBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      // id is set before each lookup so a break leaves it naming the missing view; with both
      // absent, login_days is reported because it is checked first.
      id = R.id.login_days;
      TextView loginDays = rootView.findViewById(id);
      if (loginDays == null) {
        break missingId;
      }

      id = R.id.login_icon;
      ImageView loginIcon = rootView.findViewById(id);
      if (loginIcon == null) {
        break missingId;
      }

      // Reached only once both lookups succeed; the cast needs a FrameLayout root, and anything
      // else throws ClassCastException.
      return new BadgeLoginLayoutMBinding((FrameLayout) rootView, loginDays, loginIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
