/*
 * Collects typed references to the sixteen children of the profile_layout_self_info layout. These
 * range from RecyclerViews and a TagFlowLayout to a UserScoreLayout and a gift layout wrapped in
 * GiftLayoutBinding. Construction runs through bind, either directly on an existing tree or from
 * inflate. bind looks the children up one by one in a fixed order, builds the nested gift binding
 * as soon as its view is found, and throws on the first ID with no view. All references point into
 * the single tree whose root getRoot returns.
 */
package com.bribevex.module_profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bribevex.common.databinding.GiftLayoutBinding;
import com.bribevex.common.ui.view.UserScoreLayout;
import com.bribevex.module_profile.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public final class ProfileLayoutSelfInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a plain View, so it accepts any widget class under community_btn; type-specific
   * calls need a cast.
   */
  @NonNull
  public final View communityBtn;

  @NonNull
  public final RecyclerView communityList;

  /**
   * Stores the nested binding made from the gift_layout view rather than that view; the gift
   * layout's children are reached through GiftLayoutBinding.
   */
  @NonNull
  public final GiftLayoutBinding giftLayout;

  @NonNull
  public final TextView introduce;

  @NonNull
  public final ImageView metaEnterIcon;

  @NonNull
  public final ImageView metaIcon;

  @NonNull
  public final CardView metaIconLayout;

  @NonNull
  public final TextView metaId;

  @NonNull
  public final ConstraintLayout metaLayout;

  @NonNull
  public final TextView metaName;

  @NonNull
  public final TextView metaTitle;

  @NonNull
  public final RecyclerView platform;

  @NonNull
  public final TextView scoreTitle;

  @NonNull
  public final LinearLayout scoreTitleLayout;

  @NonNull
  public final TagFlowLayout tags;

  @NonNull
  public final UserScoreLayout userScoreLayout;

  /**
   * Private, with one parameter per field in the same order as bind's lookups. Adding or removing
   * a view means changing the field, this constructor and bind together.
   */
  private ProfileLayoutSelfInfoBinding(@NonNull LinearLayout rootView, @NonNull View communityBtn,
      @NonNull RecyclerView communityList, @NonNull GiftLayoutBinding giftLayout,
      @NonNull TextView introduce, @NonNull ImageView metaEnterIcon, @NonNull ImageView metaIcon,
      @NonNull CardView metaIconLayout, @NonNull TextView metaId,
      @NonNull ConstraintLayout metaLayout, @NonNull TextView metaName,
      @NonNull TextView metaTitle, @NonNull RecyclerView platform, @NonNull TextView scoreTitle,
      @NonNull LinearLayout scoreTitleLayout, @NonNull TagFlowLayout tags,
      @NonNull UserScoreLayout userScoreLayout) {
    this.rootView = rootView;
    this.communityBtn = communityBtn;
    this.communityList = communityList;
    this.giftLayout = giftLayout;
    this.introduce = introduce;
    this.metaEnterIcon = metaEnterIcon;
    this.metaIcon = metaIcon;
    this.metaIconLayout = metaIconLayout;
    this.metaId = metaId;
    this.metaLayout = metaLayout;
    this.metaName = metaName;
    this.metaTitle = metaTitle;
    this.platform = platform;
    this.scoreTitle = scoreTitle;
    this.scoreTitleLayout = scoreTitleLayout;
    this.tags = tags;
    this.userScoreLayout = userScoreLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileLayoutSelfInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileLayoutSelfInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only for layout parameters; attaching, when requested, is done by
    // the addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.profile_layout_self_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileLayoutSelfInfoBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so whichever check breaks out leaves behind the exact
    // ID that was missing.
    missingId: {
      id = R.id.community_btn;
      View communityBtn = rootView.findViewById(id);
      if (communityBtn == null) {
        break missingId;
      }

      id = R.id.community_list;
      RecyclerView communityList = rootView.findViewById(id);
      if (communityList == null) {
        break missingId;
      }

      id = R.id.gift_layout;
      View giftLayout = rootView.findViewById(id);
      if (giftLayout == null) {
        break missingId;
      }
      // The nested bind runs right away, before the remaining thirteen lookups. If a later ID is
      // missing, the gift binding just built is discarded and the exception reports that later ID.
      GiftLayoutBinding binding_giftLayout = GiftLayoutBinding.bind(giftLayout);

      id = R.id.introduce;
      TextView introduce = rootView.findViewById(id);
      if (introduce == null) {
        break missingId;
      }

      id = R.id.meta_enter_icon;
      ImageView metaEnterIcon = rootView.findViewById(id);
      if (metaEnterIcon == null) {
        break missingId;
      }

      id = R.id.meta_icon;
      ImageView metaIcon = rootView.findViewById(id);
      if (metaIcon == null) {
        break missingId;
      }

      id = R.id.meta_icon_layout;
      // The generic findViewById result is cast on assignment, so a different widget class under
      // meta_icon_layout fails here with ClassCastException rather than later.
      CardView metaIconLayout = rootView.findViewById(id);
      if (metaIconLayout == null) {
        break missingId;
      }

      id = R.id.meta_id;
      TextView metaId = rootView.findViewById(id);
      if (metaId == null) {
        break missingId;
      }

      id = R.id.meta_layout;
      ConstraintLayout metaLayout = rootView.findViewById(id);
      if (metaLayout == null) {
        break missingId;
      }

      id = R.id.meta_name;
      TextView metaName = rootView.findViewById(id);
      if (metaName == null) {
        break missingId;
      }

      id = R.id.meta_title;
      TextView metaTitle = rootView.findViewById(id);
      if (metaTitle == null) {
        break missingId;
      }

      id = R.id.platform;
      RecyclerView platform = rootView.findViewById(id);
      if (platform == null) {
        break missingId;
      }

      id = R.id.score_title;
      TextView scoreTitle = rootView.findViewById(id);
      if (scoreTitle == null) {
        break missingId;
      }

      id = R.id.score_title_layout;
      LinearLayout scoreTitleLayout = rootView.findViewById(id);
      if (scoreTitleLayout == null) {
        break missingId;
      }

      id = R.id.tags;
      TagFlowLayout tags = rootView.findViewById(id);
      if (tags == null) {
        break missingId;
      }

      id = R.id.user_score_layout;
      // UserScoreLayout is a custom view class from the common module; the layout must declare
      // that exact class, or a subclass, under user_score_layout.
      UserScoreLayout userScoreLayout = rootView.findViewById(id);
      if (userScoreLayout == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout; any other root type throws
      // ClassCastException even though every child was found.
      return new ProfileLayoutSelfInfoBinding((LinearLayout) rootView, communityBtn, communityList,
          binding_giftLayout, introduce, metaEnterIcon, metaIcon, metaIconLayout, metaId,
          metaLayout, metaName, metaTitle, platform, scoreTitle, scoreTitleLayout, tags,
          userScoreLayout);
    }
    // Example: if every view through tags exists but user_score_layout does not, id still holds
    // R.id.user_score_layout. The message is then the prefix followed by that ID's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
