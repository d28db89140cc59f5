/*
 * Gives typed access to the views of the dialog_story_comment_list layout: a send icon, an edit
 * text, an input area, an AutoLoadMoreRecyclerView list, a reply area with its text and close
 * icon, and an included title bar. Both inflate overloads create the tree and hand it to bind.
 * bind checks eight ids in order and builds the holder only when all are present. Each view type
 * is fixed by its field, so the layout must use matching classes.
 */
package com.bribevex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bribevex.common.R;
import com.bribevex.widget.databinding.CommonDialogTitlebarBinding;
import com.bribevex.widget.views.AutoLoadMoreRecyclerView;

public final class DialogStoryCommentListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnSend;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ConstraintLayout inputLayout;

  /**
   * Typed as AutoLoadMoreRecyclerView rather than plain RecyclerView; findViewById's generic
   * result is cast to this type, so a plain RecyclerView under list_view would fail with
   * ClassCastException.
   */
  @NonNull
  public final AutoLoadMoreRecyclerView listView;

  @NonNull
  public final ImageView replyClose;

  @NonNull
  public final TextView replyContent;

  @NonNull
  public final ConstraintLayout replyLayout;

  @NonNull
  public final CommonDialogTitlebarBinding titleBar;

  private DialogStoryCommentListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnSend, @NonNull EditText editText,
      @NonNull ConstraintLayout inputLayout, @NonNull AutoLoadMoreRecyclerView listView,
      @NonNull ImageView replyClose, @NonNull TextView replyContent,
      @NonNull ConstraintLayout replyLayout, @NonNull CommonDialogTitlebarBinding titleBar) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.editText = editText;
    this.inputLayout = inputLayout;
    this.listView = listView;
    this.replyClose = replyClose;
    this.replyContent = replyContent;
    this.replyLayout = replyLayout;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStoryCommentListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes yield no layout params, and the view stays
    // detached until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStoryCommentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so parent only shapes layout params, and the manual addView
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_story_comment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStoryCommentListBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and reports it.
    int id;
    missingId: {
      // Checks run top to bottom, so when several ids are absent the message names the first, e.g.
      // edit_text before reply_layout.
      id = R.id.btn_send;
      ImageView btnSend = rootView.findViewById(id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.edit_text;
      EditText editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.input_layout;
      ConstraintLayout inputLayout = rootView.findViewById(id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.list_view;
      AutoLoadMoreRecyclerView listView = rootView.findViewById(id);
      if (listView == null) {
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

      id = R.id.title_bar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      // Wrapped at once so callers reach the title bar's children through its own binding.
      CommonDialogTitlebarBinding binding_titleBar = CommonDialogTitlebarBinding.bind(titleBar);

      return new DialogStoryCommentListBinding((ConstraintLayout) rootView, btnSend, editText,
          inputLayout, listView, replyClose, replyContent, replyLayout, binding_titleBar);
    }
    // id still holds the lookup that failed, and getResourceName turns it into a package:id/name
    // string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
