/*
 * Holds typed references to the views of the fragment_login_bind layout so callers reach them
 * without repeated lookups. An instance comes either from inflate, which builds the layout and
 * hands its root to bind, or from bind called directly on a root that was inflated elsewhere. bind
 * looks up twelve child ids in a fixed order. It either returns a fully populated instance or
 * throws naming the first id it could not find, so no public field is ever null. getRoot returns
 * the same view that was passed to bind.
 */
package com.bribevex.module_auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_auth.R;

public final class FragmentLoginBindBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and exposed only through getRoot to satisfy the ViewBinding
   * contract.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnAgreement;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView btnContact;

  @NonNull
  public final TextView btnPrivacy;

  @NonNull
  public final TextView license;

  /**
   * The three RelativeLayout rows have ids separate from the TextViews tvGoogleLogin,
   * tvPhoneEmailLogin and loginSnapchat, so each row and its label are distinct views.
   */
  @NonNull
  public final RelativeLayout loginGoogle;

  @NonNull
  public final RelativeLayout loginPhoneEmail;

  @NonNull
  public final TextView loginSnapchat;

  @NonNull
  public final RelativeLayout loginSnapchatLayout;

  @NonNull
  public final ImageView tvFacebookSnapChat;

  @NonNull
  public final TextView tvGoogleLogin;

  @NonNull
  public final TextView tvPhoneEmailLogin;

  /**
   * Private so that bind is the only way to build an instance, and bind has already checked every
   * argument against null.
   */
  private FragmentLoginBindBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnAgreement, @NonNull ImageView btnClose, @NonNull ImageView btnContact,
      @NonNull TextView btnPrivacy, @NonNull TextView license, @NonNull RelativeLayout loginGoogle,
      @NonNull RelativeLayout loginPhoneEmail, @NonNull TextView loginSnapchat,
      @NonNull RelativeLayout loginSnapchatLayout, @NonNull ImageView tvFacebookSnapChat,
      @NonNull TextView tvGoogleLogin, @NonNull TextView tvPhoneEmailLogin) {
    this.rootView = rootView;
    this.btnAgreement = btnAgreement;
    this.btnClose = btnClose;
    this.btnContact = btnContact;
    this.btnPrivacy = btnPrivacy;
    this.license = license;
    this.loginGoogle = loginGoogle;
    this.loginPhoneEmail = loginPhoneEmail;
    this.loginSnapchat = loginSnapchat;
    this.loginSnapchatLayout = loginSnapchatLayout;
    this.tvFacebookSnapChat = tvFacebookSnapChat;
    this.tvGoogleLogin = tvGoogleLogin;
    this.tvPhoneEmailLogin = tvPhoneEmailLogin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build layout params from, so the root's
   * layout_ attributes go unused until it is added somewhere.
   */
  @NonNull
  public static FragmentLoginBindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attachToParent is true. The parent is passed only
    // so the inflater can create matching LayoutParams for the root. Attaching is done explicitly
    // below, so root is always the inflated view rather than the parent.
    View root = inflater.inflate(R.layout.fragment_login_bind, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBindBinding bind(@NonNull View rootView) {
    // Each step assigns this before its lookup, so a break out of the block leaves it at the id
    // that was not found.
    int id;
    // Labelled block: every missing view breaks out to the single error path after it, instead of
    // each check throwing on its own.
    missingId: {
      // Lookups run in this order, so when several views are missing only the first in the
      // sequence is reported. For example, if btn_close and license are both absent, the message
      // names btn_close.
      id = R.id.btn_agreement;
      TextView btnAgreement = rootView.findViewById(id);
      if (btnAgreement == null) {
        break missingId;
      }

      id = R.id.btn_close;
      // findViewById searches rootView and its descendants. A view with this id but the wrong
      // class makes this assignment throw ClassCastException instead of taking the null path.
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_contact;
      ImageView btnContact = rootView.findViewById(id);
      if (btnContact == null) {
        break missingId;
      }

      id = R.id.btn_privacy;
      TextView btnPrivacy = rootView.findViewById(id);
      if (btnPrivacy == null) {
        break missingId;
      }

      id = R.id.license;
      TextView license = rootView.findViewById(id);
      if (license == null) {
        break missingId;
      }

      id = R.id.login_google;
      RelativeLayout loginGoogle = rootView.findViewById(id);
      if (loginGoogle == null) {
        break missingId;
      }

      id = R.id.login_phone_email;
      RelativeLayout loginPhoneEmail = rootView.findViewById(id);
      if (loginPhoneEmail == null) {
        break missingId;
      }

      id = R.id.login_snapchat;
      TextView loginSnapchat = rootView.findViewById(id);
      if (loginSnapchat == null) {
        break missingId;
      }

      id = R.id.login_snapchat_layout;
      RelativeLayout loginSnapchatLayout = rootView.findViewById(id);
      if (loginSnapchatLayout == null) {
        break missingId;
      }

      id = R.id.tv_facebook_snap_chat;
      ImageView tvFacebookSnapChat = rootView.findViewById(id);
      if (tvFacebookSnapChat == null) {
        break missingId;
      }

      id = R.id.tv_google_login;
      TextView tvGoogleLogin = rootView.findViewById(id);
      if (tvGoogleLogin == null) {
        break missingId;
      }

      id = R.id.tv_phone_email_login;
      TextView tvPhoneEmailLogin = rootView.findViewById(id);
      if (tvPhoneEmailLogin == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The cast assumes the layout root is a
      // ConstraintLayout; any other root type throws ClassCastException here.
      return new FragmentLoginBindBinding((ConstraintLayout) rootView, btnAgreement, btnClose,
          btnContact, btnPrivacy, license, loginGoogle, loginPhoneEmail, loginSnapchat,
          loginSnapchatLayout, tvFacebookSnapChat, tvGoogleLogin, tvPhoneEmailLogin);
    }
    // Converts the numeric id into its full package:type/entry resource name so the message shows
    // a readable id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
