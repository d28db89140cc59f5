/*
 * Binds the live_layout_pk layout, a ConstraintLayout root, to its single RecyclerView of linked
 * users. Both inflate overloads end in bind, which throws a NullPointerException naming
 * linkUsersContainer if that view is absent.
 */
package com.bribevex.module_live_voice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_live_voice.R;

public final class LiveLayoutPkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView linkUsersContainer;

  private LiveLayoutPkBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView linkUsersContainer) {
    this.rootView = rootView;
    this.linkUsersContainer = linkUsersContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveLayoutPkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveLayoutPkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent supplies only layout parameters. A true attachToParent then
    // calls addView on parent, which must therefore be non-null.
    View root = inflater.inflate(R.layout.live_layout_pk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveLayoutPkBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // With a single lookup, a break always reports linkUsersContainer.
    missingId: {
      id = R.id.linkUsersContainer;
      RecyclerView linkUsersContainer = rootView.findViewById(id);
      if (linkUsersContainer == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new LiveLayoutPkBinding((ConstraintLayout) rootView, linkUsersContainer);
    }
    // getResourceName gives the id's package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
