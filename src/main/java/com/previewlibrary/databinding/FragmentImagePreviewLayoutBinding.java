/*
 * Binds the fragment_image_preview_layout layout: inflate builds the tree, bind finds the single
 * PhotoLayerClick child with ID content, and both getRoot and the rootView field return the root
 * RelativeLayout. If content is absent, binding fails with a NullPointerException carrying that
 * ID's resource name.
 */
package com.previewlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.previewlibrary.R;
import com.previewlibrary.view.PhotoLayerClick;

public final class FragmentImagePreviewLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final PhotoLayerClick content;

  @NonNull
  public final RelativeLayout rootView;

  private FragmentImagePreviewLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull PhotoLayerClick content, @NonNull RelativeLayout rootView1) {
    this.rootView_ = rootView;
    this.content = content;
    this.rootView = rootView1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static FragmentImagePreviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImagePreviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added to parent only when attachToParent is true; in that case parent
    // must be non-null.
    View root = inflater.inflate(R.layout.fragment_image_preview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImagePreviewLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content;
      PhotoLayerClick content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      // A root of any type other than RelativeLayout fails this cast before the object is built.
      RelativeLayout rootView2 = (RelativeLayout) rootView;

      return new FragmentImagePreviewLayoutBinding((RelativeLayout) rootView, content, rootView2);
    }
    // Reached only through the break above, so id still holds R.id.content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
