/*
 * Gives typed access to the fragment_gifts layout: a gift list and an included title bar under a
 * LinearLayout root. Both inflate overloads create the tree and call bind. bind finds the list,
 * then the title bar, wraps the title bar in a CommonTitlebarBgBinding, and builds the holder once
 * both are present.
 */
package com.bribevex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bribevex.common.R;
import com.bribevex.widget.databinding.CommonTitlebarBgBinding;

public final class FragmentGiftsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView giftList;

  /**
   * Binding of the included title bar rather than the raw view; its fields give access to the
   * include's children.
   */
  @NonNull
  public final CommonTitlebarBgBinding titleBar;

  private FragmentGiftsBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView giftList,
      @NonNull CommonTitlebarBgBinding titleBar) {
    this.rootView = rootView;
    this.giftList = giftList;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGiftsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGiftsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so parent only supplies layout params, and addView needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_gifts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGiftsBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and reports it.
    int id;
    missingId: {
      id = R.id.gift_list;
      RecyclerView giftList = rootView.findViewById(id);
      if (giftList == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      CommonTitlebarBgBinding binding_titleBar = CommonTitlebarBgBinding.bind(titleBar);

      // The cast requires a LinearLayout root; it is reached only after both lookups succeed.
      return new FragmentGiftsBinding((LinearLayout) rootView, giftList, binding_titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
