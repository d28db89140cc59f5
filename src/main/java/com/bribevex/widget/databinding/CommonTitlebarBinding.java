/*
 * Wraps the common_titlebar layout, exposing its gapLine view, two image views and title text as
 * typed fields. Each inflate overload inflates that layout and passes the root to bind. bind
 * resolves every child by id in a fixed order and throws on the first one missing. It can also be
 * called on a root that is already inflated.
 */
package com.bribevex.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bribevex.widget.R;

public final class CommonTitlebarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View gapLine;

  @NonNull
  public final ImageView iconRight;

  @NonNull
  public final ImageView navBack;

  @NonNull
  public final TextView title;

  /**
   * Reached only through bind, so the fields are never null once an instance exists.
   */
  private CommonTitlebarBinding(@NonNull ConstraintLayout rootView, @NonNull View gapLine,
      @NonNull ImageView iconRight, @NonNull ImageView navBack, @NonNull TextView title) {
    this.rootView = rootView;
    this.gapLine = gapLine;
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
  public static CommonTitlebarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonTitlebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater size the root for that parent without
    // adding it. addView then attaches it, which fails if parent is null.
    View root = inflater.inflate(R.layout.common_titlebar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonTitlebarBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    missingId: {
      id = R.id.gap_line;
      View gapLine = rootView.findViewById(id);
      if (gapLine == null) {
        break missingId;
      }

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

      // The cast requires the layout root to be a ConstraintLayout, otherwise it throws
      // ClassCastException.
      return new CommonTitlebarBinding((ConstraintLayout) rootView, gapLine, iconRight, navBack,
          title);
    }
    // For example, if gap_line is missing, bind stops at the first check and the exception names
    // gap_line, not any later id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
