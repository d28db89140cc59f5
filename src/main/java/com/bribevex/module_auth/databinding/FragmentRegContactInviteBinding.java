/*
 * Binds fragment_reg_contact_invite, a ConstraintLayout screen with a RecyclerView list, a title
 * and subtitle, back and skip controls, a progress bar and a bottom button. inflate creates the
 * layout and passes its root to bind, which resolves seven ids in a fixed order. bind either
 * returns an instance with every field set or throws naming the first id not found. The binding
 * only holds references; it sets no adapter, text or listener.
 */
package com.bribevex.module_auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_auth.R;

public final class FragmentRegContactInviteBinding implements ViewBinding {
  /**
   * Root of the layout, exposed through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bottomButton;

  /**
   * Only the reference is held here; no adapter or layout manager is attached by this class.
   */
  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final ImageView navBack;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView skipBtn;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Private, so bind is the only path to an instance, and bind has already confirmed each view
   * exists.
   */
  private FragmentRegContactInviteBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bottomButton, @NonNull RecyclerView listView, @NonNull ImageView navBack,
      @NonNull ProgressBar progressBar, @NonNull TextView skipBtn, @NonNull TextView subtitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.bottomButton = bottomButton;
    this.listView = listView;
    this.navBack = navBack;
    this.progressBar = progressBar;
    this.skipBtn = skipBtn;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegContactInviteBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegContactInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; the parent serves only for LayoutParams. The explicit addView
    // below handles attaching, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_reg_contact_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegContactInviteBinding bind(@NonNull View rootView) {
    // Set before each lookup; after a break it still holds the id that was not found.
    int id;
    missingId: {
      // The first missing id in this sequence ends the search. If list_view and title are both
      // absent, the exception names list_view.
      id = R.id.bottom_button;
      TextView bottomButton = rootView.findViewById(id);
      if (bottomButton == null) {
        break missingId;
      }

      id = R.id.list_view;
      RecyclerView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.nav_back;
      ImageView navBack = rootView.findViewById(id);
      if (navBack == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.skip_btn;
      TextView skipBtn = rootView.findViewById(id);
      if (skipBtn == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = rootView.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      // A view with the id title that is not a TextView makes this assignment throw
      // ClassCastException instead of taking the missing-view path.
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast requires the layout root to be a
      // ConstraintLayout.
      return new FragmentRegContactInviteBinding((ConstraintLayout) rootView, bottomButton,
          listView, navBack, progressBar, skipBtn, subtitle, title);
    }
    // Resolves the failed id into its full resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
