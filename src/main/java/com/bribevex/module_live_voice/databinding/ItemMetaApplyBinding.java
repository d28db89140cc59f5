/*
 * Turns the item_meta_apply layout into a holder of its accept button, image and two text views.
 * Both inflate overloads end in bind, which finds the four views in the order btn_accept, icon,
 * name, username. It builds the holder only when all four are present; otherwise it throws with
 * the first missing id.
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
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_live_voice.R;

/**
 * Holds the views of item_meta_apply; every field is non-null after bind returns.
 */
public final class ItemMetaApplyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnAccept;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView username;

  private ItemMetaApplyBinding(@NonNull LinearLayout rootView, @NonNull TextView btnAccept, @NonNull ImageView icon, @NonNull TextView name, @NonNull TextView username) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.icon = icon;
    this.name = name;
    this.username = username;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMetaApplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMetaApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_meta_apply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMetaApplyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_accept;
      // findViewById assigns through a generic return, so a view with this id that is not a
      // TextView fails here with a ClassCastException rather than returning null.
      TextView btnAccept = rootView.findViewById(id);
      if (btnAccept == null) {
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

      id = R.id.username;
      TextView username = rootView.findViewById(id);
      if (username == null) {
        break missingId;
      }

      // The root is cast to LinearLayout without a check, so a layout whose top view is another
      // type throws ClassCastException here.
      return new ItemMetaApplyBinding((LinearLayout) rootView, btnAccept, icon, name, username);
    }
    // Reached only by a break, when id holds the failed lookup. For example, with btn_accept and
    // icon found but name absent, the message ends in the resource name of id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
