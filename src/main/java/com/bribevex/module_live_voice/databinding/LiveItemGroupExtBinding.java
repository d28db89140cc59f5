/*
 * Holds typed references to the views of the live_item_group_ext layout, rooted at a CardView:
 * text views, images, a RecyclerView and one sub-view wrapped in LayoutGroupIconBinding. An
 * instance comes from inflate, which inflates the layout and then calls bind, or from calling bind
 * directly on an existing view. bind resolves ten ids in a fixed order and constructs the instance
 * only when all of them are present. It throws a NullPointerException naming the first id that is
 * missing.
 */
package com.bribevex.module_live_voice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_live_voice.R;
import com.bribevex.widget.databinding.LayoutGroupIconBinding;

/**
 * Root view: androidx.cardview.widget.CardView
 */
public final class LiveItemGroupExtBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Typed as a plain View, so bind accepts any view class under click_cover.
   */
  @NonNull
  public final View clickCover;

  @NonNull
  public final ImageView dynamicMenu;

  @NonNull
  public final ImageView groupBg;

  @NonNull
  public final TextView groupIntroduce;

  @NonNull
  public final TextView groupMembers;

  @NonNull
  public final TextView groupMembersOnline;

  @NonNull
  public final TextView groupName;

  @NonNull
  public final TextView groupTag;

  /**
   * Binding over the icons sub-view, built by LayoutGroupIconBinding.bind, so that sub-view's
   * children are reached through this object.
   */
  @NonNull
  public final LayoutGroupIconBinding icons;

  /**
   * Only the found RecyclerView is stored here; this class sets no adapter or layout manager on
   * it.
   */
  @NonNull
  public final RecyclerView memberList;

  /**
   * Private; bind is the only caller and passes views it has already checked for null.
   */
  private LiveItemGroupExtBinding(@NonNull CardView rootView, @NonNull View clickCover,
      @NonNull ImageView dynamicMenu, @NonNull ImageView groupBg,
      @NonNull TextView groupIntroduce, @NonNull TextView groupMembers,
      @NonNull TextView groupMembersOnline, @NonNull TextView groupName, @NonNull TextView groupTag,
      @NonNull LayoutGroupIconBinding icons, @NonNull RecyclerView memberList) {
    this.rootView = rootView;
    this.clickCover = clickCover;
    this.dynamicMenu = dynamicMenu;
    this.groupBg = groupBg;
    this.groupIntroduce = groupIntroduce;
    this.groupMembers = groupMembers;
    this.groupMembersOnline = groupMembersOnline;
    this.groupName = groupName;
    this.groupTag = groupTag;
    this.icons = icons;
    this.memberList = memberList;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false); the root stays detached and gets no
   * parent-derived LayoutParams.
   */
  @NonNull
  public static LiveItemGroupExtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, or the addView call throws a
   * NullPointerException.
   */
  @NonNull
  public static LiveItemGroupExtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the CardView itself; passing parent still lets
    // LayoutInflater build LayoutParams of the parent's type.
    View root = inflater.inflate(R.layout.live_item_group_ext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing id throws with the root already attached.
    return bind(root);
  }

  /**
   * Every lookup is assigned to its declared type, so a view of another class under an id throws a
   * ClassCastException; the root must be a CardView.
   */
  @NonNull
  public static LiveItemGroupExtBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before each lookup and still holds the failing value after a break. For example,
    // with click_cover and dynamic_menu present but group_bg absent, the message names group_bg.
    missingId: {
      id = R.id.click_cover;
      View clickCover = rootView.findViewById(id);
      if (clickCover == null) {
        break missingId;
      }

      id = R.id.dynamic_menu;
      ImageView dynamicMenu = rootView.findViewById(id);
      if (dynamicMenu == null) {
        break missingId;
      }

      id = R.id.group_bg;
      ImageView groupBg = rootView.findViewById(id);
      if (groupBg == null) {
        break missingId;
      }

      id = R.id.group_introduce;
      TextView groupIntroduce = rootView.findViewById(id);
      if (groupIntroduce == null) {
        break missingId;
      }

      id = R.id.group_members;
      TextView groupMembers = rootView.findViewById(id);
      if (groupMembers == null) {
        break missingId;
      }

      id = R.id.group_members_online;
      TextView groupMembersOnline = rootView.findViewById(id);
      if (groupMembersOnline == null) {
        break missingId;
      }

      id = R.id.group_name;
      TextView groupName = rootView.findViewById(id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.group_tag;
      TextView groupTag = rootView.findViewById(id);
      if (groupTag == null) {
        break missingId;
      }

      id = R.id.icons;
      View icons = rootView.findViewById(id);
      if (icons == null) {
        break missingId;
      }
      // The icons view is bound before member_list is checked, so a view missing inside the icons
      // sub-view makes LayoutGroupIconBinding.bind throw first.
      LayoutGroupIconBinding binding_icons = LayoutGroupIconBinding.bind(icons);

      id = R.id.member_list;
      RecyclerView memberList = rootView.findViewById(id);
      if (memberList == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the CardView cast fails with a
      // ClassCastException on a root of another class.
      return new LiveItemGroupExtBinding((CardView) rootView, clickCover, dynamicMenu, groupBg,
          groupIntroduce, groupMembers, groupMembersOnline, groupName, groupTag, binding_icons,
          memberList);
    }
    // getResourceName yields the package:id/entry form of the failing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
