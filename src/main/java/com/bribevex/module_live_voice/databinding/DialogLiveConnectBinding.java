/*
 * Binds the dialog_live_connect layout, a LinearLayout root holding one Button and two EditText
 * fields, to typed references. inflate creates the tree and bind checks all three IDs in order,
 * throwing with the name of the first one missing. No input is read or checked here; callers take
 * text from the fields themselves.
 */
package com.bribevex.module_live_voice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_live_voice.R;

public final class DialogLiveConnectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnConfirm;

  /**
   * getText on an EditText returns an Editable of whatever was typed; any parsing or checking of
   * this value is left to the caller.
   */
  @NonNull
  public final EditText targetChannel;

  @NonNull
  public final EditText targetUid;

  private DialogLiveConnectBinding(@NonNull LinearLayout rootView, @NonNull Button btnConfirm,
      @NonNull EditText targetChannel, @NonNull EditText targetUid) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.targetChannel = targetChannel;
    this.targetUid = targetUid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLiveConnectBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's layout_ attributes are not applied; the caller sets layout
    // params when placing it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLiveConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as this layout's root, which bind needs, while parent still
    // shapes its layout params.
    View root = inflater.inflate(R.layout.dialog_live_connect, parent, false);
    if (attachToParent) {
      // A null parent here throws, so attachToParent true needs a real parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLiveConnectBinding bind(@NonNull View rootView) {
    // The ID being looked up is kept so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks to the throw with id still holding the ID just tried, so the first
    // missing view is reported.
    missingId: {
      id = R.id.btnConfirm;
      Button btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.targetChannel;
      EditText targetChannel = rootView.findViewById(id);
      if (targetChannel == null) {
        break missingId;
      }

      id = R.id.targetUid;
      EditText targetUid = rootView.findViewById(id);
      if (targetUid == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, or it throws ClassCastException.
      return new DialogLiveConnectBinding((LinearLayout) rootView, btnConfirm, targetChannel,
          targetUid);
    }
    // The full resource name of the missing ID goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
