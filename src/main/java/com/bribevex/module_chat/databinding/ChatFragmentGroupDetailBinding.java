/*
 * Binds the views of the chat_fragment_group_detail layout to typed, final fields for the group
 * detail screen. inflate builds the layout and passes its root to bind, which looks up twenty-four
 * ids one after another and stops at the first one not found. The included owner menu is wrapped
 * in ChatLayoutGroupSettingBinding and the included title bar in CommonTitlebarBinding. Either the
 * returned binding holds every view, or a NullPointerException names the missing id.
 */
package com.bribevex.module_chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bribevex.common.ui.view.GroupScoreLayout;
import com.bribevex.module_chat.R;
import com.bribevex.widget.databinding.CommonTitlebarBinding;

public final class ChatFragmentGroupDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView allMembers;

  @NonNull
  public final TextView btnContributorsMore;

  @NonNull
  public final TextView btnExit;

  @NonNull
  public final LinearLayout contributorsLayout;

  /**
   * Declared as a plain View, so the layout may use any view class under dynamic_btn; callers get
   * only View methods without a cast.
   */
  @NonNull
  public final View dynamicBtn;

  @NonNull
  public final RecyclerView dynamicList;

  /**
   * The scroll container is itself bound, so callers can scroll or read its position directly
   * instead of walking up from a child view.
   */
  @NonNull
  public final NestedScrollView groupDetailScroll;

  @NonNull
  public final TextView groupIdNumber;

  @NonNull
  public final TextView groupInfo;

  @NonNull
  public final TextView groupNotice;

  /**
   * Typed as the project's GroupScoreLayout, so the layout must place that exact class, or a
   * subclass, under group_score.
   */
  @NonNull
  public final GroupScoreLayout groupScore;

  @NonNull
  public final FrameLayout groupTagLayout;

  @NonNull
  public final TextView groupTagTitle;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView iconCamera;

  @NonNull
  public final ImageView iconIdEdit;

  @NonNull
  public final ImageView iconNameEdit;

  @NonNull
  public final RecyclerView memberList;

  @NonNull
  public final TextView name;

  /**
   * Holds a nested binding for the included owner settings layout; its child views are bound when
   * this object is built, not looked up later.
   */
  @NonNull
  public final ChatLayoutGroupSettingBinding ownerMenu;

  @NonNull
  public final TextView scoreTitle;

  @NonNull
  public final LinearLayout scoreTitleLayout;

  @NonNull
  public final TextView tag;

  /**
   * Uses the title bar binding from com.bribevex.widget.databinding, the same type the members
   * screen uses. Edits to that layout reach both screens.
   */
  @NonNull
  public final CommonTitlebarBinding titleBar;

  /**
   * Private and only called from bind, after all twenty-five values have been found, so no field
   * is ever null.
   */
  private ChatFragmentGroupDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView allMembers, @NonNull TextView btnContributorsMore,
      @NonNull TextView btnExit, @NonNull LinearLayout contributorsLayout,
      @NonNull View dynamicBtn, @NonNull RecyclerView dynamicList,
      @NonNull NestedScrollView groupDetailScroll, @NonNull TextView groupIdNumber,
      @NonNull TextView groupInfo, @NonNull TextView groupNotice, @NonNull GroupScoreLayout groupScore,
      @NonNull FrameLayout groupTagLayout, @NonNull TextView groupTagTitle, @NonNull ImageView icon,
      @NonNull ImageView iconCamera, @NonNull ImageView iconIdEdit, @NonNull ImageView iconNameEdit,
      @NonNull RecyclerView memberList, @NonNull TextView name,
      @NonNull ChatLayoutGroupSettingBinding ownerMenu, @NonNull TextView scoreTitle,
      @NonNull LinearLayout scoreTitleLayout, @NonNull TextView tag,
      @NonNull CommonTitlebarBinding titleBar) {
    this.rootView = rootView;
    this.allMembers = allMembers;
    this.btnContributorsMore = btnContributorsMore;
    this.btnExit = btnExit;
    this.contributorsLayout = contributorsLayout;
    this.dynamicBtn = dynamicBtn;
    this.dynamicList = dynamicList;
    this.groupDetailScroll = groupDetailScroll;
    this.groupIdNumber = groupIdNumber;
    this.groupInfo = groupInfo;
    this.groupNotice = groupNotice;
    this.groupScore = groupScore;
    this.groupTagLayout = groupTagLayout;
    this.groupTagTitle = groupTagTitle;
    this.icon = icon;
    this.iconCamera = iconCamera;
    this.iconIdEdit = iconIdEdit;
    this.iconNameEdit = iconNameEdit;
    this.memberList = memberList;
    this.name = name;
    this.ownerMenu = ownerMenu;
    this.scoreTitle = scoreTitle;
    this.scoreTitleLayout = scoreTitleLayout;
    this.tag = tag;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatFragmentGroupDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false; no parent layout params are applied to the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatFragmentGroupDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the root afterwards, so the view handed to bind is always the
    // layout's own root and never the parent.
    View root = inflater.inflate(R.layout.chat_fragment_group_detail, parent, false);
    // With attachToParent true, parent must not be null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatFragmentGroupDetailBinding bind(@NonNull View rootView) {
    int id;
    // id is written before every search, so leaving the labeled block with break keeps the id of
    // the first view that was not found. For example, if group_notice is absent, all_members
    // through group_info are found first and the error names group_notice.
    missingId: {
      id = R.id.all_members;
      TextView allMembers = rootView.findViewById(id);
      if (allMembers == null) {
        break missingId;
      }

      id = R.id.btn_contributors_more;
      TextView btnContributorsMore = rootView.findViewById(id);
      if (btnContributorsMore == null) {
        break missingId;
      }

      id = R.id.btn_exit;
      TextView btnExit = rootView.findViewById(id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.contributors_layout;
      LinearLayout contributorsLayout = rootView.findViewById(id);
      if (contributorsLayout == null) {
        break missingId;
      }

      id = R.id.dynamic_btn;
      // findViewById infers its type from the variable, so a View variable accepts whatever class
      // the layout uses here.
      View dynamicBtn = rootView.findViewById(id);
      if (dynamicBtn == null) {
        break missingId;
      }

      id = R.id.dynamic_list;
      RecyclerView dynamicList = rootView.findViewById(id);
      if (dynamicList == null) {
        break missingId;
      }

      id = R.id.group_detail_scroll;
      NestedScrollView groupDetailScroll = rootView.findViewById(id);
      if (groupDetailScroll == null) {
        break missingId;
      }

      id = R.id.group_id_number;
      TextView groupIdNumber = rootView.findViewById(id);
      if (groupIdNumber == null) {
        break missingId;
      }

      id = R.id.group_info;
      TextView groupInfo = rootView.findViewById(id);
      if (groupInfo == null) {
        break missingId;
      }

      id = R.id.group_notice;
      TextView groupNotice = rootView.findViewById(id);
      if (groupNotice == null) {
        break missingId;
      }

      id = R.id.group_score;
      // A view with this id but of another class makes the assignment throw ClassCastException,
      // not the missing-id NullPointerException below.
      GroupScoreLayout groupScore = rootView.findViewById(id);
      if (groupScore == null) {
        break missingId;
      }

      id = R.id.group_tag_layout;
      FrameLayout groupTagLayout = rootView.findViewById(id);
      if (groupTagLayout == null) {
        break missingId;
      }

      id = R.id.group_tag_title;
      TextView groupTagTitle = rootView.findViewById(id);
      if (groupTagTitle == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_camera;
      ImageView iconCamera = rootView.findViewById(id);
      if (iconCamera == null) {
        break missingId;
      }

      id = R.id.icon_id_edit;
      ImageView iconIdEdit = rootView.findViewById(id);
      if (iconIdEdit == null) {
        break missingId;
      }

      id = R.id.icon_name_edit;
      ImageView iconNameEdit = rootView.findViewById(id);
      if (iconNameEdit == null) {
        break missingId;
      }

      id = R.id.member_list;
      RecyclerView memberList = rootView.findViewById(id);
      if (memberList == null) {
        break missingId;
      }

      // The search covers the root and all its descendants, so an id also used inside an included
      // layout could match there; which view comes back depends on the view tree's search order.
      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.owner_menu;
      View ownerMenu = rootView.findViewById(id);
      if (ownerMenu == null) {
        break missingId;
      }
      // Binding the included owner menu here means its inner views are checked before score_title
      // and the ids after it; an exception from that bind ends this method at once.
      ChatLayoutGroupSettingBinding binding_ownerMenu = ChatLayoutGroupSettingBinding.bind(ownerMenu);

      id = R.id.score_title;
      TextView scoreTitle = rootView.findViewById(id);
      if (scoreTitle == null) {
        break missingId;
      }

      id = R.id.score_title_layout;
      LinearLayout scoreTitleLayout = rootView.findViewById(id);
      if (scoreTitleLayout == null) {
        break missingId;
      }

      id = R.id.tag;
      TextView tag = rootView.findViewById(id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      // Binds the shared common title bar layout; the inner fields of this binding come from that
      // type, not from this module's layouts.
      CommonTitlebarBinding binding_titleBar = CommonTitlebarBinding.bind(titleBar);

      // Reached only after all twenty-four lookups succeed; the cast requires the root to be a
      // LinearLayout, or ClassCastException is thrown.
      return new ChatFragmentGroupDetailBinding((LinearLayout) rootView, allMembers,
          btnContributorsMore, btnExit, contributorsLayout, dynamicBtn, dynamicList,
          groupDetailScroll, groupIdNumber, groupInfo, groupNotice, groupScore, groupTagLayout,
          groupTagTitle, icon, iconCamera, iconIdEdit, iconNameEdit, memberList, name,
          binding_ownerMenu, scoreTitle, scoreTitleLayout, tag, binding_titleBar);
    }
    // Only reached through a break, so id always holds a real looked-up id and getResourceName can
    // resolve it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
