/*
 * Gives typed access to the views of the fragment_reg_hobby layout, including a RecyclerView and a
 * SmartRefreshLayout. The inflate overloads inflate the layout, optionally attach it, and call
 * bind. bind checks each required ID under the root, wraps the included next_btn layout in an
 * ItemNextBtnBinding and builds the instance. A missing ID ends bind with an exception naming it,
 * so every view looked up here was found in any returned binding.
 */
package com.bribevex.module_auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_auth.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentRegHobbyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final RecyclerView hobbyRecommend;

  @NonNull
  public final ImageView navBack;

  @NonNull
  public final ItemNextBtnBinding nextBtn;

  @NonNull
  public final SmartRefreshLayout refresher;

  @NonNull
  public final TextView selectNumber;

  @NonNull
  public final TextView skipBtn;

  @NonNull
  public final AppCompatTextView title;

  private FragmentRegHobbyBinding(@NonNull ConstraintLayout rootView, @NonNull TextView content,
      @NonNull RecyclerView hobbyRecommend, @NonNull ImageView navBack,
      @NonNull ItemNextBtnBinding nextBtn, @NonNull SmartRefreshLayout refresher,
      @NonNull TextView selectNumber, @NonNull TextView skipBtn, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.content = content;
    this.hobbyRecommend = hobbyRecommend;
    this.navBack = navBack;
    this.nextBtn = nextBtn;
    this.refresher = refresher;
    this.selectNumber = selectNumber;
    this.skipBtn = skipBtn;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegHobbyBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the inflater has no container to build layout params from, so layout
    // attributes on the layout's root are not applied until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegHobbyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching here would make inflate return the
    // parent instead of the layout root.
    View root = inflater.inflate(R.layout.fragment_reg_hobby, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegHobbyBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // id is reassigned before every lookup, so after a break it holds the ID that was just found
    // missing.
    missingId: {
      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.hobby_recommend;
      RecyclerView hobbyRecommend = rootView.findViewById(id);
      if (hobbyRecommend == null) {
        break missingId;
      }

      id = R.id.nav_back;
      ImageView navBack = rootView.findViewById(id);
      if (navBack == null) {
        break missingId;
      }

      id = R.id.next_btn;
      View nextBtn = rootView.findViewById(id);
      if (nextBtn == null) {
        break missingId;
      }
      ItemNextBtnBinding binding_nextBtn = ItemNextBtnBinding.bind(nextBtn);

      id = R.id.refresher;
      // findViewById's generic result is cast on assignment, so a view with this ID but of another
      // class throws ClassCastException here rather than reaching the missing-view path.
      SmartRefreshLayout refresher = rootView.findViewById(id);
      if (refresher == null) {
        break missingId;
      }

      id = R.id.select_number;
      TextView selectNumber = rootView.findViewById(id);
      if (selectNumber == null) {
        break missingId;
      }

      id = R.id.skip_btn;
      TextView skipBtn = rootView.findViewById(id);
      if (skipBtn == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root itself is cast to ConstraintLayout; the included next_btn is passed as its
      // binding, not as the raw view.
      return new FragmentRegHobbyBinding((ConstraintLayout) rootView, content, hobbyRecommend,
          navBack, binding_nextBtn, refresher, selectNumber, skipBtn, title);
    }
    // With eight lookups in alphabetical order, a layout lacking both refresher and title reports
    // R.id.refresher, the first one reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
