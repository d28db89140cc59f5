/*
 * Holds typed references to the host_fragment container and the status_bar view of the
 * activity_login_bind layout, under its FrameLayout root. inflate creates the tree and bind
 * resolves the views, throwing a NullPointerException if either ID is absent.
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

public final class ActivityLoginBindBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView hostFragment;

  @NonNull
  public final View statusBar;

  private ActivityLoginBindBinding(@NonNull FrameLayout rootView,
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
  public static ActivityLoginBindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so the inflated root gets parent's layout params but
    // joins the parent only when asked.
    View root = inflater.inflate(R.layout.activity_login_bind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBindBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is assigned before each lookup so that, after a break, it still names the view that was
      // not found.
      id = R.id.host_fragment;
      FragmentContainerView hostFragment = (FragmentContainerView) rootView.findViewById(id);
      if (hostFragment == null) {
        break missingId;
      }

      id = R.id.status_bar;
      View statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      return new ActivityLoginBindBinding((FrameLayout) rootView, hostFragment, statusBar);
    }
    // For example, if host_fragment is found but status_bar is not, id is R.id.status_bar and the
    // message gives that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
