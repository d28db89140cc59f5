/*
 * Binds live_item_bind_group: a ConstraintLayout root holding an included icon layout, wrapped in
 * LayoutGroupIconBinding, and a txtName TextView. inflate leads to bind. bind null-checks the
 * icons view before wrapping it, then looks up txt_name. A missing ID ends in a
 * NullPointerException naming it.
 */
package com.bribevex.module_live_voice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_live_voice.R;
import com.bribevex.widget.databinding.LayoutGroupIconBinding;

public final class LiveItemBindGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutGroupIconBinding icons;

  @NonNull
  public final TextView txtName;

  private LiveItemBindGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutGroupIconBinding icons, @NonNull TextView txtName) {
    this.rootView = rootView;
    this.icons = icons;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveItemBindGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveItemBindGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.live_item_bind_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveItemBindGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icons;
      // icons is looked up as a plain View because the field stores its LayoutGroupIconBinding,
      // not the view. The null check comes first so the nested bind is never handed null.
      View icons = rootView.findViewById(id);
      if (icons == null) {
        break missingId;
      }
      LayoutGroupIconBinding bindingIcons = LayoutGroupIconBinding.bind(icons);

      id = R.id.txt_name;
      TextView txtName = rootView.findViewById(id);
      if (txtName == null) {
        break missingId;
      }

      // A missing txt_name is reported only after icons has already been wrapped. The root must be
      // a ConstraintLayout for this cast to pass.
      return new LiveItemBindGroupBinding((ConstraintLayout) rootView, bindingIcons, txtName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
