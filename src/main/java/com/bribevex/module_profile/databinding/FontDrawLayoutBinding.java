/*
 * Wraps the font drawing layout in a typed holder: the action labels, the character list, the
 * drawing view, the missing-font tip and the title bar. bind looks up each child in order and
 * fails on the first one absent. The title bar is not stored as a view: its view is handed to
 * CommonTitlebarBinding, and that nested binding is kept, so callers reach its children through
 * titleBar.
 */
package com.bribevex.module_profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bribevex.common.ui.view.FontDrawView;
import com.bribevex.module_profile.R;
import com.bribevex.widget.databinding.CommonTitlebarBinding;

public final class FontDrawLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnComplete;

  @NonNull
  public final TextView btnDel;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final RecyclerView characterList;

  @NonNull
  public final FontDrawView fontDrawView;

  @NonNull
  public final TextView fontMissingTip;

  /**
   * This field holds a nested binding for an included layout, not a View; its root is the view
   * found under title_bar.
   */
  @NonNull
  public final CommonTitlebarBinding titleBar;

  private FontDrawLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnComplete, @NonNull TextView btnDel, @NonNull TextView btnSave,
      @NonNull RecyclerView characterList, @NonNull FontDrawView fontDrawView,
      @NonNull TextView fontMissingTip, @NonNull CommonTitlebarBinding titleBar) {
    this.rootView = rootView;
    this.btnComplete = btnComplete;
    this.btnDel = btnDel;
    this.btnSave = btnSave;
    this.characterList = characterList;
    this.fontDrawView = fontDrawView;
    this.fontMissingTip = fontMissingTip;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FontDrawLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FontDrawLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here. Attaching happens below, so the value returned is
    // always the inflated root, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.font_draw_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FontDrawLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The lookup order sets which id is reported when several are missing: a root lacking both
      // btn_del and title_bar fails on btn_del.
      id = R.id.btn_complete;
      TextView btnComplete = (TextView) rootView.findViewById(id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.btn_del;
      TextView btnDel = (TextView) rootView.findViewById(id);
      if (btnDel == null) {
        break missingId;
      }

      id = R.id.btn_save;
      TextView btnSave = (TextView) rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.character_list;
      RecyclerView characterList = (RecyclerView) rootView.findViewById(id);
      if (characterList == null) {
        break missingId;
      }

      id = R.id.font_draw_view;
      FontDrawView fontDrawView = (FontDrawView) rootView.findViewById(id);
      if (fontDrawView == null) {
        break missingId;
      }

      id = R.id.font_missing_tip;
      TextView fontMissingTip = (TextView) rootView.findViewById(id);
      if (fontMissingTip == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // The title bar is fetched as a plain View because its type is fixed by the included layout;
      // only its presence is checked before delegating.
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      // Binding the nested title bar comes after every direct child has been found, so the nested
      // lookup runs only on a complete outer tree.
      CommonTitlebarBinding binding_titleBar = CommonTitlebarBinding.bind(titleBar);

      // The cast requires a ConstraintLayout root; a different root type throws ClassCastException
      // after all lookups have succeeded.
      return new FontDrawLayoutBinding((ConstraintLayout) rootView, btnComplete, btnDel, btnSave,
          characterList, fontDrawView, fontMissingTip, binding_titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
