/*
 * Holds typed references to twenty-six views of the fragment_metaverse layout, whose root is a
 * ConstraintLayout. Three of those references are nested bindings over included sub-layouts rather
 * than plain views. Both inflate overloads hand the inflated root to bind. bind looks up each id
 * in a fixed order and leaves its labeled block at the first one that is missing. If all are
 * found, it wraps the three included roots in their own binding classes and passes everything to
 * the private constructor. Every field is final and set only by that constructor, so a built
 * instance never points at a different view.
 */
package com.bribevex.module_live_voice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bribevex.common.ui.view.LiveVideoLayout;
import com.bribevex.metaverse.ui.MapController;
import com.bribevex.metaverse.ui.MetaverseMap;
import com.bribevex.module_live_voice.R;

public final class FragmentMetaverseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is a binding over the included board_edit_dialog subtree, not a view. Its inner views are
   * reached through this object rather than through the outer root.
   */
  @NonNull
  public final DialogBoardEditBinding boardEditDialog;

  /**
   * This is also a nested binding, built by LiveMetaverseBottomMenuBinding.bind from the view
   * found under R.id.bottom_menu.
   */
  @NonNull
  public final LiveMetaverseBottomMenuBinding bottomMenu;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final CheckBox btnFollow;

  @NonNull
  public final TextView btnLivePreview;

  @NonNull
  public final FrameLayout deleteArea;

  @NonNull
  public final ImageView editTitleIcon;

  @NonNull
  public final ConstraintLayout fullscreenTitleBar;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final ImageView liveNavBack;

  @NonNull
  public final AppCompatCheckBox liveNavBeauty;

  @NonNull
  public final ImageView liveNavCameraSwitch;

  @NonNull
  public final MapController mapController;

  @NonNull
  public final FrameLayout metaverseLayout;

  @NonNull
  public final MetaverseMap metaverseMap;

  @NonNull
  public final ImageView navBack;

  @NonNull
  public final LinearLayout onlineLayout;

  @NonNull
  public final RecyclerView onlineUsers;

  @NonNull
  public final TextView onlineUsersNum;

  @NonNull
  public final TextView roomId;

  @NonNull
  public final TextView roomType;

  @NonNull
  public final ImageView rotateBtn;

  /**
   * This is the third nested binding, built from the view found under R.id.site_list.
   */
  @NonNull
  public final MetaSiteListBinding siteList;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final LiveVideoLayout videoView;

  /**
   * The argument order must match the single call in bind exactly. Many parameters share a type,
   * such as ImageView or TextView, so swapping two of them would still compile but would wire the
   * wrong views.
   */
  private FragmentMetaverseBinding(@NonNull ConstraintLayout rootView,
      @NonNull DialogBoardEditBinding boardEditDialog,
      @NonNull LiveMetaverseBottomMenuBinding bottomMenu, @NonNull ImageView btnClose,
      @NonNull CheckBox btnFollow, @NonNull TextView btnLivePreview,
      @NonNull FrameLayout deleteArea, @NonNull ImageView editTitleIcon,
      @NonNull ConstraintLayout fullscreenTitleBar, @NonNull LinearLayout infoLayout,
      @NonNull ImageView liveNavBack, @NonNull AppCompatCheckBox liveNavBeauty,
      @NonNull ImageView liveNavCameraSwitch, @NonNull MapController mapController,
      @NonNull FrameLayout metaverseLayout, @NonNull MetaverseMap metaverseMap,
      @NonNull ImageView navBack, @NonNull LinearLayout onlineLayout,
      @NonNull RecyclerView onlineUsers, @NonNull TextView onlineUsersNum,
      @NonNull TextView roomId, @NonNull TextView roomType, @NonNull ImageView rotateBtn,
      @NonNull MetaSiteListBinding siteList, @NonNull TextView title,
      @NonNull ConstraintLayout titleBar, @NonNull LiveVideoLayout videoView) {
    this.rootView = rootView;
    this.boardEditDialog = boardEditDialog;
    this.bottomMenu = bottomMenu;
    this.btnClose = btnClose;
    this.btnFollow = btnFollow;
    this.btnLivePreview = btnLivePreview;
    this.deleteArea = deleteArea;
    this.editTitleIcon = editTitleIcon;
    this.fullscreenTitleBar = fullscreenTitleBar;
    this.infoLayout = infoLayout;
    this.liveNavBack = liveNavBack;
    this.liveNavBeauty = liveNavBeauty;
    this.liveNavCameraSwitch = liveNavCameraSwitch;
    this.mapController = mapController;
    this.metaverseLayout = metaverseLayout;
    this.metaverseMap = metaverseMap;
    this.navBack = navBack;
    this.onlineLayout = onlineLayout;
    this.onlineUsers = onlineUsers;
    this.onlineUsersNum = onlineUsersNum;
    this.roomId = roomId;
    this.roomType = roomType;
    this.rotateBtn = rotateBtn;
    this.siteList = siteList;
    this.title = title;
    this.titleBar = titleBar;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMetaverseBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no LayoutParams for the root's layout_ attributes. The
    // caller must supply them when it adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMetaverseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When attachToParent is true, the view is added by addView
    // on the next line, which throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.fragment_metaverse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMetaverseBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the exception below.
    int id;
    missingId: {
      // id is reassigned before every lookup. That way, after a break, the code below the block
      // still knows which view was missing.
      id = R.id.board_edit_dialog;
      // The lookup is typed as View because the found view is only handed to
      // DialogBoardEditBinding.bind, not stored directly.
      View boardEditDialog = rootView.findViewById(id);
      if (boardEditDialog == null) {
        break missingId;
      }
      // Nested bindings are built as soon as their root is found. If a later lookup fails, the one
      // already built is dropped when the break leaves the block.
      DialogBoardEditBinding boardEditDialogBinding = DialogBoardEditBinding.bind(boardEditDialog);

      id = R.id.bottom_menu;
      View bottomMenu = rootView.findViewById(id);
      if (bottomMenu == null) {
        break missingId;
      }
      LiveMetaverseBottomMenuBinding bottomMenuBinding = LiveMetaverseBottomMenuBinding.bind(bottomMenu);

      id = R.id.btn_close;
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_follow;
      CheckBox btnFollow = rootView.findViewById(id);
      if (btnFollow == null) {
        break missingId;
      }

      id = R.id.btn_live_preview;
      TextView btnLivePreview = rootView.findViewById(id);
      if (btnLivePreview == null) {
        break missingId;
      }

      id = R.id.delete_area;
      FrameLayout deleteArea = rootView.findViewById(id);
      if (deleteArea == null) {
        break missingId;
      }

      id = R.id.edit_title_icon;
      ImageView editTitleIcon = rootView.findViewById(id);
      if (editTitleIcon == null) {
        break missingId;
      }

      id = R.id.fullscreen_title_bar;
      ConstraintLayout fullscreenTitleBar = rootView.findViewById(id);
      if (fullscreenTitleBar == null) {
        break missingId;
      }

      // Ids are used exactly as named in the layout, so camelCase ids such as infoLayout and
      // mapController sit beside snake_case ones. Renaming an id in XML changes the R field this
      // code reads.
      id = R.id.infoLayout;
      LinearLayout infoLayout = rootView.findViewById(id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.live_nav_back;
      ImageView liveNavBack = rootView.findViewById(id);
      if (liveNavBack == null) {
        break missingId;
      }

      id = R.id.live_nav_beauty;
      AppCompatCheckBox liveNavBeauty = rootView.findViewById(id);
      if (liveNavBeauty == null) {
        break missingId;
      }

      id = R.id.live_nav_camera_switch;
      ImageView liveNavCameraSwitch = rootView.findViewById(id);
      if (liveNavCameraSwitch == null) {
        break missingId;
      }

      id = R.id.mapController;
      MapController mapController = rootView.findViewById(id);
      if (mapController == null) {
        break missingId;
      }

      id = R.id.metaverse_layout;
      FrameLayout metaverseLayout = rootView.findViewById(id);
      if (metaverseLayout == null) {
        break missingId;
      }

      id = R.id.metaverseMap;
      MetaverseMap metaverseMap = rootView.findViewById(id);
      if (metaverseMap == null) {
        break missingId;
      }

      id = R.id.nav_back;
      ImageView navBack = rootView.findViewById(id);
      if (navBack == null) {
        break missingId;
      }

      id = R.id.online_layout;
      LinearLayout onlineLayout = rootView.findViewById(id);
      if (onlineLayout == null) {
        break missingId;
      }

      id = R.id.onlineUsers;
      RecyclerView onlineUsers = rootView.findViewById(id);
      if (onlineUsers == null) {
        break missingId;
      }

      id = R.id.onlineUsersNum;
      TextView onlineUsersNum = rootView.findViewById(id);
      if (onlineUsersNum == null) {
        break missingId;
      }

      id = R.id.room_id;
      TextView roomId = rootView.findViewById(id);
      if (roomId == null) {
        break missingId;
      }

      id = R.id.room_type;
      TextView roomType = rootView.findViewById(id);
      if (roomType == null) {
        break missingId;
      }

      id = R.id.rotateBtn;
      ImageView rotateBtn = rootView.findViewById(id);
      if (rotateBtn == null) {
        break missingId;
      }

      id = R.id.site_list;
      // This is found like the other included roots and bound right after the null check.
      View siteList = rootView.findViewById(id);
      if (siteList == null) {
        break missingId;
      }
      MetaSiteListBinding siteListBinding = MetaSiteListBinding.bind(siteList);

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

      id = R.id.video_view;
      LiveVideoLayout videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      // This line is reached only when all twenty-six lookups succeed. The cast throws
      // ClassCastException if bind was given a view that is not a ConstraintLayout.
      return new FragmentMetaverseBinding((ConstraintLayout) rootView, boardEditDialogBinding,
          bottomMenuBinding, btnClose, btnFollow, btnLivePreview, deleteArea, editTitleIcon,
          fullscreenTitleBar, infoLayout, liveNavBack, liveNavBeauty, liveNavCameraSwitch,
          mapController, metaverseLayout, metaverseMap, navBack, onlineLayout, onlineUsers,
          onlineUsersNum, roomId, roomType, rotateBtn, siteListBinding, title, titleBar, videoView);
    }
    // Example: if both btn_close and title are missing, the run breaks at btn_close and id still
    // holds R.id.btn_close. The message therefore names that entry, and title is never looked up.
    // getResourceName returns the full package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is reported as an exception rather than a null return, so a caller never receives a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
