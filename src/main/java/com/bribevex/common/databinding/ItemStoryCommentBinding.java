/*
 * Binds the item_story_comment layout: a ConstraintLayout root with TextViews, an ImageView, a
 * RecyclerView and an included like section. bind resolves six ids in order. The like section's
 * view is wrapped by LiveItemLikeLayoutBinding.bind, so its children are exposed through a nested
 * binding. Any absent id stops the walk and is reported by its resource name.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bribevex.common.R;

public final class ItemStoryCommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView commentContent;

  @NonNull
  public final TextView commentDate;

  @NonNull
  public final RecyclerView commentsReplyList;

  /**
   * Holds the binding built from the view found under R.id.like_layout, not that view itself.
   */
  @NonNull
  public final LiveItemLikeLayoutBinding likeLayout;

  @NonNull
  public final ImageView userIcon;

  @NonNull
  public final TextView userName;

  private ItemStoryCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView commentContent, @NonNull TextView commentDate,
      @NonNull RecyclerView commentsReplyList, @NonNull LiveItemLikeLayoutBinding likeLayout,
      @NonNull ImageView userIcon, @NonNull TextView userName) {
    this.rootView = rootView;
    this.commentContent = commentContent;
    this.commentDate = commentDate;
    this.commentsReplyList = commentsReplyList;
    this.likeLayout = likeLayout;
    this.userIcon = userIcon;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStoryCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStoryCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only; attaching is done separately so that bind gets the
    // inflated root.
    View root = inflater.inflate(R.layout.item_story_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStoryCommentBinding bind(@NonNull View rootView) {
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

      id = R.id.comments_reply_list;
      RecyclerView commentsReplyList = rootView.findViewById(id);
      if (commentsReplyList == null) {
        break missingId;
      }

      id = R.id.like_layout;
      View likeLayout = rootView.findViewById(id);
      if (likeLayout == null) {
        break missingId;
      }
      // This runs as soon as like_layout is found, before user_icon and user_name are checked, so
      // the nested bind happens even when a later id turns out to be missing. The local View is
      // not kept; only the nested binding is stored.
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

      // All six lookups have succeeded; a root that is not a ConstraintLayout fails this cast with
      // ClassCastException.
      return new ItemStoryCommentBinding((ConstraintLayout) rootView, commentContent, commentDate,
          commentsReplyList, likeLayoutBinding, userIcon, userName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For instance, with comment_content and comment_date present but comments_reply_list absent,
    // the message carries the resource name of comments_reply_list.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
