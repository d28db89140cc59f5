/*
 * Binds the layout R.layout.live_dynamic_content, whose LinearLayout root holds three text views
 * for address, content and time. The inflate methods build the tree and hand the root to bind.
 * bind requires all three children and either returns an immutable instance or throws an exception
 * naming the first missing ID.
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

public final class LiveDynamicContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dynamicAddress;

  @NonNull
  public final TextView dynamicContent;

  @NonNull
  public final TextView dynamicTime;

  private LiveDynamicContentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dynamicAddress, @NonNull TextView dynamicContent,
      @NonNull TextView dynamicTime) {
    this.rootView = rootView;
    this.dynamicAddress = dynamicAddress;
    this.dynamicContent = dynamicContent;
    this.dynamicTime = dynamicTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveDynamicContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveDynamicContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the result is this layout's root; attaching to parent, if
    // requested, happens on the next step.
    View root = inflater.inflate(R.layout.live_dynamic_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveDynamicContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dynamic_address;
      TextView dynamicAddress = rootView.findViewById(id);
      if (dynamicAddress == null) {
        break missingId;
      }

      id = R.id.dynamic_content;
      TextView dynamicContent = rootView.findViewById(id);
      if (dynamicContent == null) {
        break missingId;
      }

      id = R.id.dynamic_time;
      TextView dynamicTime = rootView.findViewById(id);
      if (dynamicTime == null) {
        break missingId;
      }

      // Built only when all three text views were found, so none of the public fields is ever
      // null.
      return new LiveDynamicContentBinding((LinearLayout) rootView, dynamicAddress, dynamicContent,
          dynamicTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
