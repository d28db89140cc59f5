/*
 * Binds the list item layout R.layout.live_found_list_voice_item, whose LinearLayout root holds an
 * avatar image, a microphone image, a name and a host label. The inflate methods build the item
 * and pass its root to bind, which requires all four children and throws an exception naming the
 * first missing ID. The result holds only final references, so a list adapter can keep one
 * instance per item view.
 */
package com.bribevex.module_live_voice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_live_voice.R;

public final class LiveFoundListVoiceItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView iconMic;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView textHost;

  private LiveFoundListVoiceItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull ImageView iconMic, @NonNull TextView name, @NonNull TextView textHost) {
    this.rootView = rootView;
    this.icon = icon;
    this.iconMic = iconMic;
    this.name = name;
    this.textHost = textHost;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveFoundListVoiceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveFoundListVoiceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind gets the item root. In a RecyclerView, attachToParent
    // should stay false, because the list attaches item views itself.
    View root = inflater.inflate(R.layout.live_found_list_voice_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveFoundListVoiceItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_mic;
      ImageView iconMic = rootView.findViewById(id);
      if (iconMic == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.text_host;
      TextView textHost = rootView.findViewById(id);
      if (textHost == null) {
        break missingId;
      }

      // Created only after every lookup succeeded, so callers never null-check these fields.
      return new LiveFoundListVoiceItemBinding((LinearLayout) rootView, icon, iconMic, name,
          textHost);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
