/*
 * Gives typed access to the FrameLayout root of the item_live_link layout and the single
 * VoiceRoomPKSiteView inside it. Both inflate overloads end in bind. bind finds that one view,
 * throws if it is absent, and otherwise builds the holder.
 */
package com.bribevex.module_live_voice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_live_voice.R;
import com.bribevex.module_live_voice.ui.view.VoiceRoomPKSiteView;

public final class ItemLiveLinkBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final VoiceRoomPKSiteView linkUserView;

  /**
   * Private, so bind is the only way to build an instance. It passes a linkUserView that has
   * already been checked as non-null.
   */
  private ItemLiveLinkBinding(@NonNull FrameLayout rootView,
      @NonNull VoiceRoomPKSiteView linkUserView) {
    this.rootView = rootView;
    this.linkUserView = linkUserView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies LayoutParams. When attachToParent is true,
    // the addView below needs a non-null parent or it throws NullPointerException.
    View root = inflater.inflate(R.layout.item_live_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveLinkBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the exception below.
    int id;
    missingId: {
      id = R.id.linkUserView;
      VoiceRoomPKSiteView linkUserView = rootView.findViewById(id);
      if (linkUserView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind was given a view that is not a FrameLayout.
      return new ItemLiveLinkBinding((FrameLayout) rootView, linkUserView);
    }
    // With only one lookup, this line is reached only when linkUserView is missing, so the message
    // always names R.id.linkUserView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
