/*
 * Holds typed references to three views of the live_item_member layout, two ImageViews and a
 * TextView under a LinearLayout root. inflate inflates the layout and passes it to bind, which can
 * also be called on an existing view. bind checks icon, name and voice_icon in that order and
 * throws a NullPointerException naming the first one absent, or otherwise builds the instance.
 */
package com.bribevex.module_live_voice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_live_voice.R;

/**
 * Root view: android.widget.LinearLayout
 */
public final class LiveItemMemberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView voiceIcon;

  /**
   * Private; bind supplies all three views after checking each for null.
   */
  private LiveItemMemberBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView name, @NonNull ImageView voiceIcon) {
    this.rootView = rootView;
    this.icon = icon;
    this.name = name;
    this.voiceIcon = voiceIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveItemMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because attaching is done by
   * parent.addView.
   */
  @NonNull
  public static LiveItemMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the LinearLayout itself; parent only supplies LayoutParams of its
    // type.
    View root = inflater.inflate(R.layout.live_item_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup is assigned to its declared type, so a view of another class under an id throws a
   * ClassCastException; rootView must be a LinearLayout.
   */
  @NonNull
  public static LiveItemMemberBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id holds the id under test, so if icon is found but name is not, the break leaves id equal
    // to R.id.name and the message names name.
    missingId: {
      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.voice_icon;
      ImageView voiceIcon = rootView.findViewById(id);
      if (voiceIcon == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the LinearLayout cast fails with a
      // ClassCastException for a root of another class.
      return new LiveItemMemberBinding((LinearLayout) rootView, icon, name, voiceIcon);
    }
    // getResourceName gives the failing id's package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
