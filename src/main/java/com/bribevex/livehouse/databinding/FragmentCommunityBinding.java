/*
 * Inflates or wraps fragment_community and looks up its required views once, so callers use final
 * fields rather than findViewById. Both inflate overloads end in bind. bind checks the list, post
 * button, refresh layout and title bar in that order and throws on the first one absent. The title
 * bar is an included layout, so it is exposed as its own nested binding.
 */
package com.bribevex.livehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bribevex.livehouse.R;
import com.bribevex.widget.databinding.CommonTitlebarBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds the views of fragment_community, a group's or a user's stories: an included title bar,
 * the list in its refresh layout and a post button.
 */
public final class FragmentCommunityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final ImageView postBtn;

  @NonNull
  public final SmartRefreshLayout refresher;

  @NonNull
  public final CommonTitlebarBinding titleBar;

  private FragmentCommunityBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView listView,
      @NonNull ImageView postBtn, @NonNull SmartRefreshLayout refresher, @NonNull
      CommonTitlebarBinding titleBar) {
    this.rootView = rootView;
    this.listView = listView;
    this.postBtn = postBtn;
    this.refresher = refresher;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from one and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets parent supply the root's layout params.
    // Attaching is then done by hand, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_community, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommunityBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id looked up, so a break reports the view that was missing.
    missingId: {
      id = R.id.list_view;
      RecyclerView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.post_btn;
      ImageView postBtn = rootView.findViewById(id);
      if (postBtn == null) {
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
      // The included title bar is found as a plain View and wrapped by CommonTitlebarBinding.bind.
      CommonTitlebarBinding binding_titleBar = CommonTitlebarBinding.bind(titleBar);

      return new FragmentCommunityBinding((LinearLayout) rootView, listView, postBtn,
          refresher, binding_titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
