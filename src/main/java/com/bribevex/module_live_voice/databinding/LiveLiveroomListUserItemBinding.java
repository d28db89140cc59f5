/*
 * Binds the live_liveroom_list_user_item layout with no child fields, exposing only its
 * ConstraintLayout root through getRoot.
 */
package com.bribevex.module_live_voice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_live_voice.R;

public final class LiveLiveroomListUserItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private LiveLiveroomListUserItemBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveLiveroomListUserItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveLiveroomListUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and then added only on request, so the item's own root is what bind
    // receives.
    View root = inflater.inflate(R.layout.live_liveroom_list_user_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveLiveroomListUserItemBinding bind(@NonNull View rootView) {
    // With no children to look up, bind has only two checks: this explicit null test, which throws
    // NullPointerException with the message rootView, and the cast below, which throws
    // ClassCastException for a root that is not a ConstraintLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LiveLiveroomListUserItemBinding((ConstraintLayout) rootView);
  }
}
