/*
 * Gives typed access to the dialog_edit layout, whose LinearLayout root holds an edit field, an
 * indicator text and an included save title bar. The inflate methods build the layout and pass its
 * root to bind. bind finds the three ids in order, wraps the title-bar include in
 * CommonDialogTitlebarSaveBinding, and throws at the first id it cannot find.
 */
package com.bribevex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;

import com.bribevex.common.R;
import com.bribevex.widget.databinding.CommonDialogTitlebarSaveBinding;

public final class DialogEditBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind casts the given view to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as AppCompatEditText, so the view under edit_text must be that class or a subclass, or
   * the lookup throws ClassCastException.
   */
  @NonNull
  public final AppCompatEditText editText;

  @NonNull
  public final TextView introIndicator;

  /**
   * Nested binding for the save title-bar include; its inner views are reached through this
   * object.
   */
  @NonNull
  public final CommonDialogTitlebarSaveBinding titleBar;

  private DialogEditBinding(@NonNull LinearLayout rootView, @NonNull AppCompatEditText editText,
      @NonNull TextView introIndicator, @NonNull CommonDialogTitlebarSaveBinding titleBar) {
    this.rootView = rootView;
    this.editText = editText;
    this.introIndicator = introIndicator;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent, when given, only supplies layout params here. Attaching happens separately, and it
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its id left in id.
    int id;
    missingId: {
      id = R.id.edit_text;
      AppCompatEditText editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.intro_indicator;
      TextView introIndicator = rootView.findViewById(id);
      if (introIndicator == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      // Wrapped right after the lookup. title_bar is checked last, so reaching this line means the
      // other two views exist.
      CommonDialogTitlebarSaveBinding binding_titleBar = CommonDialogTitlebarSaveBinding.bind(titleBar);

      return new DialogEditBinding((LinearLayout) rootView, editText, introIndicator,
          binding_titleBar);
    }
    // If intro_indicator was missing, the exception message ends with package:id/intro_indicator.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
