/*
 * Binds the dialog_join_party layout, a ConstraintLayout root holding an ImageView, two TextViews
 * and a RecyclerView, to public final fields. Both inflate overloads pass the new tree to bind,
 * which checks the four IDs in order and throws naming the first missing one. Its fields and IDs
 * match DialogJoinGroupBinding's; only the layout resource it inflates differs.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_live_voice.R;

public final class DialogJoinPartyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView btnJoin;

  /**
   * The binding sets no adapter; the caller must provide one, and a layout manager if the layout
   * lacks it, for rows to appear.
   */
  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final TextView title;

  private DialogJoinPartyBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnClose,
      @NonNull TextView btnJoin, @NonNull RecyclerView listView, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnJoin = btnJoin;
    this.listView = listView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogJoinPartyBinding inflate(@NonNull LayoutInflater inflater) {
    // A root inflated with no parent loses its layout_ attributes, so layout params must come from
    // whoever adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogJoinPartyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to the lines below so inflate hands back this layout's root rather
    // than parent.
    View root = inflater.inflate(R.layout.dialog_join_party, parent, false);
    if (attachToParent) {
      // addView is called on parent directly, so attachToParent true with a null parent throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogJoinPartyBinding bind(@NonNull View rootView) {
    // The ID being looked up is kept so a missing view can be reported by name.
    int id;
    // Lookups stop at the first null result, which jumps to the throw with that view's ID kept in
    // id.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_join;
      TextView btnJoin = rootView.findViewById(id);
      if (btnJoin == null) {
        break missingId;
      }

      id = R.id.list_view;
      RecyclerView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type fails this cast with
      // ClassCastException.
      return new DialogJoinPartyBinding((ConstraintLayout) rootView, btnClose, btnJoin, listView,
          title);
    }
    // Turning the int ID into its package:type/entry name makes the error message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
