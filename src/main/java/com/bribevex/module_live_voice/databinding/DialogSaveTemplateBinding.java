/*
 * Binds the dialog_save_template layout: a LinearLayout root with a close image, a save text view,
 * a text input and a title. Both inflate overloads inflate without attaching, optionally add the
 * root to the parent, and pass it to bind. bind finds the four children in a fixed order and
 * throws a NullPointerException naming the first id it cannot find. A root that is not a
 * LinearLayout fails the cast in bind instead.
 */
package com.bribevex.module_live_voice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_live_voice.R;

public final class DialogSaveTemplateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field is typed as ImageFilterView, so the layout's btn_close must be that class or a
   * subclass. Otherwise the assignment from findViewById in bind fails with a ClassCastException.
   */
  @NonNull
  public final ImageFilterView btnClose;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView title;

  private DialogSaveTemplateBinding(@NonNull LinearLayout rootView,
      @NonNull ImageFilterView btnClose, @NonNull TextView btnSave, @NonNull EditText editText,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnSave = btnSave;
    this.editText = editText;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSaveTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSaveTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. Attaching is done below only when attachToParent is true, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_save_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSaveTemplateBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.btn_close;
      ImageFilterView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_save;
      TextView btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.edit_text;
      EditText editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new DialogSaveTemplateBinding((LinearLayout) rootView, btnClose, btnSave, editText,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
