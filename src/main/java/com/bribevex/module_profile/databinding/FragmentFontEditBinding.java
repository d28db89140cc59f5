/*
 * Wraps the font edit screen in a typed holder: a preview label, a policy label, a RecyclerView
 * and an included title bar. inflate creates the tree detached from any parent, and bind gathers
 * the four children in order. If one is absent, bind throws naming its id. The title bar is
 * exposed as a CommonTitlebarBgBinding built from the found view, not as the view itself.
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

import com.bribevex.module_profile.R;
import com.bribevex.widget.databinding.CommonTitlebarBgBinding;

public final class FragmentFontEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnPreview;

  @NonNull
  public final TextView fontPolicy;

  @NonNull
  public final RecyclerView listView;

  /**
   * This is a nested binding for the included title bar layout; use its own fields to reach that
   * bar's children.
   */
  @NonNull
  public final CommonTitlebarBgBinding titleBar;

  private FragmentFontEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnPreview, @NonNull TextView fontPolicy, @NonNull RecyclerView listView,
      @NonNull CommonTitlebarBgBinding titleBar) {
    this.rootView = rootView;
    this.btnPreview = btnPreview;
    this.fontPolicy = fontPolicy;
    this.listView = listView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFontEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFontEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the new root rather than parent. A true
    // attachToParent then calls addView, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_font_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFontEditBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The lookups run in this order, so for a tree missing both font_policy and list_view the
      // exception names font_policy.
      id = R.id.btn_preview;
      TextView btnPreview = (TextView) rootView.findViewById(id);
      if (btnPreview == null) {
        break missingId;
      }

      id = R.id.font_policy;
      TextView fontPolicy = (TextView) rootView.findViewById(id);
      if (fontPolicy == null) {
        break missingId;
      }

      id = R.id.list_view;
      RecyclerView listView = (RecyclerView) rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      // The nested binding is made only after its view is known to exist. Any check on the title
      // bar's inner views is left to CommonTitlebarBgBinding.bind.
      CommonTitlebarBgBinding binding_titleBar = CommonTitlebarBgBinding.bind(titleBar);

      // The root is cast to ConstraintLayout, so this layout's root must have that type or a
      // ClassCastException is thrown here.
      return new FragmentFontEditBinding((ConstraintLayout) rootView, btnPreview, fontPolicy,
          listView, binding_titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
