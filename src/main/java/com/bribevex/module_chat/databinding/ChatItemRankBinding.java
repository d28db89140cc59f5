/*
 * Wraps the rank item layout, whose root is a CheckableConstraintLayout, and exposes that root
 * plus six named children as fields. inflate loads the layout and hands it to bind. bind finds
 * each child by ID in order and throws, naming the first one that is absent.
 * ChatLayoutRankBriefBinding reuses this same bind for each of its three rank rows.
 */
package com.bribevex.module_chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;

import com.bribevex.common.ui.view.CheckableConstraintLayout;
import com.bribevex.module_chat.R;

public final class ChatItemRankBinding implements ViewBinding {
  @NonNull
  private final CheckableConstraintLayout rootView;

  /**
   * This is the same object as rootView. The layout's root itself serves as the checkable
   * container, so it is not looked up by ID.
   */
  @NonNull
  public final CheckableConstraintLayout checkableLayout;

  /**
   * Like every other field, the barrier must exist in the layout or bind throws, even though it
   * only positions its siblings.
   */
  @NonNull
  public final Barrier rankBarrier;

  @NonNull
  public final ImageView rankImg;

  @NonNull
  public final TextView rankScore;

  @NonNull
  public final TextView rankText;

  @NonNull
  public final ImageView rankUserImg;

  @NonNull
  public final TextView rankUserName;

  private ChatItemRankBinding(@NonNull CheckableConstraintLayout rootView,
      @NonNull CheckableConstraintLayout checkableLayout, @NonNull Barrier rankBarrier,
      @NonNull ImageView rankImg, @NonNull TextView rankScore, @NonNull TextView rankText,
      @NonNull ImageView rankUserImg, @NonNull TextView rankUserName) {
    this.rootView = rootView;
    this.checkableLayout = checkableLayout;
    this.rankBarrier = rankBarrier;
    this.rankImg = rankImg;
    this.rankScore = rankScore;
    this.rankText = rankText;
    this.rankUserImg = rankUserImg;
    this.rankUserName = rankUserName;
  }

  @Override
  @NonNull
  public CheckableConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatItemRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_item_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatItemRankBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup. A root of the wrong type therefore fails with
      // ClassCastException rather than with the missing-ID exception.
      CheckableConstraintLayout checkableLayout = (CheckableConstraintLayout) rootView;

      id = R.id.rank_barrier;
      Barrier rankBarrier = rootView.findViewById(id);
      if (rankBarrier == null) {
        break missingId;
      }

      id = R.id.rank_img;
      ImageView rankImg = rootView.findViewById(id);
      if (rankImg == null) {
        break missingId;
      }

      id = R.id.rank_score;
      TextView rankScore = rootView.findViewById(id);
      if (rankScore == null) {
        break missingId;
      }

      id = R.id.rank_text;
      TextView rankText = rootView.findViewById(id);
      if (rankText == null) {
        break missingId;
      }

      id = R.id.rank_user_img;
      ImageView rankUserImg = rootView.findViewById(id);
      if (rankUserImg == null) {
        break missingId;
      }

      id = R.id.rank_user_name;
      TextView rankUserName = rootView.findViewById(id);
      if (rankUserName == null) {
        break missingId;
      }

      // rootView and checkableLayout receive the same reference, cast twice.
      return new ChatItemRankBinding((CheckableConstraintLayout) rootView, checkableLayout,
          rankBarrier, rankImg, rankScore, rankText, rankUserImg, rankUserName);
    }
    // This is reached only through a break, with id holding the first ID whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
