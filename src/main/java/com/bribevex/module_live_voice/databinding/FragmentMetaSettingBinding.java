/*
 * Holds typed references into the fragment_meta_setting layout: twenty named child views beneath a
 * LinearLayout root, including image views, text views, two ConstraintLayout containers and one
 * RecyclerView. Either inflate overload builds the tree and hands its root to bind. bind walks the
 * ids in a fixed order, stops at the first view it cannot find and throws an exception naming that
 * id. If every view is found, bind builds the immutable holder, whose getRoot returns the root
 * LinearLayout.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_live_voice.R;

public final class FragmentMetaSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrowIcon;

  /**
   * Typed as a ConstraintLayout container rather than a TextView, even though its name matches the
   * btn-prefixed TextView fields below.
   */
  @NonNull
  public final ConstraintLayout btnAddCreator;

  @NonNull
  public final TextView btnContact;

  @NonNull
  public final TextView btnCopyLink;

  @NonNull
  public final TextView btnMore;

  @NonNull
  public final TextView btnPrivate;

  @NonNull
  public final TextView btnPublic;

  @NonNull
  public final TextView btnSms;

  @NonNull
  public final TextView btnSnap;

  @NonNull
  public final RecyclerView creatorList;

  @NonNull
  public final TextView creatorTitle;

  /**
   * A second ConstraintLayout; like btnAddCreator, it must really be a ConstraintLayout in the
   * layout, or the typed lookup in bind fails with a cast error.
   */
  @NonNull
  public final ConstraintLayout creatorTitleLayout;

  @NonNull
  public final ImageView icMore;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView iconCamera;

  @NonNull
  public final ImageView iconNameEdit;

  @NonNull
  public final TextView idNumber;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView titleCreator;

  @NonNull
  public final TextView typeText;

  /**
   * Private and called only from bind after all twenty lookups succeed, so every argument is
   * non-null, and each field is assigned once here.
   */
  private FragmentMetaSettingBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrowIcon,
      @NonNull ConstraintLayout btnAddCreator, @NonNull TextView btnContact,
      @NonNull TextView btnCopyLink, @NonNull TextView btnMore, @NonNull TextView btnPrivate,
      @NonNull TextView btnPublic, @NonNull TextView btnSms, @NonNull TextView btnSnap,
      @NonNull RecyclerView creatorList, @NonNull TextView creatorTitle,
      @NonNull ConstraintLayout creatorTitleLayout, @NonNull ImageView icMore,
      @NonNull ImageView icon, @NonNull ImageView iconCamera, @NonNull ImageView iconNameEdit,
      @NonNull TextView idNumber, @NonNull TextView name, @NonNull TextView titleCreator,
      @NonNull TextView typeText) {
    this.rootView = rootView;
    this.arrowIcon = arrowIcon;
    this.btnAddCreator = btnAddCreator;
    this.btnContact = btnContact;
    this.btnCopyLink = btnCopyLink;
    this.btnMore = btnMore;
    this.btnPrivate = btnPrivate;
    this.btnPublic = btnPublic;
    this.btnSms = btnSms;
    this.btnSnap = btnSnap;
    this.creatorList = creatorList;
    this.creatorTitle = creatorTitle;
    this.creatorTitleLayout = creatorTitleLayout;
    this.icMore = icMore;
    this.icon = icon;
    this.iconCamera = iconCamera;
    this.iconNameEdit = iconNameEdit;
    this.idNumber = idNumber;
    this.name = name;
    this.titleCreator = titleCreator;
    this.typeText = typeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach the root, so the root gets no container layout
   * parameters.
   */
  @NonNull
  public static FragmentMetaSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMetaSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; a given parent only supplies layout parameters, and
    // attaching is done by addView below.
    View root = inflater.inflate(R.layout.fragment_meta_setting, parent, false);
    // With attachToParent true, a null parent makes addView throw, so callers must pass a real
    // parent in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run top to bottom, so the reported id is always the earliest missing one; for example,
   * if both btn_sms and name are absent, id is left at R.id.btn_sms and the message names btn_sms.
   */
  @NonNull
  public static FragmentMetaSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Breaking out of this labeled block skips the return, so control reaches the throw only when
    // a lookup returned null.
    missingId: {
      id = R.id.arrow_icon;
      ImageView arrowIcon = rootView.findViewById(id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.btn_add_creator;
      // The typed assignment casts the found view to ConstraintLayout; a view with this id but of
      // another class throws a ClassCastException here instead of the missing-view message.
      ConstraintLayout btnAddCreator = rootView.findViewById(id);
      if (btnAddCreator == null) {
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

      id = R.id.btn_private;
      TextView btnPrivate = rootView.findViewById(id);
      if (btnPrivate == null) {
        break missingId;
      }

      id = R.id.btn_public;
      TextView btnPublic = rootView.findViewById(id);
      if (btnPublic == null) {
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

      id = R.id.creator_list;
      RecyclerView creatorList = rootView.findViewById(id);
      if (creatorList == null) {
        break missingId;
      }

      id = R.id.creator_title;
      TextView creatorTitle = rootView.findViewById(id);
      if (creatorTitle == null) {
        break missingId;
      }

      id = R.id.creator_title_layout;
      ConstraintLayout creatorTitleLayout = rootView.findViewById(id);
      if (creatorTitleLayout == null) {
        break missingId;
      }

      id = R.id.ic_more;
      ImageView icMore = rootView.findViewById(id);
      if (icMore == null) {
        break missingId;
      }

      // The same id name, icon, is bound in other layouts too; findViewById searches only the
      // subtree under rootView, so only this layout's icon view is found.
      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_camera;
      ImageView iconCamera = rootView.findViewById(id);
      if (iconCamera == null) {
        break missingId;
      }

      id = R.id.icon_name_edit;
      ImageView iconNameEdit = rootView.findViewById(id);
      if (iconNameEdit == null) {
        break missingId;
      }

      id = R.id.id_number;
      TextView idNumber = rootView.findViewById(id);
      if (idNumber == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.title_creator;
      TextView titleCreator = rootView.findViewById(id);
      if (titleCreator == null) {
        break missingId;
      }

      id = R.id.type_text;
      TextView typeText = rootView.findViewById(id);
      if (typeText == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout; the twenty arguments must
      // follow the constructor's parameter order exactly, because several share the same type and
      // a swap would still compile.
      return new FragmentMetaSettingBinding((LinearLayout) rootView, arrowIcon, btnAddCreator,
          btnContact, btnCopyLink, btnMore, btnPrivate, btnPublic, btnSms, btnSnap, creatorList,
          creatorTitle, creatorTitleLayout, icMore, icon, iconCamera, iconNameEdit, idNumber, name,
          titleCreator, typeText);
    }
    // Converts the id left by the failed lookup into its resource name, so the exception message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
