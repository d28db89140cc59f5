/*
 * Wraps the inflated registration screen layout that holds a refreshable group list, so callers
 * reach each of its views through typed final fields instead of repeated lookups. Either inflate
 * overload loads the layout and hands the root to bind. bind resolves every child by id, wraps the
 * included next button in its own binding, and throws if any view is absent. The instance only
 * holds these references and keeps no other state.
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

@SuppressWarnings("unused")
public final class FragmentRegSelectGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final RecyclerView groupList;

  @NonNull
  public final ImageView navBack;

  /**
   * Binding for the included next-button layout rather than a bare view; its inner views are
   * reached through this object.
   */
  @NonNull
  public final ItemNextBtnBinding nextBtn;

  @NonNull
  public final SmartRefreshLayout refresher;

  @NonNull
  public final TextView skipBtn;

  @NonNull
  public final AppCompatTextView title;

  private FragmentRegSelectGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView content, @NonNull RecyclerView groupList, @NonNull ImageView navBack,
      @NonNull ItemNextBtnBinding nextBtn, @NonNull SmartRefreshLayout refresher,
      @NonNull TextView skipBtn, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.content = content;
    this.groupList = groupList;
    this.navBack = navBack;
    this.nextBtn = nextBtn;
    this.refresher = refresher;
    this.skipBtn = skipBtn;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegSelectGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so the parent only supplies layout parameters for the root, then
   * adds the root by hand when asked. Setting attachToParent to true needs a non-null parent,
   * since addView is called on it.
   */
  @NonNull
  public static FragmentRegSelectGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_reg_select_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegSelectGroupBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id.
    int id;
    // Lookups run in a fixed order and id is reassigned before each one, so after a break it names
    // the first view not found. For example, if content resolves but group_list does not, the
    // message names the group_list resource.
    missingId: {
      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.group_list;
      RecyclerView groupList = rootView.findViewById(id);
      if (groupList == null) {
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
      // The included next-button view is wrapped in its own binding before the remaining lookups
      // continue.
      ItemNextBtnBinding binding_nextBtn = ItemNextBtnBinding.bind(nextBtn);

      id = R.id.refresher;
      SmartRefreshLayout refresher = rootView.findViewById(id);
      if (refresher == null) {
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

      // The root is cast without a check, so a layout whose top view is not a ConstraintLayout
      // fails here with a ClassCastException.
      return new FragmentRegSelectGroupBinding((ConstraintLayout) rootView, content, groupList,
          navBack, binding_nextBtn, refresher, skipBtn, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
