/*
 * Binds the live_dialog_edit_title layout, with a save TextView, an EditText, an input indicator
 * TextView and a title TextView under a ConstraintLayout root. Callers inflate through one of the
 * inflate overloads or call bind on an existing view. bind looks up all four children and throws
 * on the first missing one, so a returned instance always has every field set.
 */
package com.bribevex.module_live_voice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_live_voice.R;

public final class LiveDialogEditTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView inputIndicator;

  @NonNull
  public final TextView title;

  private LiveDialogEditTitleBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnSave,
      @NonNull EditText editText, @NonNull TextView inputIndicator, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.editText = editText;
    this.inputIndicator = inputIndicator;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveDialogEditTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveDialogEditTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the result is this layout's root. A non-null parent still
    // provides layout params, and the view is added to it below only when attachToParent is true.
    View root = inflater.inflate(R.layout.live_dialog_edit_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveDialogEditTitleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step records its id before searching. A null result breaks out of the block with id
    // pointing at the missing view.
    missingId: {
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

      id = R.id.input_indicator;
      TextView inputIndicator = rootView.findViewById(id);
      if (inputIndicator == null) {
        break missingId;
      }

      // title is the last lookup; getting past it means all four ids were found under rootView.
      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new LiveDialogEditTitleBinding((ConstraintLayout) rootView, btnSave, editText,
          inputIndicator, title);
    }
    // getResourceName converts the integer id left by the failed step into its resource name for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
