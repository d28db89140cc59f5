/*
 * Binds the live_fragment_search layout, which needs only three ids: a RecyclerView, a
 * SmartRefreshLayout and a title bar. inflate produces the root and bind checks the ids in order,
 * so an instance exists only when all three were found. The title bar arrives as a nested
 * CommonTitlebarBinding rather than as a view.
 */
package com.bribevex.module_live_voice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_live_voice.R;
import com.bribevex.widget.databinding.CommonTitlebarBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class LiveFragmentSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final SmartRefreshLayout refresher;

  /**
   * Wraps the view found at title_bar, so callers go through this object for the title bar's inner
   * views.
   */
  @NonNull
  public final CommonTitlebarBinding titleBar;

  private LiveFragmentSearchBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView listView, @NonNull SmartRefreshLayout refresher,
      @NonNull CommonTitlebarBinding titleBar) {
    this.rootView = rootView;
    this.listView = listView;
    this.refresher = refresher;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveFragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveFragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens in the addView below, and
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.live_fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveFragmentSearchBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, with its id in "id".
    int id;
    missingId: {
      id = R.id.list_view;
      RecyclerView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.refresher;
      SmartRefreshLayout refresher = rootView.findViewById(id);
      if (refresher == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      // Built only after the title_bar view is known to exist; whether this inner bind can fail is
      // up to CommonTitlebarBinding.
      CommonTitlebarBinding binding_titleBar = CommonTitlebarBinding.bind(titleBar);

      // Casting to LinearLayout means a layout with any other root type throws ClassCastException
      // here.
      return new LiveFragmentSearchBinding((LinearLayout) rootView, listView, refresher,
          binding_titleBar);
    }
    // If refresher is absent, id still holds R.id.refresher when the break lands here, so the
    // message names that id, and list_view is known to have been found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
