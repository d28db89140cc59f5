/*
 * Holds typed references to the seven required child views of the live_fragment_search_result
 * layout: a CommonSearchView, a RecyclerView, a SmartRefreshLayout, an ImageView, two TextViews
 * and a plain View. inflate builds the tree and delegates to bind. bind resolves each id in order
 * and either returns an instance with every field set or throws, naming the first id it could not
 * find. Every field is a direct view reference, with no nested binding.
 */
package com.bribevex.module_live_voice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_live_voice.R;
import com.bribevex.widget.views.CommonSearchView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class LiveFragmentSearchResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnContacts;

  /**
   * Typed only as View, so bind accepts any view class at gap_line; callers need a cast to use
   * subclass methods.
   */
  @NonNull
  public final View gapLine;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final ImageView navBack;

  @NonNull
  public final SmartRefreshLayout refresher;

  @NonNull
  public final CommonSearchView searchBar;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this, after all seven lookups have returned non-null views.
   */
  private LiveFragmentSearchResultBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnContacts, @NonNull View gapLine, @NonNull RecyclerView listView,
      @NonNull ImageView navBack, @NonNull SmartRefreshLayout refresher,
      @NonNull CommonSearchView searchBar, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnContacts = btnContacts;
    this.gapLine = gapLine;
    this.listView = listView;
    this.navBack = navBack;
    this.refresher = refresher;
    this.searchBar = searchBar;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveFragmentSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root is neither given container
    // layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveFragmentSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the root's layout params while attachment stays false; the root is added
    // by hand below only when attachToParent is true.
    View root = inflater.inflate(R.layout.live_fragment_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveFragmentSearchResultBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, with its id in "id".
    int id;
    missingId: {
      // Order matters for the error: if gap_line and nav_back were both absent, the message names
      // gap_line, since it is tried second, after btn_contacts.
      id = R.id.btn_contacts;
      TextView btnContacts = rootView.findViewById(id);
      if (btnContacts == null) {
        break missingId;
      }

      id = R.id.gap_line;
      View gapLine = rootView.findViewById(id);
      if (gapLine == null) {
        break missingId;
      }

      id = R.id.list_view;
      RecyclerView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.nav_back;
      ImageView navBack = rootView.findViewById(id);
      if (navBack == null) {
        break missingId;
      }

      id = R.id.refresher;
      SmartRefreshLayout refresher = rootView.findViewById(id);
      if (refresher == null) {
        break missingId;
      }

      id = R.id.search_bar;
      CommonSearchView searchBar = rootView.findViewById(id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast ties this binding to a LinearLayout root; any other root type throws
      // ClassCastException here.
      return new LiveFragmentSearchResultBinding((LinearLayout) rootView, btnContacts, gapLine,
          listView, navBack, refresher, searchBar, title);
    }
    // Reached only through a break, so id is the id of the missing view, and the exception message
    // carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
