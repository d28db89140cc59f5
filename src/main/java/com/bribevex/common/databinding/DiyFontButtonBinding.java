/*
 * Gives typed access to the diy_font_button layout: a CheckBox and a LottieAnimationView under a
 * FrameLayout root. Both inflate overloads create the tree and call bind, which finds the two ids
 * in order and builds the holder only if both are present.
 */
package com.bribevex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.bribevex.common.R;

public final class DiyFontButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckBox btnDiyFont;

  /**
   * Typed as Lottie's LottieAnimationView, so lottie_diy_font must be that class in the layout, or
   * the assignment from findViewById fails with ClassCastException.
   */
  @NonNull
  public final LottieAnimationView lottieDiyFont;

  private DiyFontButtonBinding(@NonNull FrameLayout rootView, @NonNull CheckBox btnDiyFont,
      @NonNull LottieAnimationView lottieDiyFont) {
    this.rootView = rootView;
    this.btnDiyFont = btnDiyFont;
    this.lottieDiyFont = lottieDiyFont;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiyFontButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiyFontButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params; attaching is manual and needs a non-null parent.
    View root = inflater.inflate(R.layout.diy_font_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiyFontButtonBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and reports it.
    int id;
    missingId: {
      // If both ids are absent, the message names btn_diy_font because it is checked first.
      id = R.id.btn_diy_font;
      CheckBox btnDiyFont = rootView.findViewById(id);
      if (btnDiyFont == null) {
        break missingId;
      }

      id = R.id.lottie_diy_font;
      LottieAnimationView lottieDiyFont = rootView.findViewById(id);
      if (lottieDiyFont == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; it is reached only when both views were found.
      return new DiyFontButtonBinding((FrameLayout) rootView, btnDiyFont, lottieDiyFont);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
