/*
 * Gives typed access to the common_dialog_titlebar layout: a ConstraintLayout root with two
 * ImageViews and a title TextView. Both inflate overloads end in bind, which checks icon_right,
 * nav_back and title in that order and throws with the resource name of the first one missing.
 * Unlike the similar title bars, the root is a ConstraintLayout, so getRoot and the cast in bind
 * use that type.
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

public final class CommonDialogTitlebarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconRight;

  @NonNull
  public final ImageView navBack;

  @NonNull
  public final TextView title;

  private CommonDialogTitlebarBinding(@NonNull ConstraintLayout rootView,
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
  public static CommonDialogTitlebarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the returned root must be placed by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonDialogTitlebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attachToRoot false lets the inflater derive layout params from parent
    // without adding the view; the addView below attaches on request, so attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.common_dialog_titlebar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonDialogTitlebarBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      // id is updated before each of the three lookups, so after a break it names the first view
      // that was not found; for example, with nav_back and title both absent, nav_back is
      // reported.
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

      // Reached only after all three lookups succeed; the cast needs a ConstraintLayout root, and
      // any other type throws ClassCastException.
      return new CommonDialogTitlebarBinding((ConstraintLayout) rootView, iconRight, navBack,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
