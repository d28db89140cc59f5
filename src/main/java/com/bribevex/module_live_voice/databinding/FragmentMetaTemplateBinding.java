/*
 * Gives typed access to the root and the one list view of the fragment_meta_template layout. Both
 * inflate overloads produce a view tree and pass it to bind. bind looks up the
 * AutoLoadMoreRecyclerView, throws if it is absent, and otherwise builds the holder, whose two
 * fields are final.
 */
package com.bribevex.module_live_voice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_live_voice.R;
import com.bribevex.widget.views.AutoLoadMoreRecyclerView;

public final class FragmentMetaTemplateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AutoLoadMoreRecyclerView sysTemplateList;

  /**
   * Private, so bind is the only way to build an instance, and it passes only views it has already
   * checked.
   */
  private FragmentMetaTemplateBinding(@NonNull FrameLayout rootView,
      @NonNull AutoLoadMoreRecyclerView sysTemplateList) {
    this.rootView = rootView;
    this.sysTemplateList = sysTemplateList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMetaTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMetaTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build LayoutParams from the root's XML
    // attributes. Attaching happens separately on the next line, and asking to attach with a null
    // parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.fragment_meta_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMetaTemplateBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the exception below.
    int id;
    missingId: {
      id = R.id.sys_template_list;
      AutoLoadMoreRecyclerView sysTemplateList = rootView.findViewById(id);
      if (sysTemplateList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a FrameLayout.
      return new FragmentMetaTemplateBinding((FrameLayout) rootView, sysTemplateList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
