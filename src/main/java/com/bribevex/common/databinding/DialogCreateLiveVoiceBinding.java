/*
 * Gives typed access to the dialog_create_live_voice layout, whose root is a ConstraintLayout. The
 * layout holds a text input with its indicator, three text buttons, a tag area and two included
 * layouts. bind looks up all eleven required ids under the root. Each include is wrapped in its
 * own binding as soon as it is found, and the private constructor runs only if every lookup
 * succeeded. The first missing id ends the search with a NullPointerException naming it.
 */
package com.bribevex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bribevex.common.R;
import com.bribevex.widget.databinding.CommonLayoutNaviBtnNoIconBinding;

public final class DialogCreateLiveVoiceBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind casts the given view to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCreate;

  @NonNull
  public final TextView btnPrivate;

  @NonNull
  public final TextView btnPublic;

  @NonNull
  public final TextView description;

  /**
   * Held as EditText, so text-input calls need no cast; lookup fails with ClassCastException if
   * edit_text is some other view type.
   */
  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView inputIndicator;

  /**
   * Nested binding for an included navigation-button layout, created from the view found under
   * navi_btn_associate.
   */
  @NonNull
  public final CommonLayoutNaviBtnNoIconBinding naviBtnAssociate;

  @NonNull
  public final TextView title;

  /**
   * Container for the tag area; it is found and held as a FrameLayout, separate from the hint and
   * the selected-tag include below.
   */
  @NonNull
  public final FrameLayout voiceTag;

  @NonNull
  public final TextView voiceTagHint;

  /**
   * Nested binding for the include found under voice_tag_selected; its inner views are reached
   * through this object.
   */
  @NonNull
  public final ItemGroupTagBinding voiceTagSelected;

  /**
   * Private, so all twelve references are known to be non-null whenever an instance exists.
   */
  private DialogCreateLiveVoiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnCreate, @NonNull TextView btnPrivate, @NonNull TextView btnPublic,
      @NonNull TextView description, @NonNull EditText editText,
      @NonNull TextView inputIndicator, @NonNull CommonLayoutNaviBtnNoIconBinding naviBtnAssociate,
      @NonNull TextView title, @NonNull FrameLayout voiceTag, @NonNull TextView voiceTagHint,
      @NonNull ItemGroupTagBinding voiceTagSelected) {
    this.rootView = rootView;
    this.btnCreate = btnCreate;
    this.btnPrivate = btnPrivate;
    this.btnPublic = btnPublic;
    this.description = description;
    this.editText = editText;
    this.inputIndicator = inputIndicator;
    this.naviBtnAssociate = naviBtnAssociate;
    this.title = title;
    this.voiceTag = voiceTag;
    this.voiceTagHint = voiceTagHint;
    this.voiceTagSelected = voiceTagSelected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCreateLiveVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent layout params; the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCreateLiveVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, is used only to build layout params here. With attachToParent true it
    // must not be null, since addView is called on it below.
    View root = inflater.inflate(R.layout.dialog_create_live_voice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCreateLiveVoiceBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its id left in id.
    int id;
    missingId: {
      // Lookups follow a fixed order, and the search stops at the first gap. If btn_public and
      // title were both missing, only btn_public would be reported.
      id = R.id.btn_create;
      TextView btnCreate = rootView.findViewById(id);
      if (btnCreate == null) {
        break missingId;
      }

      id = R.id.btn_private;
      TextView btnPrivate = rootView.findViewById(id);
      if (btnPrivate == null) {
        break missingId;
      }

      id = R.id.btn_public;
      TextView btnPublic = rootView.findViewById(id);
      if (btnPublic == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.edit_text;
      // Because the variable is typed EditText, the generic findViewById casts here. A view under
      // this id that is not an EditText throws ClassCastException rather than breaking out of the
      // block.
      EditText editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.input_indicator;
      TextView inputIndicator = rootView.findViewById(id);
      if (inputIndicator == null) {
        break missingId;
      }

      id = R.id.navi_btn_associate;
      View naviBtnAssociate = rootView.findViewById(id);
      if (naviBtnAssociate == null) {
        break missingId;
      }
      // Wraps the include before the remaining lookups; if a later id such as voice_tag is
      // missing, this binding is simply discarded.
      CommonLayoutNaviBtnNoIconBinding binding_naviBtnAssociate = CommonLayoutNaviBtnNoIconBinding.bind(naviBtnAssociate);

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.voice_tag;
      FrameLayout voiceTag = rootView.findViewById(id);
      if (voiceTag == null) {
        break missingId;
      }

      id = R.id.voice_tag_hint;
      TextView voiceTagHint = rootView.findViewById(id);
      if (voiceTagHint == null) {
        break missingId;
      }

      id = R.id.voice_tag_selected;
      View voiceTagSelected = rootView.findViewById(id);
      if (voiceTagSelected == null) {
        break missingId;
      }
      // The last lookup; after it, every view the constructor needs has been found.
      ItemGroupTagBinding binding_voiceTagSelected = ItemGroupTagBinding.bind(voiceTagSelected);

      // Reached only when all eleven ids resolved; a root that is not a ConstraintLayout fails
      // here with ClassCastException.
      return new DialogCreateLiveVoiceBinding((ConstraintLayout) rootView, btnCreate, btnPrivate,
          btnPublic, description, editText, inputIndicator, binding_naviBtnAssociate, title,
          voiceTag, voiceTagHint, binding_voiceTagSelected);
    }
    // Resolves the failing id to its full name. If input_indicator was missing, the message ends
    // with package:id/input_indicator.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
