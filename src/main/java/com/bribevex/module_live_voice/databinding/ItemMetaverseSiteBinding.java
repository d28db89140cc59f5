/*
 * Binds the item_metaverse_site layout: a frame with three image views (an icon, a voice icon and
 * a background) plus a text. inflate produces the tree, optionally adds it to a parent, and passes
 * the root to bind. bind requires each of the four ids and throws naming the first absent one.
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
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_live_voice.R;

/**
 * Holds the views of item_metaverse_site; every field is non-null after bind returns.
 */
public final class ItemMetaverseSiteBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView iconVoice;

  @NonNull
  public final ImageView siteBG;

  @NonNull
  public final TextView text;

  private ItemMetaverseSiteBinding(@NonNull FrameLayout rootView, @NonNull ImageView icon, @NonNull ImageView iconVoice, @NonNull ImageView siteBG, @NonNull TextView text) {
    this.rootView = rootView;
    this.icon = icon;
    this.iconVoice = iconVoice;
    this.siteBG = siteBG;
    this.text = text;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMetaverseSiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMetaverseSiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false leaves attachment to the explicit addView that follows, which
    // throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.item_metaverse_site, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMetaverseSiteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_voice;
      ImageView iconVoice = rootView.findViewById(id);
      if (iconVoice == null) {
        break missingId;
      }

      // This id resource is named siteBG in mixed case, unlike the snake_case ids around it, and
      // must match the layout's id exactly as written.
      id = R.id.siteBG;
      ImageView siteBG = rootView.findViewById(id);
      if (siteBG == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the root must be a FrameLayout or the cast
      // throws.
      return new ItemMetaverseSiteBinding((FrameLayout) rootView, icon, iconVoice, siteBG, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
