/*
 * Builds the main screen's view in code, with no layout file: inflate creates a bare FrameLayout,
 * and that one frame is both navHost and the root.
 */
package com.bribevex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** The main screen's view: one container that holds the navigation host. */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  public final FrameLayout navHost;

  private ActivityMainBinding(@NonNull FrameLayout navHost) {
    this.navHost = navHost;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return navHost;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    FrameLayout root = new FrameLayout(inflater.getContext());
    // A generated id gives the frame an id to host fragments by, one that does not clash with the
    // app's resource ids.
    root.setId(View.generateViewId());
    return new ActivityMainBinding(root);
  }
}
