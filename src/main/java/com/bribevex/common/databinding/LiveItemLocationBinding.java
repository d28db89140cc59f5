/*
 * Binds a location list item made of a title text and a content text. inflate expands the layout
 * and calls bind, which finds both texts by id and returns the instance with a LinearLayout root.
 */
package com.bribevex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bribevex.common.R;

public final class LiveItemLocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView locContent;

  @NonNull
  public final TextView locTitle;

  private LiveItemLocationBinding(@NonNull LinearLayout rootView, @NonNull TextView locContent,
      @NonNull TextView locTitle) {
    this.rootView = rootView;
    this.locContent = locContent;
    this.locTitle = locTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveItemLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveItemLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root the parent's layout params;
    // the root is attached by hand below, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.live_item_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveItemLocationBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, which names its id.
    int id;
    // loc_content is checked before loc_title, so when both are missing the message names
    // loc_content.
    missingId: {
      id = R.id.loc_content;
      TextView locContent = rootView.findViewById(id);
      if (locContent == null) {
        break missingId;
      }

      id = R.id.loc_title;
      TextView locTitle = rootView.findViewById(id);
      if (locTitle == null) {
        break missingId;
      }

      // The cast requires the root given to bind to be a LinearLayout.
      return new LiveItemLocationBinding((LinearLayout) rootView, locContent, locTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
