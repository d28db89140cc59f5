/*
 * Wraps the inflated bind-group dialog layout and gives typed access to its views. inflate expands
 * the layout and hands the root to bind, which finds each required id under that root, wraps the
 * two included layouts in their own bindings, and stores the results in final fields. Callers
 * reach the top container through getRoot and the children through the public fields.
 */
package com.bribevex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bribevex.common.R;
import com.bribevex.common.ui.view.MyGroupLayout;
import com.bribevex.widget.databinding.CommonDialogTitlebarBinding;
import com.bribevex.widget.databinding.CommonLayoutNaviBtnBinding;

public final class LiveDialogBindGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyGroupLayout myGroups;

  @NonNull
  public final CommonLayoutNaviBtnBinding naviBtnLocation;

  @NonNull
  public final CommonDialogTitlebarBinding titleBar;

  private LiveDialogBindGroupBinding(@NonNull LinearLayout rootView, @NonNull MyGroupLayout myGroups,
      @NonNull CommonLayoutNaviBtnBinding naviBtnLocation,
      @NonNull CommonDialogTitlebarBinding titleBar) {
    this.rootView = rootView;
    this.myGroups = myGroups;
    this.naviBtnLocation = naviBtnLocation;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveDialogBindGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveDialogBindGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when not attaching so the inflater can build the root's layout
    // params from it; attaching happens by hand below, and a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.live_dialog_bind_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveDialogBindGroupBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, which names its id.
    int id;
    // Lookups run in a fixed order and id holds the one just tried, so the error names the first
    // absent id; title_bar is reported only when my_groups and navi_btn_location were both found.
    missingId: {
      id = R.id.my_groups;
      MyGroupLayout myGroups = rootView.findViewById(id);
      if (myGroups == null) {
        break missingId;
      }

      id = R.id.navi_btn_location;
      View naviBtnLocation = rootView.findViewById(id);
      if (naviBtnLocation == null) {
        break missingId;
      }
      // The nested bind searches only inside the found view, so an id missing there throws from
      // within this call.
      CommonLayoutNaviBtnBinding binding_naviBtnLocation = CommonLayoutNaviBtnBinding.bind(naviBtnLocation);

      id = R.id.title_bar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      CommonDialogTitlebarBinding binding_titleBar = CommonDialogTitlebarBinding.bind(titleBar);

      // The cast requires the root handed to bind to be a LinearLayout.
      return new LiveDialogBindGroupBinding((LinearLayout) rootView, myGroups,
          binding_naviBtnLocation, binding_titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
