/*
 * Wraps the private chat title bar, a LinearLayout with back, icon and menu images and a title
 * text, and exposes each as a field. inflate loads and binds in one step. bind checks the four
 * children in the order btn_menu, icon, nav_back, title and throws on the first missing one. A
 * layout lacking several of them therefore reports only the earliest.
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

public final class ChatPrivateTitleBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnMenu;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView navBack;

  @NonNull
  public final TextView title;

  /**
   * Takes views that bind has already verified as non-null. Because the constructor is private,
   * instances come only from bind or inflate.
   */
  private ChatPrivateTitleBarBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnMenu,
      @NonNull ImageView icon, @NonNull ImageView navBack, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnMenu = btnMenu;
    this.icon = icon;
    this.navBack = navBack;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatPrivateTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatPrivateTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so bind runs on the layout's own root. Attaching, when
    // requested, follows as a plain addView.
    View root = inflater.inflate(R.layout.chat_private_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatPrivateTitleBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_menu;
      ImageView btnMenu = rootView.findViewById(id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.nav_back;
      ImageView navBack = rootView.findViewById(id);
      if (navBack == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise the cast throws ClassCastException.
      return new ChatPrivateTitleBarBinding((LinearLayout) rootView, btnMenu, icon, navBack, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
