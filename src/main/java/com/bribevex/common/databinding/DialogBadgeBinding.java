/*
 * Binds the dialog_badge layout: title, name, name label and content texts, a badge image, an
 * included badge icon layout and an included bottom button bar. inflate creates the tree and
 * defers to bind. bind looks up all seven children in a fixed order, wraps the two includes in
 * their own bindings, and constructs the instance only if none is missing. A missing child ends
 * binding with a NullPointerException naming the resource id.
 */
package com.bribevex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bribevex.common.R;
import com.bribevex.widget.databinding.BadgeLoginLayoutLBinding;
import com.bribevex.widget.databinding.LayoutBottomBtnBinding;

public final class DialogBadgeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView badgeContent;

  @NonNull
  public final ImageView badgeIcon;

  /**
   * Holds the binding for the included badge icon layout, not a plain view; that layout's children
   * are reached through this field.
   */
  @NonNull
  public final BadgeLoginLayoutLBinding badgeIconView;

  @NonNull
  public final TextView badgeName;

  @NonNull
  public final TextView badgeNameTitle;

  @NonNull
  public final TextView badgeTitle;

  @NonNull
  public final LayoutBottomBtnBinding bottomButton;

  private DialogBadgeBinding(@NonNull LinearLayout rootView, @NonNull TextView badgeContent,
      @NonNull ImageView badgeIcon, @NonNull BadgeLoginLayoutLBinding badgeIconView,
      @NonNull TextView badgeName, @NonNull TextView badgeNameTitle,
      @NonNull TextView badgeTitle, @NonNull LayoutBottomBtnBinding bottomButton) {
    this.rootView = rootView;
    this.badgeContent = badgeContent;
    this.badgeIcon = badgeIcon;
    this.badgeIconView = badgeIconView;
    this.badgeName = badgeName;
    this.badgeNameTitle = badgeNameTitle;
    this.badgeTitle = badgeTitle;
    this.bottomButton = bottomButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, so parent only contributes layout parameters. A true
    // attachToParent then adds the root itself, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBadgeBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it still holds the id that failed. For
    // example, a missing badge_name leaves id at R.id.badge_name, and the message ends with
    // id/badge_name.
    int id;
    missingId: {
      id = R.id.badge_content;
      TextView badgeContent = rootView.findViewById(id);
      if (badgeContent == null) {
        break missingId;
      }

      id = R.id.badge_icon;
      ImageView badgeIcon = rootView.findViewById(id);
      if (badgeIcon == null) {
        break missingId;
      }

      id = R.id.badge_icon_view;
      View badgeIconView = rootView.findViewById(id);
      if (badgeIconView == null) {
        break missingId;
      }
      // Built as soon as badge_icon_view is found, before the remaining text views and the bottom
      // button are checked.
      BadgeLoginLayoutLBinding binding_badgeIconView = BadgeLoginLayoutLBinding.bind(badgeIconView);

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
      LayoutBottomBtnBinding binding_bottomButton = LayoutBottomBtnBinding.bind(bottomButton);

      return new DialogBadgeBinding((LinearLayout) rootView, badgeContent, badgeIcon,
          binding_badgeIconView, badgeName, badgeNameTitle, badgeTitle, binding_bottomButton);
    }
    // getResourceName turns the integer id into a readable package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
