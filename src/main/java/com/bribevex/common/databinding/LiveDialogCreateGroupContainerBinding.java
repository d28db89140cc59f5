/*
 * Binds a FrameLayout that holds the two create-group dialog layouts, info and main, each as a
 * full binding of its own. bind finds the two child roots by id and delegates to their bind
 * methods, so the whole tree is checked in one call and any missing view anywhere in it throws.
 * Both children share ids such as bottom_button, which the nested searches keep apart.
 */
package com.bribevex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bribevex.common.R;

public final class LiveDialogCreateGroupContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LiveDialogCreateGroupInfoBinding info;

  @NonNull
  public final LiveDialogCreateGroupBinding main;

  private LiveDialogCreateGroupContainerBinding(@NonNull FrameLayout rootView,
      @NonNull LiveDialogCreateGroupInfoBinding info, @NonNull LiveDialogCreateGroupBinding main) {
    this.rootView = rootView;
    this.info = info;
    this.main = main;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveDialogCreateGroupContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveDialogCreateGroupContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView after inflating rather than by the inflater, which keeps the
    // root returned here the inflated layout itself; a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.live_dialog_create_group_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveDialogCreateGroupContainerBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, which names its id.
    int id;
    // The order is info, then main, so a missing info is reported even if main is also absent.
    missingId: {
      id = R.id.info;
      View info = rootView.findViewById(id);
      if (info == null) {
        break missingId;
      }
      // Scoping the nested search to the info view means its bottom_button is found there and not
      // the one under main.
      LiveDialogCreateGroupInfoBinding binding_info = LiveDialogCreateGroupInfoBinding.bind(info);

      id = R.id.main;
      View main = rootView.findViewById(id);
      if (main == null) {
        break missingId;
      }
      // An exception from inside this nested bind names an id of the main layout, not info or
      // main.
      LiveDialogCreateGroupBinding binding_main = LiveDialogCreateGroupBinding.bind(main);

      // Requires the root to be a FrameLayout.
      return new LiveDialogCreateGroupContainerBinding((FrameLayout) rootView, binding_info,
          binding_main);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
