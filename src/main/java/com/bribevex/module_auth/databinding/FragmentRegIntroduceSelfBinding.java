/*
 * Gives typed access to the views of the fragment_reg_introduce_self layout, among them an
 * AppCompatEditText and a separate TextView. The inflate overloads inflate the layout, optionally
 * add it to a parent and pass the root to bind. bind looks up seven IDs under that root and wraps
 * the included next_btn in an ItemNextBtnBinding. A missing ID makes bind throw rather than return
 * a partial object.
 */
package com.bribevex.module_auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_auth.R;

public final class FragmentRegIntroduceSelfBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final AppCompatEditText editText;

  @NonNull
  public final TextView editTextNum;

  @NonNull
  public final ImageView navBack;

  @NonNull
  public final ItemNextBtnBinding nextBtn;

  @NonNull
  public final TextView skipBtn;

  @NonNull
  public final AppCompatTextView title;

  private FragmentRegIntroduceSelfBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView content, @NonNull AppCompatEditText editText,
      @NonNull TextView editTextNum, @NonNull ImageView navBack,
      @NonNull ItemNextBtnBinding nextBtn, @NonNull TextView skipBtn,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.content = content;
    this.editText = editText;
    this.editTextNum = editTextNum;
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
  public static FragmentRegIntroduceSelfBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the result is not attached anywhere and its
    // root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegIntroduceSelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true, so the returned view is the
    // layout's root, which bind must receive.
    View root = inflater.inflate(R.layout.fragment_reg_introduce_self, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegIntroduceSelfBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // The lookups must stay in this block so a break skips the constructor call and falls through
    // to the exception below.
    missingId: {
      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.edit_text;
      // A view with this ID whose class is not AppCompatEditText fails on this assignment with
      // ClassCastException.
      AppCompatEditText editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.edit_text_num;
      TextView editTextNum = rootView.findViewById(id);
      if (editTextNum == null) {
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
      // Unlike the other views, next_btn is an included layout and is wrapped by its own binding's
      // bind.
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

      // All fields are final, so the returned object keeps these references; a fresh inflate or
      // bind is needed for a new view tree.
      return new FragmentRegIntroduceSelfBinding((ConstraintLayout) rootView, content, editText,
          editTextNum, navBack, binding_nextBtn, skipBtn, title);
    }
    // For a layout that has content and edit_text but lacks edit_text_num, id holds
    // R.id.edit_text_num here, and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
