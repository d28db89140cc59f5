/*
 * Gives typed access to the views of the fragment_reg_name layout, which has three included
 * ItemNameInputBinding layouts alongside avatar, layout and title views. The inflate overloads
 * inflate the layout, optionally add it to a parent and call bind. bind checks nine IDs under the
 * root in alphabetical order, binds each included layout through its own class and throws with the
 * first missing ID's resource name.
 */
package com.bribevex.module_auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_auth.R;

public final class FragmentRegNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final FrameLayout avatarLayout;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * firstName, lastName and userName share ItemNameInputBinding, so the three inputs differ only
   * in which field holds them.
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
  public final AppCompatTextView title;

  @NonNull
  public final ItemNameInputBinding userName;

  private FragmentRegNameBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatar,
      @NonNull FrameLayout avatarLayout, @NonNull LinearLayout contentLayout,
      @NonNull ItemNameInputBinding firstName, @NonNull ItemNameInputBinding lastName,
      @NonNull ImageView navBack, @NonNull ItemNextBtnBinding nextBtn,
      @NonNull AppCompatTextView title, @NonNull ItemNameInputBinding userName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarLayout = avatarLayout;
    this.contentLayout = contentLayout;
    this.firstName = firstName;
    this.lastName = lastName;
    this.navBack = navBack;
    this.nextBtn = nextBtn;
    this.title = title;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and no attach; the returned root
    // is not in any hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets it supply layout params yet keeps the return value
    // as this layout's root.
    View root = inflater.inflate(R.layout.fragment_reg_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegNameBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // A break from anywhere inside this block skips the constructor and leaves id at the ID that
    // failed.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatar_layout;
      // Typed lookups like this one cast on assignment, so a view with this ID of another class
      // throws ClassCastException rather than breaking to the error path.
      FrameLayout avatarLayout = rootView.findViewById(id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.first_name;
      View firstName = rootView.findViewById(id);
      if (firstName == null) {
        break missingId;
      }
      // The included first_name view is wrapped by ItemNameInputBinding.bind before the next
      // lookup runs.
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

      id = R.id.title;
      AppCompatTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.user_name;
      View userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }
      ItemNameInputBinding binding_userName = ItemNameInputBinding.bind(userName);

      // Three ItemNameInputBinding arguments appear in this list, and their positions must match
      // the constructor's firstName, lastName and userName parameters; a mix-up would still
      // compile.
      return new FragmentRegNameBinding((ConstraintLayout) rootView, avatar, avatarLayout,
          contentLayout, binding_firstName, binding_lastName, navBack, binding_nextBtn, title,
          binding_userName);
    }
    // Since user_name is looked up last, a layout missing only that ID still runs all eight
    // earlier lookups and binds three included layouts before reporting R.id.user_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
