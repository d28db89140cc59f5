/*
 * Holds typed references to the views of the live_fragment_livehouse layout, so callers use fields
 * instead of repeated findViewById lookups. Either inflate overload builds the view tree and
 * passes its root to bind, or a caller hands bind a root that is already inflated. bind looks up
 * the ten required child ids in a fixed order, and only when all of them are found does it build
 * an instance through the private constructor. Every field of an instance therefore holds a view,
 * so callers need no null checks; a layout that lacks any of the ids fails inside bind instead.
 */
package com.bribevex.module_live_voice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_live_voice.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class LiveFragmentLivehouseBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot; bind casts the view it is given to
   * LinearLayout, so the layout's root must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCreate;

  @NonNull
  public final ImageView btnNavJoinGroup;

  @NonNull
  public final ImageView btnNavJoinLive;

  @NonNull
  public final ImageView btnNavJoinParty;

  @NonNull
  public final ImageView btnNavStartLive;

  @NonNull
  public final ImageView btnSearch;

  @NonNull
  public final RecyclerView liveList;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout titleBar;

  private LiveFragmentLivehouseBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCreate,
      @NonNull ImageView btnNavJoinGroup, @NonNull ImageView btnNavJoinLive,
      @NonNull ImageView btnNavJoinParty, @NonNull ImageView btnNavStartLive,
      @NonNull ImageView btnSearch, @NonNull RecyclerView liveList,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView title,
      @NonNull ConstraintLayout titleBar) {
    this.rootView = rootView;
    this.btnCreate = btnCreate;
    this.btnNavJoinGroup = btnNavJoinGroup;
    this.btnNavJoinLive = btnNavJoinLive;
    this.btnNavJoinParty = btnNavJoinParty;
    this.btnNavStartLive = btnNavStartLive;
    this.btnSearch = btnSearch;
    this.liveList = liveList;
    this.refreshLayout = refreshLayout;
    this.title = title;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveFragmentLivehouseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveFragmentLivehouseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so that the root gets layout params suited to it.
    // Attachment is left to the explicit addView below, so the inflated root, not the parent, is
    // what gets bound.
    View root = inflater.inflate(R.layout.live_fragment_livehouse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveFragmentLivehouseBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, with its id in "id".
    int id;
    missingId: {
      // Lookups stop at the first miss, so order decides the message: if both btn_search and
      // live_list were absent, the error names btn_search because it is tried first.
      id = R.id.btn_create;
      TextView btnCreate = rootView.findViewById(id);
      if (btnCreate == null) {
        break missingId;
      }

      id = R.id.btn_nav_join_group;
      ImageView btnNavJoinGroup = rootView.findViewById(id);
      if (btnNavJoinGroup == null) {
        break missingId;
      }

      id = R.id.btn_nav_join_live;
      ImageView btnNavJoinLive = rootView.findViewById(id);
      if (btnNavJoinLive == null) {
        break missingId;
      }

      id = R.id.btn_nav_join_party;
      ImageView btnNavJoinParty = rootView.findViewById(id);
      if (btnNavJoinParty == null) {
        break missingId;
      }

      id = R.id.btn_nav_start_live;
      ImageView btnNavStartLive = rootView.findViewById(id);
      if (btnNavStartLive == null) {
        break missingId;
      }

      id = R.id.btn_search;
      ImageView btnSearch = rootView.findViewById(id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.live_list;
      RecyclerView liveList = rootView.findViewById(id);
      if (liveList == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ConstraintLayout titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type throws ClassCastException
      // here even when every child was found.
      return new LiveFragmentLivehouseBinding((LinearLayout) rootView, btnCreate, btnNavJoinGroup,
          btnNavJoinLive, btnNavJoinParty, btnNavStartLive, btnSearch, liveList, refreshLayout,
          title, titleBar);
    }
    // Only a break reaches this point, so id still holds the last id tried, which is the missing
    // one; getResourceName turns it into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
