/*
 * Binds the item_meta_template_dialog layout: a LinearLayout root with an ImageView, a name
 * TextView and a plain View. The inflate variants build the tree and hand it to bind. bind
 * resolves the three children by id and either returns the holder or throws with the resource name
 * of the absent one.
 */
package com.bribevex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bribevex.common.R;

public final class ItemMetaTemplateDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView templateImage;

  @NonNull
  public final TextView templateName;

  /**
   * Held as a plain View, so only the base View API is reachable through it.
   */
  @NonNull
  public final View templateSelectView;

  private ItemMetaTemplateDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView templateImage, @NonNull TextView templateName,
      @NonNull View templateSelectView) {
    this.rootView = rootView;
    this.templateImage = templateImage;
    this.templateName = templateName;
    this.templateSelectView = templateSelectView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMetaTemplateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent: the root gets no layout params from a
    // container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMetaTemplateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, so the inflater returns the inflated root, which bind needs;
    // the optional addView below does the attaching and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_meta_template_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMetaTemplateDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.template_image;
      ImageView templateImage = rootView.findViewById(id);
      if (templateImage == null) {
        break missingId;
      }

      id = R.id.template_name;
      TextView templateName = rootView.findViewById(id);
      if (templateName == null) {
        break missingId;
      }

      id = R.id.template_select_view;
      View templateSelectView = rootView.findViewById(id);
      if (templateSelectView == null) {
        break missingId;
      }

      return new ItemMetaTemplateDialogBinding((LinearLayout) rootView, templateImage, templateName,
          templateSelectView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // When template_image is found but template_name is not, the message ends with a resource name
    // of the form package:id/template_name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
