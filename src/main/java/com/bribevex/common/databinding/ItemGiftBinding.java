/*
 * Inflates or binds the item_gift layout, a LinearLayout root with two image and text pairs, one
 * for the gift and one for the user. inflate creates the view and hands it to bind. bind finds
 * gift_icon, gift_name, gift_user_icon and gift_user_name in that order. It throws a
 * NullPointerException naming the first one absent, or else builds the binding through the private
 * constructor.
 */
package com.bribevex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bribevex.common.R;

public final class ItemGiftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView giftIcon;

  @NonNull
  public final TextView giftName;

  @NonNull
  public final ImageView giftUserIcon;

  @NonNull
  public final TextView giftUserName;

  private ItemGiftBinding(@NonNull LinearLayout rootView, @NonNull ImageView giftIcon,
      @NonNull TextView giftName, @NonNull ImageView giftUserIcon,
      @NonNull TextView giftUserName) {
    this.rootView = rootView;
    this.giftIcon = giftIcon;
    this.giftName = giftName;
    this.giftUserIcon = giftUserIcon;
    this.giftUserName = giftUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here lets LayoutInflater build layout params for the LinearLayout root, even
    // when it is not added to the parent.
    View root = inflater.inflate(R.layout.item_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGiftBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // The first null lookup ends the block. For example, a layout that lacks gift_user_icon
    // reports that id even if gift_user_name is missing too.
    missingId: {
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

      id = R.id.gift_user_icon;
      ImageView giftUserIcon = rootView.findViewById(id);
      if (giftUserIcon == null) {
        break missingId;
      }

      id = R.id.gift_user_name;
      TextView giftUserName = rootView.findViewById(id);
      if (giftUserName == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemGiftBinding((LinearLayout) rootView, giftIcon, giftName, giftUserIcon,
          giftUserName);
    }
    // Turns the failed id into its resource name so the message shows the id's name, not a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
