/*
 * Binds live_item_dynamic_comment: a ConstraintLayout root with comment text, a date, a user icon
 * and name, and an included like layout wrapped in LiveItemLikeLayoutBinding. Both inflate
 * overloads inflate unattached and then call bind, adding the root to parent only when asked. bind
 * checks comment_content, comment_date, like_layout, user_icon and user_name in that order. The
 * first one absent produces a NullPointerException carrying its resource name, and later IDs are
 * not checked.
 */
package com.bribevex.module_live_voice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bribevex.common.databinding.LiveItemLikeLayoutBinding;
import com.bribevex.module_live_voice.R;

public final class LiveItemDynamicCommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView commentContent;

  @NonNull
  public final TextView commentDate;

  /**
   * Holds the binding of the included like_layout, imported from com.bribevex.common.databinding
   * rather than this module. Its views are reached through this object's fields.
   */
  @NonNull
  public final LiveItemLikeLayoutBinding likeLayout;

  @NonNull
  public final ImageView userIcon;

  @NonNull
  public final TextView userName;

  private LiveItemDynamicCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView commentContent, @NonNull TextView commentDate,
      @NonNull LiveItemLikeLayoutBinding likeLayout, @NonNull ImageView userIcon,
      @NonNull TextView userName) {
    this.rootView = rootView;
    this.commentContent = commentContent;
    this.commentDate = commentDate;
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
  public static LiveItemDynamicCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveItemDynamicCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching at inflation keeps root as the inflated ConstraintLayout. With attachToParent
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.live_item_dynamic_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveItemDynamicCommentBinding bind(@NonNull View rootView) {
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
      // The like_layout view must exist before it is wrapped. Because of the null check,
      // LiveItemLikeLayoutBinding.bind only ever sees a real view.
      View likeLayout = rootView.findViewById(id);
      if (likeLayout == null) {
        break missingId;
      }
      LiveItemLikeLayoutBinding bindingLikeLayout = LiveItemLikeLayoutBinding.bind(likeLayout);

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

      // Reached only after all five lookups succeed. The cast then requires the root to be a
      // ConstraintLayout.
      return new LiveItemDynamicCommentBinding((ConstraintLayout) rootView, commentContent,
          commentDate, bindingLikeLayout, userIcon, userName);
    }
    // For example, if user_icon is missing, id still equals R.id.user_icon, and the exception
    // message ends with that name in the form package:id/user_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
