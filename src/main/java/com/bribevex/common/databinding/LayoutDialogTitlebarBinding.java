/*
 * Holds typed references to the icon, back button and title views of the dialog title bar, so
 * callers read fields instead of repeating view lookups. Both inflate overloads end in bind. bind
 * looks up each child by id and builds the instance only when all three are found. Otherwise it
 * throws a NullPointerException naming the first missing id.
 */
package com.bribevex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bribevex.common.R;

public final class LayoutDialogTitlebarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconRight;

  @NonNull
  public final ImageView navBack;

  @NonNull
  public final TextView title;

  private LayoutDialogTitlebarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconRight, @NonNull ImageView navBack, @NonNull TextView title) {
    this.rootView = rootView;
    this.iconRight = iconRight;
    this.navBack = navBack;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogTitlebarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogTitlebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so a given parent only supplies layout params. Attaching
    // is done by the addView below, so attachToParent true also needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_dialog_titlebar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogTitlebarBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below.
    int id;
    // id is set before each lookup, so a break leaves it holding the view that was missing.
    // Lookups run in a fixed order and stop at the first miss.
    missingId: {
      id = R.id.icon_right;
      ImageView iconRight = rootView.findViewById(id);
      if (iconRight == null) {
        break missingId;
      }

      id = R.id.nav_back;
      ImageView navBack = rootView.findViewById(id);
      if (navBack == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups. A root that is not a ConstraintLayout
      // therefore throws ClassCastException rather than the missing-view error.
      return new LayoutDialogTitlebarBinding((ConstraintLayout) rootView, iconRight, navBack,
          title);
    }
    // getResourceName gives the package:type/entry form; for example, a missing nav_back yields a
    // message ending in id/nav_back.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
