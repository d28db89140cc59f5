/*
 * Gives typed access to the views of the fragment_reg_name_new layout, which holds content and
 * skip_btn text views and two included ItemNameInputBinding layouts. The inflate overloads inflate
 * the layout, optionally add it to a parent and call bind. bind looks up seven IDs under the root,
 * wraps first_name, last_name and next_btn in their binding classes, and throws naming the first
 * absent ID.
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

public final class FragmentRegNameNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView content;

  /**
   * firstName and lastName share ItemNameInputBinding; they differ only by the ID each was found
   * under.
   */
  @NonNull
  public final ItemNameInputBinding firstName;

  @NonNull
  public final ItemNameInputBinding lastName;

  @NonNull
  public final ImageView navBack;

  @NonNull
  public final ItemNextBtnBinding nextBtn;

  @NonNull
  public final TextView skipBtn;

  @NonNull
  public final AppCompatTextView title;

  private FragmentRegNameNewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView content,
      @NonNull ItemNameInputBinding firstName, @NonNull ItemNameInputBinding lastName,
      @NonNull ImageView navBack, @NonNull ItemNextBtnBinding nextBtn, @NonNull TextView skipBtn,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.content = content;
    this.firstName = firstName;
    this.lastName = lastName;
    this.navBack = navBack;
    this.nextBtn = nextBtn;
    this.skipBtn = skipBtn;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegNameNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the layout is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegNameNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the result is the layout's own root; attaching, when asked, happens
    // in the next step.
    View root = inflater.inflate(R.layout.fragment_reg_name_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegNameNewBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // The block label doubles as the local variable name below; Java keeps labels and variables in
    // separate namespaces, so they do not clash.
    missingId: {
      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.first_name;
      View firstName = rootView.findViewById(id);
      if (firstName == null) {
        break missingId;
      }
      // first_name is found as a plain View and wrapped by ItemNameInputBinding.bind before
      // last_name is looked up.
      ItemNameInputBinding binding_firstName = ItemNameInputBinding.bind(firstName);

      id = R.id.last_name;
      View lastName = rootView.findViewById(id);
      if (lastName == null) {
        break missingId;
      }
      ItemNameInputBinding binding_lastName = ItemNameInputBinding.bind(lastName);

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

      // The root is cast to ConstraintLayout only here, after all seven lookups have succeeded.
      return new FragmentRegNameNewBinding((ConstraintLayout) rootView, content, binding_firstName,
          binding_lastName, navBack, binding_nextBtn, skipBtn, title);
    }
    // getResourceName turns the int ID into a readable name; for a layout lacking nav_back and
    // skip_btn, id is R.id.nav_back, reached first alphabetically.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
