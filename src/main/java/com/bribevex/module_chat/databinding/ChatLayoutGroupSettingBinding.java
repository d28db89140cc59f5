/*
 * Inflates or wraps the group settings panel, a LinearLayout holding an admin list, four button
 * views and two checkboxes, and exposes each one as a field. Both inflate overloads end in bind.
 * bind resolves the seven children by ID in declaration order, stops at the first one that is
 * absent and reports its resource name. The binding stores references only and sets no adapter,
 * listener or checked state.
 */
package com.bribevex.module_chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_chat.R;

public final class ChatLayoutGroupSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nothing in this class configures the list; it is handed over exactly as inflated.
   */
  @NonNull
  public final RecyclerView adminList;

  @NonNull
  public final LinearLayout btnManager;

  @NonNull
  public final TextView btnPrivate;

  @NonNull
  public final TextView btnPublic;

  @NonNull
  public final LinearLayout btnTransfer;

  /**
   * Despite the radio prefix in the name, the type is AppCompatCheckBox, so callers read and set
   * it through the CheckBox API.
   */
  @NonNull
  public final AppCompatCheckBox radioMuteNotification;

  @NonNull
  public final AppCompatCheckBox radioStickOnTop;

  private ChatLayoutGroupSettingBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView adminList, @NonNull LinearLayout btnManager,
      @NonNull TextView btnPrivate, @NonNull TextView btnPublic,
      @NonNull LinearLayout btnTransfer, @NonNull AppCompatCheckBox radioMuteNotification,
      @NonNull AppCompatCheckBox radioStickOnTop) {
    this.rootView = rootView;
    this.adminList = adminList;
    this.btnManager = btnManager;
    this.btnPrivate = btnPrivate;
    this.btnPublic = btnPublic;
    this.btnTransfer = btnTransfer;
    this.radioMuteNotification = radioMuteNotification;
    this.radioStickOnTop = radioStickOnTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatLayoutGroupSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatLayoutGroupSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, with the parent only supplying layout params. Attachment
    // is a separate addView below, done only when requested.
    View root = inflater.inflate(R.layout.chat_layout_group_setting, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this call fails, because addView is called
      // on parent directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatLayoutGroupSettingBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump past the constructor to the shared error
    // path, with id already set to the failing ID. For example, if btn_public is missing, id is
    // R.id.btn_public and the later lookups never run.
    missingId: {
      id = R.id.admin_list;
      RecyclerView adminList = rootView.findViewById(id);
      if (adminList == null) {
        break missingId;
      }

      id = R.id.btn_manager;
      LinearLayout btnManager = rootView.findViewById(id);
      if (btnManager == null) {
        break missingId;
      }

      id = R.id.btn_private;
      TextView btnPrivate = rootView.findViewById(id);
      if (btnPrivate == null) {
        break missingId;
      }

      id = R.id.btn_public;
      TextView btnPublic = rootView.findViewById(id);
      if (btnPublic == null) {
        break missingId;
      }

      id = R.id.btn_transfer;
      LinearLayout btnTransfer = rootView.findViewById(id);
      if (btnTransfer == null) {
        break missingId;
      }

      id = R.id.radio_mute_notification;
      AppCompatCheckBox radioMuteNotification = rootView.findViewById(id);
      if (radioMuteNotification == null) {
        break missingId;
      }

      id = R.id.radio_stick_on_top;
      AppCompatCheckBox radioStickOnTop = rootView.findViewById(id);
      if (radioStickOnTop == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new ChatLayoutGroupSettingBinding((LinearLayout) rootView, adminList, btnManager,
          btnPrivate, btnPublic, btnTransfer, radioMuteNotification, radioStickOnTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
