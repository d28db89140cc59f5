/*
 * Exposes the typed views of the sign-in method picker layout: a button holder, a scroll
 * container, a logo, a terms text and a top progress indicator. The inflate overloads load the
 * layout and pass its root to bind. bind finds each child by id in order, reuses the root itself
 * for the root field, and throws naming the first missing view.
 */
package com.bribevex.module_auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.bribevex.module_auth.R;

@SuppressWarnings("unused")
public final class FuiAuthMethodPickerLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnHolder;

  @NonNull
  public final ScrollView container;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView mainTosAndPp;

  /**
   * Same object as rootView; bind takes it from the cast root, not from an id lookup.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final LinearProgressIndicator topProgressBar;

  private FuiAuthMethodPickerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnHolder, @NonNull ScrollView container, @NonNull ImageView logo,
      @NonNull TextView mainTosAndPp, @NonNull ConstraintLayout root,
      @NonNull LinearProgressIndicator topProgressBar) {
    this.rootView = rootView;
    this.btnHolder = btnHolder;
    this.container = container;
    this.logo = logo;
    this.mainTosAndPp = mainTosAndPp;
    this.root = root;
    this.topProgressBar = topProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FuiAuthMethodPickerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach off so the parent, when present, only supplies layout parameters. Adding
   * happens afterwards and needs a non-null parent if attachToParent is true.
   */
  @NonNull
  public static FuiAuthMethodPickerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fui_auth_method_picker_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FuiAuthMethodPickerLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id.
    int id;
    missingId: {
      id = R.id.btn_holder;
      LinearLayout btnHolder = rootView.findViewById(id);
      if (btnHolder == null) {
        break missingId;
      }

      id = R.id.container;
      ScrollView container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.main_tos_and_pp;
      TextView mainTosAndPp = rootView.findViewById(id);
      if (mainTosAndPp == null) {
        break missingId;
      }

      // Cast instead of looked up, so no break can occur at this step. A root of any other type
      // throws ClassCastException here, before top_progress_bar is checked.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.top_progress_bar;
      LinearProgressIndicator topProgressBar = rootView.findViewById(id);
      if (topProgressBar == null) {
        break missingId;
      }

      return new FuiAuthMethodPickerLayoutBinding((ConstraintLayout) rootView, btnHolder, container,
          logo, mainTosAndPp, root, topProgressBar);
    }
    // Only reached by a break, with id naming the first view not found. If logo were missing, the
    // message would name the logo resource even though the later ids were never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
