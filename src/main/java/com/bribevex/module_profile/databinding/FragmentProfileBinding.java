/*
 * Wraps the profile fragment layout in a typed holder with three labels: logout, profile and
 * token. inflate creates the tree without attaching it to a parent, and bind looks up each label
 * in order. The binding is built only when all three exist; otherwise bind throws naming the first
 * missing id.
 */
package com.bribevex.module_profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_profile.R;

public final class FragmentProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView logoutBtn;

  @NonNull
  public final TextView profile;

  @NonNull
  public final TextView token;

  private FragmentProfileBinding(@NonNull LinearLayout rootView, @NonNull TextView logoutBtn,
      @NonNull TextView profile, @NonNull TextView token) {
    this.rootView = rootView;
    this.logoutBtn = logoutBtn;
    this.profile = profile;
    this.token = token;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. The returned view is the layout's own root, and
    // a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The checks run in this order, so a tree missing both profile and token reports profile.
      id = R.id.logout_btn;
      TextView logoutBtn = (TextView) rootView.findViewById(id);
      if (logoutBtn == null) {
        break missingId;
      }

      id = R.id.profile;
      TextView profile = (TextView) rootView.findViewById(id);
      if (profile == null) {
        break missingId;
      }

      id = R.id.token;
      TextView token = (TextView) rootView.findViewById(id);
      if (token == null) {
        break missingId;
      }

      // The root must be a LinearLayout, and each found view must be a TextView, or a
      // ClassCastException is raised.
      return new FragmentProfileBinding((LinearLayout) rootView, logoutBtn, profile, token);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
