/*
 * Binds a user seat item with follow, like, voice and video parts: inflate builds the tree from
 * R.layout.live_voice_item_user_site, and bind resolves fifteen child views under a
 * ConstraintLayout root. The fields include a RippleView from the app's widget package and two
 * plain View fields, voiceStroke and the root-level getRoot. All fields are final and non-null
 * after the private constructor. Lookups run in field order, and the first null result ends bind
 * with a NullPointerException naming that id.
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
import com.bribevex.widget.views.RippleView;

public final class LiveVoiceItemUserSiteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * followBg, followBtn, followIcon and followLayout are separate fields; the code does not tie
   * them to each other, so each must be updated on its own.
   */
  @NonNull
  public final ImageView followBg;

  @NonNull
  public final TextView followBtn;

  @NonNull
  public final ImageView followIcon;

  @NonNull
  public final ConstraintLayout followLayout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView iconVoice;

  /**
   * Ids in this layout mix snake_case and camelCase (likeHeart, likeNum, siteBG, userVoiceRipple),
   * and each R.id constant must match the layout's id spelling exactly.
   */
  @NonNull
  public final ImageView likeHeart;

  @NonNull
  public final ConstraintLayout likeLayout;

  @NonNull
  public final TextView likeNum;

  @NonNull
  public final ImageView siteBG;

  @NonNull
  public final TextView text;

  @NonNull
  public final FrameLayout userIconLayout;

  /**
   * RippleView is from com.bribevex.widget.views. The view with this id must be that class or a
   * subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final RippleView userVoiceRipple;

  /**
   * videoView is typed FrameLayout, so it holds child views rather than being a video widget
   * itself.
   */
  @NonNull
  public final FrameLayout videoView;

  /**
   * Typed as a plain View, so any widget class is accepted under voice_stroke.
   */
  @NonNull
  public final View voiceStroke;

  /**
   * Private so that only bind, after its null checks, can create an instance; the constructor only
   * assigns.
   */
  private LiveVoiceItemUserSiteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView followBg, @NonNull TextView followBtn, @NonNull ImageView followIcon,
      @NonNull ConstraintLayout followLayout, @NonNull ImageView icon,
      @NonNull ImageView iconVoice, @NonNull ImageView likeHeart,
      @NonNull ConstraintLayout likeLayout, @NonNull TextView likeNum, @NonNull ImageView siteBG,
      @NonNull TextView text, @NonNull FrameLayout userIconLayout,
      @NonNull RippleView userVoiceRipple, @NonNull FrameLayout videoView,
      @NonNull View voiceStroke) {
    this.rootView = rootView;
    this.followBg = followBg;
    this.followBtn = followBtn;
    this.followIcon = followIcon;
    this.followLayout = followLayout;
    this.icon = icon;
    this.iconVoice = iconVoice;
    this.likeHeart = likeHeart;
    this.likeLayout = likeLayout;
    this.likeNum = likeNum;
    this.siteBG = siteBG;
    this.text = text;
    this.userIconLayout = userIconLayout;
    this.userVoiceRipple = userVoiceRipple;
    this.videoView = videoView;
    this.voiceStroke = voiceStroke;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveVoiceItemUserSiteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must attach getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveVoiceItemUserSiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with false lets the root's layout params come from that parent while the
    // layout root itself is returned.
    View root = inflater.inflate(R.layout.live_voice_item_user_site, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing view throws after the root is already in parent.
    return bind(root);
  }

  @NonNull
  public static LiveVoiceItemUserSiteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each of the fifteen lookups sets id first, so a break always leaves id naming the view that
    // came back null; for example, if follow_bg is found but follow_btn is missing, the message
    // names follow_btn.
    missingId: {
      id = R.id.follow_bg;
      ImageView followBg = rootView.findViewById(id);
      if (followBg == null) {
        break missingId;
      }

      id = R.id.follow_btn;
      TextView followBtn = rootView.findViewById(id);
      if (followBtn == null) {
        break missingId;
      }

      id = R.id.follow_icon;
      ImageView followIcon = rootView.findViewById(id);
      if (followIcon == null) {
        break missingId;
      }

      id = R.id.follow_layout;
      ConstraintLayout followLayout = rootView.findViewById(id);
      if (followLayout == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_voice;
      ImageView iconVoice = rootView.findViewById(id);
      if (iconVoice == null) {
        break missingId;
      }

      id = R.id.likeHeart;
      ImageView likeHeart = rootView.findViewById(id);
      if (likeHeart == null) {
        break missingId;
      }

      id = R.id.like_layout;
      ConstraintLayout likeLayout = rootView.findViewById(id);
      if (likeLayout == null) {
        break missingId;
      }

      id = R.id.likeNum;
      TextView likeNum = rootView.findViewById(id);
      if (likeNum == null) {
        break missingId;
      }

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

      id = R.id.userVoiceRipple;
      // A null here, like any other null lookup, takes the break to the missing-id exception.
      RippleView userVoiceRipple = rootView.findViewById(id);
      if (userVoiceRipple == null) {
        break missingId;
      }

      id = R.id.video_view;
      FrameLayout videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.voice_stroke;
      View voiceStroke = rootView.findViewById(id);
      if (voiceStroke == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the root must be a ConstraintLayout.
      return new LiveVoiceItemUserSiteBinding((ConstraintLayout) rootView, followBg, followBtn,
          followIcon, followLayout, icon, iconVoice, likeHeart, likeLayout, likeNum, siteBG, text,
          userIconLayout, userVoiceRipple, videoView, voiceStroke);
    }
    // getResourceName turns the failed numeric id into a readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
