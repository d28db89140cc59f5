/*
 * Binds the email registration form so callers get typed references to its create button, the
 * name, email and password inputs with their layouts, a footer text and a progress indicator.
 * inflate produces the view tree, then bind looks up nine ids under the LinearLayout root in a
 * fixed order. It returns a fully populated instance, or throws naming the first id that is
 * absent. All fields are final and set once in the constructor.
 */
package com.bribevex.module_auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.bribevex.module_auth.R;

public final class FuiRegisterEmailLayoutBinding implements ViewBinding {
  /**
   * The LinearLayout root; a root of another type fails the cast in bind with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonCreate;

  /**
   * Looked up separately from emailLayout; bind requires both ids to be present and does not check
   * how they are nested.
   */
  @NonNull
  public final TextInputEditText email;

  @NonNull
  public final TextView emailFooterTosAndPpText;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final TextInputEditText name;

  @NonNull
  public final TextInputLayout nameLayout;

  @NonNull
  public final TextInputEditText password;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final LinearProgressIndicator topProgressBar;

  /**
   * Only bind calls this, after every lookup returned non-null, so no field is ever null.
   */
  private FuiRegisterEmailLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonCreate, @NonNull TextInputEditText email,
      @NonNull TextView emailFooterTosAndPpText, @NonNull TextInputLayout emailLayout,
      @NonNull TextInputEditText name, @NonNull TextInputLayout nameLayout,
      @NonNull TextInputEditText password, @NonNull TextInputLayout passwordLayout,
      @NonNull LinearProgressIndicator topProgressBar) {
    this.rootView = rootView;
    this.buttonCreate = buttonCreate;
    this.email = email;
    this.emailFooterTosAndPpText = emailFooterTosAndPpText;
    this.emailLayout = emailLayout;
    this.name = name;
    this.nameLayout = nameLayout;
    this.password = password;
    this.passwordLayout = passwordLayout;
    this.topProgressBar = topProgressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching; the caller can add getRoot to a container later if
   * needed.
   */
  @NonNull
  public static FuiRegisterEmailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FuiRegisterEmailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so inflate returns the layout root, not parent; attaching is done by
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fui_register_email_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FuiRegisterEmailLayoutBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the error.
    int id;
    // The block ends only by return or break; any break skips the constructor and lands on the
    // error lines below. If both name and password are missing, name is checked first, so the
    // message reports name.
    missingId: {
      id = R.id.button_create;
      Button buttonCreate = rootView.findViewById(id);
      if (buttonCreate == null) {
        break missingId;
      }

      id = R.id.email;
      TextInputEditText email = rootView.findViewById(id);
      if (email == null) {
        break missingId;
      }

      id = R.id.email_footer_tos_and_pp_text;
      TextView emailFooterTosAndPpText = rootView.findViewById(id);
      if (emailFooterTosAndPpText == null) {
        break missingId;
      }

      id = R.id.email_layout;
      TextInputLayout emailLayout = rootView.findViewById(id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.name;
      TextInputEditText name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.name_layout;
      TextInputLayout nameLayout = rootView.findViewById(id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.password;
      TextInputEditText password = rootView.findViewById(id);
      if (password == null) {
        break missingId;
      }

      id = R.id.password_layout;
      TextInputLayout passwordLayout = rootView.findViewById(id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.top_progress_bar;
      LinearProgressIndicator topProgressBar = rootView.findViewById(id);
      if (topProgressBar == null) {
        break missingId;
      }

      return new FuiRegisterEmailLayoutBinding((LinearLayout) rootView, buttonCreate, email,
          emailFooterTosAndPpText, emailLayout, name, nameLayout, password, passwordLayout,
          topProgressBar);
    }
    // getResourceName gives the package-qualified name of the failing id for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
