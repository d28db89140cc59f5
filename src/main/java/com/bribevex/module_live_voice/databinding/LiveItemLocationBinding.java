/*
 * Holds typed references to two TextViews, loc_content and loc_title, of the live_item_location
 * layout, whose root is a LinearLayout. inflate inflates the layout and passes it to bind; bind
 * returns a filled instance or throws a NullPointerException naming the first missing id.
 */
package com.bribevex.module_live_voice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_live_voice.R;

/**
 * Root view: android.widget.LinearLayout
 */
public final class LiveItemLocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView locContent;

  @NonNull
  public final TextView locTitle;

  /**
   * Called only from bind, once both text views have been found.
   */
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

  /**
   * With attachToParent true, parent must be non-null, since the view is added by parent.addView.
   */
  @NonNull
  public static LiveItemLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false means inflate returns the LinearLayout rather than parent; parent still
    // shapes the LayoutParams.
    View root = inflater.inflate(R.layout.live_item_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Both lookups are typed as TextView, so a view of another class under either id throws a
   * ClassCastException; the root must be a LinearLayout.
   */
  @NonNull
  public static LiveItemLocationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // loc_content is checked before loc_title, so when both are missing the message names only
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

      // The LinearLayout cast throws a ClassCastException for a root of another class.
      return new LiveItemLocationBinding((LinearLayout) rootView, locContent, locTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
