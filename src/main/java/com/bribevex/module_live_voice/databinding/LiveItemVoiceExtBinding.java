/*
 * Binds the live_item_voice_ext layout, whose root is a CardView, to typed fields: four labels and
 * images for the group and its counts, a speaking icon, a nested title bar binding, the card
 * itself, a RecyclerView of voice members and a VoiceLineView. Both inflate overloads end in bind,
 * which looks up every child in a fixed order. The first id that is not found stops the bind with
 * a NullPointerException naming it, so no partly filled holder is ever returned.
 */
package com.bribevex.module_live_voice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_live_voice.R;
import com.bribevex.widget.views.VoiceLineView;

public final class LiveItemVoiceExtBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView broadcastMemberCount;

  @NonNull
  public final ImageView groupBg;

  @NonNull
  public final TextView groupTag;

  @NonNull
  public final TextView memberCount;

  @NonNull
  public final ImageView speakingIcon;

  /**
   * Stores a binding for the included title bar rather than the raw view, built in bind from the
   * view under title_bar.
   */
  @NonNull
  public final LiveDynamicTitleBinding titleBar;

  /**
   * The same object as rootView; it is taken from the root, not found by id.
   */
  @NonNull
  public final CardView voiceLayout;

  @NonNull
  public final RecyclerView voiceMemberList;

  @NonNull
  public final VoiceLineView waveView;

  private LiveItemVoiceExtBinding(@NonNull CardView rootView,
      @NonNull TextView broadcastMemberCount, @NonNull ImageView groupBg,
      @NonNull TextView groupTag, @NonNull TextView memberCount, @NonNull ImageView speakingIcon,
      @NonNull LiveDynamicTitleBinding titleBar, @NonNull CardView voiceLayout,
      @NonNull RecyclerView voiceMemberList, @NonNull VoiceLineView waveView) {
    this.rootView = rootView;
    this.broadcastMemberCount = broadcastMemberCount;
    this.groupBg = groupBg;
    this.groupTag = groupTag;
    this.memberCount = memberCount;
    this.speakingIcon = speakingIcon;
    this.titleBar = titleBar;
    this.voiceLayout = voiceLayout;
    this.voiceMemberList = voiceMemberList;
    this.waveView = waveView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveItemVoiceExtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveItemVoiceExtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the parent only supplies layout parameters. If attachToParent is true
    // the view is then added, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.live_item_voice_ext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveItemVoiceExtBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // Each null check breaks here, leaving id at the view that was missing. With the order below,
    // a layout missing both group_tag and wave_view reports group_tag.
    missingId: {
      id = R.id.broadcast_member_count;
      TextView broadcastMemberCount = rootView.findViewById(id);
      if (broadcastMemberCount == null) {
        break missingId;
      }

      id = R.id.group_bg;
      ImageView groupBg = rootView.findViewById(id);
      if (groupBg == null) {
        break missingId;
      }

      id = R.id.group_tag;
      TextView groupTag = rootView.findViewById(id);
      if (groupTag == null) {
        break missingId;
      }

      id = R.id.member_count;
      TextView memberCount = rootView.findViewById(id);
      if (memberCount == null) {
        break missingId;
      }

      id = R.id.speaking_icon;
      ImageView speakingIcon = rootView.findViewById(id);
      if (speakingIcon == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      // Reached only once title_bar exists, so the nested bind receives a real view.
      LiveDynamicTitleBinding binding_titleBar = LiveDynamicTitleBinding.bind(titleBar);

      // No id check happens for this field. The root is cast to CardView, so a root of another
      // type throws ClassCastException here and id still holds R.id.title_bar.
      CardView voiceLayout = (CardView) rootView;

      // voice_member_list and wave_view are checked only after the title bar binding has been
      // built.
      id = R.id.voice_member_list;
      RecyclerView voiceMemberList = rootView.findViewById(id);
      if (voiceMemberList == null) {
        break missingId;
      }

      id = R.id.wave_view;
      VoiceLineView waveView = rootView.findViewById(id);
      if (waveView == null) {
        break missingId;
      }

      // The cast is repeated for rootView; it refers to the same CardView as voiceLayout.
      return new LiveItemVoiceExtBinding((CardView) rootView, broadcastMemberCount, groupBg,
          groupTag, memberCount, speakingIcon, binding_titleBar, voiceLayout, voiceMemberList,
          waveView);
    }
    // Turns the integer id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
