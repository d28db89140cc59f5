/*
 * Binds the fourteen child views of the live_liveroom_bottom_menu layout to public final fields.
 * Most are ImageView buttons; the rest are an edit field, a TextView, a LinearLayout, a nested
 * ConstraintLayout and a DiyFontButton. Callers either inflate the layout through one of the two
 * inflate overloads or pass an existing root to bind. Both paths end in bind, which finds each
 * child by ID and builds the binding only when none is missing.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bribevex.common.ui.view.font.DiyFontButton;
import com.bribevex.module_live_voice.R;

public final class LiveLiveroomBottomMenuBinding implements ViewBinding {
  /**
   * Outer root returned by getRoot. It comes from casting the view given to bind, not from an ID
   * lookup.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBarrage;

  @NonNull
  public final DiyFontButton btnDiyFont;

  @NonNull
  public final ImageView btnEmoji;

  @NonNull
  public final ImageView btnGift;

  @NonNull
  public final ImageView btnMore;

  @NonNull
  public final ImageView btnPicture;

  @NonNull
  public final ImageView btnSend;

  @NonNull
  public final ImageView btnShare;

  /**
   * Unlike the other btn fields, which are ImageView or DiyFontButton, this one is a TextView, so
   * text calls apply to it directly.
   */
  @NonNull
  public final TextView btnText;

  @NonNull
  public final ImageView btnVideo;

  @NonNull
  public final ImageView btnVoice;

  /**
   * An AppCompatEditText, so its content is read through getText() as an Editable. The binding
   * itself never reads or writes it.
   */
  @NonNull
  public final AppCompatEditText editText;

  @NonNull
  public final LinearLayout layoutActive;

  /**
   * A ConstraintLayout found by ID under the root. It is a separate field from rootView even
   * though both share the same type.
   */
  @NonNull
  public final ConstraintLayout menuGroup;

  /**
   * Parameters follow the same order as the lookups in bind, which passes each found view straight
   * through without further checks.
   */
  private LiveLiveroomBottomMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBarrage, @NonNull DiyFontButton btnDiyFont, @NonNull ImageView btnEmoji,
      @NonNull ImageView btnGift, @NonNull ImageView btnMore, @NonNull ImageView btnPicture,
      @NonNull ImageView btnSend, @NonNull ImageView btnShare, @NonNull TextView btnText,
      @NonNull ImageView btnVideo, @NonNull ImageView btnVoice, @NonNull AppCompatEditText editText,
      @NonNull LinearLayout layoutActive, @NonNull ConstraintLayout menuGroup) {
    this.rootView = rootView;
    this.btnBarrage = btnBarrage;
    this.btnDiyFont = btnDiyFont;
    this.btnEmoji = btnEmoji;
    this.btnGift = btnGift;
    this.btnMore = btnMore;
    this.btnPicture = btnPicture;
    this.btnSend = btnSend;
    this.btnShare = btnShare;
    this.btnText = btnText;
    this.btnVideo = btnVideo;
    this.btnVoice = btnVoice;
    this.editText = editText;
    this.layoutActive = layoutActive;
    this.menuGroup = menuGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Creates an unattached menu. Without a parent, the layout_ attributes on the XML root are
   * dropped, so the caller sets LayoutParams when adding the view.
   */
  @NonNull
  public static LiveLiveroomBottomMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveLiveroomBottomMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, so the returned root is the menu itself. Passing attachToParent as
    // true with a null parent fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.live_liveroom_bottom_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveLiveroomBottomMenuBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so a break leaves it holding the missing view's ID.
    int id;
    missingId: {
      // Fourteen lookups follow in a fixed order. The first null exits the block, so only that ID
      // appears in the exception even when later views are absent too.
      id = R.id.btn_barrage;
      ImageView btnBarrage = rootView.findViewById(id);
      if (btnBarrage == null) {
        break missingId;
      }

      id = R.id.btn_diy_font;
      DiyFontButton btnDiyFont = rootView.findViewById(id);
      if (btnDiyFont == null) {
        break missingId;
      }

      id = R.id.btn_emoji;
      ImageView btnEmoji = rootView.findViewById(id);
      if (btnEmoji == null) {
        break missingId;
      }

      id = R.id.btn_gift;
      ImageView btnGift = rootView.findViewById(id);
      if (btnGift == null) {
        break missingId;
      }

      id = R.id.btn_more;
      ImageView btnMore = rootView.findViewById(id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btn_picture;
      ImageView btnPicture = rootView.findViewById(id);
      if (btnPicture == null) {
        break missingId;
      }

      id = R.id.btn_send;
      ImageView btnSend = rootView.findViewById(id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.btn_share;
      ImageView btnShare = rootView.findViewById(id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.btn_text;
      TextView btnText = rootView.findViewById(id);
      if (btnText == null) {
        break missingId;
      }

      id = R.id.btn_video;
      ImageView btnVideo = rootView.findViewById(id);
      if (btnVideo == null) {
        break missingId;
      }

      id = R.id.btn_voice;
      ImageView btnVoice = rootView.findViewById(id);
      if (btnVoice == null) {
        break missingId;
      }

      id = R.id.edit_text;
      AppCompatEditText editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.layout_active;
      LinearLayout layoutActive = rootView.findViewById(id);
      if (layoutActive == null) {
        break missingId;
      }

      id = R.id.menu_group;
      ConstraintLayout menuGroup = rootView.findViewById(id);
      if (menuGroup == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups returned non-null. The cast to ConstraintLayout
      // throws ClassCastException if the root is some other view type.
      return new LiveLiveroomBottomMenuBinding((ConstraintLayout) rootView, btnBarrage, btnDiyFont,
          btnEmoji, btnGift, btnMore, btnPicture, btnSend, btnShare, btnText, btnVideo, btnVoice,
          editText, layoutActive, menuGroup);
    }
    // getResourceName turns the numeric ID into a package:type/entry name, so a missing btn_send
    // view is reported by its resource name instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
