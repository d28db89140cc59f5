/*
 * Binds the empty-seat variant of the user seat item: inflate builds the tree from
 * R.layout.live_voice_item_user_site_empty, and bind resolves siteBG, text and user_icon_layout
 * under a ConstraintLayout root. It uses the same three R.id constants as
 * LiveVoiceItemUserSiteBinding, so the same ids find the views in both layouts. A missing view
 * makes bind throw a NullPointerException naming the first absent id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_live_voice.R;

public final class LiveVoiceItemUserSiteEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * siteBG is an ImageView here, matching its type in the full seat binding.
   */
  @NonNull
  public final ImageView siteBG;

  @NonNull
  public final TextView text;

  @NonNull
  public final FrameLayout userIconLayout;

  /**
   * Private; instances come only from bind after every lookup succeeded.
   */
  private LiveVoiceItemUserSiteEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView siteBG, @NonNull TextView text,
      @NonNull FrameLayout userIconLayout) {
    this.rootView = rootView;
    this.siteBG = siteBG;
    this.text = text;
    this.userIconLayout = userIconLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveVoiceItemUserSiteEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveVoiceItemUserSiteEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides layout params only; attaching is done by addView when requested.
    View root = inflater.inflate(R.layout.live_voice_item_user_site_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveVoiceItemUserSiteEmptyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in the order siteBG, text, user_icon_layout, and the first null result
    // breaks out with id set to it.
    missingId: {
      id = R.id.siteBG;
      ImageView siteBG = rootView.findViewById(id);
      if (siteBG == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      id = R.id.user_icon_layout;
      FrameLayout userIconLayout = rootView.findViewById(id);
      if (userIconLayout == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new LiveVoiceItemUserSiteEmptyBinding((ConstraintLayout) rootView, siteBG, text,
          userIconLayout);
    }
    // id is the failed lookup, converted to its package:type/entry resource name for the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
