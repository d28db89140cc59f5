/*
 * Holds typed references into the fragment_meta_setting_creator layout: five child views plus a
 * nested binding for the included title bar, all beneath a LinearLayout root. inflate creates the
 * tree and calls bind. bind resolves the ids in a fixed order, wraps the title_bar view by passing
 * it to CommonTitlebarBinding.bind, and either returns the holder or throws an exception naming
 * the first id it could not find.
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
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_live_voice.R;
import com.bribevex.widget.databinding.CommonTitlebarBinding;

public final class FragmentMetaSettingCreatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final ConstraintLayout btnAddCreator;

  /**
   * Typed as AppCompatCheckBox, so the view in the layout under btn_who_can_edit must be that
   * class or a subclass, or the lookup fails with a cast error.
   */
  @NonNull
  public final AppCompatCheckBox btnWhoCanEdit;

  @NonNull
  public final RecyclerView creatorList;

  /**
   * A nested binding object rather than a view; callers reach the title bar's own child views
   * through it.
   */
  @NonNull
  public final CommonTitlebarBinding titleBar;

  @NonNull
  public final TextView titleCreator;

  private FragmentMetaSettingCreatorBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView arrowIcon, @NonNull ConstraintLayout btnAddCreator,
      @NonNull AppCompatCheckBox btnWhoCanEdit, @NonNull RecyclerView creatorList,
      @NonNull CommonTitlebarBinding titleBar, @NonNull TextView titleCreator) {
    this.rootView = rootView;
    this.arrowIcon = arrowIcon;
    this.btnAddCreator = btnAddCreator;
    this.btnWhoCanEdit = btnWhoCanEdit;
    this.creatorList = creatorList;
    this.titleBar = titleBar;
    this.titleCreator = titleCreator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMetaSettingCreatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMetaSettingCreatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view; any attaching is done by addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_meta_setting_creator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMetaSettingCreatorBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.arrow_icon;
      ImageView arrowIcon = rootView.findViewById(id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.btn_add_creator;
      ConstraintLayout btnAddCreator = rootView.findViewById(id);
      if (btnAddCreator == null) {
        break missingId;
      }

      id = R.id.btn_who_can_edit;
      AppCompatCheckBox btnWhoCanEdit = rootView.findViewById(id);
      if (btnWhoCanEdit == null) {
        break missingId;
      }

      id = R.id.creator_list;
      RecyclerView creatorList = rootView.findViewById(id);
      if (creatorList == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // Fetched as a plain View, because it is handed to CommonTitlebarBinding.bind rather than
      // stored directly.
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      // Reached only after the null check, so the nested bind receives a found view; it runs
      // before title_creator is looked up, so a missing title_bar is reported ahead of a missing
      // title_creator.
      CommonTitlebarBinding binding_titleBar = CommonTitlebarBinding.bind(titleBar);

      id = R.id.title_creator;
      TextView titleCreator = rootView.findViewById(id);
      if (titleCreator == null) {
        break missingId;
      }

      // The nested binding, not the raw title bar view, is what gets stored; the root must be a
      // LinearLayout for this cast to succeed.
      return new FragmentMetaSettingCreatorBinding((LinearLayout) rootView, arrowIcon,
          btnAddCreator, btnWhoCanEdit, creatorList, binding_titleBar, titleCreator);
    }
    // id still holds the last attempted lookup, which is the id of the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
