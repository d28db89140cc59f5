/*
 * Binds the multi-select user search row: inflate builds the tree from
 * R.layout.live_search_user_multi_item, and bind resolves four views, cap, icon, name and
 * selector, under a LinearLayout root. The private constructor stores them in final, non-null
 * fields. Lookups run in that order, and the first one that returns null makes bind throw a
 * NullPointerException with that id's resource name.
 */
package com.bribevex.module_live_voice.databinding;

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

import com.bribevex.module_live_voice.R;

public final class LiveSearchUserMultiItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cap;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  /**
   * Declared as AppCompatRadioButton, so the view under id selector must be that class or a
   * subclass for the lookup cast to succeed.
   */
  @NonNull
  public final AppCompatRadioButton selector;

  /**
   * Only bind calls this, after each argument has been found.
   */
  private LiveSearchUserMultiItemBinding(@NonNull LinearLayout rootView, @NonNull TextView cap,
      @NonNull ImageView icon, @NonNull TextView name, @NonNull AppCompatRadioButton selector) {
    this.rootView = rootView;
    this.cap = cap;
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
  public static LiveSearchUserMultiItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither measured against a parent's layout
    // params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveSearchUserMultiItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false yields parent-derived layout params while returning the layout
    // root.
    View root = inflater.inflate(R.layout.live_search_user_multi_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveSearchUserMultiItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If cap is missing, icon, name and selector are never looked up; id names cap in the
    // exception.
    missingId: {
      id = R.id.cap;
      TextView cap = rootView.findViewById(id);
      if (cap == null) {
        break missingId;
      }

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

      id = R.id.selector;
      AppCompatRadioButton selector = rootView.findViewById(id);
      if (selector == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the root must be a LinearLayout.
      return new LiveSearchUserMultiItemBinding((LinearLayout) rootView, cap, icon, name, selector);
    }
    // id is the resource id whose lookup returned null, turned into its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
