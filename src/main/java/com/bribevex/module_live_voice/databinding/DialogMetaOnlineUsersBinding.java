/*
 * Binds the dialog_meta_online_users layout, a LinearLayout root holding an auto-loading list and
 * an included title bar. inflate always passes attach false to the inflater, adds the root to the
 * parent itself when asked, then hands the root to bind. bind finds each child in order, stops at
 * the first missing id and throws a NullPointerException with that id's resource name. The title
 * bar is wrapped in its own binding class rather than stored as a plain view.
 */
package com.bribevex.module_live_voice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_live_voice.R;
import com.bribevex.widget.databinding.CommonDialogTitlebar2Binding;
import com.bribevex.widget.views.AutoLoadMoreRecyclerView;

public final class DialogMetaOnlineUsersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoLoadMoreRecyclerView list;

  /**
   * Typed binding for the included title bar layout, so callers reach its children through this
   * field, not through this class.
   */
  @NonNull
  public final CommonDialogTitlebar2Binding titleBar;

  private DialogMetaOnlineUsersBinding(@NonNull LinearLayout rootView,
      @NonNull AutoLoadMoreRecyclerView list, @NonNull CommonDialogTitlebar2Binding titleBar) {
    this.rootView = rootView;
    this.list = list;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMetaOnlineUsersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMetaOnlineUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_meta_online_users, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMetaOnlineUsersBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.list;
      AutoLoadMoreRecyclerView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      // Wrapping happens only after the null check, so a missing include is reported as title_bar
      // here; any failure inside the nested bind comes from that class.
      CommonDialogTitlebar2Binding binding_titleBar = CommonDialogTitlebar2Binding.bind(titleBar);

      return new DialogMetaOnlineUsersBinding((LinearLayout) rootView, list, binding_titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
