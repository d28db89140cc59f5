/*
 * Gives typed access to the views of the dialog_user_score layout: a bottom text button, a content
 * text, an icon and a title. Both inflate overloads build the tree and call bind, which looks up
 * the four ids in order and creates the holder only when every one is found. It uses no included
 * layouts, so every field is a plain view.
 */
package com.bribevex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bribevex.common.R;

public final class DialogUserScoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bottomButton;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  private DialogUserScoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bottomButton, @NonNull TextView content, @NonNull ImageView icon,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.bottomButton = bottomButton;
    this.content = content;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUserScoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so parent only provides layout params, and the addView below needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.dialog_user_score, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUserScoreBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and reports it.
    int id;
    missingId: {
      // Here bottom_button is a TextView, whereas DialogShareBinding binds the same id as a
      // HorizontalScrollView; each binding casts to its own layout's type.
      id = R.id.bottom_button;
      TextView bottomButton = rootView.findViewById(id);
      if (bottomButton == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Only reached after all four lookups pass; the root must be a ConstraintLayout.
      return new DialogUserScoreBinding((ConstraintLayout) rootView, bottomButton, content, icon,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
