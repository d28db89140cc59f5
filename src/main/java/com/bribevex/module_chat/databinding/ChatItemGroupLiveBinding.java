/*
 * Gives typed access to chat_item_group_live, a LinearLayout root with icon and metaverse
 * ImageViews, name and number TextViews, and a voice LottieAnimationView. bind finds the five ids
 * in that order and throws on the first one missing. Only after all are found does it cast the
 * root and call the private constructor, so a returned binding has no null fields.
 */
package com.bribevex.module_chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.bribevex.module_chat.R;

public final class ChatItemGroupLiveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView metaverse;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView number;

  /**
   * Typed as LottieAnimationView, so the layout must declare voice with that class, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LottieAnimationView voice;

  private ChatItemGroupLiveBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull ImageView metaverse, @NonNull TextView name, @NonNull TextView number,
      @NonNull LottieAnimationView voice) {
    this.rootView = rootView;
    this.icon = icon;
    this.metaverse = metaverse;
    this.name = name;
    this.number = number;
    this.voice = voice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemGroupLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatItemGroupLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument to the inflater stays false; when attaching is requested, it happens
    // after inflation, through addView.
    View root = inflater.inflate(R.layout.chat_item_group_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatItemGroupLiveBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still set.
    int id;
    missingId: {
      // The check order starts at icon, so a layout missing several views reports icon first if it
      // is among them.
      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.metaverse;
      ImageView metaverse = rootView.findViewById(id);
      if (metaverse == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = rootView.findViewById(id);
      if (number == null) {
        break missingId;
      }

      id = R.id.voice;
      // The only lookup typed to a view class from a library other than the platform and AndroidX.
      LottieAnimationView voice = rootView.findViewById(id);
      if (voice == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast requires a LinearLayout root.
      return new ChatItemGroupLiveBinding((LinearLayout) rootView, icon, metaverse, name, number,
          voice);
    }
    // Example: if number is absent, id holds R.id.number, and the exception reports that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
