/*
 * Gives typed access to the twenty-six views of the profile_fragment_setting layout. The inflate
 * overloads create the layout and hand its root to bind. bind looks up each child by id in
 * alphabetical order and passes all of them, in that same order, to the private constructor. This
 * layout has no includes, so every field is a plain view and no nested binding is built. A missing
 * id makes bind throw a NullPointerException naming it. A view whose type differs from its field's
 * type makes bind throw ClassCastException when the findViewById result is assigned.
 */
package com.bribevex.module_profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_profile.R;

public final class ProfileFragmentSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView birthday;

  @NonNull
  public final FrameLayout btnEditBirthday;

  @NonNull
  public final FrameLayout btnEditCompany;

  /**
   * Unlike the FrameLayout edit buttons around it, btnEditIntroduce and btnEditTags are TextViews.
   * Changing the layout's view type for either id means changing the type here, in the constructor
   * and in bind.
   */
  @NonNull
  public final TextView btnEditIntroduce;

  @NonNull
  public final FrameLayout btnEditLocation;

  @NonNull
  public final FrameLayout btnEditName;

  @NonNull
  public final FrameLayout btnEditSchool;

  @NonNull
  public final TextView btnEditTags;

  /**
   * Typed as plain View, so any view class the layout uses under btn_tags satisfies it.
   */
  @NonNull
  public final View btnTags;

  @NonNull
  public final ImageView camera;

  @NonNull
  public final TextView company;

  @NonNull
  public final ImageView gif;

  @NonNull
  public final ImageView gifIcon;

  @NonNull
  public final FrameLayout gifLayout;

  @NonNull
  public final ImageView gifQuestionIcon;

  @NonNull
  public final TextView gifTitle;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final FrameLayout iconLayout;

  @NonNull
  public final TextView introduction;

  @NonNull
  public final TextView location;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView navBack;

  /**
   * Both RecyclerViews here, platform and tags, are exposed as found; the binding sets no adapter
   * or layout manager on them.
   */
  @NonNull
  public final RecyclerView platform;

  @NonNull
  public final TextView platformTitle;

  @NonNull
  public final TextView school;

  @NonNull
  public final RecyclerView tags;

  /**
   * Takes the root plus all twenty-six views in alphabetical id order, and bind passes them
   * positionally. Many neighbouring parameters share a type (TextView, FrameLayout, ImageView), so
   * a reordering that is not matched in bind still compiles but stores views in the wrong fields.
   */
  private ProfileFragmentSettingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView birthday, @NonNull FrameLayout btnEditBirthday,
      @NonNull FrameLayout btnEditCompany, @NonNull TextView btnEditIntroduce,
      @NonNull FrameLayout btnEditLocation, @NonNull FrameLayout btnEditName,
      @NonNull FrameLayout btnEditSchool, @NonNull TextView btnEditTags, @NonNull View btnTags,
      @NonNull ImageView camera, @NonNull TextView company, @NonNull ImageView gif,
      @NonNull ImageView gifIcon, @NonNull FrameLayout gifLayout, @NonNull ImageView gifQuestionIcon,
      @NonNull TextView gifTitle, @NonNull ImageView icon, @NonNull FrameLayout iconLayout,
      @NonNull TextView introduction, @NonNull TextView location, @NonNull TextView name,
      @NonNull ImageView navBack, @NonNull RecyclerView platform, @NonNull TextView platformTitle,
      @NonNull TextView school, @NonNull RecyclerView tags) {
    this.rootView = rootView;
    this.birthday = birthday;
    this.btnEditBirthday = btnEditBirthday;
    this.btnEditCompany = btnEditCompany;
    this.btnEditIntroduce = btnEditIntroduce;
    this.btnEditLocation = btnEditLocation;
    this.btnEditName = btnEditName;
    this.btnEditSchool = btnEditSchool;
    this.btnEditTags = btnEditTags;
    this.btnTags = btnTags;
    this.camera = camera;
    this.company = company;
    this.gif = gif;
    this.gifIcon = gifIcon;
    this.gifLayout = gifLayout;
    this.gifQuestionIcon = gifQuestionIcon;
    this.gifTitle = gifTitle;
    this.icon = icon;
    this.iconLayout = iconLayout;
    this.introduction = introduction;
    this.location = location;
    this.name = name;
    this.navBack = navBack;
    this.platform = platform;
    this.platformTitle = platformTitle;
    this.school = school;
    this.tags = tags;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileFragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is not attached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileFragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; any parent given only provides layout params. The addView below
    // does the attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.profile_fragment_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileFragmentSettingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Each lookup sets id before searching, so at a break id always holds the one that failed.
      // Because the search stops at the first absence, later ids are not checked in that call.
      id = R.id.birthday;
      TextView birthday = rootView.findViewById(id);
      if (birthday == null) {
        break missingId;
      }

      id = R.id.btn_edit_birthday;
      FrameLayout btnEditBirthday = rootView.findViewById(id);
      if (btnEditBirthday == null) {
        break missingId;
      }

      id = R.id.btn_edit_company;
      FrameLayout btnEditCompany = rootView.findViewById(id);
      if (btnEditCompany == null) {
        break missingId;
      }

      id = R.id.btn_edit_introduce;
      TextView btnEditIntroduce = rootView.findViewById(id);
      if (btnEditIntroduce == null) {
        break missingId;
      }

      id = R.id.btn_edit_location;
      FrameLayout btnEditLocation = rootView.findViewById(id);
      if (btnEditLocation == null) {
        break missingId;
      }

      id = R.id.btn_edit_name;
      FrameLayout btnEditName = rootView.findViewById(id);
      if (btnEditName == null) {
        break missingId;
      }

      id = R.id.btn_edit_school;
      FrameLayout btnEditSchool = rootView.findViewById(id);
      if (btnEditSchool == null) {
        break missingId;
      }

      id = R.id.btn_edit_tags;
      TextView btnEditTags = rootView.findViewById(id);
      if (btnEditTags == null) {
        break missingId;
      }

      // Looked up as View, so unlike the neighbouring lookups this one cannot throw
      // ClassCastException whatever type the layout uses.
      id = R.id.btn_tags;
      View btnTags = rootView.findViewById(id);
      if (btnTags == null) {
        break missingId;
      }

      id = R.id.camera;
      ImageView camera = rootView.findViewById(id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.company;
      TextView company = rootView.findViewById(id);
      if (company == null) {
        break missingId;
      }

      id = R.id.gif;
      ImageView gif = rootView.findViewById(id);
      if (gif == null) {
        break missingId;
      }

      id = R.id.gif_icon;
      ImageView gifIcon = rootView.findViewById(id);
      if (gifIcon == null) {
        break missingId;
      }

      id = R.id.gif_layout;
      FrameLayout gifLayout = rootView.findViewById(id);
      if (gifLayout == null) {
        break missingId;
      }

      id = R.id.gif_question_icon;
      ImageView gifQuestionIcon = rootView.findViewById(id);
      if (gifQuestionIcon == null) {
        break missingId;
      }

      id = R.id.gif_title;
      TextView gifTitle = rootView.findViewById(id);
      if (gifTitle == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_layout;
      FrameLayout iconLayout = rootView.findViewById(id);
      if (iconLayout == null) {
        break missingId;
      }

      id = R.id.introduction;
      TextView introduction = rootView.findViewById(id);
      if (introduction == null) {
        break missingId;
      }

      id = R.id.location;
      TextView location = rootView.findViewById(id);
      if (location == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.nav_back;
      ImageView navBack = rootView.findViewById(id);
      if (navBack == null) {
        break missingId;
      }

      id = R.id.platform;
      // The generic findViewById result is cast to RecyclerView on assignment. A platform view of
      // another type throws ClassCastException here rather than being reported as missing.
      RecyclerView platform = rootView.findViewById(id);
      if (platform == null) {
        break missingId;
      }

      id = R.id.platform_title;
      TextView platformTitle = rootView.findViewById(id);
      if (platformTitle == null) {
        break missingId;
      }

      id = R.id.school;
      TextView school = rootView.findViewById(id);
      if (school == null) {
        break missingId;
      }

      id = R.id.tags;
      RecyclerView tags = rootView.findViewById(id);
      if (tags == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout. The arguments must stay
      // in the constructor's order, since same-typed views would silently swap.
      return new ProfileFragmentSettingBinding((LinearLayout) rootView, birthday, btnEditBirthday,
          btnEditCompany, btnEditIntroduce, btnEditLocation, btnEditName, btnEditSchool,
          btnEditTags, btnTags, camera, company, gif, gifIcon, gifLayout, gifQuestionIcon,
          gifTitle, icon, iconLayout, introduction, location, name, navBack, platform,
          platformTitle, school, tags);
    }
    // For example, in a layout lacking both gif_icon and tags, gif_icon is checked first, so id
    // holds R.id.gif_icon at the break. Only gif_icon is named, as a resource name of the form
    // package:id/gif_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
