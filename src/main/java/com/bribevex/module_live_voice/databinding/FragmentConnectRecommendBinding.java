/*
 * Binds the fragment_connect_recommend layout: a LinearLayout root holding a btnMatch text view, a
 * list and a pull-to-refresh wrapper. inflate inflates without attaching, adds the root to the
 * parent only when attachToParent is true, then calls bind. bind finds btnMatch, listView and
 * refresher in that order and throws a NullPointerException naming the first missing id. All three
 * are plain views, so no nested binding is built.
 */
package com.bribevex.module_live_voice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_live_voice.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentConnectRecommendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnMatch;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final SmartRefreshLayout refresher;

  private FragmentConnectRecommendBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnMatch, @NonNull RecyclerView listView,
      @NonNull SmartRefreshLayout refresher) {
    this.rootView = rootView;
    this.btnMatch = btnMatch;
    this.listView = listView;
    this.refresher = refresher;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConnectRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConnectRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes the root's layout params here. A true attachToParent with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_connect_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConnectRecommendBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.btnMatch;
      TextView btnMatch = rootView.findViewById(id);
      if (btnMatch == null) {
        break missingId;
      }

      id = R.id.listView;
      RecyclerView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.refresher;
      SmartRefreshLayout refresher = rootView.findViewById(id);
      if (refresher == null) {
        break missingId;
      }

      return new FragmentConnectRecommendBinding((LinearLayout) rootView, btnMatch, listView,
          refresher);
    }
    // For example, if btnMatch is found but listView is not, listView's name is reported and
    // refresher is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
