/*
 * Binds the layout_login_email layout: a LinearLayout root holding an email AppCompatEditText, an
 * AppCompatButton, and a countdown LinearLayout with a TextView. Both inflate overloads reach
 * bind, which fetches the four children by id in a fixed order and throws on the first one absent.
 * The finished binding exposes them as final fields, and getRoot returns the root.
 */
package com.bribevex.module_auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_auth.R;

public final class LayoutLoginEmailBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView countDownView;

    /**
     * Found by its own id like every other field. findViewById searches the whole subtree, so
     * whether count_down_view sits inside this layout or beside it makes no difference to bind.
     */
    @NonNull
    public final LinearLayout countdownLayout;

    @NonNull
    public final AppCompatEditText emailEditor;

    @NonNull
    public final AppCompatButton emailSendBtn;

    private LayoutLoginEmailBinding(@NonNull LinearLayout rootView,
            @NonNull TextView countDownView, @NonNull LinearLayout countdownLayout,
            @NonNull AppCompatEditText emailEditor, @NonNull AppCompatButton emailSendBtn) {
        this.rootView = rootView;
        this.countDownView = countDownView;
        this.countdownLayout = countdownLayout;
        this.emailEditor = emailEditor;
        this.emailSendBtn = emailSendBtn;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutLoginEmailBinding inflate(@NonNull LayoutInflater inflater) {
        // Gives a detached root whose layout_ attributes are ignored, so callers add getRoot to a
        // container themselves.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutLoginEmailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // When a parent is given, it only supplies layout params here because attachToRoot is
        // false. The explicit addView below does the attaching.
        View root = inflater.inflate(R.layout.layout_login_email, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutLoginEmailBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id kept for the error message.
        int id;
        missingId: {
            id = R.id.count_down_view;
            TextView countDownView = rootView.findViewById(id);
            if (countDownView == null) {
                break missingId;
            }

            id = R.id.countdown_layout;
            LinearLayout countdownLayout = rootView.findViewById(id);
            if (countdownLayout == null) {
                break missingId;
            }

            id = R.id.email_editor;
            AppCompatEditText emailEditor = rootView.findViewById(id);
            if (emailEditor == null) {
                break missingId;
            }

            id = R.id.email_send_btn;
            AppCompatButton emailSendBtn = rootView.findViewById(id);
            if (emailSendBtn == null) {
                break missingId;
            }

            return new LayoutLoginEmailBinding((LinearLayout) rootView, countDownView,
                    countdownLayout, emailEditor, emailSendBtn);
        }
        // id holds whichever of the four ids failed, and getResourceName turns it into a name of
        // the form package:id/email_editor for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
