/*
 * Wraps the common_titlebar_bg layout so callers get its four child views as typed fields. Both
 * inflate overloads create the layout and pass its root to bind, which looks up each child by id
 * and throws if one is absent. bind also accepts a root that was inflated elsewhere.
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

public final class CommonTitlebarBgBinding implements ViewBinding {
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
   * Private, so each instance comes from bind with every child already checked non-null.
   */
  private CommonTitlebarBgBinding(@NonNull ConstraintLayout rootView, @NonNull View gapLine,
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
  public static CommonTitlebarBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonTitlebarBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here and attaching happens below, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.common_titlebar_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonTitlebarBgBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    // Any failed lookup breaks out to the error path, and the return inside is reached only when
    // all four views exist.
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

      return new CommonTitlebarBgBinding((ConstraintLayout) rootView, gapLine, iconRight, navBack,
          title);
    }
    // For example, with icon_right absent, id is R.id.icon_right and the message ends with its
    // resource name, in package:id/icon_right form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
