/*
 * Gives typed access to the common_input_layout views: a delete ImageView and an EditText. Unlike
 * the other bindings, it has no standalone inflate, and the root it keeps is the caller's parent
 * view. The layout is inflated directly into that parent and then bound, so the parent must stay
 * the container that holds both views.
 */
package com.bribevex.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.bribevex.widget.R;

public final class CommonInputLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView deleteBtn;

  @NonNull
  public final EditText editText;

  private CommonInputLayoutBinding(@NonNull View rootView, @NonNull ImageView deleteBtn,
      @NonNull EditText editText) {
    this.rootView = rootView;
    this.deleteBtn = deleteBtn;
    this.editText = editText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * parent is required: the layout is always added to it, and the binding's root is parent itself.
   */
  @NonNull
  public static CommonInputLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the result to parent straight away, so no addView follows,
    // and the root passed to bind is the parent rather than the inflated view.
    inflater.inflate(R.layout.common_input_layout, parent);
    // Binding the parent works because findViewById searches its descendants, where the
    // just-inflated views now sit.
    return bind(parent);
  }

  @NonNull
  public static CommonInputLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.delete_btn;
      ImageView deleteBtn = rootView.findViewById(id);
      if (deleteBtn == null) {
        break missingId;
      }

      // id was moved on from delete_btn only after that lookup succeeded, so a break here reports
      // edit_text.
      id = R.id.edit_text;
      EditText editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      // rootView is stored as a plain View with no cast, so any container holding both ids can be
      // bound.
      return new CommonInputLayoutBinding(rootView, deleteBtn, editText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
