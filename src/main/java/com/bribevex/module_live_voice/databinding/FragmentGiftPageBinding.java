/*
 * Binds the fragment_gift_page layout, whose FrameLayout root holds a single list. inflate
 * inflates without attaching, adds the root to the parent only when attachToParent is true, and
 * calls bind. With only one lookup, bind checks the id directly instead of using a labeled block.
 * It still fails the same way, with a NullPointerException naming the missing id.
 */
package com.bribevex.module_live_voice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_live_voice.R;

public final class FragmentGiftPageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView listView;

  private FragmentGiftPageBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView listView) {
    this.rootView = rootView;
    this.listView = listView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGiftPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGiftPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false lets the parent set layout params only. A true flag with a null parent throws
    // at addView.
    View root = inflater.inflate(R.layout.fragment_gift_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGiftPageBinding bind(@NonNull View rootView) {
    int id = R.id.listView;
    RecyclerView listView = rootView.findViewById(id);
    if (listView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root cast fails with a ClassCastException if the layout root is not a FrameLayout.
    return new FragmentGiftPageBinding((FrameLayout) rootView, listView);
  }
}
