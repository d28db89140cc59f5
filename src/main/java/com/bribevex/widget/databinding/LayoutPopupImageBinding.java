/*
 * Binds R.layout.layout_popup_image, holding a LinearLayout root, an ImageView and a FrameLayout
 * that the fields call the image border. inflate inflates the layout, attaches it on request and
 * calls bind. bind resolves image_view and then image_view_border. It either builds the instance
 * or throws a NullPointerException naming the first ID it could not find.
 */
package com.bribevex.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bribevex.widget.R;

public final class LayoutPopupImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by R.id.image_view; the root's type is not checked until both lookups succeed.
   */
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final FrameLayout imageViewBorder;

  private LayoutPopupImageBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
      @NonNull FrameLayout imageViewBorder) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.imageViewBorder = imageViewBorder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPopupImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so nothing is attached and no container layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopupImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; a non-null parent only shapes the layout params.
    View root = inflater.inflate(R.layout.layout_popup_image, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPopupImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image_view;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      // Looked up only after the image view resolves; if both are missing, the exception names
      // image_view.
      id = R.id.image_view_border;
      FrameLayout imageViewBorder = rootView.findViewById(id);
      if (imageViewBorder == null) {
        break missingId;
      }

      // The cast comes last, so a root that is not a LinearLayout throws ClassCastException only
      // once both children exist.
      return new LayoutPopupImageBinding((LinearLayout) rootView, imageView, imageViewBorder);
    }
    // id still holds the ID that failed, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
