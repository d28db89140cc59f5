/*
 * Gives typed access to the chat_group_bottom_menu layout: a LinearLayout root with fourteen
 * children, made up of image and text buttons, a DiyFontButton, an AppCompatEditText, a menu_extra
 * container and a reply_layout group with its own close and content views. inflate creates the
 * tree and passes its root to bind. bind looks up the fourteen ids one after another and calls the
 * private constructor only when all are found; otherwise it throws, naming the first id it could
 * not find. Callers read the public final fields directly, and instances share no state.
 */
package com.bribevex.module_chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bribevex.common.ui.view.font.DiyFontButton;
import com.bribevex.module_chat.R;

public final class ChatGroupBottomMenuBinding implements ViewBinding {
  /**
   * Reached only through getRoot; its type is fixed by the cast in bind, so the layout's root
   * element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnAdd;

  @NonNull
  public final TextView btnCamera;

  @NonNull
  public final DiyFontButton btnDiyFont;

  @NonNull
  public final ImageView btnEmoji;

  @NonNull
  public final TextView btnLivePrivate;

  @NonNull
  public final TextView btnLivePublic;

  @NonNull
  public final TextView btnPicture;

  @NonNull
  public final TextView btnPopular;

  @NonNull
  public final ImageView btnSend;

  @NonNull
  public final AppCompatEditText editText;

  /**
   * Typed as LinearLayout, so the layout must give menu_extra that class. findViewById is generic,
   * so a different class fails at the assignment in bind with ClassCastException.
   */
  @NonNull
  public final LinearLayout menuExtra;

  @NonNull
  public final ImageView replyClose;

  @NonNull
  public final TextView replyContent;

  @NonNull
  public final ConstraintLayout replyLayout;

  /**
   * Private, with bind as the only caller; bind passes each view only after a null check, so every
   * field ends up non-null.
   */
  private ChatGroupBottomMenuBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnAdd,
      @NonNull TextView btnCamera, @NonNull DiyFontButton btnDiyFont, @NonNull ImageView btnEmoji,
      @NonNull TextView btnLivePrivate, @NonNull TextView btnLivePublic,
      @NonNull TextView btnPicture, @NonNull TextView btnPopular, @NonNull ImageView btnSend,
      @NonNull AppCompatEditText editText, @NonNull LinearLayout menuExtra,
      @NonNull ImageView replyClose, @NonNull TextView replyContent,
      @NonNull ConstraintLayout replyLayout) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnCamera = btnCamera;
    this.btnDiyFont = btnDiyFont;
    this.btnEmoji = btnEmoji;
    this.btnLivePrivate = btnLivePrivate;
    this.btnLivePublic = btnLivePublic;
    this.btnPicture = btnPicture;
    this.btnPopular = btnPopular;
    this.btnSend = btnSend;
    this.editText = editText;
    this.menuExtra = menuExtra;
    this.replyClose = replyClose;
    this.replyContent = replyContent;
    this.replyLayout = replyLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatGroupBottomMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no layout params for the root, so a caller that adds it
    // to a container later may need to set them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatGroupBottomMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root; when attaching is
    // requested, the code does it afterwards with addView.
    View root = inflater.inflate(R.layout.chat_group_bottom_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatGroupBottomMenuBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still set.
    int id;
    // Lookups run in the same order as the constructor's parameters, and the first null ends the
    // scan, so ids after it are never looked up.
    missingId: {
      id = R.id.btn_add;
      ImageView btnAdd = rootView.findViewById(id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btn_camera;
      TextView btnCamera = rootView.findViewById(id);
      if (btnCamera == null) {
        break missingId;
      }

      id = R.id.btn_diy_font;
      // A view that has this id but is not a DiyFontButton fails here with ClassCastException, not
      // with the missing-view error below.
      DiyFontButton btnDiyFont = rootView.findViewById(id);
      if (btnDiyFont == null) {
        break missingId;
      }

      id = R.id.btn_emoji;
      ImageView btnEmoji = rootView.findViewById(id);
      if (btnEmoji == null) {
        break missingId;
      }

      id = R.id.btn_live_private;
      TextView btnLivePrivate = rootView.findViewById(id);
      if (btnLivePrivate == null) {
        break missingId;
      }

      id = R.id.btn_live_public;
      TextView btnLivePublic = rootView.findViewById(id);
      if (btnLivePublic == null) {
        break missingId;
      }

      id = R.id.btn_picture;
      TextView btnPicture = rootView.findViewById(id);
      if (btnPicture == null) {
        break missingId;
      }

      id = R.id.btn_popular;
      TextView btnPopular = rootView.findViewById(id);
      if (btnPopular == null) {
        break missingId;
      }

      id = R.id.btn_send;
      ImageView btnSend = rootView.findViewById(id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.edit_text;
      AppCompatEditText editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.menu_extra;
      LinearLayout menuExtra = rootView.findViewById(id);
      if (menuExtra == null) {
        break missingId;
      }

      id = R.id.reply_close;
      ImageView replyClose = rootView.findViewById(id);
      if (replyClose == null) {
        break missingId;
      }

      id = R.id.reply_content;
      TextView replyContent = rootView.findViewById(id);
      if (replyContent == null) {
        break missingId;
      }

      id = R.id.reply_layout;
      ConstraintLayout replyLayout = rootView.findViewById(id);
      if (replyLayout == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups return non-null views.
      return new ChatGroupBottomMenuBinding((LinearLayout) rootView, btnAdd, btnCamera, btnDiyFont,
          btnEmoji, btnLivePrivate, btnLivePublic, btnPicture, btnPopular, btnSend, editText,
          menuExtra, replyClose, replyContent, replyLayout);
    }
    // Example: if btn_send and reply_close are both absent, the scan stops at btn_send, so id
    // holds R.id.btn_send and the message names only btn_send.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
