/*
 * Binds the share-image dialog layout: a ConstraintLayout with a title bar, close and cancel
 * controls, and a horizontal scroll row with share buttons. The layout is inflated without
 * attaching and optionally added to a parent. bind then looks up nine views in a fixed order. The
 * first id not found stops the lookup and raises NullPointerException with its resource name, so
 * no binding ever exists with some views unset. Callers use the public final fields for the views
 * and getRoot for the whole tree.
 */
package com.bribevex.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bribevex.widget.R;

public final class ShareImageDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView btnShareDownload;

  @NonNull
  public final TextView btnShareMore;

  @NonNull
  public final TextView btnShareSms;

  @NonNull
  public final TextView btnShareSnapchat;

  @NonNull
  public final TextView btnShareTiktok;

  /**
   * The scroll row is bound as its own field alongside the individual buttons, so callers can
   * show, hide or scroll it as one view.
   */
  @NonNull
  public final HorizontalScrollView shareBtnLayout;

  @NonNull
  public final FrameLayout titleBar;

  /**
   * Called only from bind once all nine views are found. The fields are assigned once and never
   * change.
   */
  private ShareImageDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnCancel,
      @NonNull ImageView btnClose, @NonNull TextView btnShareDownload,
      @NonNull TextView btnShareMore, @NonNull TextView btnShareSms,
      @NonNull TextView btnShareSnapchat, @NonNull TextView btnShareTiktok,
      @NonNull HorizontalScrollView shareBtnLayout, @NonNull FrameLayout titleBar) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnClose = btnClose;
    this.btnShareDownload = btnShareDownload;
    this.btnShareMore = btnShareMore;
    this.btnShareSms = btnShareSms;
    this.btnShareSnapchat = btnShareSnapchat;
    this.btnShareTiktok = btnShareTiktok;
    this.shareBtnLayout = shareBtnLayout;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareImageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A shortcut for inflating with no parent and no attachment. The caller must add getRoot to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareImageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next branch, so parent must be non-null whenever attachToParent is
    // true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.share_image_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareImageDialogBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // Views are checked in this order, cancel first and title bar last. For example, if both
      // btn_share_sms and title_bar are missing, the message names btn_share_sms, because the
      // lookup stops there.
      id = R.id.btn_cancel;
      TextView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_share_download;
      TextView btnShareDownload = rootView.findViewById(id);
      if (btnShareDownload == null) {
        break missingId;
      }

      id = R.id.btn_share_more;
      TextView btnShareMore = rootView.findViewById(id);
      if (btnShareMore == null) {
        break missingId;
      }

      id = R.id.btn_share_sms;
      TextView btnShareSms = rootView.findViewById(id);
      if (btnShareSms == null) {
        break missingId;
      }

      id = R.id.btn_share_snapchat;
      TextView btnShareSnapchat = rootView.findViewById(id);
      if (btnShareSnapchat == null) {
        break missingId;
      }

      id = R.id.btn_share_tiktok;
      TextView btnShareTiktok = rootView.findViewById(id);
      if (btnShareTiktok == null) {
        break missingId;
      }

      id = R.id.share_btn_layout;
      HorizontalScrollView shareBtnLayout = rootView.findViewById(id);
      if (shareBtnLayout == null) {
        break missingId;
      }

      id = R.id.title_bar;
      FrameLayout titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // Reaching this line means every lookup returned a view. The root cast requires the layout's
      // root to be a ConstraintLayout.
      return new ShareImageDialogBinding((ConstraintLayout) rootView, btnCancel, btnClose,
          btnShareDownload, btnShareMore, btnShareSms, btnShareSnapchat, btnShareTiktok,
          shareBtnLayout, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
