/*
 * Gives typed access to chat_group_title_bar: a LinearLayout root with three ImageViews, a title
 * TextView, and an included layout under the id icons that is wrapped in LayoutGroupIconBinding.
 * bind checks icons first and binds it at once. If a child inside that included layout is missing,
 * the exception comes from LayoutGroupIconBinding.bind, before nav_back, setting, share or title
 * are looked up.
 */
package com.bribevex.module_chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_chat.R;
import com.bribevex.widget.databinding.LayoutGroupIconBinding;

public final class ChatGroupTitleBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding whose root is the view found under R.id.icons; the views inside it are reached
   * through this object, not through fields on this class.
   */
  @NonNull
  public final LayoutGroupIconBinding icons;

  @NonNull
  public final ImageView navBack;

  @NonNull
  public final ImageView setting;

  @NonNull
  public final ImageView share;

  @NonNull
  public final TextView title;

  private ChatGroupTitleBarBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutGroupIconBinding icons, @NonNull ImageView navBack,
      @NonNull ImageView setting, @NonNull ImageView share, @NonNull TextView title) {
    this.rootView = rootView;
    this.icons = icons;
    this.navBack = navBack;
    this.setting = setting;
    this.share = share;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatGroupTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatGroupTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the returned root is not yet in the parent, and the caller
    // decides when to add it.
    View root = inflater.inflate(R.layout.chat_group_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatGroupTitleBarBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still set.
    int id;
    missingId: {
      id = R.id.icons;
      // Looked up as a plain View, because its typed wrapper comes from
      // LayoutGroupIconBinding.bind in the next step.
      View icons = rootView.findViewById(id);
      if (icons == null) {
        break missingId;
      }
      LayoutGroupIconBinding binding_icons = LayoutGroupIconBinding.bind(icons);

      id = R.id.nav_back;
      ImageView navBack = rootView.findViewById(id);
      if (navBack == null) {
        break missingId;
      }

      id = R.id.setting;
      ImageView setting = rootView.findViewById(id);
      if (setting == null) {
        break missingId;
      }

      id = R.id.share;
      ImageView share = rootView.findViewById(id);
      if (share == null) {
        break missingId;
      }

      id = R.id.title;
      // findViewById searches depth first over the whole tree, including the icons include. If
      // that include also uses this id and comes earlier in the tree, this returns the view inside
      // it.
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all five
      // lookups succeed.
      return new ChatGroupTitleBarBinding((LinearLayout) rootView, binding_icons, navBack, setting,
          share, title);
    }
    // Example: if share is absent, id holds R.id.share, and the exception names it, even when
    // title is missing as well.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
