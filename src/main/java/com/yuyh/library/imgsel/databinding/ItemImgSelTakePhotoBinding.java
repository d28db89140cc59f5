/*
 * Typed holder for the item_img_sel_take_photo layout: a SquareRelativeLayout root with a single
 * camera image. inflate builds it, optionally attaches it, and calls bind. bind looks up the one
 * child by id.
 */
package com.yuyh.library.imgsel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.yuyh.library.imgsel.R;
import com.yuyh.library.imgsel.widget.SquareRelativeLayout;

public final class ItemImgSelTakePhotoBinding implements ViewBinding {
  @NonNull
  private final SquareRelativeLayout rootView;

  @NonNull
  public final ImageView ivTakePhoto;

  private ItemImgSelTakePhotoBinding(@NonNull SquareRelativeLayout rootView,
      @NonNull ImageView ivTakePhoto) {
    this.rootView = rootView;
    this.ivTakePhoto = ivTakePhoto;
  }

  @Override
  @NonNull
  public SquareRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImgSelTakePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImgSelTakePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind receives the item root; addView attaches it when requested.
    View root = inflater.inflate(R.layout.item_img_sel_take_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImgSelTakePhotoBinding bind(@NonNull View rootView) {
    // With one child there is no labeled block. A missing view throws straight away, naming its
    // resource.
    int id = R.id.ivTakePhoto;
    ImageView ivTakePhoto = rootView.findViewById(id);
    if (ivTakePhoto == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if the root is not a SquareRelativeLayout.
    return new ItemImgSelTakePhotoBinding((SquareRelativeLayout) rootView, ivTakePhoto);
  }
}
