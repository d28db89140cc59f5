/*
 * Inflates or binds the fragment_post_story layout and holds its eleven required child views in
 * final fields. Both inflate overloads lead to bind, and bind is the only caller of the private
 * constructor. bind looks up each id under the given root and stops at the first one that is
 * missing. Three of the ids (btn_share_with, navi_btn_associate, navi_btn_location) point to
 * included layouts, so their fields hold CommonLayoutNaviBtnBinding objects rather than raw views.
 * Callers can also pass an already inflated view straight to bind.
 */
package com.bribevex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bribevex.common.R;
import com.bribevex.me.kaelaela.opengraphview.OpenGraphView;
import com.bribevex.widget.databinding.CommonLayoutNaviBtnBinding;

/**
 * Each field is assigned once, in the constructor, so a binding keeps pointing at the views found
 * by the one bind call that created it.
 */
public final class FragmentPostStoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field, naviBtnAssociate and naviBtnLocation are nested bindings. Reach their inner views
   * through them, not through this class.
   */
  @NonNull
  public final CommonLayoutNaviBtnBinding btnShareWith;

  @NonNull
  public final TextView contentLeftCounts;

  @NonNull
  public final RecyclerView mediaList;

  @NonNull
  public final ImageView navBack;

  @NonNull
  public final CommonLayoutNaviBtnBinding naviBtnAssociate;

  @NonNull
  public final CommonLayoutNaviBtnBinding naviBtnLocation;

  @NonNull
  public final OpenGraphView ogView;

  @NonNull
  public final Button postBtn;

  @NonNull
  public final EditText postEdit;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout titleBar;

  /**
   * Only bind calls this constructor, and it does so after every lookup has returned non-null, so
   * no field a caller sees is ever null.
   */
  private FragmentPostStoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonLayoutNaviBtnBinding btnShareWith, @NonNull TextView contentLeftCounts,
      @NonNull RecyclerView mediaList, @NonNull ImageView navBack,
      @NonNull CommonLayoutNaviBtnBinding naviBtnAssociate,
      @NonNull CommonLayoutNaviBtnBinding naviBtnLocation, @NonNull OpenGraphView ogView,
      @NonNull Button postBtn, @NonNull EditText postEdit, @NonNull TextView title,
      @NonNull ConstraintLayout titleBar) {
    this.rootView = rootView;
    this.btnShareWith = btnShareWith;
    this.contentLeftCounts = contentLeftCounts;
    this.mediaList = mediaList;
    this.navBack = navBack;
    this.naviBtnAssociate = naviBtnAssociate;
    this.naviBtnLocation = naviBtnLocation;
    this.ogView = ogView;
    this.postBtn = postBtn;
    this.postEdit = postEdit;
    this.title = title;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view that was passed to bind, narrowed to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static FragmentPostStoryBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null and nothing is attached, so LayoutInflater creates no layout params for
    // the root, and the root's layout_ attributes that need a parent have no effect.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPostStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent. A non-null parent still supplies the layout params, and attaching is done by hand on
    // the next lines.
    View root = inflater.inflate(R.layout.fragment_post_story, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPostStoryBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // The lookups run in a fixed order and the first missing one decides the error. For example,
    // if post_edit is absent, id holds R.id.post_edit when the block is left, and title and
    // title_bar are never checked.
    missingId: {
      id = R.id.btn_share_with;
      View btnShareWith = rootView.findViewById(id);
      if (btnShareWith == null) {
        break missingId;
      }
      // The nested binding is built as soon as its view is found. If a later lookup fails, this
      // object is dropped along with the others.
      CommonLayoutNaviBtnBinding binding_btnShareWith = CommonLayoutNaviBtnBinding.bind(btnShareWith);

      id = R.id.content_left_counts;
      TextView contentLeftCounts = rootView.findViewById(id);
      if (contentLeftCounts == null) {
        break missingId;
      }

      id = R.id.media_list;
      RecyclerView mediaList = rootView.findViewById(id);
      if (mediaList == null) {
        break missingId;
      }

      id = R.id.nav_back;
      ImageView navBack = rootView.findViewById(id);
      if (navBack == null) {
        break missingId;
      }

      id = R.id.navi_btn_associate;
      View naviBtnAssociate = rootView.findViewById(id);
      if (naviBtnAssociate == null) {
        break missingId;
      }
      CommonLayoutNaviBtnBinding binding_naviBtnAssociate = CommonLayoutNaviBtnBinding.bind(naviBtnAssociate);

      id = R.id.navi_btn_location;
      View naviBtnLocation = rootView.findViewById(id);
      if (naviBtnLocation == null) {
        break missingId;
      }
      CommonLayoutNaviBtnBinding binding_naviBtnLocation = CommonLayoutNaviBtnBinding.bind(naviBtnLocation);

      id = R.id.og_view;
      OpenGraphView ogView = rootView.findViewById(id);
      if (ogView == null) {
        break missingId;
      }

      id = R.id.post_btn;
      Button postBtn = rootView.findViewById(id);
      if (postBtn == null) {
        break missingId;
      }

      id = R.id.post_edit;
      EditText postEdit = rootView.findViewById(id);
      if (postEdit == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ConstraintLayout titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or the cast throws ClassCastException. findViewById
      // also tests rootView itself, not only its descendants.
      return new FragmentPostStoryBinding((ConstraintLayout) rootView, binding_btnShareWith,
          contentLeftCounts, mediaList, navBack, binding_naviBtnAssociate, binding_naviBtnLocation,
          ogView, postBtn, postEdit, title, titleBar);
    }
    // id still holds the last value assigned, which is the id that failed. getResourceName turns
    // it into the package:type/entry form, such as an entry ending in id/post_edit.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is raised at bind time, so a wrong layout shows up here rather than later when a
    // field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
