/*
 * Inflates or binds the item_danmu_gift layout: a FrameLayout root holding a ConstraintLayout
 * (gift_bg), two images and two texts. inflate creates the view and passes it to bind. bind
 * resolves the five ids in the order gift_bg, gift_icon, icon, message, name. The first id with no
 * match is named in a NullPointerException; otherwise the root and all five views go to the
 * private constructor.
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

public final class ItemDanmuGiftBinding implements ViewBinding {
  /**
   * The root is a FrameLayout here, unlike item_danmu, whose root is a ConstraintLayout. bind
   * casts to this type.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * A container view inside the root rather than the root itself, so getRoot and giftBg are
   * different objects.
   */
  @NonNull
  public final ConstraintLayout giftBg;

  @NonNull
  public final ImageView giftIcon;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView name;

  private ItemDanmuGiftBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout giftBg,
      @NonNull ImageView giftIcon, @NonNull ImageView icon, @NonNull TextView message,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.giftBg = giftBg;
    this.giftIcon = giftIcon;
    this.icon = icon;
    this.message = message;
    this.name = name;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDanmuGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDanmuGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params at this step. It is added to the parent on the next lines
    // when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_danmu_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDanmuGiftBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Stops at the first missing id. If gift_icon and name are both absent, the message names
    // gift_icon.
    missingId: {
      id = R.id.gift_bg;
      ConstraintLayout giftBg = rootView.findViewById(id);
      if (giftBg == null) {
        break missingId;
      }

      id = R.id.gift_icon;
      ImageView giftIcon = rootView.findViewById(id);
      if (giftIcon == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a FrameLayout.
      return new ItemDanmuGiftBinding((FrameLayout) rootView, giftBg, giftIcon, icon, message,
          name);
    }
    // id is the id that failed, turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
