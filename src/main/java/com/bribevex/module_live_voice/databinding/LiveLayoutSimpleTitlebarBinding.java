/*
 * Gives typed access to the four child views of the live_layout_simple_titlebar layout. inflate
 * creates the tree and delegates to bind, which resolves the children by ID and fails fast with a
 * NullPointerException naming the first one it cannot find.
 */
package com.bribevex.module_live_voice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_live_voice.R;

public final class LiveLayoutSimpleTitlebarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so widget-specific methods need a cast.
   */
  @NonNull
  public final View gapLine;

  @NonNull
  public final ImageView iconRight;

  @NonNull
  public final ImageView navBack;

  @NonNull
  public final TextView title;

  private LiveLayoutSimpleTitlebarBinding(@NonNull ConstraintLayout rootView,
      @NonNull View gapLine, @NonNull ImageView iconRight, @NonNull ImageView navBack,
      @NonNull TextView title) {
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
  public static LiveLayoutSimpleTitlebarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveLayoutSimpleTitlebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the titlebar's own root, which bind requires.
    // Attaching is done below only when asked for.
    View root = inflater.inflate(R.layout.live_layout_simple_titlebar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveLayoutSimpleTitlebarBinding bind(@NonNull View rootView) {
    // Last ID tried. It is read after the labelled block to build the error message.
    int id;
    missingId: {
      // Checked in the order gap_line, icon_right, nav_back, title. The first null ends the
      // search, so a layout lacking both icon_right and title reports only icon_right.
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

      // rootView itself must be a ConstraintLayout; otherwise this cast throws ClassCastException
      // even though every child was found.
      return new LiveLayoutSimpleTitlebarBinding((ConstraintLayout) rootView, gapLine, iconRight,
          navBack, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
