/*
 * Binds the item_meta_template layout, a row of six views: two text buttons, an edit icon, a name,
 * a system tag and a thumbnail. bind finds them in a fixed order (btn_save, btn_use, ic_edit,
 * name, system_tag, thumb) and stops at the first one absent. A later missing view is therefore
 * reported only once the earlier ones are present.
 */
package com.bribevex.module_live_voice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_live_voice.R;

/**
 * Holds the views of item_meta_template; every field is non-null after bind returns.
 */
public final class ItemMetaTemplateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final TextView btnUse;

  @NonNull
  public final ImageView icEdit;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView systemTag;

  @NonNull
  public final ImageView thumb;

  private ItemMetaTemplateBinding(@NonNull LinearLayout rootView, @NonNull TextView btnSave, @NonNull TextView btnUse, @NonNull ImageView icEdit, @NonNull TextView name, @NonNull TextView systemTag, @NonNull ImageView thumb) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.btnUse = btnUse;
    this.icEdit = icEdit;
    this.name = name;
    this.systemTag = systemTag;
    this.thumb = thumb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMetaTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMetaTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_meta_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMetaTemplateBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any of the six null checks jump straight past the constructor to the
    // shared error path below.
    missingId: {
      id = R.id.btn_save;
      // If a view with this id exists but is not a TextView, the generic findViewById fails with
      // ClassCastException here, not at the null check.
      TextView btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btn_use;
      TextView btnUse = rootView.findViewById(id);
      if (btnUse == null) {
        break missingId;
      }

      id = R.id.ic_edit;
      ImageView icEdit = rootView.findViewById(id);
      if (icEdit == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.system_tag;
      TextView systemTag = rootView.findViewById(id);
      if (systemTag == null) {
        break missingId;
      }

      id = R.id.thumb;
      ImageView thumb = rootView.findViewById(id);
      if (thumb == null) {
        break missingId;
      }

      return new ItemMetaTemplateBinding((LinearLayout) rootView, btnSave, btnUse, icEdit, name, systemTag, thumb);
    }
    // With btn_save and btn_use present but ic_edit absent, the break leaves id at R.id.ic_edit,
    // so getResourceName yields that resource's full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
