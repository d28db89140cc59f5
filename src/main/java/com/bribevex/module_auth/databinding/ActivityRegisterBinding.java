/*
 * Wraps the activity_register layout, whose FrameLayout root must contain a FragmentContainerView
 * with ID host_fragment; inflate creates the layout, and bind checks for that view and builds the
 * binding, throwing a NullPointerException when it is missing.
 */
package com.bribevex.module_auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_auth.R;

public final class ActivityRegisterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView hostFragment;

  private ActivityRegisterBinding(@NonNull FrameLayout rootView,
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
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent is required; with false the root is returned detached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.host_fragment;
      // The cast assumes the found view is a FragmentContainerView; another view type with this ID
      // throws ClassCastException.
      FragmentContainerView hostFragment = (FragmentContainerView) rootView.findViewById(id);
      if (hostFragment == null) {
        break missingId;
      }

      return new ActivityRegisterBinding((FrameLayout) rootView, hostFragment);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
