/*
 * Binds the meta_site_list layout: a panel with two recycler lists, a title text, a close button,
 * and a footer made of a layout, an icon and a text. bind resolves the seven views in a fixed
 * order (audience_list, audience_title, broadcaster_list, btn_close, footer_content, footer_icon,
 * footer_layout) and stops at the first absent one, throwing NullPointerException with its
 * resource name. inflate only builds the tree, optionally adds it to a parent, and calls bind.
 */
package com.bribevex.module_live_voice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_live_voice.R;

/**
 * Holds the views of meta_site_list; every field is non-null after bind returns.
 */
public final class MetaSiteListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView audienceList;

  @NonNull
  public final TextView audienceTitle;

  @NonNull
  public final RecyclerView broadcasterList;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView footerContent;

  @NonNull
  public final ImageView footerIcon;

  @NonNull
  public final LinearLayout footerLayout;

  private MetaSiteListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView audienceList, @NonNull TextView audienceTitle, @NonNull RecyclerView broadcasterList, @NonNull ImageView btnClose, @NonNull TextView footerContent, @NonNull ImageView footerIcon, @NonNull LinearLayout footerLayout) {
    this.rootView = rootView;
    this.audienceList = audienceList;
    this.audienceTitle = audienceTitle;
    this.broadcasterList = broadcasterList;
    this.btnClose = btnClose;
    this.footerContent = footerContent;
    this.footerIcon = footerIcon;
    this.footerLayout = footerLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetaSiteListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetaSiteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; when attachToParent is true, the root is added by
    // addView below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.meta_site_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetaSiteListBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives all seven null checks one exit to the error path; control cannot
    // fall off its end because the block ends in a return.
    missingId: {
      id = R.id.audience_list;
      // A view with this id of a type other than RecyclerView throws ClassCastException on
      // assignment, before any null check.
      RecyclerView audienceList = rootView.findViewById(id);
      if (audienceList == null) {
        break missingId;
      }

      id = R.id.audience_title;
      TextView audienceTitle = rootView.findViewById(id);
      if (audienceTitle == null) {
        break missingId;
      }

      id = R.id.broadcaster_list;
      RecyclerView broadcasterList = rootView.findViewById(id);
      if (broadcasterList == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.footer_content;
      TextView footerContent = rootView.findViewById(id);
      if (footerContent == null) {
        break missingId;
      }

      id = R.id.footer_icon;
      ImageView footerIcon = rootView.findViewById(id);
      if (footerIcon == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      LinearLayout footerLayout = rootView.findViewById(id);
      if (footerLayout == null) {
        break missingId;
      }

      return new MetaSiteListBinding((LinearLayout) rootView, audienceList, audienceTitle, broadcasterList, btnClose, footerContent, footerIcon, footerLayout);
    }
    // With the first four views found but footer_content absent, id is R.id.footer_content here,
    // so that name is reported even if footer_icon and footer_layout are absent too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
