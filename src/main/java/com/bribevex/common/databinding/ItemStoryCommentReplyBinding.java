/*
 * Binds the item_story_comment_reply layout: a ConstraintLayout root with several TextViews, an
 * avatar ImageView and an included like section exposed as a nested binding. bind checks seven ids
 * in a fixed order and builds LiveItemLikeLayoutBinding as soon as like_layout is found. It then
 * returns an immutable holder or throws with the resource name of the first absent id.
 */
package com.bribevex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bribevex.common.R;

public final class ItemStoryCommentReplyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView commentContent;

  @NonNull
  public final TextView commentDate;

  /**
   * A nested binding built from the like_layout view; callers reach that section's children
   * through it.
   */
  @NonNull
  public final LiveItemLikeLayoutBinding likeLayout;

  @NonNull
  public final ImageView userIcon;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView viewHide;

  @NonNull
  public final TextView viewMore;

  private ItemStoryCommentReplyBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView commentContent, @NonNull TextView commentDate,
      @NonNull LiveItemLikeLayoutBinding likeLayout, @NonNull ImageView userIcon,
      @NonNull TextView userName, @NonNull TextView viewHide, @NonNull TextView viewMore) {
    this.rootView = rootView;
    this.commentContent = commentContent;
    this.commentDate = commentDate;
    this.likeLayout = likeLayout;
    this.userIcon = userIcon;
    this.userName = userName;
    this.viewHide = viewHide;
    this.viewMore = viewMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStoryCommentReplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStoryCommentReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the inflated root, not the parent, is what bind receives;
    // a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_story_comment_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStoryCommentReplyBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.comment_content;
      TextView commentContent = rootView.findViewById(id);
      if (commentContent == null) {
        break missingId;
      }

      id = R.id.comment_date;
      TextView commentDate = rootView.findViewById(id);
      if (commentDate == null) {
        break missingId;
      }

      id = R.id.like_layout;
      View likeLayout = rootView.findViewById(id);
      if (likeLayout == null) {
        break missingId;
      }
      // Built before user_icon, user_name, view_hide and view_more are looked up, so it is created
      // even if one of those is later found missing and the method throws.
      LiveItemLikeLayoutBinding likeLayoutBinding = LiveItemLikeLayoutBinding.bind(likeLayout);

      id = R.id.user_icon;
      ImageView userIcon = rootView.findViewById(id);
      if (userIcon == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.view_hide;
      TextView viewHide = rootView.findViewById(id);
      if (viewHide == null) {
        break missingId;
      }

      id = R.id.view_more;
      TextView viewMore = rootView.findViewById(id);
      if (viewMore == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeds; a root other than a ConstraintLayout
      // throws ClassCastException.
      return new ItemStoryCommentReplyBinding((ConstraintLayout) rootView, commentContent,
          commentDate, likeLayoutBinding, userIcon, userName, viewHide, viewMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if every lookup through view_hide resolves but view_more does not, id is
    // R.id.view_more, and only that name appears in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
