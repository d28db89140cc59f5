/*
 * Wraps the chat message row from chat_item_msg. bind finds fourteen views by id, among them a
 * ConstraintLayout Barrier and an OpenGraphView, and returns them with the LinearLayout root in
 * one holder. Both inflate overloads end in bind, and bind can also be applied to a root inflated
 * elsewhere. Any missing id stops binding with a NullPointerException naming the first missing id.
 */
package com.bribevex.module_chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bribevex.me.kaelaela.opengraphview.OpenGraphView;
import com.bribevex.module_chat.R;

public final class ChatItemMsgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconMe;

  @NonNull
  public final ImageView iconOther;

  /**
   * A Barrier is a ConstraintLayout helper that is still a View, so it is found by id like the
   * others. It positions sibling views rather than drawing content.
   */
  @NonNull
  public final Barrier msgContent;

  @NonNull
  public final ImageView msgError;

  @NonNull
  public final FrameLayout msgExtra;

  @NonNull
  public final ImageView msgImg;

  @NonNull
  public final CardView msgImgLayout;

  @NonNull
  public final ConstraintLayout msgLayout;

  @NonNull
  public final ProgressBar msgLoading;

  @NonNull
  public final TextView msgName;

  @NonNull
  public final TextView msgReply;

  @NonNull
  public final TextView msgText;

  @NonNull
  public final TextView msgTime;

  @NonNull
  public final OpenGraphView ogView;

  /**
   * Only stores references. bind calls it after every lookup has returned non-null, so all fields
   * are set.
   */
  private ChatItemMsgBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconMe,
      @NonNull ImageView iconOther, @NonNull Barrier msgContent, @NonNull ImageView msgError,
      @NonNull FrameLayout msgExtra, @NonNull ImageView msgImg,
      @NonNull CardView msgImgLayout, @NonNull ConstraintLayout msgLayout,
      @NonNull ProgressBar msgLoading, @NonNull TextView msgName, @NonNull TextView msgReply,
      @NonNull TextView msgText, @NonNull TextView msgTime, @NonNull OpenGraphView ogView) {
    this.rootView = rootView;
    this.iconMe = iconMe;
    this.iconOther = iconOther;
    this.msgContent = msgContent;
    this.msgError = msgError;
    this.msgExtra = msgExtra;
    this.msgImg = msgImg;
    this.msgImgLayout = msgImgLayout;
    this.msgLayout = msgLayout;
    this.msgLoading = msgLoading;
    this.msgName = msgName;
    this.msgReply = msgReply;
    this.msgText = msgText;
    this.msgTime = msgTime;
    this.ogView = ogView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatItemMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns this row's own root instead of the parent, which the LinearLayout
    // cast in bind needs. The parent is used only for LayoutParams.
    View root = inflater.inflate(R.layout.chat_item_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatItemMsgBinding bind(@NonNull View rootView) {
    int id;
    // The fourteen lookups run in alphabetical order of id name, icon_me through og_view. For
    // example, a layout lacking both msg_img and msg_time stops at msg_img, and msg_time is never
    // searched.
    missingId: {
      id = R.id.icon_me;
      ImageView iconMe = rootView.findViewById(id);
      if (iconMe == null) {
        break missingId;
      }

      id = R.id.icon_other;
      ImageView iconOther = rootView.findViewById(id);
      if (iconOther == null) {
        break missingId;
      }

      id = R.id.msg_content;
      // findViewById's generic result is cast implicitly to the declared type. If this id pointed
      // at a view that is not a Barrier, a ClassCastException would be thrown here rather than the
      // missing-id message.
      Barrier msgContent = rootView.findViewById(id);
      if (msgContent == null) {
        break missingId;
      }

      id = R.id.msg_error;
      ImageView msgError = rootView.findViewById(id);
      if (msgError == null) {
        break missingId;
      }

      id = R.id.msg_extra;
      FrameLayout msgExtra = rootView.findViewById(id);
      if (msgExtra == null) {
        break missingId;
      }

      id = R.id.msg_img;
      ImageView msgImg = rootView.findViewById(id);
      if (msgImg == null) {
        break missingId;
      }

      id = R.id.msg_img_layout;
      CardView msgImgLayout = rootView.findViewById(id);
      if (msgImgLayout == null) {
        break missingId;
      }

      id = R.id.msg_layout;
      ConstraintLayout msgLayout = rootView.findViewById(id);
      if (msgLayout == null) {
        break missingId;
      }

      id = R.id.msg_loading;
      ProgressBar msgLoading = rootView.findViewById(id);
      if (msgLoading == null) {
        break missingId;
      }

      id = R.id.msg_name;
      TextView msgName = rootView.findViewById(id);
      if (msgName == null) {
        break missingId;
      }

      id = R.id.msg_reply;
      TextView msgReply = rootView.findViewById(id);
      if (msgReply == null) {
        break missingId;
      }

      id = R.id.msg_text;
      TextView msgText = rootView.findViewById(id);
      if (msgText == null) {
        break missingId;
      }

      id = R.id.msg_time;
      TextView msgTime = rootView.findViewById(id);
      if (msgTime == null) {
        break missingId;
      }

      id = R.id.og_view;
      OpenGraphView ogView = rootView.findViewById(id);
      if (ogView == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root. It is checked only after all fourteen lookups
      // succeed.
      return new ChatItemMsgBinding((LinearLayout) rootView, iconMe, iconOther, msgContent,
          msgError, msgExtra, msgImg, msgImgLayout, msgLayout, msgLoading, msgName, msgReply,
          msgText, msgTime, ogView);
    }
    // The message carries the resolved name of id. For instance, the og_view entry is named when
    // only the OpenGraphView is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
