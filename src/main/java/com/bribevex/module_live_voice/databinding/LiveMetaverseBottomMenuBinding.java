/*
 * Binds the live voice module's bottom-menu layout to typed fields so callers never call
 * findViewById themselves. inflate builds the view tree from R.layout.live_metaverse_bottom_menu,
 * optionally attaches it, and passes it to bind. bind looks up nineteen child views by id in field
 * order and hands them, with the root, to the private constructor. Every public field is assigned
 * once and is non-null after construction. The root must be a ConstraintLayout and each child must
 * match its declared type, or bind throws.
 */
package com.bribevex.module_live_voice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.bribevex.module_live_voice.R;

public final class LiveMetaverseBottomMenuBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed only through getRoot; it is the same view
   * that was passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnCamera;

  @NonNull
  public final RadioButton btnClean;

  @NonNull
  public final ImageView btnCloseProp;

  @NonNull
  public final RadioButton btnDiy;

  @NonNull
  public final RadioButton btnLike;

  /**
   * Typed as EditText even though its name has the btn prefix, so callers get an editable text
   * field here, not a button widget.
   */
  @NonNull
  public final EditText btnMessage;

  @NonNull
  public final FrameLayout btnMore;

  @NonNull
  public final RadioButton btnPackage;

  @NonNull
  public final RadioButton btnPic;

  @NonNull
  public final FrameLayout btnProp;

  @NonNull
  public final ImageView btnPropImg;

  @NonNull
  public final TextView btnPropTxt;

  @NonNull
  public final ImageView btnSend;

  @NonNull
  public final RadioButton btnTemplate;

  @NonNull
  public final ImageView btnVoice;

  @NonNull
  public final ConstraintLayout menuGroup;

  @NonNull
  public final RadioGroup menuTools;

  @NonNull
  public final TextView redPoint;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null; the constructor itself checks nothing.
   */
  private LiveMetaverseBottomMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnCamera, @NonNull RadioButton btnClean, @NonNull ImageView btnCloseProp,
      @NonNull RadioButton btnDiy, @NonNull RadioButton btnLike, @NonNull EditText btnMessage,
      @NonNull FrameLayout btnMore, @NonNull RadioButton btnPackage, @NonNull RadioButton btnPic,
      @NonNull FrameLayout btnProp, @NonNull ImageView btnPropImg, @NonNull TextView btnPropTxt,
      @NonNull ImageView btnSend, @NonNull RadioButton btnTemplate, @NonNull ImageView btnVoice,
      @NonNull ConstraintLayout menuGroup, @NonNull RadioGroup menuTools,
      @NonNull TextView redPoint, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnCamera = btnCamera;
    this.btnClean = btnClean;
    this.btnCloseProp = btnCloseProp;
    this.btnDiy = btnDiy;
    this.btnLike = btnLike;
    this.btnMessage = btnMessage;
    this.btnMore = btnMore;
    this.btnPackage = btnPackage;
    this.btnPic = btnPic;
    this.btnProp = btnProp;
    this.btnPropImg = btnPropImg;
    this.btnPropTxt = btnPropTxt;
    this.btnSend = btnSend;
    this.btnTemplate = btnTemplate;
    this.btnVoice = btnVoice;
    this.menuGroup = menuGroup;
    this.menuTools = menuTools;
    this.redPoint = redPoint;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The covariant override narrows ViewBinding's View return type to ConstraintLayout, so
    // callers need no cast to use layout-specific methods.
    return rootView;
  }

  @NonNull
  public static LiveMetaverseBottomMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's XML layout params are not resolved against any container
    // and nothing is attached; the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveMetaverseBottomMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build the root's layout params
    // from that parent while still returning the layout root itself rather than the parent.
    View root = inflater.inflate(R.layout.live_metaverse_bottom_menu, parent, false);
    if (attachToParent) {
      // Attaching is done here by hand; when attachToParent is true, parent must be non-null.
      parent.addView(root);
    }
    // bind runs after addView, so if a required view is missing the exception is thrown with the
    // root already added to parent.
    return bind(root);
  }

  @NonNull
  public static LiveMetaverseBottomMenuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the resource id currently being looked up, and each failed lookup breaks out
    // of this labelled block with id still set. Lookups run in field order, so only the first
    // missing view is reported: if btn_camera is found but btn_clean is absent, the message names
    // btn_clean.
    missingId: {
      id = R.id.btn_camera;
      // findViewById searches rootView itself and all its descendants, and the generic result is
      // cast to the declared type on assignment; a view of another type under this id throws
      // ClassCastException here.
      ImageView btnCamera = rootView.findViewById(id);
      if (btnCamera == null) {
        break missingId;
      }

      id = R.id.btn_clean;
      RadioButton btnClean = rootView.findViewById(id);
      if (btnClean == null) {
        break missingId;
      }

      id = R.id.btn_close_prop;
      ImageView btnCloseProp = rootView.findViewById(id);
      if (btnCloseProp == null) {
        break missingId;
      }

      id = R.id.btn_diy;
      RadioButton btnDiy = rootView.findViewById(id);
      if (btnDiy == null) {
        break missingId;
      }

      id = R.id.btn_like;
      RadioButton btnLike = rootView.findViewById(id);
      if (btnLike == null) {
        break missingId;
      }

      id = R.id.btn_message;
      EditText btnMessage = rootView.findViewById(id);
      if (btnMessage == null) {
        break missingId;
      }

      id = R.id.btn_more;
      FrameLayout btnMore = rootView.findViewById(id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btn_package;
      RadioButton btnPackage = rootView.findViewById(id);
      if (btnPackage == null) {
        break missingId;
      }

      id = R.id.btn_pic;
      RadioButton btnPic = rootView.findViewById(id);
      if (btnPic == null) {
        break missingId;
      }

      id = R.id.btn_prop;
      FrameLayout btnProp = rootView.findViewById(id);
      if (btnProp == null) {
        break missingId;
      }

      id = R.id.btn_prop_img;
      ImageView btnPropImg = rootView.findViewById(id);
      if (btnPropImg == null) {
        break missingId;
      }

      id = R.id.btn_prop_txt;
      TextView btnPropTxt = rootView.findViewById(id);
      if (btnPropTxt == null) {
        break missingId;
      }

      id = R.id.btn_send;
      ImageView btnSend = rootView.findViewById(id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.btn_template;
      RadioButton btnTemplate = rootView.findViewById(id);
      if (btnTemplate == null) {
        break missingId;
      }

      id = R.id.btn_voice;
      ImageView btnVoice = rootView.findViewById(id);
      if (btnVoice == null) {
        break missingId;
      }

      id = R.id.menu_group;
      ConstraintLayout menuGroup = rootView.findViewById(id);
      if (menuGroup == null) {
        break missingId;
      }

      id = R.id.menu_tools;
      RadioGroup menuTools = rootView.findViewById(id);
      if (menuTools == null) {
        break missingId;
      }

      id = R.id.red_point;
      TextView redPoint = rootView.findViewById(id);
      if (redPoint == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned non-null; the cast requires the layout
      // root to be a ConstraintLayout.
      return new LiveMetaverseBottomMenuBinding((ConstraintLayout) rootView, btnCamera, btnClean,
          btnCloseProp, btnDiy, btnLike, btnMessage, btnMore, btnPackage, btnPic, btnProp,
          btnPropImg, btnPropTxt, btnSend, btnTemplate, btnVoice, menuGroup, menuTools, redPoint,
          viewPager);
    }
    // getResourceName converts the numeric id into its full package:type/entry name, so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing here catches the exception, so it propagates to whoever called bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
