/*
 * Binds the dialog_add_tag layout: a tag input row, a search result list, a top tag list, a
 * trending container and an included title bar. inflate creates the tree and hands it to bind.
 * bind resolves seven children in declaration order and stops at the first missing one with a
 * NullPointerException naming its id. The included title bar is wrapped in its own
 * CommonDialogTitlebarBinding rather than stored as a view, so its children are reached through
 * titleBar.
 */
package com.bribevex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bribevex.common.R;
import com.bribevex.widget.databinding.CommonDialogTitlebarBinding;

public final class DialogAddTagBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnAdd;

  @NonNull
  public final AppCompatEditText editView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RecyclerView searchList;

  /**
   * Wraps the view found under title_bar, which is the root of the included layout, rather than
   * being that view itself.
   */
  @NonNull
  public final CommonDialogTitlebarBinding titleBar;

  @NonNull
  public final RecyclerView topTagList;

  @NonNull
  public final LinearLayout trendingList;

  private DialogAddTagBinding(@NonNull LinearLayout rootView, @NonNull TextView btnAdd,
      @NonNull AppCompatEditText editView, @NonNull ImageView icon,
      @NonNull RecyclerView searchList, @NonNull CommonDialogTitlebarBinding titleBar,
      @NonNull RecyclerView topTagList, @NonNull LinearLayout trendingList) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.editView = editView;
    this.icon = icon;
    this.searchList = searchList;
    this.titleBar = titleBar;
    this.topTagList = topTagList;
    this.trendingList = trendingList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_add_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddTagBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_add;
      TextView btnAdd = rootView.findViewById(id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.edit_view;
      AppCompatEditText editView = rootView.findViewById(id);
      if (editView == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.search_list;
      RecyclerView searchList = rootView.findViewById(id);
      if (searchList == null) {
        break missingId;
      }

      // An include is found by the id given on the include tag, which Android applies to the
      // included layout's root. That root is then passed to the nested binding's bind.
      id = R.id.title_bar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      // The nested binding is created right after its view is found, before top_tag_list and
      // trending_list are checked. It therefore runs even when a later lookup fails and this
      // method throws.
      CommonDialogTitlebarBinding binding_titleBar = CommonDialogTitlebarBinding.bind(titleBar);

      id = R.id.top_tag_list;
      RecyclerView topTagList = rootView.findViewById(id);
      if (topTagList == null) {
        break missingId;
      }

      id = R.id.trending_list;
      LinearLayout trendingList = rootView.findViewById(id);
      if (trendingList == null) {
        break missingId;
      }

      return new DialogAddTagBinding((LinearLayout) rootView, btnAdd, editView, icon, searchList,
          binding_titleBar, topTagList, trendingList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
