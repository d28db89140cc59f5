/*
 * Wraps the voice_item_user_share layout: a ConstraintLayout root with five children, namely an
 * ImageView icon, a FrameLayout cover, a plain View, a select ImageView and a TextView. The
 * inflate overloads build the tree and pass its root to bind. bind resolves the ids in order and
 * constructs the binding only when all five are found; otherwise it throws, naming the first
 * missing id.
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

public final class VoiceItemUserShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final FrameLayout iconCover;

  /**
   * Declared as View, so the lookup for online_icon accepts a view of any class.
   */
  @NonNull
  public final View onlineIcon;

  @NonNull
  public final ImageView selectIcon;

  @NonNull
  public final TextView text;

  private VoiceItemUserShareBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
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
  public static VoiceItemUserShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent, nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoiceItemUserShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false so the inflater returns the ConstraintLayout root; attaching happens
    // only through addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.voice_item_user_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoiceItemUserShareBinding bind(@NonNull View rootView) {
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

      // A View target never fails the cast, so only a missing online_icon breaks out here.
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

      // Casting the root to ConstraintLayout throws ClassCastException if the layout's root is
      // another type.
      return new VoiceItemUserShareBinding((ConstraintLayout) rootView, icon, iconCover, onlineIcon,
          selectIcon, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
