/*
 * Inflates or wraps fragment_story and resolves its five required views once. bind looks them up
 * in field order: create, search, post, tab bar, then pager. The first one absent aborts with an
 * exception naming its resource. This class only holds the references and sets up none of the
 * views.
 */
package com.bribevex.livehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.bribevex.livehouse.R;
import com.google.android.material.tabs.TabLayout;

/**
  * Holds the views of fragment_story, the story tab: search, create and post buttons, the two
  * feed tabs and their pager.
 */
public final class FragmentStoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnCreate;

  @NonNull
  public final ImageView btnSearch;

  @NonNull
  public final ImageView postBtn;

  @NonNull
  public final TabLayout tabBar;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentStoryBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnCreate,
      @NonNull ImageView btnSearch, @NonNull ImageView postBtn, @NonNull TabLayout tabBar,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnCreate = btnCreate;
    this.btnSearch = btnSearch;
    this.postBtn = postBtn;
    this.tabBar = tabBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoryBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the layout's root-level layout attributes unresolved and the view
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to addView so the root gets parent's layout params first, and
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_story, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoryBinding bind(@NonNull View rootView) {
    int id;
    // Each failed check breaks out with id left at that view. For example, if btn_create and
    // btn_search exist but post_btn is absent, id equals R.id.post_btn and the message below names
    // it.
    missingId: {
      id = R.id.btn_create;
      ImageView btnCreate = rootView.findViewById(id);
      if (btnCreate == null) {
        break missingId;
      }

      id = R.id.btn_search;
      ImageView btnSearch = rootView.findViewById(id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.post_btn;
      ImageView postBtn = rootView.findViewById(id);
      if (postBtn == null) {
        break missingId;
      }

      id = R.id.tab_bar;
      TabLayout tabBar = rootView.findViewById(id);
      if (tabBar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentStoryBinding((ConstraintLayout) rootView, btnCreate, btnSearch,
          postBtn, tabBar, viewPager);
    }
    // getResourceName gives the full package:type/entry name, so the message identifies the
    // missing layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
