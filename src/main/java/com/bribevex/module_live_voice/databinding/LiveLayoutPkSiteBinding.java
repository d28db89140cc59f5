/*
 * Holds typed references to the views of the live_layout_pk_site layout, so callers reach them
 * without their own lookups. Each inflate overload builds the view tree and hands its root to
 * bind, which looks up each required child by ID in a fixed order and passes them all to the
 * private constructor. bind also accepts a tree that was inflated elsewhere. Once built, every
 * field is final and points into the single tree returned by getRoot.
 */
package com.bribevex.module_live_voice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_live_voice.R;
import com.bribevex.widget.views.RippleView;

public final class LiveLayoutPkSiteBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts the view it receives to ConstraintLayout, so a root of any
   * other type fails with ClassCastException, but only after every child lookup has succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group: the enclosing ConstraintLayout applies visibility set on it to every
   * view the Group references in the layout.
   */
  @NonNull
  public final Group audioDisplayItems;

  @NonNull
  public final ImageView liveBG;

  @NonNull
  public final FrameLayout liveContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout shareScreenTip;

  @NonNull
  public final ImageView userIcon;

  @NonNull
  public final ImageView userIconCenter;

  @NonNull
  public final TextView userName;

  @NonNull
  public final RippleView userVoiceRipple;

  private LiveLayoutPkSiteBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group audioDisplayItems, @NonNull ImageView liveBG,
      @NonNull FrameLayout liveContainer, @NonNull ProgressBar progressBar,
      @NonNull FrameLayout shareScreenTip, @NonNull ImageView userIcon,
      @NonNull ImageView userIconCenter, @NonNull TextView userName,
      @NonNull RippleView userVoiceRipple) {
    this.rootView = rootView;
    this.audioDisplayItems = audioDisplayItems;
    this.liveBG = liveBG;
    this.liveContainer = liveContainer;
    this.progressBar = progressBar;
    this.shareScreenTip = shareScreenTip;
    this.userIcon = userIcon;
    this.userIconCenter = userIconCenter;
    this.userName = userName;
    this.userVoiceRipple = userVoiceRipple;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a detached tree. With a null parent, the layout_ attributes on the XML root are
   * ignored, so the caller supplies LayoutParams when adding the view.
   */
  @NonNull
  public static LiveLayoutPkSiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveLayoutPkSiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout's own root rather than the parent,
    // which is what bind needs. A given parent still supplies the LayoutParams type for the root,
    // and attaching is done separately below.
    View root = inflater.inflate(R.layout.live_layout_pk_site, parent, false);
    // If attachToParent is true and parent is null, addView throws NullPointerException after
    // inflation has already happened.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveLayoutPkSiteBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break out of the labelled block it still
    // names the view that was missing.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first null, so only the first absent view is
      // reported. Example: if liveBG and userName are both missing, the exception names liveBG.
      id = R.id.audioDisplayItems;
      Group audioDisplayItems = rootView.findViewById(id);
      if (audioDisplayItems == null) {
        break missingId;
      }

      id = R.id.liveBG;
      ImageView liveBG = rootView.findViewById(id);
      if (liveBG == null) {
        break missingId;
      }

      id = R.id.liveContainer;
      FrameLayout liveContainer = rootView.findViewById(id);
      if (liveContainer == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.shareScreenTip;
      FrameLayout shareScreenTip = rootView.findViewById(id);
      if (shareScreenTip == null) {
        break missingId;
      }

      id = R.id.userIcon;
      ImageView userIcon = rootView.findViewById(id);
      if (userIcon == null) {
        break missingId;
      }

      id = R.id.userIconCenter;
      ImageView userIconCenter = rootView.findViewById(id);
      if (userIconCenter == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.userVoiceRipple;
      RippleView userVoiceRipple = rootView.findViewById(id);
      if (userVoiceRipple == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded.
      return new LiveLayoutPkSiteBinding((ConstraintLayout) rootView, audioDisplayItems, liveBG,
          liveContainer, progressBar, shareScreenTip, userIcon, userIconCenter, userName,
          userVoiceRipple);
    }
    // Turns the numeric ID into its package:type/entry resource name for the message. A
    // NullPointerException is unchecked, so callers need no catch block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
