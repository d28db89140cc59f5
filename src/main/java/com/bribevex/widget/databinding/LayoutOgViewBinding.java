/*
 * Binds R.layout.layout_og_view: a ConstraintLayout root, also exposed as ogLayout, with a title
 * TextView, a description TextView and an ImageView. inflate inflates the layout, attaches it to
 * parent when asked and passes the root to bind. bind looks up the description and then the image,
 * casts the root, and then looks up the title. It stops at the first child it cannot find and
 * throws a NullPointerException naming that ID.
 */
package com.bribevex.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bribevex.widget.R;

public final class LayoutOgViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView ogDescription;

  @NonNull
  public final ImageView ogImage;

  /**
   * The same object as the root, because bind takes it from the cast rather than from a lookup.
   */
  @NonNull
  public final ConstraintLayout ogLayout;

  @NonNull
  public final TextView ogTitle;

  private LayoutOgViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView ogDescription,
      @NonNull ImageView ogImage, @NonNull ConstraintLayout ogLayout, @NonNull TextView ogTitle) {
    this.rootView = rootView;
    this.ogDescription = ogDescription;
    this.ogImage = ogImage;
    this.ogLayout = ogLayout;
    this.ogTitle = ogTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOgViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching; placing the returned root is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOgViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only provides layout params; the flag below
    // decides whether to attach.
    View root = inflater.inflate(R.layout.layout_og_view, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOgViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order description, image, title, so if the description is missing
      // nothing else is checked and the message names og_description.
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

      // The cast sits between lookups, so a root of the wrong type throws ClassCastException only
      // after description and image were found; if either is missing, the missing-view exception
      // comes first.
      ConstraintLayout ogLayout = (ConstraintLayout) rootView;

      id = R.id.og_title;
      TextView ogTitle = rootView.findViewById(id);
      if (ogTitle == null) {
        break missingId;
      }

      return new LayoutOgViewBinding((ConstraintLayout) rootView, ogDescription, ogImage, ogLayout,
          ogTitle);
    }
    // id holds whichever of the three IDs failed last, and its resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
