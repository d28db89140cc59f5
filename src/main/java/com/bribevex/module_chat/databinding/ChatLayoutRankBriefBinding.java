/*
 * Inflates or wraps a brief ranking panel: a LinearLayout with a title and three rank rows. Each
 * row is bound through ChatItemRankBinding rather than exposed as a raw view. bind looks up each
 * row by ID, binds it at once as a nested binding, and then finds the title. A missing row ID, a
 * missing child inside a row, or a wrong root type all throw.
 */
package com.bribevex.module_chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_chat.R;

public final class ChatLayoutRankBriefBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is a nested binding: its getRoot is the row view with ID rank1, and its fields reach that
   * row's own children.
   */
  @NonNull
  public final ChatItemRankBinding rank1;

  @NonNull
  public final ChatItemRankBinding rank2;

  @NonNull
  public final ChatItemRankBinding rank3;

  @NonNull
  public final TextView rankBriefTitle;

  private ChatLayoutRankBriefBinding(@NonNull LinearLayout rootView,
      @NonNull ChatItemRankBinding rank1, @NonNull ChatItemRankBinding rank2,
      @NonNull ChatItemRankBinding rank3, @NonNull TextView rankBriefTitle) {
    this.rootView = rootView;
    this.rank1 = rank1;
    this.rank2 = rank2;
    this.rank3 = rank3;
    this.rankBriefTitle = rankBriefTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatLayoutRankBriefBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatLayoutRankBriefBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_layout_rank_brief, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatLayoutRankBriefBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rank1;
      View rank1 = rootView.findViewById(id);
      if (rank1 == null) {
        break missingId;
      }
      // Each row is bound right after it is found. A row missing one of its own children therefore
      // fails inside ChatItemRankBinding.bind, with a message naming that inner ID, before the
      // later rows or the title are checked. The row must also be a CheckableConstraintLayout,
      // because the nested bind casts it.
      ChatItemRankBinding binding_rank1 = ChatItemRankBinding.bind(rank1);

      id = R.id.rank2;
      View rank2 = rootView.findViewById(id);
      if (rank2 == null) {
        break missingId;
      }
      ChatItemRankBinding binding_rank2 = ChatItemRankBinding.bind(rank2);

      id = R.id.rank3;
      View rank3 = rootView.findViewById(id);
      if (rank3 == null) {
        break missingId;
      }
      ChatItemRankBinding binding_rank3 = ChatItemRankBinding.bind(rank3);

      // The title is looked up last. If both a row and the title are broken, the row's error is
      // the one reported.
      id = R.id.rank_brief_title;
      TextView rankBriefTitle = rootView.findViewById(id);
      if (rankBriefTitle == null) {
        break missingId;
      }

      return new ChatLayoutRankBriefBinding((LinearLayout) rootView, binding_rank1, binding_rank2,
          binding_rank3, rankBriefTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
