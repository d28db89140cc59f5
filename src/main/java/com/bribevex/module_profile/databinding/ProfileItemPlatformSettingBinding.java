/*
 * Holds the views of one profile_item_platform_setting layout under a FrameLayout root: two
 * ImageViews, a TextView and a plain View named gapLine. The inflate overloads feed the inflated
 * root to bind, which verifies all four children by ID before the private constructor stores them.
 */
package com.bribevex.module_profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_profile.R;

public final class ProfileItemPlatformSettingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnEditName;

  /**
   * Typed only as View, so callers need a cast for any widget-specific method on it.
   */
  @NonNull
  public final View gapLine;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  private ProfileItemPlatformSettingBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView btnEditName, @NonNull View gapLine, @NonNull ImageView icon,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.btnEditName = btnEditName;
    this.gapLine = gapLine;
    this.icon = icon;
    this.name = name;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileItemPlatformSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileItemPlatformSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. A true attachToParent calls parent.addView, so parent must
    // not be null in that case.
    View root = inflater.inflate(R.layout.profile_item_platform_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileItemPlatformSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_edit_name;
      ImageView btnEditName = rootView.findViewById(id);
      if (btnEditName == null) {
        break missingId;
      }

      id = R.id.gap_line;
      // The generic View type accepts whatever widget class the layout uses under gap_line.
      View gapLine = rootView.findViewById(id);
      if (gapLine == null) {
        break missingId;
      }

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

      // rootView is assumed to be this layout's FrameLayout root; any other view type makes the
      // cast throw ClassCastException.
      return new ProfileItemPlatformSettingBinding((FrameLayout) rootView, btnEditName, gapLine,
          icon, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
