/*
 * Wraps the search_user_multi_item layout: a LinearLayout root with an ImageView icon, a TextView
 * name and an AppCompatRadioButton selector. inflate creates the tree and delegates to bind, which
 * checks the three ids in order and constructs the binding only when all of them resolve.
 */
package com.bribevex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;

import com.bribevex.common.R;

public final class SearchUserMultiItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  /**
   * Exposes the radio button view itself; the binding keeps no checked state of its own.
   */
  @NonNull
  public final AppCompatRadioButton selector;

  private SearchUserMultiItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView name, @NonNull AppCompatRadioButton selector) {
    this.rootView = rootView;
    this.icon = icon;
    this.name = name;
    this.selector = selector;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchUserMultiItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating unattached, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchUserMultiItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent for layout params but never lets the inflater attach, so root is this
    // layout's LinearLayout.
    View root = inflater.inflate(R.layout.search_user_multi_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchUserMultiItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      // This is the last lookup; a missing selector is reported by its id name, so the message
      // ends with the resource name for R.id.selector.
      id = R.id.selector;
      AppCompatRadioButton selector = rootView.findViewById(id);
      if (selector == null) {
        break missingId;
      }

      return new SearchUserMultiItemBinding((LinearLayout) rootView, icon, name, selector);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
