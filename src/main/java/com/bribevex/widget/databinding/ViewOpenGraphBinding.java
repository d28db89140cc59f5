/*
 * Binds the open graph preview layout: a RelativeLayout root with a favicon, an image, a
 * LinearLayout of contents, and text views for the title, description and URL. Inflating ends in
 * bind, which finds six views by id in a fixed order and throws NullPointerException naming the
 * first one absent. The root is exposed twice, through getRoot and through the parent field, and
 * both refer to the same object.
 */
package com.bribevex.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bribevex.widget.R;

public final class ViewOpenGraphBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView favicon;

  @NonNull
  public final LinearLayout ogContents;

  @NonNull
  public final TextView ogDescription;

  @NonNull
  public final ImageView ogImage;

  @NonNull
  public final TextView ogTitle;

  @NonNull
  public final TextView ogUrl;

  /**
   * This is not a child view. bind assigns the root itself here, so parent and getRoot return the
   * same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout parent;

  private ViewOpenGraphBinding(@NonNull RelativeLayout rootView, @NonNull ImageView favicon,
      @NonNull LinearLayout ogContents, @NonNull TextView ogDescription, @NonNull ImageView ogImage,
      @NonNull TextView ogTitle, @NonNull TextView ogUrl, @NonNull RelativeLayout parent) {
    this.rootView = rootView;
    this.favicon = favicon;
    this.ogContents = ogContents;
    this.ogDescription = ogDescription;
    this.ogImage = ogImage;
    this.ogTitle = ogTitle;
    this.ogUrl = ogUrl;
    this.parent = parent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOpenGraphBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOpenGraphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only uses parent for layout params. The parent here is the method parameter,
    // not the field named parent.
    View root = inflater.inflate(R.layout.view_open_graph, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOpenGraphBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // The six lookups run in this order, favicon first and og_url last, and stop at the first
      // null.
      id = R.id.favicon;
      ImageView favicon = rootView.findViewById(id);
      if (favicon == null) {
        break missingId;
      }

      id = R.id.og_contents;
      LinearLayout ogContents = rootView.findViewById(id);
      if (ogContents == null) {
        break missingId;
      }

      id = R.id.og_description;
      TextView ogDescription = rootView.findViewById(id);
      if (ogDescription == null) {
        break missingId;
      }

      id = R.id.og_image;
      ImageView ogImage = rootView.findViewById(id);
      if (ogImage == null) {
        break missingId;
      }

      id = R.id.og_title;
      TextView ogTitle = rootView.findViewById(id);
      if (ogTitle == null) {
        break missingId;
      }

      id = R.id.og_url;
      TextView ogUrl = rootView.findViewById(id);
      if (ogUrl == null) {
        break missingId;
      }

      // The root has no id lookup and is cast directly. So it can never fail the missing-view
      // check, but it throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout parent = (RelativeLayout) rootView;

      return new ViewOpenGraphBinding((RelativeLayout) rootView, favicon, ogContents,
          ogDescription, ogImage, ogTitle, ogUrl, parent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
