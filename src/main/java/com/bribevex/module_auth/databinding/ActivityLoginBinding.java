/*
 * Gives an activity typed access to the views of activity_login: inflate builds the layout and
 * passes it to bind, which finds host_fragment and then status_bar and wraps them with the
 * FrameLayout root; a missing view stops bind with a NullPointerException.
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

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView hostFragment;

  @NonNull
  public final View statusBar;

  private ActivityLoginBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView hostFragment, @NonNull View statusBar) {
    this.rootView = rootView;
    this.hostFragment = hostFragment;
    this.statusBar = statusBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // Needs a non-null parent; inflate was told not to attach, so the view is added exactly once
    // here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.host_fragment;
      FragmentContainerView hostFragment = (FragmentContainerView) rootView.findViewById(id);
      if (hostFragment == null) {
        break missingId;
      }

      // Lookups run in field order and stop at the first missing view, so only one missing ID is
      // ever reported.
      id = R.id.status_bar;
      View statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      return new ActivityLoginBinding((FrameLayout) rootView, hostFragment, statusBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
