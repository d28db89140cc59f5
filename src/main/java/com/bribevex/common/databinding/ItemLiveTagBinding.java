/*
 * Binds the item_live_tag layout: a ConstraintLayout root holding a plain View, an ImageView and a
 * TextView. The inflate overloads create the view tree and pass it to bind. bind resolves the
 * three children by id in a fixed order and builds an immutable holder, or throws naming the first
 * id that was absent.
 */
package com.bribevex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bribevex.common.R;

public final class ItemLiveTagBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so callers get no widget-specific methods through this field.
   */
  @NonNull
  public final View gapLine;

  @NonNull
  public final ImageView iconSearch;

  @NonNull
  public final TextView text;

  private ItemLiveTagBinding(@NonNull ConstraintLayout rootView, @NonNull View gapLine,
      @NonNull ImageView iconSearch, @NonNull TextView text) {
    this.rootView = rootView;
    this.gapLine = gapLine;
    this.iconSearch = iconSearch;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done separately below so that bind
    // receives the inflated root, not the parent.
    View root = inflater.inflate(R.layout.item_live_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveTagBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.gap_line;
      View gapLine = rootView.findViewById(id);
      if (gapLine == null) {
        break missingId;
      }

      id = R.id.icon_search;
      ImageView iconSearch = rootView.findViewById(id);
      if (iconSearch == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the cast fails with ClassCastException if the
      // root is not a ConstraintLayout.
      return new ItemLiveTagBinding((ConstraintLayout) rootView, gapLine, iconSearch, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, when gap_line is present but icon_search is not, id keeps R.id.icon_search, and
    // its full resource name ends up in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
