/*
 * Gives direct typed access to the thirteen child views of the fragment_login_main layout. inflate
 * builds the layout and always finishes through bind, and bind can also wrap a root the caller
 * inflated itself. bind resolves each required id in turn and throws on the first one that is
 * absent, so a returned instance has every field set. The views mirror those of
 * FragmentLoginBindBinding, except that there is no close button and there are added guest and
 * title views.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_auth.R;

public final class FragmentLoginMainBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot; it is the same object that was passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnAgreement;

  @NonNull
  public final ImageView btnContact;

  @NonNull
  public final TextView btnPrivacy;

  @NonNull
  public final TextView license;

  @NonNull
  public final RelativeLayout loginGoogle;

  @NonNull
  public final TextView loginGuest;

  /**
   * Declared as AppCompatTextView, so the view with this id must be that class or a subclass; a
   * plain TextView would make the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final AppCompatTextView loginMainTitle;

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

  private FragmentLoginMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnAgreement, @NonNull ImageView btnContact, @NonNull TextView btnPrivacy,
      @NonNull TextView license, @NonNull RelativeLayout loginGoogle, @NonNull TextView loginGuest,
      @NonNull AppCompatTextView loginMainTitle, @NonNull RelativeLayout loginPhoneEmail,
      @NonNull TextView loginSnapchat, @NonNull RelativeLayout loginSnapchatLayout,
      @NonNull ImageView tvFacebookSnapChat, @NonNull TextView tvGoogleLogin,
      @NonNull TextView tvPhoneEmailLogin) {
    this.rootView = rootView;
    this.btnAgreement = btnAgreement;
    this.btnContact = btnContact;
    this.btnPrivacy = btnPrivacy;
    this.license = license;
    this.loginGoogle = loginGoogle;
    this.loginGuest = loginGuest;
    this.loginMainTitle = loginMainTitle;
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
   * Convenience overload for callers with no container; it delegates with a null parent and no
   * attaching.
   */
  @NonNull
  public static FragmentLoginMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for LayoutParams, with attachToRoot false. Adding
    // the view is left to the step below, so the returned binding always wraps the inflated root
    // itself.
    View root = inflater.inflate(R.layout.fragment_login_main, parent, false);
    // A true flag with a null parent fails on addView, so callers that attach must supply the
    // container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginMainBinding bind(@NonNull View rootView) {
    // Tracks the id under lookup so that the error path after the labelled block knows which one
    // failed.
    int id;
    missingId: {
      // Ids are checked in this fixed order and the first missing one ends the search. If both
      // login_guest and tv_google_login are absent, only login_guest appears in the exception.
      id = R.id.btn_agreement;
      TextView btnAgreement = rootView.findViewById(id);
      if (btnAgreement == null) {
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

      id = R.id.login_guest;
      // The lookup is generic, so a view with this id but a type other than TextView throws
      // ClassCastException at this assignment, not the missing-view exception.
      TextView loginGuest = rootView.findViewById(id);
      if (loginGuest == null) {
        break missingId;
      }

      id = R.id.login_main_title;
      AppCompatTextView loginMainTitle = rootView.findViewById(id);
      if (loginMainTitle == null) {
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

      // Only reached after all thirteen lookups found a view. The cast requires the layout root to
      // be a ConstraintLayout.
      return new FragmentLoginMainBinding((ConstraintLayout) rootView, btnAgreement, btnContact,
          btnPrivacy, license, loginGoogle, loginGuest, loginMainTitle, loginPhoneEmail,
          loginSnapchat, loginSnapchatLayout, tvFacebookSnapChat, tvGoogleLogin, tvPhoneEmailLogin);
    }
    // Builds the exception text from the resource name of the failed id, which holds the package,
    // type and entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
