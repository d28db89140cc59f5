/*
 * Binds the dialog_live_invite layout, a LinearLayout root with a TabLayout, an included title bar
 * and a ViewPager2, to typed fields. Both inflate overloads build the tree and pass it to bind.
 * bind resolves the three IDs in order, wraps the title bar in its own binding, and throws naming
 * the first absent ID.
 */
package com.bribevex.module_live_voice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.bribevex.module_live_voice.R;
import com.bribevex.widget.databinding.CommonDialogTitlebarBinding;

public final class DialogLiveInviteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nothing here connects tabBar to viewPager; the caller must link them, for example with
   * TabLayoutMediator, for tabs to follow pages.
   */
  @NonNull
  public final TabLayout tabBar;

  @NonNull
  public final CommonDialogTitlebarBinding titleBar;

  /**
   * Shows no pages until the caller sets an adapter.
   */
  @NonNull
  public final ViewPager2 viewPager;

  private DialogLiveInviteBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tabBar,
      @NonNull CommonDialogTitlebarBinding titleBar, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.tabBar = tabBar;
    this.titleBar = titleBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLiveInviteBinding inflate(@NonNull LayoutInflater inflater) {
    // A parentless root keeps none of its layout_ attributes, so the caller provides layout params
    // when adding it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLiveInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return this layout's root for bind, rather than parent.
    View root = inflater.inflate(R.layout.dialog_live_invite, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLiveInviteBinding bind(@NonNull View rootView) {
    // The ID being looked up is kept so a missing view can be reported by name.
    int id;
    // The first of the three lookups to return null breaks to the throw, with id still set to its
    // ID.
    missingId: {
      id = R.id.tab_bar;
      TabLayout tabBar = rootView.findViewById(id);
      if (tabBar == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // The include's root is found as a plain View; the nested bind below resolves its children.
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      // The nested bind can throw its own missing-view error before viewPager is even looked up.
      CommonDialogTitlebarBinding bindtitleBar = CommonDialogTitlebarBinding.bind(titleBar);

      id = R.id.view_pager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new DialogLiveInviteBinding((LinearLayout) rootView, tabBar, bindtitleBar, viewPager);
    }
    // The package:type/entry name of the missing ID makes the failure message identify the view
    // exactly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
