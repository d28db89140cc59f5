/*
 * Binds the chat_voice_item_user_big layout to typed references so callers reach its seven child
 * views through fields instead of repeated lookups. Either inflate overload builds the view tree
 * from the layout resource and hands it to bind. bind looks up each required ID in turn, wraps the
 * included item_icon layout in its own binding, and builds the instance only once every view is
 * found. If an ID is absent, bind throws at once and no partly filled binding exists. The fields
 * are final, so a binding stays tied to the one tree it was made from.
 */
package com.bribevex.module_chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.bribevex.module_chat.R;
import com.bribevex.widget.databinding.LayoutGroupIconBinding;

public final class ChatVoiceItemUserBigBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cornerIcon;

  @NonNull
  public final LayoutGroupIconBinding itemIcon;

  @NonNull
  public final LottieAnimationView liveOnline;

  @NonNull
  public final TextView liveOnlineTxt;

  @NonNull
  public final TextView text;

  @NonNull
  public final ImageView userOnline;

  @NonNull
  public final LottieAnimationView voiceIcon;

  private ChatVoiceItemUserBigBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cornerIcon, @NonNull LayoutGroupIconBinding itemIcon,
      @NonNull LottieAnimationView liveOnline, @NonNull TextView liveOnlineTxt,
      @NonNull TextView text, @NonNull ImageView userOnline,
      @NonNull LottieAnimationView voiceIcon) {
    this.rootView = rootView;
    this.cornerIcon = cornerIcon;
    this.itemIcon = itemIcon;
    this.liveOnline = liveOnline;
    this.liveOnlineTxt = liveOnlineTxt;
    this.text = text;
    this.userOnline = userOnline;
    this.voiceIcon = voiceIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatVoiceItemUserBigBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's root keeps none of its layout_ attributes, so whoever later
    // adds getRoot to a container must supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatVoiceItemUserBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false still lets parent produce the root's layout params, and makes
    // inflate return the layout's own root; passing true would return parent instead, which bind
    // could not use.
    View root = inflater.inflate(R.layout.chat_voice_item_user_big, parent, false);
    // Calling with attachToParent true requires a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatVoiceItemUserBigBinding bind(@NonNull View rootView) {
    // The ID being looked up is kept so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block to the throw below, carrying the ID assigned last,
    // so the first missing view in this order is the one reported.
    missingId: {
      id = R.id.corner_icon;
      ImageView cornerIcon = rootView.findViewById(id);
      if (cornerIcon == null) {
        break missingId;
      }

      id = R.id.item_icon;
      // Fetched as a plain View because it is the root of an included layout; the nested bind then
      // resolves that layout's own children and can throw its own missing-view error.
      View itemIcon = rootView.findViewById(id);
      if (itemIcon == null) {
        break missingId;
      }
      LayoutGroupIconBinding binditemIcon = LayoutGroupIconBinding.bind(itemIcon);

      id = R.id.live_online;
      LottieAnimationView liveOnline = rootView.findViewById(id);
      if (liveOnline == null) {
        break missingId;
      }

      id = R.id.live_online_txt;
      TextView liveOnlineTxt = rootView.findViewById(id);
      if (liveOnlineTxt == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      id = R.id.user_online;
      ImageView userOnline = rootView.findViewById(id);
      if (userOnline == null) {
        break missingId;
      }

      id = R.id.voice_icon;
      LottieAnimationView voiceIcon = rootView.findViewById(id);
      if (voiceIcon == null) {
        break missingId;
      }

      // The cast requires the tree's root to be a ConstraintLayout; any other root type fails here
      // with ClassCastException.
      return new ChatVoiceItemUserBigBinding((ConstraintLayout) rootView, cornerIcon, binditemIcon,
          liveOnline, liveOnlineTxt, text, userOnline, voiceIcon);
    }
    // getResourceName returns the full package:type/entry form of the ID, so the message names the
    // exact view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
