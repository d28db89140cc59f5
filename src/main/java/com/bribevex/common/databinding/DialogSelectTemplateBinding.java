/*
 * Gives typed access to the views of the dialog_select_template layout. Both inflate overloads
 * build the view tree and pass it to bind, which finds the confirm button, the list and the
 * included title bar by id and creates the holder through the private constructor. bind can also
 * be called on a tree inflated elsewhere. Every field is final, so a holder never refers to a
 * partly found layout.
 */
package com.bribevex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bribevex.common.R;
import com.bribevex.widget.databinding.CommonDialogTitlebarBinding;

public final class DialogSelectTemplateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final CommonDialogTitlebarBinding titleBar;

  private DialogSelectTemplateBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnConfirm, @NonNull RecyclerView listView,
      @NonNull CommonDialogTitlebarBinding titleBar) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.listView = listView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used for layout params because attachToRoot is false; attaching happens
    // by hand next, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_select_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectTemplateBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and reports it.
    int id;
    missingId: {
      id = R.id.btn_confirm;
      TextView btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.list_view;
      RecyclerView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      // The title bar arrives as a plain View and is wrapped in its own binding, so callers reach
      // its children through titleBar.
      CommonDialogTitlebarBinding binding_titleBar = CommonDialogTitlebarBinding.bind(titleBar);

      return new DialogSelectTemplateBinding((LinearLayout) rootView, btnConfirm, listView,
          binding_titleBar);
    }
    // id still holds the failed lookup, so a missing list_view gives a message ending in its full
    // resource name, of the form package:id/list_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
