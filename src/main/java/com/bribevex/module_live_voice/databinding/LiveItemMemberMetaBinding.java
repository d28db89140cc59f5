/*
 * Wraps the live_item_member_meta layout, a FrameLayout root with an icon, a name label, a Lottie
 * animation view and a voice icon, in one holder with typed final fields. Both inflate overloads
 * end in bind, which finds each child by id and passes them to the private constructor. The holder
 * therefore keeps pointing at the views it was built with.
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

import com.airbnb.lottie.LottieAnimationView;
import com.bribevex.module_live_voice.R;

public final class LiveItemMemberMetaBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final LottieAnimationView siteVoiceAnim;

  @NonNull
  public final ImageView voiceIcon;

  private LiveItemMemberMetaBinding(@NonNull FrameLayout rootView, @NonNull ImageView icon,
      @NonNull TextView name, @NonNull LottieAnimationView siteVoiceAnim,
      @NonNull ImageView voiceIcon) {
    this.rootView = rootView;
    this.icon = icon;
    this.name = name;
    this.siteVoiceAnim = siteVoiceAnim;
    this.voiceIcon = voiceIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveItemMemberMetaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveItemMemberMetaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent only supplies layout parameters; attaching
    // happens below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.live_item_member_meta, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveItemMemberMetaBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id still set to the view that was not found.
    // Lookups run in the order shown, so if several views are missing only the first is reported.
    missingId: {
      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.siteVoiceAnim;
      LottieAnimationView siteVoiceAnim = rootView.findViewById(id);
      if (siteVoiceAnim == null) {
        break missingId;
      }

      id = R.id.voice_icon;
      ImageView voiceIcon = rootView.findViewById(id);
      if (voiceIcon == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails here with ClassCastException instead of the
      // missing-view error.
      return new LiveItemMemberMetaBinding((FrameLayout) rootView, icon, name, siteVoiceAnim,
          voiceIcon);
    }
    // getResourceName turns the integer id into its package:type/name form, so the message names
    // the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
