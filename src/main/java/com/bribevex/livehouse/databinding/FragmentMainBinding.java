/*
 * Inflates or wraps fragment_main and resolves its bottom navigation bar and tab pager once. bind
 * checks main_bottom, then main_viewpager. The first one absent ends the lookup and an exception
 * names it, so a binding is only built when both views exist.
 */
package com.bribevex.livehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.bribevex.livehouse.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Holds the views of fragment_main, the main screen: the tab pages and the bottom bar under them.
 */
public final class FragmentMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BottomNavigationView mainBottom;

  @NonNull
  public final ViewPager2 mainViewpager;

  private FragmentMainBinding(@NonNull LinearLayout rootView, @NonNull BottomNavigationView
      mainBottom, @NonNull ViewPager2 mainViewpager) {
    this.rootView = rootView;
    this.mainBottom = mainBottom;
    this.mainViewpager = mainViewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here. When attachToParent is true, parent must be
    // non-null, since the root is added to it by hand.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    int id;
    // On break, id still holds the failed lookup: with main_bottom present but main_viewpager
    // absent, the message names main_viewpager.
    missingId: {
      id = R.id.main_bottom;
      BottomNavigationView mainBottom = rootView.findViewById(id);
      if (mainBottom == null) {
        break missingId;
      }

      id = R.id.main_viewpager;
      ViewPager2 mainViewpager = rootView.findViewById(id);
      if (mainViewpager == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws.
      return new FragmentMainBinding((LinearLayout) rootView, mainBottom, mainViewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
