/*
 * Binds the title row layout, R.layout.live_dynamic_title, to a ConstraintLayout root and nine
 * children: icons, text, a tag row and two Barrier helpers. The inflate methods build the tree and
 * hand the root to bind. bind resolves every child in a fixed order, and any absent ID stops it
 * with an exception naming that ID. An instance cannot be rebound, since all fields are final.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_live_voice.R;

public final class LiveDynamicTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView dynamicMenu;

  @NonNull
  public final TextView groupName;

  /**
   * Barrier is a ConstraintLayout helper view that positions itself from the views it references.
   * Because it is a View, findViewById finds it like any other child, and it is held here mainly
   * so its referenced IDs can be changed.
   */
  @NonNull
  public final Barrier icBarrier;

  @NonNull
  public final ImageView icFreeWorld;

  @NonNull
  public final ImageView icLive;

  @NonNull
  public final Barrier liveBarrier;

  @NonNull
  public final ImageView voiceTagIcon;

  /**
   * Container for voiceTagIcon and voiceTagText. Hiding this one view hides the whole tag.
   */
  @NonNull
  public final LinearLayout voiceTagLayout;

  @NonNull
  public final TextView voiceTagText;

  private LiveDynamicTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView dynamicMenu, @NonNull TextView groupName, @NonNull Barrier icBarrier,
      @NonNull ImageView icFreeWorld, @NonNull ImageView icLive, @NonNull Barrier liveBarrier,
      @NonNull ImageView voiceTagIcon, @NonNull LinearLayout voiceTagLayout,
      @NonNull TextView voiceTagText) {
    this.rootView = rootView;
    this.dynamicMenu = dynamicMenu;
    this.groupName = groupName;
    this.icBarrier = icBarrier;
    this.icFreeWorld = icFreeWorld;
    this.icLive = icLive;
    this.liveBarrier = liveBarrier;
    this.voiceTagIcon = voiceTagIcon;
    this.voiceTagLayout = voiceTagLayout;
    this.voiceTagText = voiceTagText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveDynamicTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveDynamicTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is this layout's root, and the parent only
    // supplies its layout params.
    View root = inflater.inflate(R.layout.live_dynamic_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveDynamicTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dynamic_menu;
      ImageView dynamicMenu = rootView.findViewById(id);
      if (dynamicMenu == null) {
        break missingId;
      }

      id = R.id.group_name;
      TextView groupName = rootView.findViewById(id);
      if (groupName == null) {
        break missingId;
      }

      // Barriers are required like the visible views, so a layout with no ic_barrier fails here
      // even though a Barrier draws nothing.
      id = R.id.ic_barrier;
      Barrier icBarrier = rootView.findViewById(id);
      if (icBarrier == null) {
        break missingId;
      }

      id = R.id.ic_freeWorld;
      ImageView icFreeWorld = rootView.findViewById(id);
      if (icFreeWorld == null) {
        break missingId;
      }

      id = R.id.ic_live;
      ImageView icLive = rootView.findViewById(id);
      if (icLive == null) {
        break missingId;
      }

      id = R.id.live_barrier;
      Barrier liveBarrier = rootView.findViewById(id);
      if (liveBarrier == null) {
        break missingId;
      }

      id = R.id.voice_tag_icon;
      ImageView voiceTagIcon = rootView.findViewById(id);
      if (voiceTagIcon == null) {
        break missingId;
      }

      id = R.id.voice_tag_layout;
      LinearLayout voiceTagLayout = rootView.findViewById(id);
      if (voiceTagLayout == null) {
        break missingId;
      }

      id = R.id.voice_tag_text;
      TextView voiceTagText = rootView.findViewById(id);
      if (voiceTagText == null) {
        break missingId;
      }

      // Reached only after all nine lookups returned non-null. The cast expects the layout's top
      // element to be a ConstraintLayout.
      return new LiveDynamicTitleBinding((ConstraintLayout) rootView, dynamicMenu, groupName,
          icBarrier, icFreeWorld, icLive, liveBarrier, voiceTagIcon, voiceTagLayout, voiceTagText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
