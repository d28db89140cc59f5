/*
 * Wraps the item_next_btn layout, whose FrameLayout root holds one AppCompatTextView, next_button.
 * Inflation and bind share a single check for that child, so a returned binding always has it set.
 */
package com.bribevex.module_auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_auth.R;

public final class ItemNextBtnBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final AppCompatTextView nextButton;

    private ItemNextBtnBinding(@NonNull FrameLayout rootView,
            @NonNull AppCompatTextView nextButton) {
        this.rootView = rootView;
        this.nextButton = nextButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemNextBtnBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attach, so the caller must add getRoot to a container
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemNextBtnBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // For example, inflate(inflater, list, true) inflates with list for layout params, then
        // adds root to list as its last child before binding.
        View root = inflater.inflate(R.layout.item_next_btn, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemNextBtnBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id kept for the error message.
        int id;
        missingId: {
            id = R.id.next_button;
            AppCompatTextView nextButton = rootView.findViewById(id);
            if (nextButton == null) {
                break missingId;
            }

            return new ItemNextBtnBinding((FrameLayout) rootView, nextButton);
        }
        // Reached only when next_button is absent, so id holds that view's id here and the message
        // ends with its full resource name, of the form package:id/next_button.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
