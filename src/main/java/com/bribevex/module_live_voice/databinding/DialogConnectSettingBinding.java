/*
 * Binds the dialog_connect_setting layout, a LinearLayout root holding one AppCompatCheckBox and
 * an included title bar, to typed fields. inflate always ends in bind, which checks both IDs in
 * order and throws with the name of the first one missing.
 */
package com.bribevex.module_live_voice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_live_voice.R;
import com.bribevex.widget.databinding.CommonDialogTitlebarBinding;

public final class DialogConnectSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox radioAcceptMatch;

  /**
   * A nested binding for the included title bar, not a view; its own fields reach that layout's
   * children.
   */
  @NonNull
  public final CommonDialogTitlebarBinding titleBar;

  private DialogConnectSettingBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox radioAcceptMatch, @NonNull CommonDialogTitlebarBinding titleBar) {
    this.rootView = rootView;
    this.radioAcceptMatch = radioAcceptMatch;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConnectSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConnectSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below so that inflate returns this layout's root rather than
    // parent.
    View root = inflater.inflate(R.layout.dialog_connect_setting, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConnectSettingBinding bind(@NonNull View rootView) {
    // The ID being looked up is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.radioAcceptMatch;
      AppCompatCheckBox radioAcceptMatch = rootView.findViewById(id);
      if (radioAcceptMatch == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // The include's root is found as a plain View and handed to the nested bind below.
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      // Runs before this binding exists; if the title bar is missing its own children, the nested
      // bind throws and nothing is returned here.
      CommonDialogTitlebarBinding bindtitleBar = CommonDialogTitlebarBinding.bind(titleBar);

      // Requires the tree's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new DialogConnectSettingBinding((LinearLayout) rootView, radioAcceptMatch, bindtitleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
