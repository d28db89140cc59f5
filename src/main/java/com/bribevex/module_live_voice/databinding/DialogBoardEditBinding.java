/*
 * Gives typed access to the nine required views of the dialog_board_edit layout, whose root is a
 * FrameLayout: three ImageViews, one EditText and five TextViews. Both inflate overloads create
 * the tree from the layout resource and route it through bind. bind resolves every ID before
 * building the binding and throws with the name of the first one it cannot find. Callers read and
 * wire the views through the public final fields, and must add getRoot to a window or container
 * themselves unless they ask inflate to attach it.
 */
package com.bribevex.module_live_voice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_live_voice.R;

public final class DialogBoardEditBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnAddPic;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final ImageView btnDeletePic;

  @NonNull
  public final ImageView btnPic;

  /**
   * The only EditText here, so it is the one field whose text the user can change; text listeners
   * can be added without a cast.
   */
  @NonNull
  public final EditText content;

  @NonNull
  public final TextView contentIndicator;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView title;

  private DialogBoardEditBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnAddPic,
      @NonNull TextView btnCancel, @NonNull TextView btnConfirm, @NonNull ImageView btnDeletePic,
      @NonNull ImageView btnPic, @NonNull EditText content, @NonNull TextView contentIndicator,
      @NonNull TextView description, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnAddPic = btnAddPic;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.btnDeletePic = btnDeletePic;
    this.btnPic = btnPic;
    this.content = content;
    this.contentIndicator = contentIndicator;
    this.description = description;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBoardEditBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are dropped; the caller supplies layout
    // params when placing the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBoardEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching so that inflate returns this layout's root rather than
    // parent, which is what bind needs.
    View root = inflater.inflate(R.layout.dialog_board_edit, parent, false);
    if (attachToParent) {
      // Reaching this line with a null parent throws, so attachToParent true is only valid with a
      // real parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBoardEditBinding bind(@NonNull View rootView) {
    // The ID being looked up is kept so a missing view can be reported by name.
    int id;
    // Nine lookups run in declaration order; the first that returns null jumps past the
    // constructor to the throw, with id still set to that view.
    missingId: {
      id = R.id.btn_add_pic;
      // findViewById checks rootView itself and all its descendants, so a view nested at any depth
      // is found.
      ImageView btnAddPic = rootView.findViewById(id);
      if (btnAddPic == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      TextView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      TextView btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_delete_pic;
      ImageView btnDeletePic = rootView.findViewById(id);
      if (btnDeletePic == null) {
        break missingId;
      }

      id = R.id.btn_pic;
      ImageView btnPic = rootView.findViewById(id);
      if (btnPic == null) {
        break missingId;
      }

      id = R.id.content;
      EditText content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.content_indicator;
      TextView contentIndicator = rootView.findViewById(id);
      if (contentIndicator == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless the layout's root is a FrameLayout.
      return new DialogBoardEditBinding((FrameLayout) rootView, btnAddPic, btnCancel, btnConfirm,
          btnDeletePic, btnPic, content, contentIndicator, description, title);
    }
    // The resource name gives package, type and entry, so the error message pinpoints which of the
    // nine IDs is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
