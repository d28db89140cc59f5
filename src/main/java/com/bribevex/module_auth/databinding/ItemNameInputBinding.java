/*
 * Binds the item_name_input layout: a ConstraintLayout root with an AppCompatEditText and an
 * AppCompatTextView tip beneath it. Callers either inflate fresh views or hand an existing root to
 * bind. Both routes end in one lookup pass that stores the two children or throws, and getRoot
 * returns the root for placing on screen.
 */
package com.bribevex.module_auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_auth.R;

public final class ItemNameInputBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatEditText editText;

    @NonNull
    public final AppCompatTextView editTip;

    private ItemNameInputBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatEditText editText, @NonNull AppCompatTextView editTip) {
        this.rootView = rootView;
        this.editText = editText;
        this.editTip = editTip;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemNameInputBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemNameInputBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater always gets attachToRoot false: a non-null parent only supplies layout
        // params, and the add is done by hand below. Asking to attach with a null parent therefore
        // throws at addView.
        View root = inflater.inflate(R.layout.item_name_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemNameInputBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id kept for the error message.
        int id;
        missingId: {
            id = R.id.edit_text;
            AppCompatEditText editText = rootView.findViewById(id);
            if (editText == null) {
                break missingId;
            }

            id = R.id.edit_tip;
            AppCompatTextView editTip = rootView.findViewById(id);
            if (editTip == null) {
                break missingId;
            }

            // Casting requires rootView to be a ConstraintLayout, the layout's own root. Binding
            // an inner view instead fails with a ClassCastException.
            return new ItemNameInputBinding((ConstraintLayout) rootView, editText, editTip);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
