/*
 * Gives typed access to the views of the dialog_share_type layout: three ConstraintLayout rows,
 * three AppCompatRadioButtons and an included title bar. Both inflate overloads create the tree
 * and call bind. bind checks seven ids in order, wraps the title bar include in its own binding,
 * and calls the private constructor only when all are present. The rows and radio buttons are
 * separate fields, and nothing here links a row to its radio button.
 */
package com.bribevex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bribevex.common.R;
import com.bribevex.widget.databinding.CommonDialogTitlebarBinding;

public final class DialogShareTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout btnGroup;

  @NonNull
  public final ConstraintLayout btnPrivate;

  @NonNull
  public final ConstraintLayout btnPublic;

  @NonNull
  public final AppCompatRadioButton radioBtnGroup;

  @NonNull
  public final AppCompatRadioButton radioBtnPrivate;

  @NonNull
  public final AppCompatRadioButton radioBtnPublic;

  @NonNull
  public final CommonDialogTitlebarBinding titleBar;

  /**
   * Stores the views exactly as bind found them; the radio buttons are not grouped, checked or
   * given listeners here.
   */
  private DialogShareTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout btnGroup, @NonNull ConstraintLayout btnPrivate,
      @NonNull ConstraintLayout btnPublic, @NonNull AppCompatRadioButton radioBtnGroup,
      @NonNull AppCompatRadioButton radioBtnPrivate, @NonNull AppCompatRadioButton radioBtnPublic,
      @NonNull CommonDialogTitlebarBinding titleBar) {
    this.rootView = rootView;
    this.btnGroup = btnGroup;
    this.btnPrivate = btnPrivate;
    this.btnPublic = btnPublic;
    this.radioBtnGroup = radioBtnGroup;
    this.radioBtnPrivate = radioBtnPrivate;
    this.radioBtnPublic = radioBtnPublic;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only contributes layout params since inflation never attaches; a true attachToParent
    // requires a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.dialog_share_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareTypeBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and reports it.
    int id;
    missingId: {
      id = R.id.btn_group;
      ConstraintLayout btnGroup = rootView.findViewById(id);
      if (btnGroup == null) {
        break missingId;
      }

      id = R.id.btn_private;
      ConstraintLayout btnPrivate = rootView.findViewById(id);
      if (btnPrivate == null) {
        break missingId;
      }

      id = R.id.btn_public;
      ConstraintLayout btnPublic = rootView.findViewById(id);
      if (btnPublic == null) {
        break missingId;
      }

      // The radio button ids use the mixed-case form radioBtn_group, unlike the snake_case row
      // ids, so the layout must keep this exact spelling for the constant to exist.
      id = R.id.radioBtn_group;
      AppCompatRadioButton radioBtnGroup = rootView.findViewById(id);
      if (radioBtnGroup == null) {
        break missingId;
      }

      id = R.id.radioBtn_private;
      AppCompatRadioButton radioBtnPrivate = rootView.findViewById(id);
      if (radioBtnPrivate == null) {
        break missingId;
      }

      id = R.id.radioBtn_public;
      AppCompatRadioButton radioBtnPublic = rootView.findViewById(id);
      if (radioBtnPublic == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      // The include is found as a plain View and wrapped immediately, so titleBar exposes the
      // title bar's own children.
      CommonDialogTitlebarBinding binding_titleBar = CommonDialogTitlebarBinding.bind(titleBar);

      // Reached only when all seven lookups succeeded; the root must be a ConstraintLayout for the
      // cast.
      return new DialogShareTypeBinding((ConstraintLayout) rootView, btnGroup, btnPrivate, btnPublic,
          radioBtnGroup, radioBtnPrivate, radioBtnPublic, binding_titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
