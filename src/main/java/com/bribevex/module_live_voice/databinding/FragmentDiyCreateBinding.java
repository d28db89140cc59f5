/*
 * Binds the fragment_diy_create layout: a LinearLayout root with three InputFormLayout fields, a
 * FrameLayout picture slot and an included title bar. inflate inflates without attaching,
 * optionally adds the root to the parent, and calls bind. bind finds attachment, description,
 * name, picture and title in that order, throwing a NullPointerException with the first missing
 * id's name. It wraps the title view in the widget module's title bar binding before building this
 * object.
 */
package com.bribevex.module_live_voice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bribevex.common.ui.view.widget.InputFormLayout;
import com.bribevex.module_live_voice.R;
import com.bribevex.widget.databinding.CommonTitlebarBinding;

public final class FragmentDiyCreateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * InputFormLayout is a custom view, so each of the three form fields must be declared as that
   * class or a subclass in the layout. Otherwise the assignment in bind fails with a
   * ClassCastException.
   */
  @NonNull
  public final InputFormLayout attachment;

  @NonNull
  public final InputFormLayout description;

  @NonNull
  public final InputFormLayout name;

  @NonNull
  public final FrameLayout picture;

  /**
   * Nested binding for the included title bar layout, not a single view.
   */
  @NonNull
  public final CommonTitlebarBinding title;

  private FragmentDiyCreateBinding(@NonNull LinearLayout rootView,
      @NonNull InputFormLayout attachment, @NonNull InputFormLayout description,
      @NonNull InputFormLayout name, @NonNull FrameLayout picture,
      @NonNull CommonTitlebarBinding title) {
    this.rootView = rootView;
    this.attachment = attachment;
    this.description = description;
    this.name = name;
    this.picture = picture;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiyCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiyCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_diy_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiyCreateBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.attachment;
      InputFormLayout attachment = rootView.findViewById(id);
      if (attachment == null) {
        break missingId;
      }

      id = R.id.description;
      InputFormLayout description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.name;
      InputFormLayout name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.picture;
      FrameLayout picture = rootView.findViewById(id);
      if (picture == null) {
        break missingId;
      }

      id = R.id.title;
      View title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }
      // Runs only after the null check and is the last step before construction, so every earlier
      // lookup has already succeeded.
      CommonTitlebarBinding binding_title = CommonTitlebarBinding.bind(title);

      return new FragmentDiyCreateBinding((LinearLayout) rootView, attachment, description, name,
          picture, binding_title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
