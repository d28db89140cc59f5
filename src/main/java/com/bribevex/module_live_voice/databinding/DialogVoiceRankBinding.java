/*
 * Binds the dialog_voice_rank layout: a ConstraintLayout root with a list, a pull-to-refresh
 * wrapper and two included layouts, self_rank and a title bar. inflate hands the freshly inflated
 * root to bind. bind finds each child in a fixed order and throws a NullPointerException naming
 * the first missing id. The two includes are found as plain views and wrapped in their own binding
 * classes, one from the chat module and one from the widget module, before the constructor stores
 * them.
 */
package com.bribevex.module_live_voice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_chat.databinding.ChatItemRankBinding;
import com.bribevex.module_live_voice.R;
import com.bribevex.widget.databinding.CommonDialogTitlebarBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class DialogVoiceRankBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refresher;

  /**
   * Binding for the included self_rank row, built with the chat module's rank item binding class,
   * so its children are reached through this field.
   */
  @NonNull
  public final ChatItemRankBinding selfRank;

  @NonNull
  public final CommonDialogTitlebarBinding titleBar;

  private DialogVoiceRankBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refresher,
      @NonNull ChatItemRankBinding selfRank, @NonNull CommonDialogTitlebarBinding titleBar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refresher = refresher;
    this.selfRank = selfRank;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVoiceRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVoiceRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_voice_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVoiceRankBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresher;
      SmartRefreshLayout refresher = rootView.findViewById(id);
      if (refresher == null) {
        break missingId;
      }

      id = R.id.self_rank;
      View selfRank = rootView.findViewById(id);
      if (selfRank == null) {
        break missingId;
      }
      // This wrap runs right after its null check and before title_bar is looked up, so if the
      // nested bind throws, title_bar is never checked.
      ChatItemRankBinding binding_selfRank = ChatItemRankBinding.bind(selfRank);

      id = R.id.title_bar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      CommonDialogTitlebarBinding binding_titleBar = CommonDialogTitlebarBinding.bind(titleBar);

      return new DialogVoiceRankBinding((ConstraintLayout) rootView, recyclerView, refresher,
          binding_selfRank, binding_titleBar);
    }
    // For example, with recyclerView and refresher found but self_rank missing, id is
    // R.id.self_rank and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
