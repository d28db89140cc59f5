package com.bribevex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;

import com.bribevex.common.R;
import com.bribevex.widget.databinding.LayoutBottomBtnBinding;

/**
 * Holds the views of the create-group dialog, including two included layouts kept as their own
 * bindings rather than as plain views.
 */
public final class LiveDialogCreateGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutBottomBtnBinding bottomButton;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView btnPrivate;

  @NonNull
  public final TextView btnPublic;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView groupIntroduce;

  @NonNull
  public final AppCompatEditText groupName;

  @NonNull
  public final TextView groupNotice;

  /**
   * Wraps the included tag item, so its close button and text are reached as groupTag.closeBtn and
   * groupTag.text.
   */
  @NonNull
  public final LiveItemGroupTagBinding groupTag;

  @NonNull
  public final LinearLayout groupTagLayout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView iconCamera;

  @NonNull
  public final TextView nameIndicator;

  private LiveDialogCreateGroupBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutBottomBtnBinding bottomButton, @NonNull ImageView btnClose,
      @NonNull TextView btnPrivate, @NonNull TextView btnPublic, @NonNull TextView description,
      @NonNull TextView groupIntroduce, @NonNull AppCompatEditText groupName,
      @NonNull TextView groupNotice, @NonNull LiveItemGroupTagBinding groupTag,
      @NonNull LinearLayout groupTagLayout, @NonNull ImageView icon, @NonNull ImageView iconCamera,
      @NonNull TextView nameIndicator) {
    this.rootView = rootView;
    this.bottomButton = bottomButton;
    this.btnClose = btnClose;
    this.btnPrivate = btnPrivate;
    this.btnPublic = btnPublic;
    this.description = description;
    this.groupIntroduce = groupIntroduce;
    this.groupName = groupName;
    this.groupNotice = groupNotice;
    this.groupTag = groupTag;
    this.groupTagLayout = groupTagLayout;
    this.icon = icon;
    this.iconCamera = iconCamera;
    this.nameIndicator = nameIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveDialogCreateGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveDialogCreateGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false at this call, so the inflater only borrows the parent for
    // layout params; the explicit addView then attaches the root, and it needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.live_dialog_create_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveDialogCreateGroupBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, which names its id.
    int id;
    // Thirteen ids are checked in the order below, and each check overwrites id before its lookup,
    // so the exception names the first one missing; if both btn_close and icon were absent,
    // btn_close is reported because it comes first.
    missingId: {
      id = R.id.bottom_button;
      View bottomButton = rootView.findViewById(id);
      if (bottomButton == null) {
        break missingId;
      }
      // The found view becomes the root of its own binding, whose bind runs its own lookups and
      // can throw for ids inside the bottom-button layout.
      LayoutBottomBtnBinding binding_bottomButton = LayoutBottomBtnBinding.bind(bottomButton);

      id = R.id.btn_close;
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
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

      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.group_introduce;
      TextView groupIntroduce = rootView.findViewById(id);
      if (groupIntroduce == null) {
        break missingId;
      }

      id = R.id.group_name;
      // The found view is assigned to an AppCompatEditText variable, so a view of another type
      // under this id fails with a ClassCastException rather than a null break.
      AppCompatEditText groupName = rootView.findViewById(id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.group_notice;
      TextView groupNotice = rootView.findViewById(id);
      if (groupNotice == null) {
        break missingId;
      }

      id = R.id.group_tag;
      View groupTag = rootView.findViewById(id);
      if (groupTag == null) {
        break missingId;
      }
      // The tag view must meet LiveItemGroupTagBinding.bind's own rules: a FrameLayout root
      // holding close_btn and text.
      LiveItemGroupTagBinding binding_groupTag = LiveItemGroupTagBinding.bind(groupTag);

      id = R.id.group_tag_layout;
      LinearLayout groupTagLayout = rootView.findViewById(id);
      if (groupTagLayout == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_camera;
      ImageView iconCamera = rootView.findViewById(id);
      if (iconCamera == null) {
        break missingId;
      }

      id = R.id.name_indicator;
      TextView nameIndicator = rootView.findViewById(id);
      if (nameIndicator == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed; all fields are set once here and
      // never change.
      return new LiveDialogCreateGroupBinding((LinearLayout) rootView, binding_bottomButton,
          btnClose, btnPrivate, btnPublic, description, groupIntroduce, groupName, groupNotice,
          binding_groupTag, groupTagLayout, icon, iconCamera, nameIndicator);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
