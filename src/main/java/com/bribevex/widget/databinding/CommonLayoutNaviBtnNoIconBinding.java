/*
 * Gives typed access to the common_layout_navi_btn_no_icon layout: a FrameLayout root holding one
 * navi_btn_text TextView, the same id the icon variant binds. Both inflate overloads end in bind,
 * which looks up that TextView and, if it is absent, throws with its resource name instead of
 * returning a binding.
 */
package com.bribevex.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bribevex.widget.R;

public final class CommonLayoutNaviBtnNoIconBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView naviBtnText;

  private CommonLayoutNaviBtnNoIconBinding(@NonNull FrameLayout rootView,
      @NonNull TextView naviBtnText) {
    this.rootView = rootView;
    this.naviBtnText = naviBtnText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonLayoutNaviBtnNoIconBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller must add the returned root to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonLayoutNaviBtnNoIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attachToRoot false lets the inflater derive the root's layout params from
    // parent without adding it; the addView below attaches on request, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.common_layout_navi_btn_no_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonLayoutNaviBtnNoIconBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.navi_btn_text;
      TextView naviBtnText = rootView.findViewById(id);
      if (naviBtnText == null) {
        break missingId;
      }

      // The cast succeeds only for a FrameLayout root; any other root type throws
      // ClassCastException.
      return new CommonLayoutNaviBtnNoIconBinding((FrameLayout) rootView, naviBtnText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
