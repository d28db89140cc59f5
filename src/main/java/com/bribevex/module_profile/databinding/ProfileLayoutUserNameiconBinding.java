/*
 * Holds typed references to the views of the profile_layout_user_nameicon layout so callers skip
 * repeated lookups. inflate builds the view tree from that layout and hands its root to bind,
 * which finds each required child by id, wraps four included children in ProfileItemSelfBinding,
 * and builds the instance. An instance exists only after every lookup succeeds, so its final
 * fields are set once and all refer to views inside the one root. If any id is absent, bind throws
 * NullPointerException naming that id instead of returning a partial binding.
 */
package com.bribevex.module_profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.bribevex.module_profile.R;

/**
 * Implements ViewBinding, so getRoot is the view a caller attaches or passes as content.
 */
public final class ProfileLayoutUserNameiconBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout badges;

  @NonNull
  public final LinearLayout badges2;

  @NonNull
  public final LinearLayout badgesLayout;

  @NonNull
  public final LinearLayout btnInvite;

  @NonNull
  public final TextView btnProfile;

  /**
   * The four included child layouts (followers, following, friends, groups) are exposed as nested
   * bindings rather than raw views, so their own children are reached through these objects.
   */
  @NonNull
  public final ProfileItemSelfBinding followers;

  @NonNull
  public final ProfileItemSelfBinding following;

  @NonNull
  public final ProfileItemSelfBinding friends;

  @NonNull
  public final ProfileItemSelfBinding groups;

  @NonNull
  public final ImageView icBluev;

  @NonNull
  public final ImageView icStar;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final FrameLayout iconLayout;

  @NonNull
  public final View lastGap;

  @NonNull
  public final TextView name;

  @NonNull
  public final LottieAnimationView voice;

  /**
   * Private so that bind, which has already checked every view for null, is the only way to create
   * an instance.
   */
  private ProfileLayoutUserNameiconBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout badges, @NonNull LinearLayout badges2,
      @NonNull LinearLayout badgesLayout, @NonNull LinearLayout btnInvite,
      @NonNull TextView btnProfile, @NonNull ProfileItemSelfBinding followers,
      @NonNull ProfileItemSelfBinding following, @NonNull ProfileItemSelfBinding friends,
      @NonNull ProfileItemSelfBinding groups, @NonNull ImageView icBluev,
      @NonNull ImageView icStar, @NonNull ImageView icon, @NonNull FrameLayout iconLayout,
      @NonNull View lastGap, @NonNull TextView name, @NonNull LottieAnimationView voice) {
    this.rootView = rootView;
    this.badges = badges;
    this.badges2 = badges2;
    this.badgesLayout = badgesLayout;
    this.btnInvite = btnInvite;
    this.btnProfile = btnProfile;
    this.followers = followers;
    this.following = following;
    this.friends = friends;
    this.groups = groups;
    this.icBluev = icBluev;
    this.icStar = icStar;
    this.icon = icon;
    this.iconLayout = iconLayout;
    this.lastGap = lastGap;
    this.name = name;
    this.voice = voice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // This is the same view that was passed to bind, already cast to ConstraintLayout there.
    return rootView;
  }

  @NonNull
  public static ProfileLayoutUserNameiconBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is not attached; the
    // caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileLayoutUserNameiconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater returns the layout's own root, not the
    // parent; the parent still supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.profile_layout_user_nameicon, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileLayoutUserNameiconBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Labeled block: any failed lookup breaks out with id still holding the id that failed, which
    // skips the return and falls through to the error below.
    missingId: {
      id = R.id.badges;
      LinearLayout badges = rootView.findViewById(id);
      if (badges == null) {
        break missingId;
      }

      id = R.id.badges2;
      LinearLayout badges2 = rootView.findViewById(id);
      if (badges2 == null) {
        break missingId;
      }

      id = R.id.badges_layout;
      LinearLayout badgesLayout = rootView.findViewById(id);
      if (badgesLayout == null) {
        break missingId;
      }

      id = R.id.btn_invite;
      LinearLayout btnInvite = rootView.findViewById(id);
      if (btnInvite == null) {
        break missingId;
      }

      id = R.id.btn_profile;
      TextView btnProfile = rootView.findViewById(id);
      if (btnProfile == null) {
        break missingId;
      }

      id = R.id.followers;
      View followers = rootView.findViewById(id);
      if (followers == null) {
        break missingId;
      }
      // Each included view is wrapped right after its null check, so later lookups run only once
      // this nested bind has returned.
      ProfileItemSelfBinding binding_followers = ProfileItemSelfBinding.bind(followers);

      id = R.id.following;
      View following = rootView.findViewById(id);
      if (following == null) {
        break missingId;
      }
      ProfileItemSelfBinding binding_following = ProfileItemSelfBinding.bind(following);

      id = R.id.friends;
      View friends = rootView.findViewById(id);
      if (friends == null) {
        break missingId;
      }
      ProfileItemSelfBinding binding_friends = ProfileItemSelfBinding.bind(friends);

      id = R.id.groups;
      View groups = rootView.findViewById(id);
      if (groups == null) {
        break missingId;
      }
      ProfileItemSelfBinding binding_groups = ProfileItemSelfBinding.bind(groups);

      id = R.id.ic_bluev;
      ImageView icBluev = rootView.findViewById(id);
      if (icBluev == null) {
        break missingId;
      }

      id = R.id.ic_star;
      ImageView icStar = rootView.findViewById(id);
      if (icStar == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_layout;
      FrameLayout iconLayout = rootView.findViewById(id);
      if (iconLayout == null) {
        break missingId;
      }

      id = R.id.last_gap;
      View lastGap = rootView.findViewById(id);
      if (lastGap == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.voice;
      LottieAnimationView voice = rootView.findViewById(id);
      if (voice == null) {
        break missingId;
      }

      // The cast requires the passed root to be a ConstraintLayout; a different view type holding
      // all these ids fails here with ClassCastException.
      return new ProfileLayoutUserNameiconBinding((ConstraintLayout) rootView, badges, badges2,
          badgesLayout, btnInvite, btnProfile, binding_followers, binding_following,
          binding_friends, binding_groups, icBluev, icStar, icon, iconLayout, lastGap, name, voice);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
