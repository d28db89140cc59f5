/*
 * Wraps one inflated live_fragment_voice_room hierarchy in an object whose final fields hold the
 * root and each child view found by ID, typed as declared here. Both inflate overloads lead into
 * bind. bind does every lookup once, in a fixed order, and then either builds the instance through
 * the private constructor or throws on the first ID it cannot find. The bottom_menu child is
 * wrapped in its own LiveLiveroomBottomMenuBinding, so binding this layout also binds that one.
 * Nothing is reassigned after construction, so the fields stay tied to the one hierarchy bind was
 * given.
 */
package com.bribevex.module_live_voice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bribevex.common.ui.view.BarrageView;
import com.bribevex.common.ui.view.LiveVideoLayout;
import com.bribevex.module_live_voice.R;
import com.bribevex.module_live_voice.ui.view.LikeAnimManager;
import com.bribevex.module_live_voice.ui.view.VoiceRoomPKLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class LiveFragmentVoiceRoomBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; every other field refers to a view that bind found
   * under it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BarrageView barrageView;

  /**
   * This field is not a View but the binding of the included bottom_menu layout. Reach its
   * children through that binding's fields, and reach the included view itself through its
   * getRoot().
   */
  @NonNull
  public final LiveLiveroomBottomMenuBinding bottomMenu;

  @NonNull
  public final TextView btnLivePreview;

  @NonNull
  public final ImageView editTitleIcon;

  @NonNull
  public final ConstraintLayout fullscreenTitleBar;

  @NonNull
  public final View gapLine;

  @NonNull
  public final ImageView iconRight;

  @NonNull
  public final RelativeLayout infoLayout;

  @NonNull
  public final View inputInterceptor;

  @NonNull
  public final LikeAnimManager likeAnimManagerF;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final VoiceRoomPKLayout liveLinkLayout;

  @NonNull
  public final ImageView liveNavBack;

  @NonNull
  public final AppCompatCheckBox liveNavBeauty;

  @NonNull
  public final ImageView liveNavCameraSwitch;

  @NonNull
  public final ImageView navBack;

  @NonNull
  public final TextView networkUnavailable;

  @NonNull
  public final RecyclerView rankList;

  @NonNull
  public final TextView rankMoreNum;

  @NonNull
  public final SmartRefreshLayout refresher;

  @NonNull
  public final TextView roomId;

  @NonNull
  public final TextView roomType;

  @NonNull
  public final ImageView rotateBtn;

  @NonNull
  public final ImageView tagEditBtn;

  @NonNull
  public final ImageView tagIcon;

  @NonNull
  public final LinearLayout tagLayout;

  @NonNull
  public final TextView tagText;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final LiveVideoLayout videoView;

  private LiveFragmentVoiceRoomBinding(@NonNull ConstraintLayout rootView,
      @NonNull BarrageView barrageView, @NonNull LiveLiveroomBottomMenuBinding bottomMenu,
      @NonNull TextView btnLivePreview, @NonNull ImageView editTitleIcon,
      @NonNull ConstraintLayout fullscreenTitleBar, @NonNull View gapLine,
      @NonNull ImageView iconRight, @NonNull RelativeLayout infoLayout,
      @NonNull View inputInterceptor, @NonNull LikeAnimManager likeAnimManagerF,
      @NonNull RecyclerView list, @NonNull VoiceRoomPKLayout liveLinkLayout,
      @NonNull ImageView liveNavBack, @NonNull AppCompatCheckBox liveNavBeauty,
      @NonNull ImageView liveNavCameraSwitch, @NonNull ImageView navBack,
      @NonNull TextView networkUnavailable, @NonNull RecyclerView rankList,
      @NonNull TextView rankMoreNum, @NonNull SmartRefreshLayout refresher,
      @NonNull TextView roomId, @NonNull TextView roomType, @NonNull ImageView rotateBtn,
      @NonNull ImageView tagEditBtn, @NonNull ImageView tagIcon, @NonNull LinearLayout tagLayout,
      @NonNull TextView tagText, @NonNull TextView title, @NonNull ConstraintLayout titleBar,
      @NonNull LiveVideoLayout videoView) {
    this.rootView = rootView;
    this.barrageView = barrageView;
    this.bottomMenu = bottomMenu;
    this.btnLivePreview = btnLivePreview;
    this.editTitleIcon = editTitleIcon;
    this.fullscreenTitleBar = fullscreenTitleBar;
    this.gapLine = gapLine;
    this.iconRight = iconRight;
    this.infoLayout = infoLayout;
    this.inputInterceptor = inputInterceptor;
    this.likeAnimManagerF = likeAnimManagerF;
    this.list = list;
    this.liveLinkLayout = liveLinkLayout;
    this.liveNavBack = liveNavBack;
    this.liveNavBeauty = liveNavBeauty;
    this.liveNavCameraSwitch = liveNavCameraSwitch;
    this.navBack = navBack;
    this.networkUnavailable = networkUnavailable;
    this.rankList = rankList;
    this.rankMoreNum = rankMoreNum;
    this.refresher = refresher;
    this.roomId = roomId;
    this.roomType = roomType;
    this.rotateBtn = rotateBtn;
    this.tagEditBtn = tagEditBtn;
    this.tagIcon = tagIcon;
    this.tagLayout = tagLayout;
    this.tagText = tagText;
    this.title = title;
    this.titleBar = titleBar;
    this.videoView = videoView;
  }

  /**
   * Returns the same ConstraintLayout that bind received, so adding it to or removing it from a
   * container moves the hierarchy that all fields point into.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is left
   * unattached.
   */
  @NonNull
  public static LiveFragmentVoiceRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent only supplies layout parameters for the root; the root is added to the
   * parent only when attachToParent is true. If attachToParent is true and parent is null,
   * parent.addView throws a NullPointerException.
   */
  @NonNull
  public static LiveFragmentVoiceRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view. LayoutInflater.inflate returns the parent
    // rather than the inflated view when it attaches, and bind needs the layout root. Attaching by
    // hand on the next lines keeps root correct while still honouring attachToParent.
    View root = inflater.inflate(R.layout.live_fragment_voice_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view of this layout, not only one from inflate, as long as the root is a
   * ConstraintLayout and every required ID is present under it. The lookups use findViewById in
   * field order and stop at the first null.
   */
  @NonNull
  public static LiveFragmentVoiceRoomBinding bind(@NonNull View rootView) {
    // id is assigned just before each lookup, so after a failed lookup it still holds the ID that
    // failed and the code after the block can name it.
    int id;
    // The labeled block gives every failure one exit: each break skips the return and lands on the
    // throw below. Building a binding therefore requires every lookup to succeed. The later local
    // String missingId may share the label's name because Java keeps labels and variables in
    // separate namespaces.
    missingId: {
      id = R.id.barrage_view;
      BarrageView barrageView = rootView.findViewById(id);
      if (barrageView == null) {
        break missingId;
      }

      id = R.id.bottom_menu;
      View bottomMenu = rootView.findViewById(id);
      if (bottomMenu == null) {
        break missingId;
      }
      // The included layout is first found as a plain View, and only after the null check is it
      // handed to the nested bind, so that call never receives null.
      LiveLiveroomBottomMenuBinding bindingBottomMenu = LiveLiveroomBottomMenuBinding.bind(bottomMenu);

      id = R.id.btn_live_preview;
      TextView btnLivePreview = rootView.findViewById(id);
      if (btnLivePreview == null) {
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

      id = R.id.gap_line;
      View gapLine = rootView.findViewById(id);
      if (gapLine == null) {
        break missingId;
      }

      id = R.id.icon_right;
      ImageView iconRight = rootView.findViewById(id);
      if (iconRight == null) {
        break missingId;
      }

      id = R.id.infoLayout;
      RelativeLayout infoLayout = rootView.findViewById(id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.input_interceptor;
      View inputInterceptor = rootView.findViewById(id);
      if (inputInterceptor == null) {
        break missingId;
      }

      id = R.id.likeAnimManagerF;
      LikeAnimManager likeAnimManagerF = rootView.findViewById(id);
      if (likeAnimManagerF == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.liveLinkLayout;
      VoiceRoomPKLayout liveLinkLayout = rootView.findViewById(id);
      if (liveLinkLayout == null) {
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

      id = R.id.nav_back;
      ImageView navBack = rootView.findViewById(id);
      if (navBack == null) {
        break missingId;
      }

      id = R.id.network_unavailable;
      TextView networkUnavailable = rootView.findViewById(id);
      if (networkUnavailable == null) {
        break missingId;
      }

      id = R.id.rankList;
      RecyclerView rankList = rootView.findViewById(id);
      if (rankList == null) {
        break missingId;
      }

      id = R.id.rankMoreNum;
      TextView rankMoreNum = rootView.findViewById(id);
      if (rankMoreNum == null) {
        break missingId;
      }

      id = R.id.refresher;
      SmartRefreshLayout refresher = rootView.findViewById(id);
      if (refresher == null) {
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

      id = R.id.tag_edit_btn;
      ImageView tagEditBtn = rootView.findViewById(id);
      if (tagEditBtn == null) {
        break missingId;
      }

      id = R.id.tag_icon;
      ImageView tagIcon = rootView.findViewById(id);
      if (tagIcon == null) {
        break missingId;
      }

      id = R.id.tag_layout;
      LinearLayout tagLayout = rootView.findViewById(id);
      if (tagLayout == null) {
        break missingId;
      }

      id = R.id.tag_text;
      TextView tagText = rootView.findViewById(id);
      if (tagText == null) {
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

      id = R.id.video_view;
      LiveVideoLayout videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      // This line is reached only when all lookups succeeded. If the root is not a
      // ConstraintLayout, the cast here throws a ClassCastException instead of the missing-ID
      // exception.
      return new LiveFragmentVoiceRoomBinding((ConstraintLayout) rootView, barrageView,
          bindingBottomMenu, btnLivePreview, editTitleIcon, fullscreenTitleBar, gapLine, iconRight,
          infoLayout, inputInterceptor, likeAnimManagerF, list, liveLinkLayout, liveNavBack,
          liveNavBeauty, liveNavCameraSwitch, navBack, networkUnavailable, rankList, rankMoreNum,
          refresher, roomId, roomType, rotateBtn, tagEditBtn, tagIcon, tagLayout, tagText, title,
          titleBar, videoView);
    }
    // Turns the numeric ID into its resource name for the message. For example, if barrage_view
    // and bottom_menu are found but btn_live_preview is not, id still equals
    // R.id.btn_live_preview, so the message ends with a name of the form
    // package:id/btn_live_preview.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first absent ID is reported, even if later ones are also missing. Fix them one at a
    // time or check the layout directly.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
