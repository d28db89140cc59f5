/*
 * Binds fragment_reg_contact, a ConstraintLayout screen with a bottom button, a learn-more row, a
 * description, back and skip controls, a progress bar and a top container. inflate builds the
 * layout and always delegates to bind. bind looks up seven ids in a fixed order and returns an
 * instance only when all are found. Otherwise it throws naming the first missing id, so callers
 * can use every field without null checks.
 */
package com.bribevex.module_auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_auth.R;

public final class FragmentRegContactBinding implements ViewBinding {
  /**
   * Root view, exposed through getRoot for the ViewBinding interface.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bottomButton;

  /**
   * Declared as LinearLayout, so the view with this id must be a LinearLayout or subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout btnLearnMore;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView navBack;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView skipBtn;

  @NonNull
  public final LinearLayout topLayout;

  /**
   * Only bind constructs this class, after every view has been found.
   */
  private FragmentRegContactBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bottomButton, @NonNull LinearLayout btnLearnMore,
      @NonNull TextView description, @NonNull ImageView navBack, @NonNull ProgressBar progressBar,
      @NonNull TextView skipBtn, @NonNull LinearLayout topLayout) {
    this.rootView = rootView;
    this.bottomButton = bottomButton;
    this.btnLearnMore = btnLearnMore;
    this.description = description;
    this.navBack = navBack;
    this.progressBar = progressBar;
    this.skipBtn = skipBtn;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the root gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams, with attachToRoot false. The explicit addView
    // below attaches the view when requested, and a true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_reg_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegContactBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that the error path after the labelled block knows which id
    // failed.
    int id;
    missingId: {
      // Ids are checked in this order and the first missing one ends binding. With both
      // progress_bar and top_layout absent, only progress_bar is named.
      id = R.id.bottom_button;
      TextView bottomButton = rootView.findViewById(id);
      if (bottomButton == null) {
        break missingId;
      }

      id = R.id.btn_learn_more;
      LinearLayout btnLearnMore = rootView.findViewById(id);
      if (btnLearnMore == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.nav_back;
      ImageView navBack = rootView.findViewById(id);
      if (navBack == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.skip_btn;
      TextView skipBtn = rootView.findViewById(id);
      if (skipBtn == null) {
        break missingId;
      }

      id = R.id.top_layout;
      LinearLayout topLayout = rootView.findViewById(id);
      if (topLayout == null) {
        break missingId;
      }

      // All seven views were found; the cast requires the layout root to be a ConstraintLayout.
      return new FragmentRegContactBinding((ConstraintLayout) rootView, bottomButton, btnLearnMore,
          description, navBack, progressBar, skipBtn, topLayout);
    }
    // Converts the failed id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
