/*
 * Wraps the dialog_emoji layout: a LinearLayout root with btnFavorite and btnHot radio buttons, a
 * search field, a close icon, an AutoLoadMoreRecyclerView and a title. inflate creates the layout
 * and calls bind. bind resolves all six children by id in a fixed order and throws on the first
 * missing one.
 */
package com.bribevex.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bribevex.widget.R;
import com.bribevex.widget.views.AutoLoadMoreRecyclerView;

public final class DialogEmojiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton btnFavorite;

  @NonNull
  public final RadioButton btnHot;

  @NonNull
  public final EditText editSearch;

  @NonNull
  public final ImageView iconClose;

  @NonNull
  public final AutoLoadMoreRecyclerView recyclerView;

  @NonNull
  public final TextView title;

  /**
   * Private, so every field is set once here from bind's checked lookups.
   */
  private DialogEmojiBinding(@NonNull LinearLayout rootView, @NonNull RadioButton btnFavorite,
      @NonNull RadioButton btnHot, @NonNull EditText editSearch, @NonNull ImageView iconClose,
      @NonNull AutoLoadMoreRecyclerView recyclerView, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnFavorite = btnFavorite;
    this.btnHot = btnHot;
    this.editSearch = editSearch;
    this.iconClose = iconClose;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEmojiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. addView below attaches the root on request and then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_emoji, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEmojiBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    missingId: {
      id = R.id.btn_favorite;
      RadioButton btnFavorite = rootView.findViewById(id);
      if (btnFavorite == null) {
        break missingId;
      }

      id = R.id.btn_hot;
      RadioButton btnHot = rootView.findViewById(id);
      if (btnHot == null) {
        break missingId;
      }

      id = R.id.edit_search;
      EditText editSearch = rootView.findViewById(id);
      if (editSearch == null) {
        break missingId;
      }

      id = R.id.icon_close;
      ImageView iconClose = rootView.findViewById(id);
      if (iconClose == null) {
        break missingId;
      }

      // The lookup result is cast to AutoLoadMoreRecyclerView on assignment, so a view of another
      // type under this id throws ClassCastException rather than breaking out.
      id = R.id.recyclerView;
      AutoLoadMoreRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Fails with ClassCastException unless the root is a LinearLayout.
      return new DialogEmojiBinding((LinearLayout) rootView, btnFavorite, btnHot, editSearch,
          iconClose, recyclerView, title);
    }
    // For example, if edit_search is missing, btn_favorite and btn_hot pass, id is
    // R.id.edit_search and the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
