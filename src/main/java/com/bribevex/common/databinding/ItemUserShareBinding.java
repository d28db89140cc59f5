/*
 * Binds the item_user_share layout: a ConstraintLayout root with two ImageViews, a FrameLayout, a
 * plain View and a TextView. Both inflate overloads end in bind. bind resolves the five ids in
 * order and constructs the immutable holder once all are present; otherwise it throws naming the
 * first absent id.
 */
package com.bribevex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bribevex.common.R;

public final class ItemUserShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  /**
   * Typed as FrameLayout; the lookup's generic result is checked against that type, so a different
   * class under icon_cover throws ClassCastException.
   */
  @NonNull
  public final FrameLayout iconCover;

  /**
   * A plain View, so no widget-specific API is available through this field.
   */
  @NonNull
  public final View onlineIcon;

  @NonNull
  public final ImageView selectIcon;

  @NonNull
  public final TextView text;

  private ItemUserShareBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull FrameLayout iconCover, @NonNull View onlineIcon, @NonNull ImageView selectIcon,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.icon = icon;
    this.iconCover = iconCover;
    this.onlineIcon = onlineIcon;
    this.selectIcon = selectIcon;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the root as the return value; the addView below attaches it and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_user_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserShareBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_cover;
      FrameLayout iconCover = rootView.findViewById(id);
      if (iconCover == null) {
        break missingId;
      }

      id = R.id.online_icon;
      View onlineIcon = rootView.findViewById(id);
      if (onlineIcon == null) {
        break missingId;
      }

      id = R.id.select_icon;
      ImageView selectIcon = rootView.findViewById(id);
      if (selectIcon == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      return new ItemUserShareBinding((ConstraintLayout) rootView, icon, iconCover, onlineIcon,
          selectIcon, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // With icon found but icon_cover missing, id still holds R.id.icon_cover, so the message ends
    // in a name of the form package:id/icon_cover.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
