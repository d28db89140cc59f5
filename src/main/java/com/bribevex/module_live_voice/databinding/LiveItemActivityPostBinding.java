/*
 * Binds live_item_activity_post: a ConstraintLayout root with a postIcon image and two text views,
 * postSummary and postTitle. The inflate overloads inflate unattached, optionally add the root to
 * parent, and call bind. bind finds post_icon, post_summary and post_title in that order and
 * throws on the first one missing.
 */
package com.bribevex.module_live_voice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_live_voice.R;

public final class LiveItemActivityPostBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView postIcon;

  @NonNull
  public final TextView postSummary;

  @NonNull
  public final TextView postTitle;

  private LiveItemActivityPostBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView postIcon, @NonNull TextView postSummary, @NonNull TextView postTitle) {
    this.rootView = rootView;
    this.postIcon = postIcon;
    this.postSummary = postSummary;
    this.postTitle = postTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveItemActivityPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveItemActivityPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only shapes the root's layout parameters. With attachToParent true, parent
    // must be non-null or addView throws.
    View root = inflater.inflate(R.layout.live_item_activity_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveItemActivityPostBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that a break leaves it naming the view that was not found.
    // For example, if post_summary is absent, the message names post_summary and post_title is
    // never looked up.
    missingId: {
      id = R.id.post_icon;
      ImageView postIcon = rootView.findViewById(id);
      if (postIcon == null) {
        break missingId;
      }

      id = R.id.post_summary;
      TextView postSummary = rootView.findViewById(id);
      if (postSummary == null) {
        break missingId;
      }

      id = R.id.post_title;
      TextView postTitle = rootView.findViewById(id);
      if (postTitle == null) {
        break missingId;
      }

      // The cast needs the root itself to be a ConstraintLayout, or it throws a
      // ClassCastException.
      return new LiveItemActivityPostBinding((ConstraintLayout) rootView, postIcon, postSummary,
          postTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
