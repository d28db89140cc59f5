/*
 * Holds typed references to the views of the live_item_dynamic_link layout, whose root is a
 * CardView, so callers can reach them without repeated lookups. An instance comes from either
 * inflate overload, which inflates the layout and passes the root to bind, or from calling bind
 * directly on a view that is already inflated. bind looks up every required id in a fixed order
 * and wraps four sub-views in their own binding classes. It throws a NullPointerException naming
 * the first id it cannot find. Every field is final and set once in the private constructor, so an
 * instance always refers to one fully resolved view tree.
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

import com.bribevex.me.kaelaela.opengraphview.OpenGraphView;
import com.bribevex.module_live_voice.R;
import com.bribevex.widget.databinding.LayoutGroupIconBinding;

/**
 * Root view: androidx.cardview.widget.CardView
 */
public final class LiveItemDynamicLinkBinding implements ViewBinding {
  /**
   * The CardView given to bind; it is exposed only through getRoot, which narrows the ViewBinding
   * return type to CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView dynamicCommentBtn;

  @NonNull
  public final TextView dynamicCommentNum;

  @NonNull
  public final ImageView dynamicImage;

  /**
   * A checkbox rather than a plain button, so it carries a checked state that callers can read or
   * set.
   */
  @NonNull
  public final AppCompatCheckBox dynamicLikeBtn;

  @NonNull
  public final TextView dynamicLikeNum;

  /**
   * Binding built by LiveDynamicPosterBinding.bind over the dynamic_poster sub-view, so that
   * sub-view's children are reached through this object rather than as fields here.
   */
  @NonNull
  public final LiveDynamicPosterBinding dynamicPoster;

  @NonNull
  public final ImageView dynamicPosterBluev;

  @NonNull
  public final TextView dynamicPosterName;

  @NonNull
  public final LayoutGroupIconBinding groupJoinIcon;

  @NonNull
  public final TextView groupJoinText;

  @NonNull
  public final LiveDynamicContentBinding liveDynamicContent;

  @NonNull
  public final OpenGraphView ogView;

  @NonNull
  public final LiveDynamicTitleBinding titleBar;

  /**
   * Private, so instances come only from bind after every view has been found; the arguments are
   * stored unchanged.
   */
  private LiveItemDynamicLinkBinding(@NonNull CardView rootView,
      @NonNull ImageView dynamicCommentBtn, @NonNull TextView dynamicCommentNum,
      @NonNull ImageView dynamicImage, @NonNull AppCompatCheckBox dynamicLikeBtn,
      @NonNull TextView dynamicLikeNum, @NonNull LiveDynamicPosterBinding dynamicPoster,
      @NonNull ImageView dynamicPosterBluev, @NonNull TextView dynamicPosterName,
      @NonNull LayoutGroupIconBinding groupJoinIcon, @NonNull TextView groupJoinText,
      @NonNull LiveDynamicContentBinding liveDynamicContent, @NonNull OpenGraphView ogView,
      @NonNull LiveDynamicTitleBinding titleBar) {
    this.rootView = rootView;
    this.dynamicCommentBtn = dynamicCommentBtn;
    this.dynamicCommentNum = dynamicCommentNum;
    this.dynamicImage = dynamicImage;
    this.dynamicLikeBtn = dynamicLikeBtn;
    this.dynamicLikeNum = dynamicLikeNum;
    this.dynamicPoster = dynamicPoster;
    this.dynamicPosterBluev = dynamicPosterBluev;
    this.dynamicPosterName = dynamicPosterName;
    this.groupJoinIcon = groupJoinIcon;
    this.groupJoinText = groupJoinText;
    this.liveDynamicContent = liveDynamicContent;
    this.ogView = ogView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the root's layout attributes are not
   * turned into LayoutParams, and the view stays detached.
   */
  @NonNull
  public static LiveItemDynamicLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent,
   * parent.addView throws a NullPointerException.
   */
  @NonNull
  public static LiveItemDynamicLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build LayoutParams of the
    // parent's type without adding the view. The add is done separately below, so the value
    // returned is always the inflated CardView and not parent.
    View root = inflater.inflate(R.layout.live_item_dynamic_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing id throws when the root is already attached to parent.
    return bind(root);
  }

  /**
   * Each lookup assigns the found view to its declared type, so a view of another class under one
   * of these ids fails with a ClassCastException, not the missing-view error.
   */
  @NonNull
  public static LiveItemDynamicLinkBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is reassigned before every lookup, so a break leaves it holding the id that failed; if
    // the comment button and count are found but dynamic_image is not, id equals
    // R.id.dynamic_image at the throw.
    missingId: {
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

      id = R.id.dynamic_poster;
      View dynamicPoster = rootView.findViewById(id);
      if (dynamicPoster == null) {
        break missingId;
      }
      // The sub-binding is built before later ids are checked, so if the poster sub-view lacks a
      // view its own bind needs, that bind throws first even when a later id here is also missing.
      LiveDynamicPosterBinding binding_dynamicPoster = LiveDynamicPosterBinding.bind(dynamicPoster);

      id = R.id.dynamic_poster_bluev;
      ImageView dynamicPosterBluev = rootView.findViewById(id);
      if (dynamicPosterBluev == null) {
        break missingId;
      }

      id = R.id.dynamic_poster_name;
      TextView dynamicPosterName = rootView.findViewById(id);
      if (dynamicPosterName == null) {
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
      LiveDynamicContentBinding binding_liveDynamicContent = LiveDynamicContentBinding.bind(liveDynamicContent);

      id = R.id.og_view;
      OpenGraphView ogView = rootView.findViewById(id);
      if (ogView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      LiveDynamicTitleBinding binding_titleBar = LiveDynamicTitleBinding.bind(titleBar);

      // Reached only when all thirteen lookups returned non-null; the CardView cast throws a
      // ClassCastException if bind was given a root of another class.
      return new LiveItemDynamicLinkBinding((CardView) rootView, dynamicCommentBtn,
          dynamicCommentNum, dynamicImage, dynamicLikeBtn, dynamicLikeNum, binding_dynamicPoster,
          dynamicPosterBluev, dynamicPosterName, binding_groupJoinIcon, groupJoinText,
          binding_liveDynamicContent, ogView, binding_titleBar);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry, so the
    // message ends in, for example, id/dynamic_image.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding object exists yet when this is thrown, so the caller never receives a partly
    // filled instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
