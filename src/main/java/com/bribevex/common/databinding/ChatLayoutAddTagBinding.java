/*
 * Binds the chat_layout_add_tag layout, a ConstraintLayout holding an add button, a text input and
 * an icon, to typed fields. inflate creates the tree and defers to bind. bind looks each child up
 * in a fixed order and either constructs the binding with all three or throws. Callers that
 * already have the inflated view can call bind alone.
 */
package com.bribevex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bribevex.common.R;

public final class ChatLayoutAddTagBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnAdd;

  @NonNull
  public final AppCompatEditText editView;

  @NonNull
  public final ImageView icon;

  private ChatLayoutAddTagBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnAdd,
      @NonNull AppCompatEditText editView, @NonNull ImageView icon) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.editView = editView;
    this.icon = icon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatLayoutAddTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatLayoutAddTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_layout_add_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatLayoutAddTagBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so that when a lookup fails the code after the block
    // can name exactly that view.
    int id;
    // Any null lookup breaks out of this block, so only a complete set of views reaches the
    // return. Checks run btn_add, edit_view, then icon, so if both edit_view and icon are missing
    // the error names edit_view.
    missingId: {
      id = R.id.btn_add;
      TextView btnAdd = rootView.findViewById(id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.edit_view;
      AppCompatEditText editView = rootView.findViewById(id);
      if (editView == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      return new ChatLayoutAddTagBinding((ConstraintLayout) rootView, btnAdd, editView, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
