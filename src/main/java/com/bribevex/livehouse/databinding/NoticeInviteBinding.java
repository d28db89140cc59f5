/*
 * Wraps the notice_invite layout, exposing its ConstraintLayout root and seven children, of which
 * noticeParent is the root itself. The inflate overloads create the tree and pass it to bind,
 * which looks up each other child by id in field order. The first null lookup ends binding and
 * throws with that view's resource name, and the holder is built only when all lookups succeed.
 * noticeParent is taken from the root with no lookup, so it can never be the reported missing
 * view.
 */
package com.bribevex.livehouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bribevex.livehouse.R;
import com.bribevex.widget.views.TimerBg;

public final class NoticeInviteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView ignoreBtn;

  @NonNull
  public final TextView joinBtn;

  @NonNull
  public final ImageView noticeIcon;

  /**
   * The same object as the root: bind fills it by casting rootView, not by a lookup.
   */
  @NonNull
  public final ConstraintLayout noticeParent;

  /**
   * Found by id and cast to TimerBg, so the layout must use that view class for timeBg or the
   * assignment throws ClassCastException.
   */
  @NonNull
  public final TimerBg timeBg;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView userIcon;

  private NoticeInviteBinding(@NonNull ConstraintLayout rootView, @NonNull TextView content,
      @NonNull TextView ignoreBtn, @NonNull TextView joinBtn, @NonNull ImageView noticeIcon,
      @NonNull ConstraintLayout noticeParent, @NonNull TimerBg timeBg, @NonNull TextView title,
      @NonNull ImageView userIcon) {
    this.rootView = rootView;
    this.content = content;
    this.ignoreBtn = ignoreBtn;
    this.joinBtn = joinBtn;
    this.noticeIcon = noticeIcon;
    this.noticeParent = noticeParent;
    this.timeBg = timeBg;
    this.title = title;
    this.userIcon = userIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoticeInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoticeInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done below and then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.notice_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoticeInviteBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.ignore_btn;
      TextView ignoreBtn = rootView.findViewById(id);
      if (ignoreBtn == null) {
        break missingId;
      }

      id = R.id.join_btn;
      TextView joinBtn = rootView.findViewById(id);
      if (joinBtn == null) {
        break missingId;
      }

      id = R.id.noticeIcon;
      ImageView noticeIcon = rootView.findViewById(id);
      if (noticeIcon == null) {
        break missingId;
      }

      // No lookup is needed because the root is this view, so id is not updated and nothing can go
      // missing at this step.
      ConstraintLayout noticeParent = (ConstraintLayout) rootView;

      id = R.id.timeBg;
      TimerBg timeBg = rootView.findViewById(id);
      if (timeBg == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.userIcon;
      ImageView userIcon = rootView.findViewById(id);
      if (userIcon == null) {
        break missingId;
      }

      // rootView is passed twice, as the root and as noticeParent, so both fields refer to one
      // view.
      return new NoticeInviteBinding((ConstraintLayout) rootView, content, ignoreBtn, joinBtn,
          noticeIcon, noticeParent, timeBg, title, userIcon);
    }
    // id names the first failed lookup; for example, if title and userIcon were both absent, title
    // is reported because its lookup runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
