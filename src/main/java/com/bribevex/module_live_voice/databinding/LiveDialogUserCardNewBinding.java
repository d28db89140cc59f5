/*
 * Binds the newer user card dialog layout, R.layout.live_dialog_user_card_new, to its root and
 * eleven typed child views: three lists, text labels, an avatar image, an animation view and a
 * divider. Both inflate methods create the tree and pass the root to bind. bind resolves every
 * child in a fixed order and returns an immutable instance, or throws an exception naming the
 * first absent ID.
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
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.bribevex.module_live_voice.R;

public final class LiveDialogUserCardNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  /**
   * Typed only as View, since it is looked up without needing any subclass behaviour.
   */
  @NonNull
  public final View gapLine;

  @NonNull
  public final LinearLayout giftLayout;

  /**
   * One of three RecyclerView fields. Each is only located here, and its adapter and layout
   * manager must be set by the caller before it shows anything.
   */
  @NonNull
  public final RecyclerView giftList;

  /**
   * An ImageFilterView from ConstraintLayout, not a plain ImageView, so the layout can apply its
   * rounding and colour filters.
   */
  @NonNull
  public final ImageFilterView icon;

  @NonNull
  public final TextView info;

  @NonNull
  public final RecyclerView menuList;

  @NonNull
  public final TextView name;

  @NonNull
  public final RecyclerView platforms;

  @NonNull
  public final TextView subName;

  /**
   * Lottie animation view. It is only referenced here, so playing or stopping the animation is
   * left to the caller.
   */
  @NonNull
  public final LottieAnimationView voiceIcon;

  private LiveDialogUserCardNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeBtn, @NonNull View gapLine, @NonNull LinearLayout giftLayout,
      @NonNull RecyclerView giftList, @NonNull ImageFilterView icon, @NonNull TextView info,
      @NonNull RecyclerView menuList, @NonNull TextView name, @NonNull RecyclerView platforms,
      @NonNull TextView subName, @NonNull LottieAnimationView voiceIcon) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.gapLine = gapLine;
    this.giftLayout = giftLayout;
    this.giftList = giftList;
    this.icon = icon;
    this.info = info;
    this.menuList = menuList;
    this.name = name;
    this.platforms = platforms;
    this.subName = subName;
    this.voiceIcon = voiceIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveDialogUserCardNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveDialogUserCardNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is handled below rather than by the inflater, so bind always receives the
    // layout's own root.
    View root = inflater.inflate(R.layout.live_dialog_user_card_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveDialogUserCardNewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close_btn;
      ImageView closeBtn = rootView.findViewById(id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.gap_line;
      View gapLine = rootView.findViewById(id);
      if (gapLine == null) {
        break missingId;
      }

      id = R.id.gift_layout;
      LinearLayout giftLayout = rootView.findViewById(id);
      if (giftLayout == null) {
        break missingId;
      }

      id = R.id.gift_list;
      RecyclerView giftList = rootView.findViewById(id);
      if (giftList == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageFilterView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = rootView.findViewById(id);
      if (info == null) {
        break missingId;
      }

      id = R.id.menu_list;
      RecyclerView menuList = rootView.findViewById(id);
      if (menuList == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.platforms;
      RecyclerView platforms = rootView.findViewById(id);
      if (platforms == null) {
        break missingId;
      }

      id = R.id.subName;
      TextView subName = rootView.findViewById(id);
      if (subName == null) {
        break missingId;
      }

      id = R.id.voice_icon;
      LottieAnimationView voiceIcon = rootView.findViewById(id);
      if (voiceIcon == null) {
        break missingId;
      }

      // Reached only after all eleven lookups returned non-null. The cast requires the layout's
      // top element to be a ConstraintLayout.
      return new LiveDialogUserCardNewBinding((ConstraintLayout) rootView, closeBtn, gapLine,
          giftLayout, giftList, icon, info, menuList, name, platforms, subName, voiceIcon);
    }
    // Converts the ID that failed into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
