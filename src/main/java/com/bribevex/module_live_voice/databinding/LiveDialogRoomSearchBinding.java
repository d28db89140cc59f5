/*
 * Binds the live_dialog_room_search layout, a LinearLayout with a RecyclerView and two included
 * layouts: a dialog title bar and a search bar. Both inflate overloads end in bind. bind finds the
 * list directly and wraps each include's root in that include's own binding class from the widget
 * module. Any missing id stops binding with an exception naming that id.
 */
package com.bribevex.module_live_voice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_live_voice.R;
import com.bribevex.widget.databinding.CommonDialogTitlebarBinding;
import com.bribevex.widget.databinding.LayoutSearchBinding;

public final class LiveDialogRoomSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView listView;

  /**
   * titleBar and transSearchBar hold bindings of included layouts rather than views, so their
   * inner views are reached through these bindings.
   */
  @NonNull
  public final CommonDialogTitlebarBinding titleBar;

  @NonNull
  public final LayoutSearchBinding transSearchBar;

  private LiveDialogRoomSearchBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView listView, @NonNull CommonDialogTitlebarBinding titleBar,
      @NonNull LayoutSearchBinding transSearchBar) {
    this.rootView = rootView;
    this.listView = listView;
    this.titleBar = titleBar;
    this.transSearchBar = transSearchBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveDialogRoomSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveDialogRoomSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns this layout's root rather than the parent. A given
    // parent still supplies layout params, and adding to it is done separately only on request,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.live_dialog_room_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveDialogRoomSearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each id is stored before its search, so breaking out of the block carries the id of the
    // first view not found.
    missingId: {
      id = R.id.list_view;
      RecyclerView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      // title_bar must be the id on the include's root as it appears in this tree. The raw view
      // found here is only used to build the nested binding.
      id = R.id.title_bar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      // CommonDialogTitlebarBinding.bind receives the include's root, and its result replaces the
      // raw view in the new instance.
      CommonDialogTitlebarBinding binding_titleBar = CommonDialogTitlebarBinding.bind(titleBar);

      id = R.id.trans_search_bar;
      View transSearchBar = rootView.findViewById(id);
      if (transSearchBar == null) {
        break missingId;
      }
      LayoutSearchBinding binding_transSearchBar = LayoutSearchBinding.bind(transSearchBar);

      // The cast requires rootView to be a LinearLayout; the two nested bindings are passed in
      // place of their views.
      return new LiveDialogRoomSearchBinding((LinearLayout) rootView, listView, binding_titleBar,
          binding_transSearchBar);
    }
    // Only reached through a break, with id holding the unresolved lookup; getResourceName gives
    // its name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
