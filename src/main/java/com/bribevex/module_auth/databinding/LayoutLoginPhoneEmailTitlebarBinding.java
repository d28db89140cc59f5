/*
 * Binds layout_login_phone_email_titlebar: a ConstraintLayout root with an ImageView, two
 * AppCompatRadioButtons and a plain View under gap_line. inflate produces the tree and calls bind.
 * bind fetches the four children in the order gap_line, login_email_btn, login_phone_btn,
 * nav_back, and either builds the binding or throws, naming the first one it could not find.
 */
package com.bribevex.module_auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_auth.R;

public final class LayoutLoginPhoneEmailTitlebarBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as View, so any view class under gap_line satisfies bind.
     */
    @NonNull
    public final View gapLine;

    @NonNull
    public final AppCompatRadioButton loginEmailBtn;

    @NonNull
    public final AppCompatRadioButton loginPhoneBtn;

    @NonNull
    public final ImageView navBack;

    private LayoutLoginPhoneEmailTitlebarBinding(@NonNull ConstraintLayout rootView,
            @NonNull View gapLine, @NonNull AppCompatRadioButton loginEmailBtn,
            @NonNull AppCompatRadioButton loginPhoneBtn, @NonNull ImageView navBack) {
        this.rootView = rootView;
        this.gapLine = gapLine;
        this.loginEmailBtn = loginEmailBtn;
        this.loginPhoneBtn = loginPhoneBtn;
        this.navBack = navBack;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutLoginPhoneEmailTitlebarBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false): the root comes back detached, with no
        // parent to resolve its layout_ attributes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutLoginPhoneEmailTitlebarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets it build layout params for the root. The add
        // is left to the attachToParent branch, which needs parent to be non-null.
        View root = inflater.inflate(R.layout.layout_login_phone_email_titlebar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutLoginPhoneEmailTitlebarBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id kept for the error message.
        int id;
        missingId: {
            id = R.id.gap_line;
            View gapLine = rootView.findViewById(id);
            if (gapLine == null) {
                break missingId;
            }

            id = R.id.login_email_btn;
            AppCompatRadioButton loginEmailBtn = rootView.findViewById(id);
            if (loginEmailBtn == null) {
                break missingId;
            }

            id = R.id.login_phone_btn;
            AppCompatRadioButton loginPhoneBtn = rootView.findViewById(id);
            if (loginPhoneBtn == null) {
                break missingId;
            }

            id = R.id.nav_back;
            ImageView navBack = rootView.findViewById(id);
            if (navBack == null) {
                break missingId;
            }

            // Only reached after all four lookups succeed. The cast then requires rootView to be a
            // ConstraintLayout.
            return new LayoutLoginPhoneEmailTitlebarBinding((ConstraintLayout) rootView, gapLine,
                    loginEmailBtn, loginPhoneBtn, navBack);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The text reads Missing required view with ID: followed by a name such as
        // package:id/nav_back. Being a NullPointerException, it is unchecked, so callers are not
        // forced to catch it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
