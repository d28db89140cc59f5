/*
 * Inflates or binds the gift_layout layout and exposes its RecyclerView and two TextViews. The
 * inflate overloads create the view and pass it to bind. bind looks up gift_list, gift_received
 * and gift_title in that order, stops with a NullPointerException that names the first id not
 * found, and otherwise wraps the root, which must be a ConstraintLayout, together with the three
 * views.
 */
package com.bribevex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bribevex.common.R;

public final class GiftLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView giftList;

  @NonNull
  public final TextView giftReceived;

  @NonNull
  public final TextView giftTitle;

  private GiftLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView giftList,
      @NonNull TextView giftReceived, @NonNull TextView giftTitle) {
    this.rootView = rootView;
    this.giftList = giftList;
    this.giftReceived = giftReceived;
    this.giftTitle = giftTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiftLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, so this returns the layout root, not
    // the parent.
    View root = inflater.inflate(R.layout.gift_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Each id is written to id before its lookup, so when the block is left, id is the one that
    // returned null.
    missingId: {
      id = R.id.gift_list;
      RecyclerView giftList = rootView.findViewById(id);
      if (giftList == null) {
        break missingId;
      }

      id = R.id.gift_received;
      TextView giftReceived = rootView.findViewById(id);
      if (giftReceived == null) {
        break missingId;
      }

      id = R.id.gift_title;
      TextView giftTitle = rootView.findViewById(id);
      if (giftTitle == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout. Any other root type throws
      // ClassCastException instead of the missing-view error.
      return new GiftLayoutBinding((ConstraintLayout) rootView, giftList, giftReceived, giftTitle);
    }
    // If both gift_received and gift_title are missing, only gift_received is reported, because
    // the search stops there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
