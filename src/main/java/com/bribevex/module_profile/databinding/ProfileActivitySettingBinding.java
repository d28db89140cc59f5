/*
 * Wraps the profile_activity_setting layout in one object with typed references to its FrameLayout
 * root and its FragmentContainerView. Both inflate overloads build the tree from that layout and
 * pass its root to bind. bind finds the container by id and either returns a holder whose fields
 * are all non-null or throws an exception naming the absent id.
 */
package com.bribevex.module_profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_profile.R;

public final class ProfileActivitySettingBinding implements ViewBinding {
  /**
   * Root of the tree, handed out by getRoot; bind casts the view it receives to FrameLayout, so a
   * root of another type makes bind throw ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView hostFragment;

  private ProfileActivitySettingBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView hostFragment) {
    this.rootView = rootView;
    this.hostFragment = hostFragment;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets a non-null parent supply layout params for
    // root; attaching is done separately below, so parent must be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.profile_activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileActivitySettingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.host_fragment;
      FragmentContainerView hostFragment = rootView.findViewById(id);
      if (hostFragment == null) {
        break missingId;
      }

      return new ProfileActivitySettingBinding((FrameLayout) rootView, hostFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
