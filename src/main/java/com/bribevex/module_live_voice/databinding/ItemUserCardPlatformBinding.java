/*
 * Binds the item_user_card_platform layout, whose whole content is a single ImageView, so the
 * holder keeps only that root and bind makes no child lookups.
 */
package com.bribevex.module_live_voice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_live_voice.R;

/**
 * Exposes the image only through getRoot, typed as ImageView.
 */
public final class ItemUserCardPlatformBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private ItemUserCardPlatformBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserCardPlatformBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserCardPlatformBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_user_card_platform, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserCardPlatformBinding bind(@NonNull View rootView) {
    // Without this check, a null root would pass the cast and be stored; here it throws with the
    // message rootView instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root that is not an ImageView throws ClassCastException.
    return new ItemUserCardPlatformBinding((ImageView) rootView);
  }
}
