/*
 * Gives typed access to the item_gift_send layout, whose root is a CheckableFrameLayout, and its
 * three children: two TextViews and an ImageView. inflate builds the tree and calls bind. bind
 * finds the children in the order gift_cost, gift_icon, gift_name and throws for the first one
 * missing.
 */
package com.bribevex.module_live_voice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bribevex.common.ui.view.CheckableFrameLayout;
import com.bribevex.module_live_voice.R;

public final class ItemGiftSendBinding implements ViewBinding {
  @NonNull
  private final CheckableFrameLayout rootView;

  @NonNull
  public final TextView giftCost;

  @NonNull
  public final ImageView giftIcon;

  @NonNull
  public final TextView giftName;

  /**
   * Only bind calls this, after checking every argument. giftCost and giftName are both TextViews,
   * so their order must match the call.
   */
  private ItemGiftSendBinding(@NonNull CheckableFrameLayout rootView, @NonNull TextView giftCost,
      @NonNull ImageView giftIcon, @NonNull TextView giftName) {
    this.rootView = rootView;
    this.giftCost = giftCost;
    this.giftIcon = giftIcon;
    this.giftName = giftName;
  }

  @Override
  @NonNull
  public CheckableFrameLayout getRoot() {
    // The root is returned typed as CheckableFrameLayout, so callers get that type without
    // casting.
    return rootView;
  }

  @NonNull
  public static ItemGiftSendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGiftSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here. Attaching with attachToParent true needs a
    // non-null parent, or the addView below throws NullPointerException.
    View root = inflater.inflate(R.layout.item_gift_send, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGiftSendBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the exception below.
    int id;
    missingId: {
      id = R.id.gift_cost;
      TextView giftCost = rootView.findViewById(id);
      if (giftCost == null) {
        break missingId;
      }

      id = R.id.gift_icon;
      ImageView giftIcon = rootView.findViewById(id);
      if (giftIcon == null) {
        break missingId;
      }

      id = R.id.gift_name;
      TextView giftName = rootView.findViewById(id);
      if (giftName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind received a view that is not a
      // CheckableFrameLayout.
      return new ItemGiftSendBinding((CheckableFrameLayout) rootView, giftCost, giftIcon, giftName);
    }
    // Example: if gift_icon is missing, id still holds R.id.gift_icon and gift_name is never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
