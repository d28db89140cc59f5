/*
 * Binds the live_layout_add_tag layout, a ConstraintLayout root with an add button, an
 * AppCompatEditText and an icon, to typed fields. Both inflate overloads end in bind, which looks
 * up the three children in order. If any is absent, bind throws a NullPointerException with that
 * child's resource name.
 */
package com.bribevex.module_live_voice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_live_voice.R;

public final class LiveLayoutAddTagBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnAdd;

  @NonNull
  public final AppCompatEditText editView;

  @NonNull
  public final ImageView icon;

  private LiveLayoutAddTagBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnAdd,
      @NonNull AppCompatEditText editView, @NonNull ImageView icon) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.editView = editView;
    this.icon = icon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveLayoutAddTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveLayoutAddTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached gives the view its layout parameters from parent without adding it. When
    // attachToParent is true the explicit addView needs a non-null parent.
    View root = inflater.inflate(R.layout.live_layout_add_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveLayoutAddTagBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // A null result breaks to the error path with id naming the missing view. With btn_add and
    // icon both missing, btn_add is the one reported.
    missingId: {
      id = R.id.btn_add;
      TextView btnAdd = rootView.findViewById(id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.edit_view;
      AppCompatEditText editView = rootView.findViewById(id);
      if (editView == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new LiveLayoutAddTagBinding((ConstraintLayout) rootView, btnAdd, editView, icon);
    }
    // Resolves the failing id to a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
