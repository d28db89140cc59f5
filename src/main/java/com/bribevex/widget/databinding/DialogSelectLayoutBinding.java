/*
 * Wraps the dialog_select_layout layout, a LinearLayout root with a back image, a RecyclerView, a
 * title text and a FrameLayout title bar. inflate creates it and hands the root to bind, which
 * resolves those four ids in order and throws on the first missing one.
 */
package com.bribevex.widget.databinding;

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

import com.bribevex.widget.R;

public final class DialogSelectLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final RecyclerView recyclerSelectListCommonContent;

  @NonNull
  public final TextView title;

  @NonNull
  public final FrameLayout titleBar;

  /**
   * Only bind constructs this, after every lookup succeeded, so all fields are non-null.
   */
  private DialogSelectLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView backBtn,
      @NonNull RecyclerView recyclerSelectListCommonContent, @NonNull TextView title,
      @NonNull FrameLayout titleBar) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.recyclerSelectListCommonContent = recyclerSelectListCommonContent;
    this.title = title;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. When attachToParent is true the root is added by
    // hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_select_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    // Lookups run back_btn, recycler_select_list_common_content, title, title_bar, and that order
    // fixes which view an error names when several are absent.
    missingId: {
      id = R.id.back_btn;
      ImageView backBtn = rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.recycler_select_list_common_content;
      RecyclerView recyclerSelectListCommonContent = rootView.findViewById(id);
      if (recyclerSelectListCommonContent == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_bar;
      FrameLayout titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a LinearLayout.
      return new DialogSelectLayoutBinding((LinearLayout) rootView, backBtn,
          recyclerSelectListCommonContent, title, titleBar);
    }
    // For example, if title_bar is missing, all three earlier checks pass, id is R.id.title_bar
    // and the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
