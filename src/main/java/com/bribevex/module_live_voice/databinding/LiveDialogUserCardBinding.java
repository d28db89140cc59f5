/*
 * Gives the user card dialog layout a typed handle on its root and seventeen child views so
 * callers do not look each one up. Either inflate method builds the tree from
 * R.layout.live_dialog_user_card and hands the root to bind. bind finds each child by ID in a
 * fixed order, then either returns a filled instance or throws an exception naming the first
 * missing ID. Every field is final and set only by the private constructor, so an instance stays
 * tied to the one view tree it was built from.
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

public final class LiveDialogUserCardBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts the passed view to ConstraintLayout, so a layout whose top
   * element is another type fails with a ClassCastException before an instance exists.
   */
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
   * A project flow layout used for tags. Like the other fields, it is only found by ID here and
   * never configured.
   */
  @NonNull
  public final MaxLineTagFlowLayout tags;

  @NonNull
  public final TextView transferBtn;

  @NonNull
  public final TextView videoToFrontBtn;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found and is non-null.
   */
  private LiveDialogUserCardBinding(@NonNull ConstraintLayout rootView, @NonNull TextView banBtn,
      @NonNull TextView blockBtn, @NonNull TextView cameraOffBtn, @NonNull ImageView closeBtn,
      @NonNull TextView followBtn, @NonNull TextView homepageBtn, @NonNull ImageView icon,
      @NonNull TextView inviteBtn, @NonNull TextView kickBtn, @NonNull TextView muteBtn,
      @NonNull TextView name, @NonNull TextView offBtn, @NonNull TextView removeBtn,
      @NonNull TextView reportBtn, @NonNull MaxLineTagFlowLayout tags,
      @NonNull TextView transferBtn, @NonNull TextView videoToFrontBtn) {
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
    this.transferBtn = transferBtn;
    this.videoToFrontBtn = videoToFrontBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the exact view given to bind, typed as ConstraintLayout so callers need no cast.
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached to anything.
   */
  @NonNull
  public static LiveDialogUserCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveDialogUserCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. When attaching is requested it would return the
    // parent instead of the layout's own root, and bind would then search the wrong view. The
    // parent still supplies layout params for the root, and attaching happens separately below.
    View root = inflater.inflate(R.layout.live_dialog_user_card, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null because it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Stops at the first lookup that fails. For example, if ban_btn and block_btn are found but
   * camera_off_btn is not, control leaves the block with id holding R.id.camera_off_btn, the
   * message names that entry, and the later IDs are never checked.
   */
  @NonNull
  public static LiveDialogUserCardBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the failure path after the block can still read which
    // lookup failed.
    int id;
    // Each break out of this block means a required view was absent. The return at its end is the
    // only normal exit, so any run that falls past the block ends in the throw.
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

      id = R.id.tags;
      MaxLineTagFlowLayout tags = rootView.findViewById(id);
      if (tags == null) {
        break missingId;
      }

      id = R.id.transfer_btn;
      TextView transferBtn = rootView.findViewById(id);
      if (transferBtn == null) {
        break missingId;
      }

      id = R.id.video_to_front_btn;
      TextView videoToFrontBtn = rootView.findViewById(id);
      if (videoToFrontBtn == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded.
      return new LiveDialogUserCardBinding((ConstraintLayout) rootView, banBtn, blockBtn,
          cameraOffBtn, closeBtn, followBtn, homepageBtn, icon, inviteBtn, kickBtn, muteBtn, name,
          offBtn, removeBtn, reportBtn, tags, transferBtn, videoToFrontBtn);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so the message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here at bind time keeps a null from surfacing later on the first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
