/*
 * Wraps the chat main title bar, a RelativeLayout holding search, users and activity controls plus
 * two text badges, and exposes all five as fields. Both inflate overloads end in bind. bind
 * resolves each child by ID in order and throws with the resource name of the first one missing.
 * Nothing here sets badge text or visibility; callers update the exposed views directly.
 */
package com.bribevex.module_chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_chat.R;

public final class ChatMainTitleBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is a TextView rather than a plain shape view, so it can carry text as well as visibility.
   */
  @NonNull
  public final TextView activityRedPoint;

  @NonNull
  public final FrameLayout btnActivity;

  @NonNull
  public final ImageView btnSearch;

  @NonNull
  public final FrameLayout btnUsers;

  @NonNull
  public final TextView redPoint;

  private ChatMainTitleBarBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView activityRedPoint, @NonNull FrameLayout btnActivity,
      @NonNull ImageView btnSearch, @NonNull FrameLayout btnUsers, @NonNull TextView redPoint) {
    this.rootView = rootView;
    this.activityRedPoint = activityRedPoint;
    this.btnActivity = btnActivity;
    this.btnSearch = btnSearch;
    this.btnUsers = btnUsers;
    this.redPoint = redPoint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMainTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMainTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_main_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMainTitleBarBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress. For example, if btn_users is absent, the break leaves id
    // equal to R.id.btn_users and red_point is never searched.
    int id;
    missingId: {
      id = R.id.activity_red_point;
      TextView activityRedPoint = rootView.findViewById(id);
      if (activityRedPoint == null) {
        break missingId;
      }

      id = R.id.btn_activity;
      FrameLayout btnActivity = rootView.findViewById(id);
      if (btnActivity == null) {
        break missingId;
      }

      id = R.id.btn_search;
      ImageView btnSearch = rootView.findViewById(id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.btn_users;
      FrameLayout btnUsers = rootView.findViewById(id);
      if (btnUsers == null) {
        break missingId;
      }

      id = R.id.red_point;
      TextView redPoint = rootView.findViewById(id);
      if (redPoint == null) {
        break missingId;
      }

      // If the root is not a RelativeLayout, this throws ClassCastException, which happens only
      // after all five lookups have succeeded.
      return new ChatMainTitleBarBinding((RelativeLayout) rootView, activityRedPoint, btnActivity,
          btnSearch, btnUsers, redPoint);
    }
    // This resolves the failing ID to its resource name for the message, so the view's Resources
    // must contain that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
