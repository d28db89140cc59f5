/*
 * Gives typed access to the common_dialog_titlebar_save layout: a FrameLayout root holding a save
 * TextView, a back ImageView and a title TextView. Both inflate overloads end in bind, which
 * checks btn_save, nav_back and title in that order and throws with the resource name of the first
 * one missing. The nav_back and title ids are also used by the ConstraintLayout title bar binding.
 */
package com.bribevex.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bribevex.widget.R;

public final class CommonDialogTitlebarSaveBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final ImageView navBack;

  @NonNull
  public final TextView title;

  private CommonDialogTitlebarSaveBinding(@NonNull FrameLayout rootView, @NonNull TextView btnSave,
      @NonNull ImageView navBack, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.navBack = navBack;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonDialogTitlebarSaveBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller has to place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonDialogTitlebarSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attachToRoot false lets the inflater use parent for layout params without
    // adding the view; the addView below attaches on request, so attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.common_dialog_titlebar_save, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonDialogTitlebarSaveBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      // id is set before each lookup so a break leaves it naming the missing view; with btn_save
      // and title both absent, btn_save is reported because it is checked first.
      id = R.id.btn_save;
      TextView btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.nav_back;
      ImageView navBack = rootView.findViewById(id);
      if (navBack == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the cast requires a FrameLayout root, and any
      // other type throws ClassCastException.
      return new CommonDialogTitlebarSaveBinding((FrameLayout) rootView, btnSave, navBack, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
