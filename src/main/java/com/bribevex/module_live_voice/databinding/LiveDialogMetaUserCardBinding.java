/*
 * Binds the live_dialog_meta_user_card layout, a ConstraintLayout holding a user's icon, name and
 * tag flow layout plus a close ImageView and a row of action TextViews. Both inflate overloads
 * feed the inflated root into bind. bind then looks up all sixteen children one by one and passes
 * them with the root to the private constructor. All sixteen views are required: if any id is
 * absent from the tree, bind throws instead of leaving a null field. The layout must therefore
 * keep every id even when some actions are hidden at runtime.
 */
package com.bribevex.module_live_voice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bribevex.common.ui.view.flowlayout.MaxLineTagFlowLayout;
import com.bribevex.module_live_voice.R;

public final class LiveDialogMetaUserCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView banBtn;

  @NonNull
  public final TextView blockBtn;

  @NonNull
  public final TextView cameraOffBtn;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final TextView followBtn;

  @NonNull
  public final TextView homepageBtn;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView inviteBtn;

  @NonNull
  public final TextView kickBtn;

  @NonNull
  public final TextView muteBtn;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView offBtn;

  @NonNull
  public final TextView removeBtn;

  @NonNull
  public final TextView reportBtn;

  /**
   * tags is typed as MaxLineTagFlowLayout, so the view with the tags id must be that class or a
   * subclass of it.
   */
  @NonNull
  public final MaxLineTagFlowLayout tags;

  @NonNull
  public final TextView videoToFrontBtn;

  private LiveDialogMetaUserCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView banBtn, @NonNull TextView blockBtn, @NonNull TextView cameraOffBtn,
      @NonNull ImageView closeBtn, @NonNull TextView followBtn, @NonNull TextView homepageBtn,
      @NonNull ImageView icon, @NonNull TextView inviteBtn, @NonNull TextView kickBtn,
      @NonNull TextView muteBtn, @NonNull TextView name, @NonNull TextView offBtn,
      @NonNull TextView removeBtn, @NonNull TextView reportBtn, @NonNull MaxLineTagFlowLayout tags,
      @NonNull TextView videoToFrontBtn) {
    this.rootView = rootView;
    this.banBtn = banBtn;
    this.blockBtn = blockBtn;
    this.cameraOffBtn = cameraOffBtn;
    this.closeBtn = closeBtn;
    this.followBtn = followBtn;
    this.homepageBtn = homepageBtn;
    this.icon = icon;
    this.inviteBtn = inviteBtn;
    this.kickBtn = kickBtn;
    this.muteBtn = muteBtn;
    this.name = name;
    this.offBtn = offBtn;
    this.removeBtn = removeBtn;
    this.reportBtn = reportBtn;
    this.tags = tags;
    this.videoToFrontBtn = videoToFrontBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveDialogMetaUserCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the caller adds the returned root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveDialogMetaUserCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so that inflate returns this layout's root for bind. Attaching
    // happens afterwards only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.live_dialog_meta_user_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveDialogMetaUserCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block gives every lookup a single exit to the error path. id is rewritten before
    // each search, so a break always leaves it naming the view that was not found.
    missingId: {
      id = R.id.ban_btn;
      TextView banBtn = rootView.findViewById(id);
      if (banBtn == null) {
        break missingId;
      }

      id = R.id.block_btn;
      TextView blockBtn = rootView.findViewById(id);
      if (blockBtn == null) {
        break missingId;
      }

      id = R.id.camera_off_btn;
      TextView cameraOffBtn = rootView.findViewById(id);
      if (cameraOffBtn == null) {
        break missingId;
      }

      // findViewById casts its result to the declared type. If the view with id close_btn exists
      // but is not an ImageView, a ClassCastException is thrown here rather than the missing-view
      // exception.
      id = R.id.close_btn;
      ImageView closeBtn = rootView.findViewById(id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.follow_btn;
      TextView followBtn = rootView.findViewById(id);
      if (followBtn == null) {
        break missingId;
      }

      id = R.id.homepage_btn;
      TextView homepageBtn = rootView.findViewById(id);
      if (homepageBtn == null) {
        break missingId;
      }

      // icon is the second ImageView lookup; the rest except tags are TextViews, and each must
      // have the matching type in the layout.
      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.invite_btn;
      TextView inviteBtn = rootView.findViewById(id);
      if (inviteBtn == null) {
        break missingId;
      }

      id = R.id.kick_btn;
      TextView kickBtn = rootView.findViewById(id);
      if (kickBtn == null) {
        break missingId;
      }

      id = R.id.mute_btn;
      TextView muteBtn = rootView.findViewById(id);
      if (muteBtn == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.off_btn;
      TextView offBtn = rootView.findViewById(id);
      if (offBtn == null) {
        break missingId;
      }

      id = R.id.remove_btn;
      TextView removeBtn = rootView.findViewById(id);
      if (removeBtn == null) {
        break missingId;
      }

      id = R.id.report_btn;
      TextView reportBtn = rootView.findViewById(id);
      if (reportBtn == null) {
        break missingId;
      }

      // The flow layout is found like any other child. This binding does not fill it with tags.
      id = R.id.tags;
      MaxLineTagFlowLayout tags = rootView.findViewById(id);
      if (tags == null) {
        break missingId;
      }

      id = R.id.video_to_front_btn;
      TextView videoToFrontBtn = rootView.findViewById(id);
      if (videoToFrontBtn == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order: the root, then the sixteen children. A
      // change to the field list must keep this call and the constructor in step. The cast
      // requires a ConstraintLayout root.
      return new LiveDialogMetaUserCardBinding((ConstraintLayout) rootView, banBtn, blockBtn,
          cameraOffBtn, closeBtn, followBtn, homepageBtn, icon, inviteBtn, kickBtn, muteBtn, name,
          offBtn, removeBtn, reportBtn, tags, videoToFrontBtn);
    }
    // If, for example, follow_btn is the first id missing, the message ends with its full resource
    // name, and the later lookups are never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
