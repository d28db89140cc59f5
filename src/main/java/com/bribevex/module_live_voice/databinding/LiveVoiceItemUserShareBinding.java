/*
 * Binds a user item in a share list: inflate builds the tree from
 * R.layout.live_voice_item_user_share, and bind resolves icon, icon_cover, online_icon,
 * select_icon and text under a ConstraintLayout root. Each field is final and non-null once the
 * private constructor runs. A null lookup stops at the first missing id and throws a
 * NullPointerException naming it, and a root or child of the wrong type throws ClassCastException
 * instead.
 */
package com.bribevex.module_live_voice.databinding;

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

import com.bribevex.module_live_voice.R;

public final class LiveVoiceItemUserShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final FrameLayout iconCover;

  /**
   * Typed as a plain View, so any widget class works under online_icon, and callers get only View
   * methods such as setVisibility.
   */
  @NonNull
  public final View onlineIcon;

  @NonNull
  public final ImageView selectIcon;

  @NonNull
  public final TextView text;

  /**
   * Private; the only path to an instance is bind, which has already checked each argument for
   * null.
   */
  private LiveVoiceItemUserShareBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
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
  public static LiveVoiceItemUserShareBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no attaching and no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveVoiceItemUserShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; addView below attaches when requested.
    View root = inflater.inflate(R.layout.live_voice_item_user_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveVoiceItemUserShareBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookup order is icon, icon_cover, online_icon, select_icon, then text; only the first
    // missing one is reported.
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

      // The root must be a ConstraintLayout, or this cast throws.
      return new LiveVoiceItemUserShareBinding((ConstraintLayout) rootView, icon, iconCover,
          onlineIcon, selectIcon, text);
    }
    // Control arrives here only through a break, with id set to the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
