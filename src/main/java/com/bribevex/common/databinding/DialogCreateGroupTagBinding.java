/*
 * Gives typed access to the dialog_create_group_tag layout, whose root is a FrameLayout. The
 * layout holds a tag list, a selected-tag row and three included layouts. bind looks up each id
 * under the root. Each of the three includes is wrapped in its own binding class right after it is
 * found: bottom button, custom tag and title bar. If every lookup succeeds, bind passes the plain
 * views and nested bindings to the private constructor. Otherwise it throws with the name of the
 * first missing id.
 */
package com.bribevex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bribevex.common.R;
import com.bribevex.widget.databinding.LayoutBottomBtnBinding;

public final class DialogCreateGroupTagBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind casts the given view to FrameLayout, so it must be this
   * layout's root.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Nested binding; the bottom-button views are reached through it, for example
   * bottomButton.getRoot().
   */
  @NonNull
  public final LayoutBottomBtnBinding bottomButton;

  /**
   * Nested binding for the custom-tag include, created by ChatLayoutAddTagBinding.bind on the view
   * found under custom_tag.
   */
  @NonNull
  public final ChatLayoutAddTagBinding customTag;

  @NonNull
  public final TextView selectIndicator;

  @NonNull
  public final LinearLayout selectedTag;

  @NonNull
  public final ImageView selectedTagCloseBtn;

  @NonNull
  public final TextView selectedTagText;

  /**
   * Only the RecyclerView is bound here; its adapter and layout manager must still be set by the
   * caller.
   */
  @NonNull
  public final RecyclerView tagList;

  /**
   * Nested binding for the title-bar include; it is the last id checked, so a missing title bar is
   * reported only if all earlier ids were found.
   */
  @NonNull
  public final LayoutDialogTitlebarBinding titleBar;

  /**
   * Private; bind is the only path that creates an instance, after checking every argument.
   */
  private DialogCreateGroupTagBinding(@NonNull FrameLayout rootView,
      @NonNull LayoutBottomBtnBinding bottomButton, @NonNull ChatLayoutAddTagBinding customTag,
      @NonNull TextView selectIndicator, @NonNull LinearLayout selectedTag,
      @NonNull ImageView selectedTagCloseBtn, @NonNull TextView selectedTagText,
      @NonNull RecyclerView tagList, @NonNull LayoutDialogTitlebarBinding titleBar) {
    this.rootView = rootView;
    this.bottomButton = bottomButton;
    this.customTag = customTag;
    this.selectIndicator = selectIndicator;
    this.selectedTag = selectedTag;
    this.selectedTagCloseBtn = selectedTagCloseBtn;
    this.selectedTagText = selectedTagText;
    this.tagList = tagList;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCreateGroupTagBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCreateGroupTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only shapes the root's layout params at this step. It must not be null
    // when attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.dialog_create_group_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCreateGroupTagBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its id left in id.
    int id;
    missingId: {
      id = R.id.bottom_button;
      View bottomButton = rootView.findViewById(id);
      if (bottomButton == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups. If, say, tag_list is missing
      // afterwards, this binding is dropped and the exception names tag_list.
      LayoutBottomBtnBinding binding_bottomButton = LayoutBottomBtnBinding.bind(bottomButton);

      id = R.id.custom_tag;
      View customTag = rootView.findViewById(id);
      if (customTag == null) {
        break missingId;
      }
      // Same pattern as the bottom button: the found include view is handed to its own binding
      // class before the search moves on.
      ChatLayoutAddTagBinding binding_customTag = ChatLayoutAddTagBinding.bind(customTag);

      id = R.id.select_indicator;
      TextView selectIndicator = rootView.findViewById(id);
      if (selectIndicator == null) {
        break missingId;
      }

      id = R.id.selected_tag;
      LinearLayout selectedTag = rootView.findViewById(id);
      if (selectedTag == null) {
        break missingId;
      }

      id = R.id.selected_tag_close_btn;
      ImageView selectedTagCloseBtn = rootView.findViewById(id);
      if (selectedTagCloseBtn == null) {
        break missingId;
      }

      id = R.id.selected_tag_text;
      TextView selectedTagText = rootView.findViewById(id);
      if (selectedTagText == null) {
        break missingId;
      }

      id = R.id.tag_list;
      RecyclerView tagList = rootView.findViewById(id);
      if (tagList == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      // Last nested binding; past this point every required view exists.
      LayoutDialogTitlebarBinding binding_titleBar = LayoutDialogTitlebarBinding.bind(titleBar);

      // A ClassCastException here means the view passed to bind was not a FrameLayout.
      return new DialogCreateGroupTagBinding((FrameLayout) rootView, binding_bottomButton,
          binding_customTag, selectIndicator, selectedTag, selectedTagCloseBtn, selectedTagText,
          tagList, binding_titleBar);
    }
    // Names the first missing view. If selected_tag_text was absent, the message ends with
    // package:id/selected_tag_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
