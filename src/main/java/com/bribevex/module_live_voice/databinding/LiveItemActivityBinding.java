/*
 * Looks up the six children of live_item_activity in the order activity_content, activity_follow,
 * activity_icon, activity_right_icon, activity_time, badge_layout, and passes them to the private
 * constructor. The first absent ID stops the sequence with a NullPointerException naming it. Both
 * inflate overloads inflate unattached and then call bind, so every instance goes through that
 * same check.
 */
package com.bribevex.module_live_voice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_live_voice.R;
import com.bribevex.widget.databinding.BadgeLoginLayoutMBinding;
import com.bribevex.widget.databinding.LayoutGroupIconBinding;

/**
 * Typed views of R.layout.live_item_activity, which has a LinearLayout root. activityIcon and
 * badgeLayout are included layouts, exposed through their bindings from
 * com.bribevex.widget.databinding rather than as plain views.
 */
public final class LiveItemActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView activityContent;

  /**
   * Typed as the platform CheckBox, so this layout's activity_follow view must be a CheckBox or
   * one of its subclasses.
   */
  @NonNull
  public final CheckBox activityFollow;

  @NonNull
  public final LayoutGroupIconBinding activityIcon;

  @NonNull
  public final ImageView activityRightIcon;

  @NonNull
  public final TextView activityTime;

  @NonNull
  public final BadgeLoginLayoutMBinding badgeLayout;

  private LiveItemActivityBinding(@NonNull LinearLayout rootView,
      @NonNull TextView activityContent, @NonNull CheckBox activityFollow,
      @NonNull LayoutGroupIconBinding activityIcon, @NonNull ImageView activityRightIcon,
      @NonNull TextView activityTime, @NonNull BadgeLoginLayoutMBinding badgeLayout) {
    this.rootView = rootView;
    this.activityContent = activityContent;
    this.activityFollow = activityFollow;
    this.activityIcon = activityIcon;
    this.activityRightIcon = activityRightIcon;
    this.activityTime = activityTime;
    this.badgeLayout = badgeLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveItemActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveItemActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching, so root is the LinearLayout itself; the root is
    // added to parent only when attachToParent is true, and a null parent in that case fails at
    // addView.
    View root = inflater.inflate(R.layout.live_item_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveItemActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.activity_content;
      TextView activityContent = rootView.findViewById(id);
      if (activityContent == null) {
        break missingId;
      }

      id = R.id.activity_follow;
      CheckBox activityFollow = rootView.findViewById(id);
      if (activityFollow == null) {
        break missingId;
      }

      id = R.id.activity_icon;
      // Found as a plain View and null-checked first, so LayoutGroupIconBinding.bind below never
      // receives null. The binding it returns, not this View, is what the constructor stores.
      View activityIcon = rootView.findViewById(id);
      if (activityIcon == null) {
        break missingId;
      }
      LayoutGroupIconBinding bindingActivityIcon = LayoutGroupIconBinding.bind(activityIcon);

      id = R.id.activity_right_icon;
      ImageView activityRightIcon = rootView.findViewById(id);
      if (activityRightIcon == null) {
        break missingId;
      }

      id = R.id.activity_time;
      TextView activityTime = rootView.findViewById(id);
      if (activityTime == null) {
        break missingId;
      }

      id = R.id.badge_layout;
      // The same two-step pattern as activity_icon: check for null, then wrap the view in
      // BadgeLoginLayoutMBinding.
      View badgeLayout = rootView.findViewById(id);
      if (badgeLayout == null) {
        break missingId;
      }
      BadgeLoginLayoutMBinding bindingBadgeLayout = BadgeLoginLayoutMBinding.bind(badgeLayout);

      // The root must be a LinearLayout; any other root class fails at this cast even when all six
      // IDs were found.
      return new LiveItemActivityBinding((LinearLayout) rootView, activityContent, activityFollow,
          bindingActivityIcon, activityRightIcon, activityTime, bindingBadgeLayout);
    }
    // For example, if every view up to activity_time is present but badge_layout is not, id still
    // holds R.id.badge_layout, and the message names it in the form package:id/badge_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
