/*
 * Wraps the item_story layout, holding its ConstraintLayout root and twenty-three children as
 * final fields, one of them a nested LayoutGroupIconBinding rather than a view. Both inflate
 * overloads pass the new tree to bind, which looks the children up one by one in a fixed order and
 * builds the holder only after every lookup succeeds. A missing child stops binding at once, and
 * the exception names that child's resource. Adding, removing or retyping a view in the layout
 * therefore needs a matching field, constructor parameter and lookup step here.
 */
package com.bribevex.livehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.bribevex.common.ui.view.video.SampleCoverVideo;
import com.bribevex.livehouse.R;
import com.bribevex.widget.databinding.LayoutGroupIconBinding;

public final class ItemStoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnFollow;

  @NonNull
  public final LinearLayout commentsLayout;

  /**
   * A binding object, not a view: bind wraps the groupIcons view with LayoutGroupIconBinding.bind,
   * so that subtree's children are reached through this field.
   */
  @NonNull
  public final LayoutGroupIconBinding groupIcons;

  @NonNull
  public final LinearLayout groupLabel;

  @NonNull
  public final TextView groupName;

  @NonNull
  public final ConstraintLayout likeLayout;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View likeTouchLayer;

  @NonNull
  public final ImageView posterIcon;

  @NonNull
  public final TextView posterName;

  @NonNull
  public final TextView storyAddress;

  @NonNull
  public final ImageView storyComment;

  @NonNull
  public final TextView storyCommentCount;

  @NonNull
  public final ExpandableTextView storyContent;

  @NonNull
  public final AppCompatCheckBox storyLikeBtn;

  @NonNull
  public final TextView storyLikeCount;

  @NonNull
  public final ImageView storyMenu;

  @NonNull
  public final ImageView storyPic;

  /**
   * A ConstraintLayout Barrier is looked up by id like the views, so the layout must give it the
   * storyPicBarrier id or binding fails.
   */
  @NonNull
  public final Barrier storyPicBarrier;

  @NonNull
  public final CardView storyPicLayout;

  @NonNull
  public final RecyclerView storyPics;

  @NonNull
  public final TextView storyPrivate;

  @NonNull
  public final TextView storyTime;

  @NonNull
  public final SampleCoverVideo storyVideo;

  /**
   * Called only from bind after every lookup has returned non-null, so no field is ever null; the
   * argument order must match the field order exactly.
   */
  private ItemStoryBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnFollow,
      @NonNull LinearLayout commentsLayout, @NonNull LayoutGroupIconBinding groupIcons,
      @NonNull LinearLayout groupLabel, @NonNull TextView groupName,
      @NonNull ConstraintLayout likeLayout, @NonNull View likeTouchLayer,
      @NonNull ImageView posterIcon, @NonNull TextView posterName, @NonNull TextView storyAddress,
      @NonNull ImageView storyComment, @NonNull TextView storyCommentCount,
      @NonNull ExpandableTextView storyContent, @NonNull AppCompatCheckBox storyLikeBtn,
      @NonNull TextView storyLikeCount, @NonNull ImageView storyMenu, @NonNull ImageView storyPic,
      @NonNull Barrier storyPicBarrier, @NonNull CardView storyPicLayout,
      @NonNull RecyclerView storyPics, @NonNull TextView storyPrivate, @NonNull TextView storyTime,
      @NonNull SampleCoverVideo storyVideo) {
    this.rootView = rootView;
    this.btnFollow = btnFollow;
    this.commentsLayout = commentsLayout;
    this.groupIcons = groupIcons;
    this.groupLabel = groupLabel;
    this.groupName = groupName;
    this.likeLayout = likeLayout;
    this.likeTouchLayer = likeTouchLayer;
    this.posterIcon = posterIcon;
    this.posterName = posterName;
    this.storyAddress = storyAddress;
    this.storyComment = storyComment;
    this.storyCommentCount = storyCommentCount;
    this.storyContent = storyContent;
    this.storyLikeBtn = storyLikeBtn;
    this.storyLikeCount = storyLikeCount;
    this.storyMenu = storyMenu;
    this.storyPic = storyPic;
    this.storyPicBarrier = storyPicBarrier;
    this.storyPicLayout = storyPicLayout;
    this.storyPics = storyPics;
    this.storyPrivate = storyPrivate;
    this.storyTime = storyTime;
    this.storyVideo = storyVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no container layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below and then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_story, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in field order and the first failure skips all the rest, so only one missing id
    // is reported even when several are absent.
    missingId: {
      id = R.id.btnFollow;
      TextView btnFollow = rootView.findViewById(id);
      if (btnFollow == null) {
        break missingId;
      }

      id = R.id.commentsLayout;
      LinearLayout commentsLayout = rootView.findViewById(id);
      if (commentsLayout == null) {
        break missingId;
      }

      id = R.id.groupIcons;
      // Found as a plain View, because it is handed to another binding class instead of being
      // stored directly.
      View groupIcons = rootView.findViewById(id);
      if (groupIcons == null) {
        break missingId;
      }
      // Any exception thrown by this call is not caught here, so it propagates with that class's
      // own message instead of the one at the end of this method.
      LayoutGroupIconBinding binding_groupIcons = LayoutGroupIconBinding.bind(groupIcons);

      id = R.id.groupLabel;
      LinearLayout groupLabel = rootView.findViewById(id);
      if (groupLabel == null) {
        break missingId;
      }

      id = R.id.groupName;
      TextView groupName = rootView.findViewById(id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.likeLayout;
      ConstraintLayout likeLayout = rootView.findViewById(id);
      if (likeLayout == null) {
        break missingId;
      }

      id = R.id.like_touch_layer;
      View likeTouchLayer = rootView.findViewById(id);
      if (likeTouchLayer == null) {
        break missingId;
      }

      id = R.id.posterIcon;
      ImageView posterIcon = rootView.findViewById(id);
      if (posterIcon == null) {
        break missingId;
      }

      id = R.id.posterName;
      TextView posterName = rootView.findViewById(id);
      if (posterName == null) {
        break missingId;
      }

      id = R.id.storyAddress;
      TextView storyAddress = rootView.findViewById(id);
      if (storyAddress == null) {
        break missingId;
      }

      id = R.id.storyComment;
      ImageView storyComment = rootView.findViewById(id);
      if (storyComment == null) {
        break missingId;
      }

      id = R.id.storyCommentCount;
      TextView storyCommentCount = rootView.findViewById(id);
      if (storyCommentCount == null) {
        break missingId;
      }

      id = R.id.storyContent;
      // findViewById's generic result is cast on assignment, so if this id sits on a view of
      // another class the step throws ClassCastException rather than reporting a missing view; the
      // same holds for every typed lookup here.
      ExpandableTextView storyContent = rootView.findViewById(id);
      if (storyContent == null) {
        break missingId;
      }

      id = R.id.storyLikeBtn;
      AppCompatCheckBox storyLikeBtn = rootView.findViewById(id);
      if (storyLikeBtn == null) {
        break missingId;
      }

      id = R.id.storyLikeCount;
      TextView storyLikeCount = rootView.findViewById(id);
      if (storyLikeCount == null) {
        break missingId;
      }

      id = R.id.storyMenu;
      ImageView storyMenu = rootView.findViewById(id);
      if (storyMenu == null) {
        break missingId;
      }

      id = R.id.storyPic;
      ImageView storyPic = rootView.findViewById(id);
      if (storyPic == null) {
        break missingId;
      }

      id = R.id.storyPicBarrier;
      Barrier storyPicBarrier = rootView.findViewById(id);
      if (storyPicBarrier == null) {
        break missingId;
      }

      id = R.id.storyPicLayout;
      CardView storyPicLayout = rootView.findViewById(id);
      if (storyPicLayout == null) {
        break missingId;
      }

      id = R.id.storyPics;
      RecyclerView storyPics = rootView.findViewById(id);
      if (storyPics == null) {
        break missingId;
      }

      id = R.id.storyPrivate;
      TextView storyPrivate = rootView.findViewById(id);
      if (storyPrivate == null) {
        break missingId;
      }

      id = R.id.storyTime;
      TextView storyTime = rootView.findViewById(id);
      if (storyTime == null) {
        break missingId;
      }

      id = R.id.storyVideo;
      SampleCoverVideo storyVideo = rootView.findViewById(id);
      if (storyVideo == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all lookups pass, so a root of another
      // type fails with ClassCastException at this point.
      return new ItemStoryBinding((ConstraintLayout) rootView, btnFollow, commentsLayout,
          binding_groupIcons, groupLabel, groupName, likeLayout, likeTouchLayer, posterIcon,
          posterName, storyAddress, storyComment, storyCommentCount, storyContent, storyLikeBtn,
          storyLikeCount, storyMenu, storyPic, storyPicBarrier, storyPicLayout, storyPics,
          storyPrivate, storyTime, storyVideo);
    }
    // id holds the last id tried, which is the first whose lookup returned null; for example, if
    // storyPic and storyVideo were both absent, storyPic is named because its lookup runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
