/*
 * Provides typed access to the registration screen layout where a username is entered, including
 * two included sub-layouts, each wrapped in its own binding. The inflate overloads load the layout
 * and call bind. bind resolves every child by id in a set order and throws with the resource name
 * of the first one missing.
 */
package com.bribevex.module_auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_auth.R;

@SuppressWarnings("unused")
public final class FragmentRegUsernameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView navBack;

  @NonNull
  public final ItemNextBtnBinding nextBtn;

  @NonNull
  public final TextView skipBtn;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Included name-input layout, held as its own binding rather than as a plain view.
   */
  @NonNull
  public final ItemNameInputBinding username;

  private FragmentRegUsernameBinding(@NonNull ConstraintLayout rootView, @NonNull TextView content,
      @NonNull ImageView navBack, @NonNull ItemNextBtnBinding nextBtn, @NonNull TextView skipBtn,
      @NonNull AppCompatTextView title, @NonNull ItemNameInputBinding username) {
    this.rootView = rootView;
    this.content = content;
    this.navBack = navBack;
    this.nextBtn = nextBtn;
    this.skipBtn = skipBtn;
    this.title = title;
    this.username = username;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegUsernameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation passes parent with attach off so the root gets layout parameters suited to that
   * parent, then adds it by hand. A true attachToParent with a null parent fails at addView.
   */
  @NonNull
  public static FragmentRegUsernameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_reg_username, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegUsernameBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id.
    int id;
    missingId: {
      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.nav_back;
      ImageView navBack = rootView.findViewById(id);
      if (navBack == null) {
        break missingId;
      }

      id = R.id.next_btn;
      View nextBtn = rootView.findViewById(id);
      if (nextBtn == null) {
        break missingId;
      }
      // Wrapping the included view happens right after its null check, so the inner binding is
      // only created from a view that was found.
      ItemNextBtnBinding binding_nextBtn = ItemNextBtnBinding.bind(nextBtn);

      id = R.id.skip_btn;
      TextView skipBtn = rootView.findViewById(id);
      if (skipBtn == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.username;
      View username = rootView.findViewById(id);
      if (username == null) {
        break missingId;
      }
      // Same for the username include: its root is found here, then its own children are bound
      // through ItemNameInputBinding.
      ItemNameInputBinding binding_username = ItemNameInputBinding.bind(username);

      return new FragmentRegUsernameBinding((ConstraintLayout) rootView, content, navBack,
          binding_nextBtn, skipBtn, title, binding_username);
    }
    // Reached only through a break. id still holds the last id assigned, so the message names
    // exactly the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
