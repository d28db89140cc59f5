/*
 * Binds nine views of the chat_fragment_followers layout into final fields of one object: two
 * lists with their titles, a see-more entry, a back arrow, a gap line, a refresh layout and a page
 * title. None is an included layout, so bind stores the found views directly, checking ids in
 * field order and stopping at the first absent one. inflate builds the tree, optionally attaches
 * it to the parent and delegates to bind.
 */
package com.bribevex.module_chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_chat.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ChatFragmentFollowersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnFollowerSeeMore;

  @NonNull
  public final RecyclerView followerList;

  @NonNull
  public final TextView followerTitle;

  /**
   * Plain View, so gap_line may be any view type.
   */
  @NonNull
  public final View gapLine;

  @NonNull
  public final ImageView navBack;

  @NonNull
  public final RecyclerView recommendList;

  @NonNull
  public final TextView recommendTitle;

  @NonNull
  public final SmartRefreshLayout refresher;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ChatFragmentFollowersBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnFollowerSeeMore, @NonNull RecyclerView followerList,
      @NonNull TextView followerTitle, @NonNull View gapLine, @NonNull ImageView navBack,
      @NonNull RecyclerView recommendList, @NonNull TextView recommendTitle,
      @NonNull SmartRefreshLayout refresher, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnFollowerSeeMore = btnFollowerSeeMore;
    this.followerList = followerList;
    this.followerTitle = followerTitle;
    this.gapLine = gapLine;
    this.navBack = navBack;
    this.recommendList = recommendList;
    this.recommendTitle = recommendTitle;
    this.refresher = refresher;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatFragmentFollowersBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root gets no container params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatFragmentFollowersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but false leaves attaching to the addView call below, so
    // root is always the layout's own top view.
    View root = inflater.inflate(R.layout.chat_fragment_followers, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatFragmentFollowersBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.btn_follower_see_more;
      TextView btnFollowerSeeMore = rootView.findViewById(id);
      if (btnFollowerSeeMore == null) {
        break missingId;
      }

      id = R.id.follower_list;
      // Each lookup returns the first matching view found under rootView, so an id repeated in the
      // tree binds only one of its views.
      RecyclerView followerList = rootView.findViewById(id);
      if (followerList == null) {
        break missingId;
      }

      id = R.id.follower_title;
      TextView followerTitle = rootView.findViewById(id);
      if (followerTitle == null) {
        break missingId;
      }

      id = R.id.gap_line;
      View gapLine = rootView.findViewById(id);
      if (gapLine == null) {
        break missingId;
      }

      id = R.id.nav_back;
      ImageView navBack = rootView.findViewById(id);
      if (navBack == null) {
        break missingId;
      }

      id = R.id.recommend_list;
      RecyclerView recommendList = rootView.findViewById(id);
      if (recommendList == null) {
        break missingId;
      }

      id = R.id.recommend_title;
      TextView recommendTitle = rootView.findViewById(id);
      if (recommendTitle == null) {
        break missingId;
      }

      id = R.id.refresher;
      SmartRefreshLayout refresher = rootView.findViewById(id);
      if (refresher == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast; another root type throws
      // ClassCastException.
      return new ChatFragmentFollowersBinding((LinearLayout) rootView, btnFollowerSeeMore,
          followerList, followerTitle, gapLine, navBack, recommendList, recommendTitle, refresher,
          title);
    }
    // For example, with the first five views present and recommend_list absent, id holds
    // R.id.recommend_list and the message names it, while recommend_title and the rest are never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
