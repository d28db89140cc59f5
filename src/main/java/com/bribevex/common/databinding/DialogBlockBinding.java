/*
 * Gives typed access to the eight views of the dialog_block layout, which has a ConstraintLayout
 * as its root. Both inflate methods build that layout and pass the root to bind. bind looks up
 * every id under the root and creates an instance only when all eight are present. If any is
 * missing, bind throws instead of returning a partly filled binding.
 */
package com.bribevex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bribevex.common.R;

public final class DialogBlockBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind casts the given view to
   * ConstraintLayout, so only the layout's root may be passed in.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView blockContent;

  @NonNull
  public final ImageView blockIcon;

  /**
   * A plain container view; it is held as a LinearLayout so callers can add or arrange children
   * without casting.
   */
  @NonNull
  public final LinearLayout blockInfoLayout;

  @NonNull
  public final TextView blockTitle;

  @NonNull
  public final ImageView blockUserIcon;

  @NonNull
  public final TextView blockUserName;

  @NonNull
  public final TextView btnBlock;

  @NonNull
  public final TextView btnCancel;

  /**
   * Private, so instances exist only after bind has found every view.
   */
  private DialogBlockBinding(@NonNull ConstraintLayout rootView, @NonNull TextView blockContent,
      @NonNull ImageView blockIcon, @NonNull LinearLayout blockInfoLayout,
      @NonNull TextView blockTitle, @NonNull ImageView blockUserIcon,
      @NonNull TextView blockUserName, @NonNull TextView btnBlock, @NonNull TextView btnCancel) {
    this.rootView = rootView;
    this.blockContent = blockContent;
    this.blockIcon = blockIcon;
    this.blockInfoLayout = blockInfoLayout;
    this.blockTitle = blockTitle;
    this.blockUserIcon = blockUserIcon;
    this.blockUserName = blockUserName;
    this.btnBlock = btnBlock;
    this.btnCancel = btnCancel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBlockBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent layout params; showing the result is left to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when present, only supplies layout params here. Attaching happens below, and
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBlockBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its id left in id.
    int id;
    missingId: {
      // Ids are tried in a fixed order, and only the first missing one is reported. For example,
      // if both block_icon and btn_cancel are absent, the exception names block_icon.
      id = R.id.block_content;
      TextView blockContent = rootView.findViewById(id);
      if (blockContent == null) {
        break missingId;
      }

      id = R.id.block_icon;
      ImageView blockIcon = rootView.findViewById(id);
      if (blockIcon == null) {
        break missingId;
      }

      id = R.id.block_info_layout;
      // The variable's type makes the generic findViewById cast the result, so a view with this id
      // that is not a LinearLayout throws ClassCastException instead of breaking out.
      LinearLayout blockInfoLayout = rootView.findViewById(id);
      if (blockInfoLayout == null) {
        break missingId;
      }

      id = R.id.block_title;
      TextView blockTitle = rootView.findViewById(id);
      if (blockTitle == null) {
        break missingId;
      }

      id = R.id.block_user_icon;
      ImageView blockUserIcon = rootView.findViewById(id);
      if (blockUserIcon == null) {
        break missingId;
      }

      id = R.id.block_user_name;
      TextView blockUserName = rootView.findViewById(id);
      if (blockUserName == null) {
        break missingId;
      }

      id = R.id.btn_block;
      TextView btnBlock = rootView.findViewById(id);
      if (btnBlock == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      TextView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeeded. A root that is not a ConstraintLayout
      // fails here with ClassCastException.
      return new DialogBlockBinding((ConstraintLayout) rootView, blockContent, blockIcon,
          blockInfoLayout, blockTitle, blockUserIcon, blockUserName, btnBlock, btnCancel);
    }
    // Builds the message from the id left by the failed lookup. If block_title was missing, it
    // reads "Missing required view with ID: " followed by package:id/block_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
