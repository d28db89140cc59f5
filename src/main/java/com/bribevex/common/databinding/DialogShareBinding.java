/*
 * Gives typed access to the views of the dialog_share layout: a horizontal scroll view, five text
 * buttons, a close image, a loading frame, a search bar include, a list, a title and a title
 * frame. Both inflate overloads create the tree and call bind. bind looks up twelve ids in a fixed
 * order, wraps the search bar include in its own binding, and builds the holder only after every
 * lookup succeeds. The root must be a ConstraintLayout.
 */
package com.bribevex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bribevex.common.R;
import com.bribevex.widget.databinding.LayoutSearchBinding;

public final class DialogShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HorizontalScrollView bottomButton;

  @NonNull
  public final TextView btnContact;

  @NonNull
  public final TextView btnCopyLink;

  @NonNull
  public final TextView btnMore;

  @NonNull
  public final TextView btnSms;

  @NonNull
  public final TextView btnSnap;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final FrameLayout loadingView;

  /**
   * Holds the binding of the included search layout, not the raw view; its own fields give the
   * search bar's children.
   */
  @NonNull
  public final LayoutSearchBinding searchLayout;

  @NonNull
  public final RecyclerView shareList;

  @NonNull
  public final TextView title;

  @NonNull
  public final FrameLayout titleLayout;

  private DialogShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull HorizontalScrollView bottomButton, @NonNull TextView btnContact,
      @NonNull TextView btnCopyLink, @NonNull TextView btnMore, @NonNull TextView btnSms,
      @NonNull TextView btnSnap, @NonNull ImageView closeBtn, @NonNull FrameLayout loadingView,
      @NonNull LayoutSearchBinding searchLayout, @NonNull RecyclerView shareList,
      @NonNull TextView title, @NonNull FrameLayout titleLayout) {
    this.rootView = rootView;
    this.bottomButton = bottomButton;
    this.btnContact = btnContact;
    this.btnCopyLink = btnCopyLink;
    this.btnMore = btnMore;
    this.btnSms = btnSms;
    this.btnSnap = btnSnap;
    this.closeBtn = closeBtn;
    this.loadingView = loadingView;
    this.searchLayout = searchLayout;
    this.shareList = shareList;
    this.title = title;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params, and the
    // view stays detached until the caller adds getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so parent only supplies layout params; attaching is done by hand,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and reports it.
    int id;
    missingId: {
      // Lookups run in this order, and the first absent id is the one reported; if both btn_sms
      // and title are absent, the error names btn_sms.
      id = R.id.bottom_button;
      HorizontalScrollView bottomButton = rootView.findViewById(id);
      if (bottomButton == null) {
        break missingId;
      }

      id = R.id.btn_contact;
      TextView btnContact = rootView.findViewById(id);
      if (btnContact == null) {
        break missingId;
      }

      id = R.id.btn_copy_link;
      TextView btnCopyLink = rootView.findViewById(id);
      if (btnCopyLink == null) {
        break missingId;
      }

      id = R.id.btn_more;
      TextView btnMore = rootView.findViewById(id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btn_sms;
      TextView btnSms = rootView.findViewById(id);
      if (btnSms == null) {
        break missingId;
      }

      id = R.id.btn_snap;
      TextView btnSnap = rootView.findViewById(id);
      if (btnSnap == null) {
        break missingId;
      }

      id = R.id.close_btn;
      ImageView closeBtn = rootView.findViewById(id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.loading_view;
      FrameLayout loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.search_layout;
      View searchLayout = rootView.findViewById(id);
      if (searchLayout == null) {
        break missingId;
      }
      // The include is found as a plain View and wrapped at once, so it is bound even if a later
      // lookup such as share_list then fails.
      LayoutSearchBinding binding_searchLayout = LayoutSearchBinding.bind(searchLayout);

      id = R.id.share_list;
      RecyclerView shareList = rootView.findViewById(id);
      if (shareList == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_layout;
      FrameLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      // Reached only when all twelve views were found; the cast then requires a ConstraintLayout
      // root, else a ClassCastException follows.
      return new DialogShareBinding((ConstraintLayout) rootView, bottomButton, btnContact,
          btnCopyLink, btnMore, btnSms, btnSnap, closeBtn, loadingView, binding_searchLayout,
          shareList, title, titleLayout);
    }
    // getResourceName turns the numeric id left by the failed lookup into a readable
    // package:id/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
