/*
 * Binds the dialog_meta_prop layout, exposing seven children of its ConstraintLayout root: four
 * text views and three image views. inflate inflates without attaching, optionally adds the root
 * to the parent, then calls bind. bind finds each child by id in a fixed order and either builds
 * the binding or throws a NullPointerException naming the first id not found. The binding only
 * holds view references; it sets no listeners or content.
 */
package com.bribevex.module_live_voice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_live_voice.R;

public final class DialogMetaPropBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addFav;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView btnReport;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView madeBy;

  @NonNull
  public final TextView title;

  private DialogMetaPropBinding(@NonNull ConstraintLayout rootView, @NonNull TextView addFav,
      @NonNull ImageView btnClose, @NonNull ImageView btnReport, @NonNull TextView content,
      @NonNull ImageView icon, @NonNull TextView madeBy, @NonNull TextView title) {
    this.rootView = rootView;
    this.addFav = addFav;
    this.btnClose = btnClose;
    this.btnReport = btnReport;
    this.content = content;
    this.icon = icon;
    this.madeBy = madeBy;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMetaPropBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets default layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMetaPropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets it shape the root's layout params, while the
    // attach itself is done below and only when asked. A true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_meta_prop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMetaPropBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported.
    int id;
    // The labeled block lets any failed lookup break to the shared error path below. Adding a view
    // therefore means one more lookup-and-break inside the block plus one more constructor
    // argument.
    missingId: {
      id = R.id.add_fav;
      TextView addFav = rootView.findViewById(id);
      if (addFav == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_report;
      ImageView btnReport = rootView.findViewById(id);
      if (btnReport == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.madeBy;
      TextView madeBy = rootView.findViewById(id);
      if (madeBy == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new DialogMetaPropBinding((ConstraintLayout) rootView, addFav, btnClose, btnReport,
          content, icon, madeBy, title);
    }
    // id still holds the lookup that failed. For example, with add_fav and btn_close present but
    // btn_report absent, btn_report's resource name is reported and the later ids are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
