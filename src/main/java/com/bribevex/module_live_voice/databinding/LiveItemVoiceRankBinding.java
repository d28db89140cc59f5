/*
 * Binds the live_item_voice_rank layout, a FrameLayout root holding a like count label and a user
 * icon, to two typed fields. Both inflate overloads end in bind, which finds each child by id and
 * throws a NullPointerException naming the first one it cannot find.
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

public final class LiveItemVoiceRankBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView likeNum;

  @NonNull
  public final ImageView userIcon;

  private LiveItemVoiceRankBinding(@NonNull FrameLayout rootView, @NonNull TextView likeNum,
      @NonNull ImageView userIcon) {
    this.rootView = rootView;
    this.likeNum = likeNum;
    this.userIcon = userIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveItemVoiceRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveItemVoiceRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters at inflation. A true attachToParent then calls
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.live_item_voice_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveItemVoiceRankBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out with id set to that view, and likeNum is checked first.
    missingId: {
      id = R.id.likeNum;
      TextView likeNum = rootView.findViewById(id);
      if (likeNum == null) {
        break missingId;
      }

      id = R.id.userIcon;
      ImageView userIcon = rootView.findViewById(id);
      if (userIcon == null) {
        break missingId;
      }

      // A root of another type than FrameLayout fails here with ClassCastException.
      return new LiveItemVoiceRankBinding((FrameLayout) rootView, likeNum, userIcon);
    }
    // Looks up the resource name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
