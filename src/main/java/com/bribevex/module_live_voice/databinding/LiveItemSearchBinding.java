/*
 * Binds the live_item_search layout, a ConstraintLayout root with a join button, a nested
 * group-icon binding and two text views, to typed fields. Both inflate overloads end in bind,
 * which finds each child by id in a fixed order. The first child it cannot find aborts the whole
 * bind with a NullPointerException that names it.
 */
package com.bribevex.module_live_voice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_live_voice.R;
import com.bribevex.widget.databinding.LayoutGroupIconBinding;

public final class LiveItemSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnJoin;

  @NonNull
  public final LayoutGroupIconBinding groupIcons;

  /**
   * This field is called id, which clashes with the int id used for lookups in bind, so bind holds
   * this view in a local named id_.
   */
  @NonNull
  public final TextView id;

  @NonNull
  public final TextView name;

  private LiveItemSearchBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnJoin,
      @NonNull LayoutGroupIconBinding groupIcons, @NonNull TextView id, @NonNull TextView name) {
    this.rootView = rootView;
    this.btnJoin = btnJoin;
    this.groupIcons = groupIcons;
    this.id = id;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveItemSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveItemSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the parent only supplies layout parameters; parent must be non-null when
    // attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.live_item_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveItemSearchBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // A null lookup breaks out here with id holding the id that failed.
    missingId: {
      id = R.id.btn_join;
      TextView btnJoin = rootView.findViewById(id);
      if (btnJoin == null) {
        break missingId;
      }

      id = R.id.group_icons;
      View groupIcons = rootView.findViewById(id);
      if (groupIcons == null) {
        break missingId;
      }
      // Wraps the found group_icons view in its own binding, and that binding object is what gets
      // stored.
      LayoutGroupIconBinding binding_groupIcons = LayoutGroupIconBinding.bind(groupIcons);

      // From here the int id holds R.id.id, the resource id of the view that is also named id.
      id = R.id.id;
      TextView id_ = rootView.findViewById(id);
      if (id_ == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      return new LiveItemSearchBinding((ConstraintLayout) rootView, btnJoin, binding_groupIcons,
          id_, name);
    }
    // Converts the failing integer id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
