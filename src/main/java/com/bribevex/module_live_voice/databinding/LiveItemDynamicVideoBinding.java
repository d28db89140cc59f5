/*
 * Holds typed references to the views of the live_item_dynamic_video layout, rooted at a CardView,
 * including a FixVideoView and separate background, image and play-button views. The inflate
 * overloads inflate the layout and always finish in bind, which can also be called on an existing
 * view. bind resolves thirteen ids in a fixed order, hands four of the found views to their own
 * binding classes, and builds the instance only when everything is present. It throws a
 * NullPointerException naming the first id that is absent.
 */
package com.bribevex.module_live_voice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_live_voice.R;
import com.bribevex.widget.databinding.LayoutGroupIconBinding;
import com.bribevex.widget.views.FixVideoView;

/**
 * Root view: androidx.cardview.widget.CardView
 */
public final class LiveItemDynamicVideoBinding implements ViewBinding {
  /**
   * Returned by getRoot as a CardView; bind casts the view it receives to this type.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView dynamicBg;

  @NonNull
  public final ImageView dynamicCommentBtn;

  @NonNull
  public final TextView dynamicCommentNum;

  @NonNull
  public final ImageView dynamicImage;

  /**
   * A checkbox, so it holds a checked state as well as receiving clicks.
   */
  @NonNull
  public final AppCompatCheckBox dynamicLikeBtn;

  @NonNull
  public final TextView dynamicLikeNum;

  @NonNull
  public final ImageView dynamicPlayBtn;

  /**
   * Sub-binding over the dynamic_poster view, built by LiveDynamicPosterBinding.bind during this
   * class's bind.
   */
  @NonNull
  public final LiveDynamicPosterBinding dynamicPoster;

  /**
   * Found under dynamic_video and typed as FixVideoView; a view of another class under that id
   * makes bind throw a ClassCastException.
   */
  @NonNull
  public final FixVideoView dynamicVideo;

  @NonNull
  public final LayoutGroupIconBinding groupJoinIcon;

  @NonNull
  public final TextView groupJoinText;

  @NonNull
  public final LiveDynamicContentBinding liveDynamicContent;

  @NonNull
  public final LiveDynamicTitleBinding titleBar;

  /**
   * Only bind calls this, once every view has been found; each argument goes straight into its
   * final field.
   */
  private LiveItemDynamicVideoBinding(@NonNull CardView rootView, @NonNull ImageView dynamicBg,
      @NonNull ImageView dynamicCommentBtn, @NonNull TextView dynamicCommentNum,
      @NonNull ImageView dynamicImage, @NonNull AppCompatCheckBox dynamicLikeBtn,
      @NonNull TextView dynamicLikeNum, @NonNull ImageView dynamicPlayBtn,
      @NonNull LiveDynamicPosterBinding dynamicPoster, @NonNull FixVideoView dynamicVideo,
      @NonNull LayoutGroupIconBinding groupJoinIcon, @NonNull TextView groupJoinText,
      @NonNull LiveDynamicContentBinding liveDynamicContent,
      @NonNull LiveDynamicTitleBinding titleBar) {
    this.rootView = rootView;
    this.dynamicBg = dynamicBg;
    this.dynamicCommentBtn = dynamicCommentBtn;
    this.dynamicCommentNum = dynamicCommentNum;
    this.dynamicImage = dynamicImage;
    this.dynamicLikeBtn = dynamicLikeBtn;
    this.dynamicLikeNum = dynamicLikeNum;
    this.dynamicPlayBtn = dynamicPlayBtn;
    this.dynamicPoster = dynamicPoster;
    this.dynamicVideo = dynamicVideo;
    this.groupJoinIcon = groupJoinIcon;
    this.groupJoinText = groupJoinText;
    this.liveDynamicContent = liveDynamicContent;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and no attach, so the returned root carries no LayoutParams until
   * some container adds it.
   */
  @NonNull
  public static LiveItemDynamicVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, because the view is added by
   * parent.addView.
   */
  @NonNull
  public static LiveItemDynamicVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the CardView itself; parent is
    // still passed so LayoutParams match the parent's type.
    View root = inflater.inflate(R.layout.live_item_dynamic_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any addView, so a missing id throws with the view already in parent.
    return bind(root);
  }

  /**
   * rootView must be a CardView that contains every id below; findViewById searches rootView and
   * its descendants.
   */
  @NonNull
  public static LiveItemDynamicVideoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Before each lookup, id takes the next id in the order below, so a break carries the failing
    // id to the throw. If dynamic_bg is absent, the first check breaks at once and the message
    // names dynamic_bg even when other ids are also missing.
    missingId: {
      id = R.id.dynamic_bg;
      ImageView dynamicBg = rootView.findViewById(id);
      if (dynamicBg == null) {
        break missingId;
      }

      id = R.id.dynamic_comment_btn;
      ImageView dynamicCommentBtn = rootView.findViewById(id);
      if (dynamicCommentBtn == null) {
        break missingId;
      }

      id = R.id.dynamic_comment_num;
      TextView dynamicCommentNum = rootView.findViewById(id);
      if (dynamicCommentNum == null) {
        break missingId;
      }

      id = R.id.dynamic_image;
      ImageView dynamicImage = rootView.findViewById(id);
      if (dynamicImage == null) {
        break missingId;
      }

      id = R.id.dynamic_like_btn;
      AppCompatCheckBox dynamicLikeBtn = rootView.findViewById(id);
      if (dynamicLikeBtn == null) {
        break missingId;
      }

      id = R.id.dynamic_like_num;
      TextView dynamicLikeNum = rootView.findViewById(id);
      if (dynamicLikeNum == null) {
        break missingId;
      }

      id = R.id.dynamic_play_btn;
      ImageView dynamicPlayBtn = rootView.findViewById(id);
      if (dynamicPlayBtn == null) {
        break missingId;
      }

      id = R.id.dynamic_poster;
      View dynamicPoster = rootView.findViewById(id);
      if (dynamicPoster == null) {
        break missingId;
      }
      // The poster sub-binding is created before dynamic_video is checked, so that sub-binding's
      // own bind runs, and can throw, before the later lookups.
      LiveDynamicPosterBinding binding_dynamicPoster = LiveDynamicPosterBinding.bind(dynamicPoster);

      id = R.id.dynamic_video;
      FixVideoView dynamicVideo = rootView.findViewById(id);
      if (dynamicVideo == null) {
        break missingId;
      }

      id = R.id.group_join_icon;
      View groupJoinIcon = rootView.findViewById(id);
      if (groupJoinIcon == null) {
        break missingId;
      }
      LayoutGroupIconBinding binding_groupJoinIcon = LayoutGroupIconBinding.bind(groupJoinIcon);

      id = R.id.group_join_text;
      TextView groupJoinText = rootView.findViewById(id);
      if (groupJoinText == null) {
        break missingId;
      }

      id = R.id.live_dynamic_content;
      View liveDynamicContent = rootView.findViewById(id);
      if (liveDynamicContent == null) {
        break missingId;
      }
      // The found content view is handed to LiveDynamicContentBinding.bind, which resolves that
      // view's own children.
      LiveDynamicContentBinding binding_liveDynamicContent = LiveDynamicContentBinding.bind(liveDynamicContent);

      id = R.id.title_bar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      LiveDynamicTitleBinding binding_titleBar = LiveDynamicTitleBinding.bind(titleBar);

      // Reached only after all thirteen lookups succeed; the CardView cast throws a
      // ClassCastException if the root is of another class.
      return new LiveItemDynamicVideoBinding((CardView) rootView, dynamicBg, dynamicCommentBtn,
          dynamicCommentNum, dynamicImage, dynamicLikeBtn, dynamicLikeNum, dynamicPlayBtn,
          binding_dynamicPoster, dynamicVideo, binding_groupJoinIcon, groupJoinText,
          binding_liveDynamicContent, binding_titleBar);
    }
    // Converts the numeric id to its package:id/entry name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
