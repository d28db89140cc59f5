/*
 * Wraps the font preview screen in a typed holder. It covers a colour card, edit and share labels,
 * a colour swatch view, the DiyFontEditor, a back icon, the share row, a header layout and a
 * watermark label. bind finds all twelve children in a fixed order and builds the binding only
 * when every one exists. The first absent child ends the search with a NullPointerException naming
 * its resource, and no binding is returned.
 */
package com.bribevex.module_profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bribevex.common.ui.view.font.DiyFontEditor;
import com.bribevex.module_profile.R;

public final class FragmentFontPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView btnChangeColor;

  @NonNull
  public final TextView btnEdit;

  @NonNull
  public final TextView btnShareMore;

  @NonNull
  public final TextView btnShareSms;

  @NonNull
  public final TextView btnShareSnapchat;

  @NonNull
  public final TextView btnShareTiktok;

  /**
   * This field is typed as plain View, so callers must cast it themselves if they need a more
   * specific type.
   */
  @NonNull
  public final View editColor;

  @NonNull
  public final DiyFontEditor editView;

  @NonNull
  public final ImageView navBack;

  @NonNull
  public final LinearLayout shareBtnLayout;

  /**
   * Unlike the title bars in this package's other bindings, this one is a ConstraintLayout inside
   * this layout, not a nested binding.
   */
  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final TextView waterMark;

  private FragmentFontPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView btnChangeColor, @NonNull TextView btnEdit, @NonNull TextView btnShareMore,
      @NonNull TextView btnShareSms, @NonNull TextView btnShareSnapchat,
      @NonNull TextView btnShareTiktok, @NonNull View editColor,
      @NonNull DiyFontEditor editView, @NonNull ImageView navBack,
      @NonNull LinearLayout shareBtnLayout, @NonNull ConstraintLayout titleBar,
      @NonNull TextView waterMark) {
    this.rootView = rootView;
    this.btnChangeColor = btnChangeColor;
    this.btnEdit = btnEdit;
    this.btnShareMore = btnShareMore;
    this.btnShareSms = btnShareSms;
    this.btnShareSnapchat = btnShareSnapchat;
    this.btnShareTiktok = btnShareTiktok;
    this.editColor = editColor;
    this.editView = editView;
    this.navBack = navBack;
    this.shareBtnLayout = shareBtnLayout;
    this.titleBar = titleBar;
    this.waterMark = waterMark;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFontPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFontPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout's own root; the parent only provides layout
    // params. A true attachToParent needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_font_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFontPreviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The order of these twelve checks decides the reported id. A root missing both
      // btn_share_sms and water_mark stops at btn_share_sms, the fourth lookup, and never reaches
      // the twelfth.
      id = R.id.btn_change_color;
      CardView btnChangeColor = (CardView) rootView.findViewById(id);
      if (btnChangeColor == null) {
        break missingId;
      }

      id = R.id.btn_edit;
      TextView btnEdit = (TextView) rootView.findViewById(id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btn_share_more;
      TextView btnShareMore = (TextView) rootView.findViewById(id);
      if (btnShareMore == null) {
        break missingId;
      }

      id = R.id.btn_share_sms;
      TextView btnShareSms = (TextView) rootView.findViewById(id);
      if (btnShareSms == null) {
        break missingId;
      }

      id = R.id.btn_share_snapchat;
      TextView btnShareSnapchat = (TextView) rootView.findViewById(id);
      if (btnShareSnapchat == null) {
        break missingId;
      }

      id = R.id.btn_share_tiktok;
      TextView btnShareTiktok = (TextView) rootView.findViewById(id);
      if (btnShareTiktok == null) {
        break missingId;
      }

      id = R.id.edit_color;
      // No cast is made here, so any view type under edit_color is accepted.
      View editColor = rootView.findViewById(id);
      if (editColor == null) {
        break missingId;
      }

      id = R.id.edit_view;
      DiyFontEditor editView = (DiyFontEditor) rootView.findViewById(id);
      if (editView == null) {
        break missingId;
      }

      id = R.id.nav_back;
      ImageView navBack = (ImageView) rootView.findViewById(id);
      if (navBack == null) {
        break missingId;
      }

      id = R.id.share_btn_layout;
      LinearLayout shareBtnLayout = (LinearLayout) rootView.findViewById(id);
      if (shareBtnLayout == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // title_bar must be a ConstraintLayout; any other type throws ClassCastException instead of
      // the missing-view error.
      ConstraintLayout titleBar = (ConstraintLayout) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.water_mark;
      TextView waterMark = (TextView) rootView.findViewById(id);
      if (waterMark == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of another type fails here even after all
      // twelve children were found.
      return new FragmentFontPreviewBinding((ConstraintLayout) rootView, btnChangeColor, btnEdit,
          btnShareMore, btnShareSms, btnShareSnapchat, btnShareTiktok, editColor, editView, navBack,
          shareBtnLayout, titleBar, waterMark);
    }
    // getResourceName converts the int id into a readable package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
