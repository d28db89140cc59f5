/*
 * Binds the fragment_login_phone_email layout, whose LinearLayout root holds three included
 * sub-layouts rather than plain widgets. bind finds each include by id and wraps it in that
 * sub-layout's own binding class, so callers reach nested views through email, phone and titleBar.
 * A missing include stops the lookup and throws an exception naming its id.
 */
package com.bribevex.module_auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_auth.R;

public final class FragmentLoginPhoneEmailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding for the include with id email; its inner views are reached through this object,
   * not through fields of this class.
   */
  @NonNull
  public final LayoutLoginEmailBinding email;

  @NonNull
  public final LayoutLoginPhoneBinding phone;

  @NonNull
  public final LayoutLoginPhoneEmailTitlebarBinding titleBar;

  private FragmentLoginPhoneEmailBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutLoginEmailBinding email, @NonNull LayoutLoginPhoneBinding phone,
      @NonNull LayoutLoginPhoneEmailTitlebarBinding titleBar) {
    this.rootView = rootView;
    this.email = email;
    this.phone = phone;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginPhoneEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginPhoneEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; the parent serves only for LayoutParams, and attaching happens
    // explicitly below when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_login_phone_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginPhoneEmailBinding bind(@NonNull View rootView) {
    // Holds the include id being looked up, so the error path after the block reports the right
    // one.
    int id;
    missingId: {
      id = R.id.email;
      View email = rootView.findViewById(id);
      if (email == null) {
        break missingId;
      }
      // The include is wrapped at once, before phone is looked up, so any failure raised by
      // LayoutLoginEmailBinding.bind surfaces ahead of the checks on later ids.
      LayoutLoginEmailBinding binding_email = LayoutLoginEmailBinding.bind(email);

      id = R.id.phone;
      View phone = rootView.findViewById(id);
      if (phone == null) {
        break missingId;
      }
      LayoutLoginPhoneBinding binding_phone = LayoutLoginPhoneBinding.bind(phone);

      id = R.id.title_bar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      LayoutLoginPhoneEmailTitlebarBinding binding_titleBar = LayoutLoginPhoneEmailTitlebarBinding.bind(titleBar);

      // The cast requires the layout root to be a LinearLayout, otherwise ClassCastException is
      // thrown.
      return new FragmentLoginPhoneEmailBinding((LinearLayout) rootView, binding_email, binding_phone,
          binding_titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
