/*
 * Binds the layout_custom_progress_dialog_view layout: a CardView root holding one
 * AppCompatTextView. The inflate overloads create the tree and delegate to bind. bind looks that
 * view up once and either builds the holder or throws with its resource name.
 */
package com.bribevex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.bribevex.common.R;

public final class LayoutCustomProgressDialogViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatTextView loadingTips;

  private LayoutCustomProgressDialogViewBinding(@NonNull CardView rootView,
      @NonNull AppCompatTextView loadingTips) {
    this.rootView = rootView;
    this.loadingTips = loadingTips;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomProgressDialogViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to calling the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomProgressDialogViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done separately so that bind gets the
    // CardView root. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_custom_progress_dialog_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomProgressDialogViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.loading_tips;
      AppCompatTextView loadingTips = rootView.findViewById(id);
      if (loadingTips == null) {
        break missingId;
      }

      // The root must be a CardView, or this cast throws ClassCastException.
      return new LayoutCustomProgressDialogViewBinding((CardView) rootView, loadingTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only R.id.loading_tips can be named here, since it is the sole required child.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
