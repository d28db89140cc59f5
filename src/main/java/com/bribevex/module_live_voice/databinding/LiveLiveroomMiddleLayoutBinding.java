/*
 * Binds the live_liveroom_middle_layout layout: a LinearLayout root holding a LinearLayout, a
 * FrameLayout, a TextView and a view handled by a nested binding. bind looks each one up by ID in
 * a fixed order. It wraps the groupIcon view with LayoutGroupIconBinding.bind and stores that
 * binding rather than the view. Any missing ID stops the search with a NullPointerException naming
 * it.
 */
package com.bribevex.module_live_voice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_live_voice.R;
import com.bribevex.widget.databinding.LayoutGroupIconBinding;

public final class LiveLiveroomMiddleLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout associateBtn;

  @NonNull
  public final FrameLayout btnSwitchMeta;

  /**
   * Holds the binding created from the view found under R.id.groupIcon, not the view itself.
   */
  @NonNull
  public final LayoutGroupIconBinding groupIcon;

  @NonNull
  public final TextView text;

  private LiveLiveroomMiddleLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout associateBtn, @NonNull FrameLayout btnSwitchMeta,
      @NonNull LayoutGroupIconBinding groupIcon, @NonNull TextView text) {
    this.rootView = rootView;
    this.associateBtn = associateBtn;
    this.btnSwitchMeta = btnSwitchMeta;
    this.groupIcon = groupIcon;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveLiveroomMiddleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveLiveroomMiddleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so bind gets the LinearLayout root. If attachToParent is true and no
    // parent is given, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.live_liveroom_middle_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveLiveroomMiddleLayoutBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up, so the exception after the block can name it.
    int id;
    missingId: {
      id = R.id.associateBtn;
      LinearLayout associateBtn = rootView.findViewById(id);
      if (associateBtn == null) {
        break missingId;
      }

      id = R.id.btn_switch_meta;
      FrameLayout btnSwitchMeta = rootView.findViewById(id);
      if (btnSwitchMeta == null) {
        break missingId;
      }

      id = R.id.groupIcon;
      // Looked up as a plain View and handed to LayoutGroupIconBinding.bind. The nested binding is
      // built before text is looked up, so any failure inside it surfaces before a missing text
      // view could be reported.
      View groupIcon = rootView.findViewById(id);
      if (groupIcon == null) {
        break missingId;
      }
      LayoutGroupIconBinding binding_groupIcon = LayoutGroupIconBinding.bind(groupIcon);

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. The field receives binding_groupIcon, not the raw
      // groupIcon view.
      return new LiveLiveroomMiddleLayoutBinding((LinearLayout) rootView, associateBtn,
          btnSwitchMeta, binding_groupIcon, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
