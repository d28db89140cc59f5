/*
 * Wraps one font list item in a typed holder: a radio button, an edit checkbox and two labels.
 * inflate produces the row detached from any parent, and bind collects the four children in order.
 * If one is absent, bind throws naming its id, so a binding always holds all four views.
 */
package com.bribevex.module_profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_profile.R;

public final class ItemFontItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The selection control is an AppCompatRadioButton, while btnEdit below is a CheckBox. The casts
   * in bind require exactly these types under their ids.
   */
  @NonNull
  public final AppCompatRadioButton btnCheck;

  @NonNull
  public final CheckBox btnEdit;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView title;

  private ItemFontItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatRadioButton btnCheck, @NonNull CheckBox btnEdit,
      @NonNull TextView content, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnCheck = btnCheck;
    this.btnEdit = btnEdit;
    this.content = content;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFontItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFontItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the row the parent's layout params without
    // adding it. This matters when parent is a RecyclerView, which adds item views itself.
    View root = inflater.inflate(R.layout.item_font_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFontItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The lookup order fixes the reported id; a row missing both btn_edit and title names
      // btn_edit.
      id = R.id.btn_check;
      AppCompatRadioButton btnCheck = (AppCompatRadioButton) rootView.findViewById(id);
      if (btnCheck == null) {
        break missingId;
      }

      id = R.id.btn_edit;
      CheckBox btnEdit = (CheckBox) rootView.findViewById(id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = (TextView) rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so an item layout with another root type throws
      // here.
      return new ItemFontItemBinding((ConstraintLayout) rootView, btnCheck, btnEdit, content,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
