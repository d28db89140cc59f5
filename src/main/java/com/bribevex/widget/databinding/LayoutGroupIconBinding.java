/*
 * Binds R.layout.layout_group_icon, whose PercentFrameLayout root is exposed both privately and as
 * groupIconsLayout, along with three ImageViews: back, front and single. inflate inflates the
 * layout, attaches it to parent when asked and calls bind. bind casts the root, then resolves
 * icon_back, icon_front and icon_single in that order. The first one that is missing ends the
 * lookups with a NullPointerException naming its ID.
 */
package com.bribevex.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.percentlayout.widget.PercentFrameLayout;
import androidx.viewbinding.ViewBinding;

import com.bribevex.widget.R;

public final class LayoutGroupIconBinding implements ViewBinding {
  @NonNull
  private final PercentFrameLayout rootView;

  /**
   * The same object as the root, because bind assigns it from the cast rather than from a lookup.
   */
  @NonNull
  public final PercentFrameLayout groupIconsLayout;

  @NonNull
  public final ImageView iconBack;

  @NonNull
  public final ImageView iconFront;

  @NonNull
  public final ImageView iconSingle;

  private LayoutGroupIconBinding(@NonNull PercentFrameLayout rootView,
      @NonNull PercentFrameLayout groupIconsLayout, @NonNull ImageView iconBack,
      @NonNull ImageView iconFront, @NonNull ImageView iconSingle) {
    this.rootView = rootView;
    this.groupIconsLayout = groupIconsLayout;
    this.iconBack = iconBack;
    this.iconFront = iconFront;
    this.iconSingle = iconSingle;
  }

  @Override
  @NonNull
  public PercentFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGroupIconBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller adds the returned root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGroupIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Told not to attach, so a given parent only supplies layout params; the flag controls
    // attaching below.
    View root = inflater.inflate(R.layout.layout_group_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGroupIconBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast is the first step, so a root of another type fails with ClassCastException
      // before any icon is checked.
      PercentFrameLayout groupIconsLayout = (PercentFrameLayout) rootView;

      id = R.id.icon_back;
      ImageView iconBack = rootView.findViewById(id);
      if (iconBack == null) {
        break missingId;
      }

      // Reached only if icon_back was found; if both back and front are missing, the message names
      // icon_back.
      id = R.id.icon_front;
      ImageView iconFront = rootView.findViewById(id);
      if (iconFront == null) {
        break missingId;
      }

      // Last required child; when it is found, all three ImageViews are known to be non-null for
      // the constructor.
      id = R.id.icon_single;
      ImageView iconSingle = rootView.findViewById(id);
      if (iconSingle == null) {
        break missingId;
      }

      return new LayoutGroupIconBinding((PercentFrameLayout) rootView, groupIconsLayout, iconBack,
          iconFront, iconSingle);
    }
    // id still holds the ID whose lookup failed, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
