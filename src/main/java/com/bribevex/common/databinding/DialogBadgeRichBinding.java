/*
 * Gives typed access to the views of the dialog_badge_rich layout. Either inflate method builds
 * that layout's view tree and passes its root to bind. bind looks up each required id under the
 * root, wraps the included bottom-button view in its own LayoutBottomBtnBinding, and calls the
 * private constructor only if every lookup succeeds. An instance only holds references into one
 * inflated tree, so each new inflation needs its own binding.
 */
package com.bribevex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bribevex.common.R;
import com.bribevex.widget.databinding.LayoutBottomBtnBinding;

public final class DialogBadgeRichBinding implements ViewBinding {
  /**
   * Top of the inflated tree, exposed only through getRoot; bind casts the view it is given to
   * LinearLayout, so the layout's outermost element has to be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView badgeContent;

  @NonNull
  public final TextView badgeContentBig;

  @NonNull
  public final ImageView badgeIcon;

  @NonNull
  public final TextView badgeName;

  @NonNull
  public final TextView badgeNameTitle;

  @NonNull
  public final TextView badgeTitle;

  /**
   * Binding for the included bottom-button layout; the views inside that include are reached
   * through this object, not through fields of this class.
   */
  @NonNull
  public final LayoutBottomBtnBinding bottomButton;

  @NonNull
  public final ImageView iconCurLv;

  @NonNull
  public final ImageView iconNextLv;

  @NonNull
  public final ProgressBar levelProgress;

  /**
   * Private, so every instance comes from bind, which has already checked that each of these views
   * was found.
   */
  private DialogBadgeRichBinding(@NonNull LinearLayout rootView, @NonNull TextView badgeContent,
      @NonNull TextView badgeContentBig, @NonNull ImageView badgeIcon,
      @NonNull TextView badgeName, @NonNull TextView badgeNameTitle, @NonNull TextView badgeTitle,
      @NonNull LayoutBottomBtnBinding bottomButton, @NonNull ImageView iconCurLv,
      @NonNull ImageView iconNextLv, @NonNull ProgressBar levelProgress) {
    this.rootView = rootView;
    this.badgeContent = badgeContent;
    this.badgeContentBig = badgeContentBig;
    this.badgeIcon = badgeIcon;
    this.badgeName = badgeName;
    this.badgeNameTitle = badgeNameTitle;
    this.badgeTitle = badgeTitle;
    this.bottomButton = bottomButton;
    this.iconCurLv = iconCurLv;
    this.iconNextLv = iconNextLv;
    this.levelProgress = levelProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBadgeRichBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is attached to nothing;
    // the caller must add getRoot() to a window or view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBadgeRichBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater build layout params suited to
    // that parent while leaving the adding to the step below. If attachToParent is true, parent
    // must not be null, because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_badge_rich, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBadgeRichBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its id left in id.
    int id;
    missingId: {
      id = R.id.badge_content;
      TextView badgeContent = rootView.findViewById(id);
      if (badgeContent == null) {
        break missingId;
      }

      id = R.id.badge_content_big;
      TextView badgeContentBig = rootView.findViewById(id);
      if (badgeContentBig == null) {
        break missingId;
      }

      id = R.id.badge_icon;
      ImageView badgeIcon = rootView.findViewById(id);
      if (badgeIcon == null) {
        break missingId;
      }

      id = R.id.badge_name;
      TextView badgeName = rootView.findViewById(id);
      if (badgeName == null) {
        break missingId;
      }

      id = R.id.badge_name_title;
      TextView badgeNameTitle = rootView.findViewById(id);
      if (badgeNameTitle == null) {
        break missingId;
      }

      id = R.id.badge_title;
      TextView badgeTitle = rootView.findViewById(id);
      if (badgeTitle == null) {
        break missingId;
      }

      id = R.id.bottom_button;
      View bottomButton = rootView.findViewById(id);
      if (bottomButton == null) {
        break missingId;
      }
      // Runs as soon as the include is found, so if a later id such as level_progress is missing,
      // this nested binding is discarded along with everything else.
      LayoutBottomBtnBinding binding_bottomButton = LayoutBottomBtnBinding.bind(bottomButton);

      id = R.id.icon_cur_lv;
      ImageView iconCurLv = rootView.findViewById(id);
      if (iconCurLv == null) {
        break missingId;
      }

      id = R.id.icon_next_lv;
      ImageView iconNextLv = rootView.findViewById(id);
      if (iconNextLv == null) {
        break missingId;
      }

      id = R.id.level_progress;
      ProgressBar levelProgress = rootView.findViewById(id);
      if (levelProgress == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned a view. The cast throws ClassCastException if
      // the given view is not a LinearLayout, for example when a child view is passed by mistake.
      return new DialogBadgeRichBinding((LinearLayout) rootView, badgeContent, badgeContentBig,
          badgeIcon, badgeName, badgeNameTitle, badgeTitle, binding_bottomButton, iconCurLv,
          iconNextLv, levelProgress);
    }
    // Converts the last id tried into its full resource name, such as package:id/icon_cur_lv when
    // that view was the first one missing, so the exception names the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
