/*
 * Binds the fragment_activity layout: a LinearLayout root with a title bar, a title, a
 * pull-to-refresh wrapper and a list. inflate inflates without attaching, adds the root to the
 * parent only when asked, and calls bind. bind looks up four ids in order and throws a
 * NullPointerException naming the first one missing. No nested binding is built; every child is
 * stored as a plain view.
 */
package com.bribevex.module_live_voice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_live_voice.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SmartRefreshLayout listRefresher;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final TextView title;

  /**
   * A plain ConstraintLayout, not a nested binding, so title is found under the root directly
   * rather than through this field.
   */
  @NonNull
  public final ConstraintLayout titleBar;

  private FragmentActivityBinding(@NonNull LinearLayout rootView,
      @NonNull SmartRefreshLayout listRefresher, @NonNull RecyclerView listView,
      @NonNull TextView title, @NonNull ConstraintLayout titleBar) {
    this.rootView = rootView;
    this.listRefresher = listRefresher;
    this.listView = listView;
    this.title = title;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false lets the parent set the root's layout params without adding it. The addView
    // below does the adding and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActivityBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.list_refresher;
      SmartRefreshLayout listRefresher = rootView.findViewById(id);
      if (listRefresher == null) {
        break missingId;
      }

      id = R.id.list_view;
      RecyclerView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ConstraintLayout titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      return new FragmentActivityBinding((LinearLayout) rootView, listRefresher, listView, title,
          titleBar);
    }
    // Reached only by a break. For example, if list_view is absent, its name is reported even when
    // title or title_bar are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
