/*
 * Wraps the view tree of the layout_template_upper layout so callers get typed references to its
 * two title TextViews and three nested template item bindings without repeated lookups. Callers
 * either inflate the layout through one of the inflate methods or pass an existing root view to
 * bind. Both paths end in bind, which looks up every required child once and throws if any is
 * absent. Otherwise it builds an instance whose fields are final, so the references stay tied to
 * the tree that was bound, and getRoot hands back the LinearLayout that bind received.
 */
package com.bribevex.module_live_voice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_live_voice.R;

public final class LayoutTemplateUpperBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView myTemplateTitle;

  @NonNull
  public final TextView sysTemplateTitle;

  /**
   * template0, template1 and template2 each hold the binding of an included item layout rather
   * than a raw view, so callers reach each item's children through that binding.
   */
  @NonNull
  public final ItemMetaTemplateBinding template0;

  @NonNull
  public final ItemMetaTemplateBinding template1;

  @NonNull
  public final ItemMetaTemplateBinding template2;

  private LayoutTemplateUpperBinding(@NonNull LinearLayout rootView,
      @NonNull TextView myTemplateTitle, @NonNull TextView sysTemplateTitle,
      @NonNull ItemMetaTemplateBinding template0, @NonNull ItemMetaTemplateBinding template1,
      @NonNull ItemMetaTemplateBinding template2) {
    this.rootView = rootView;
    this.myTemplateTitle = myTemplateTitle;
    this.sysTemplateTitle = sysTemplateTitle;
    this.template0 = template0;
    this.template1 = template1;
    this.template2 = template2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTemplateUpperBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller gets a standalone tree to place
    // wherever it needs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTemplateUpperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root rather than
    // the parent. A given parent still supplies layout params. Attaching is then done by hand only
    // when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_template_upper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTemplateUpperBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id before searching. When a result is null, the break leaves id
    // naming the first missing view for the error message below the block.
    missingId: {
      id = R.id.my_template_title;
      TextView myTemplateTitle = rootView.findViewById(id);
      if (myTemplateTitle == null) {
        break missingId;
      }

      id = R.id.sys_template_title;
      TextView sysTemplateTitle = rootView.findViewById(id);
      if (sysTemplateTitle == null) {
        break missingId;
      }

      id = R.id.template_0;
      View template0 = rootView.findViewById(id);
      if (template0 == null) {
        break missingId;
      }
      // The found include root goes to ItemMetaTemplateBinding.bind, and only the returned binding
      // is kept in the new instance.
      ItemMetaTemplateBinding binding_template0 = ItemMetaTemplateBinding.bind(template0);

      id = R.id.template_1;
      View template1 = rootView.findViewById(id);
      if (template1 == null) {
        break missingId;
      }
      ItemMetaTemplateBinding binding_template1 = ItemMetaTemplateBinding.bind(template1);

      id = R.id.template_2;
      View template2 = rootView.findViewById(id);
      if (template2 == null) {
        break missingId;
      }
      ItemMetaTemplateBinding binding_template2 = ItemMetaTemplateBinding.bind(template2);

      // The cast requires the bound root to be a LinearLayout; any other root type fails here with
      // ClassCastException even after all children were found.
      return new LayoutTemplateUpperBinding((LinearLayout) rootView, myTemplateTitle,
          sysTemplateTitle, binding_template0, binding_template1, binding_template2);
    }
    // Reached only through a break. getResourceName turns the saved integer id into its resource
    // name, so a missing template_1, for example, is reported by name instead of as a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
