/*
 * Collects the bottom button, learn-more row, description text and title bar of the
 * chat_fragment_contact_privacy layout into one object. Inflation goes through bind, which checks
 * the four ids in a fixed order and wraps the included title bar in CommonTitlebarBinding. It
 * returns a binding whose root is the ConstraintLayout. A missing view stops the lookup with a
 * NullPointerException instead of leaving a null field.
 */
package com.bribevex.module_chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_chat.R;
import com.bribevex.widget.databinding.CommonTitlebarBinding;

public final class ChatFragmentContactPrivacyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bottomButton;

  @NonNull
  public final LinearLayout btnLearnMore;

  @NonNull
  public final TextView description;

  @NonNull
  public final CommonTitlebarBinding titleBar;

  private ChatFragmentContactPrivacyBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bottomButton, @NonNull LinearLayout btnLearnMore,
      @NonNull TextView description, @NonNull CommonTitlebarBinding titleBar) {
    this.rootView = rootView;
    this.bottomButton = bottomButton;
    this.btnLearnMore = btnLearnMore;
    this.description = description;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatFragmentContactPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with no parent and no attaching, so the root
    // gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatFragmentContactPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the root by hand afterward keeps root as the layout's own
    // top view, which bind needs for its cast and lookups.
    View root = inflater.inflate(R.layout.chat_fragment_contact_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatFragmentContactPrivacyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.bottom_button;
      TextView bottomButton = rootView.findViewById(id);
      if (bottomButton == null) {
        break missingId;
      }

      id = R.id.btn_learn_more;
      // Bound as a LinearLayout, so the layout must declare a LinearLayout or a subclass under
      // btn_learn_more, otherwise the assignment throws ClassCastException.
      LinearLayout btnLearnMore = rootView.findViewById(id);
      if (btnLearnMore == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      // Views inside the included title bar are reached through titleBar, not through fields of
      // this binding.
      CommonTitlebarBinding binding_titleBar = CommonTitlebarBinding.bind(titleBar);

      return new ChatFragmentContactPrivacyBinding((ConstraintLayout) rootView, bottomButton,
          btnLearnMore, description, binding_titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
