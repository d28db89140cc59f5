/*
 * Gives typed access to the views of the live_fragment_main_search layout: a CommonSearchView, a
 * SmartRefreshLayout, a title bar, and three groups of fields with group, user and voice prefixes,
 * each group being two TextViews and a RecyclerView. inflate creates the tree and hands its root
 * to bind, which can also be called directly on an existing root. bind resolves twelve ids in
 * order and fails on the first one that is absent. The title bar is exposed as a
 * CommonTitlebarBinding built from its view rather than as a plain view, so its inner views are
 * reached through that nested object.
 */
package com.bribevex.module_live_voice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_live_voice.R;
import com.bribevex.widget.databinding.CommonTitlebarBinding;
import com.bribevex.widget.views.CommonSearchView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class LiveFragmentMainSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnGroupSeeMore;

  @NonNull
  public final TextView btnUserSeeMore;

  @NonNull
  public final TextView btnVoiceSeeMore;

  @NonNull
  public final RecyclerView groupList;

  @NonNull
  public final TextView groupTitle;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final CommonSearchView searchBar;

  /**
   * This is a nested binding, not a View: bind wraps the view found at title_bar with
   * CommonTitlebarBinding.bind, and callers reach the title bar's children through it.
   */
  @NonNull
  public final CommonTitlebarBinding titleBar;

  @NonNull
  public final RecyclerView userList;

  @NonNull
  public final TextView userTitle;

  @NonNull
  public final RecyclerView voiceList;

  @NonNull
  public final TextView voiceTitle;

  /**
   * Only bind calls this, once every lookup has succeeded, so no field here can be null.
   */
  private LiveFragmentMainSearchBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnGroupSeeMore, @NonNull TextView btnUserSeeMore,
      @NonNull TextView btnVoiceSeeMore, @NonNull RecyclerView groupList,
      @NonNull TextView groupTitle, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull CommonSearchView searchBar, @NonNull CommonTitlebarBinding titleBar,
      @NonNull RecyclerView userList, @NonNull TextView userTitle, @NonNull RecyclerView voiceList,
      @NonNull TextView voiceTitle) {
    this.rootView = rootView;
    this.btnGroupSeeMore = btnGroupSeeMore;
    this.btnUserSeeMore = btnUserSeeMore;
    this.btnVoiceSeeMore = btnVoiceSeeMore;
    this.groupList = groupList;
    this.groupTitle = groupTitle;
    this.refreshLayout = refreshLayout;
    this.searchBar = searchBar;
    this.titleBar = titleBar;
    this.userList = userList;
    this.userTitle = userTitle;
    this.voiceList = voiceList;
    this.voiceTitle = voiceTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveFragmentMainSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveFragmentMainSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the root take layout params from the container without being
    // attached yet; the addView below does the attaching only when asked, and the bound root stays
    // the inflated view.
    View root = inflater.inflate(R.layout.live_fragment_main_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveFragmentMainSearchBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, with its id in "id".
    int id;
    missingId: {
      // Ids are tried in field order and the first miss ends the search; if both group_list and
      // user_list were absent, the message names group_list.
      id = R.id.btn_group_see_more;
      TextView btnGroupSeeMore = rootView.findViewById(id);
      if (btnGroupSeeMore == null) {
        break missingId;
      }

      id = R.id.btn_user_see_more;
      TextView btnUserSeeMore = rootView.findViewById(id);
      if (btnUserSeeMore == null) {
        break missingId;
      }

      id = R.id.btn_voice_see_more;
      TextView btnVoiceSeeMore = rootView.findViewById(id);
      if (btnVoiceSeeMore == null) {
        break missingId;
      }

      id = R.id.group_list;
      RecyclerView groupList = rootView.findViewById(id);
      if (groupList == null) {
        break missingId;
      }

      id = R.id.group_title;
      TextView groupTitle = rootView.findViewById(id);
      if (groupTitle == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.search_bar;
      CommonSearchView searchBar = rootView.findViewById(id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // Found as a plain View because only its presence is checked here; typed access to its
      // contents comes from the nested binding made next.
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      // Runs before user_list and the later ids are checked, so this nested binding is built even
      // when a later lookup then fails and its result is discarded. Any failure inside this call
      // is decided by CommonTitlebarBinding, not by the missingId block.
      CommonTitlebarBinding binding_titleBar = CommonTitlebarBinding.bind(titleBar);

      id = R.id.user_list;
      RecyclerView userList = rootView.findViewById(id);
      if (userList == null) {
        break missingId;
      }

      id = R.id.user_title;
      TextView userTitle = rootView.findViewById(id);
      if (userTitle == null) {
        break missingId;
      }

      id = R.id.voice_list;
      RecyclerView voiceList = rootView.findViewById(id);
      if (voiceList == null) {
        break missingId;
      }

      id = R.id.voice_title;
      TextView voiceTitle = rootView.findViewById(id);
      if (voiceTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException even after every lookup has passed.
      return new LiveFragmentMainSearchBinding((LinearLayout) rootView, btnGroupSeeMore,
          btnUserSeeMore, btnVoiceSeeMore, groupList, groupTitle, refreshLayout, searchBar,
          binding_titleBar, userList, userTitle, voiceList, voiceTitle);
    }
    // id holds the id whose lookup triggered the break; getResourceName turns it into a readable
    // name, and the NullPointerException carries that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
