/*
 * Binds a list item that shows a group icon block and a name. inflate expands the item layout and
 * calls bind, which finds the icon include and the name text, wraps the include as its own
 * binding, and returns the instance with a ConstraintLayout root.
 */
package com.bribevex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bribevex.common.R;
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
    // The parent only supplies layout params here, since the inflater never attaches; when
    // attachToParent is true the root is added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.live_item_bind_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveItemBindGroupBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, which names its id.
    int id;
    // icons is checked before txt_name, so a missing icons is what gets reported when both are
    // absent.
    missingId: {
      id = R.id.icons;
      View icons = rootView.findViewById(id);
      if (icons == null) {
        break missingId;
      }
      // The icon layout's own bind runs its lookups inside this view and can throw for ids missing
      // there.
      LayoutGroupIconBinding binding_icons = LayoutGroupIconBinding.bind(icons);

      id = R.id.txt_name;
      TextView txtName = rootView.findViewById(id);
      if (txtName == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; a root of another type fails this cast.
      return new LiveItemBindGroupBinding((ConstraintLayout) rootView, binding_icons, txtName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
