/*
 * Binds the layout_meta_board layout: a frame holding an inner linear layout, close and report
 * image buttons, a content text and an icon. inflate builds the tree and adds it to a parent only
 * on request. bind resolves the five views in the order board_layout, btn_close, btn_report,
 * content, icon. The first one not found ends the lookup and bind throws with its resource name.
 */
package com.bribevex.module_live_voice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_live_voice.R;

/**
 * Holds the views of layout_meta_board; every field is non-null after bind returns.
 */
public final class LayoutMetaBoardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout boardLayout;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView btnReport;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView icon;

  private LayoutMetaBoardBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout boardLayout, @NonNull ImageView btnClose, @NonNull ImageView btnReport, @NonNull TextView content, @NonNull ImageView icon) {
    this.rootView = rootView;
    this.boardLayout = boardLayout;
    this.btnClose = btnClose;
    this.btnReport = btnReport;
    this.content = content;
    this.icon = icon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMetaBoardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMetaBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_meta_board, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMetaBoardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.board_layout;
      // The generic findViewById casts to LinearLayout on assignment, so a view with this id of
      // another type throws ClassCastException rather than reaching the null check.
      LinearLayout boardLayout = rootView.findViewById(id);
      if (boardLayout == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_report;
      ImageView btnReport = rootView.findViewById(id);
      if (btnReport == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      // The root itself must be a FrameLayout; this cast is unchecked.
      return new LayoutMetaBoardBinding((FrameLayout) rootView, boardLayout, btnClose, btnReport, content, icon);
    }
    // For instance, with board_layout, btn_close and btn_report found but content absent, id is
    // R.id.content and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
