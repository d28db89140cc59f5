/*
 * Gives typed access to the two children of the item_hobby_tag layout, a close ImageView and a
 * TextView under a FrameLayout root. Both inflate overloads build the view tree and pass it to
 * bind. bind looks each child up by id and either fills the final fields or throws, so a returned
 * object never holds a null child.
 */
package com.bribevex.module_auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_auth.R;

public final class ItemHobbyTagBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView closeBtn;

    @NonNull
    public final TextView text;

    private ItemHobbyTagBinding(@NonNull FrameLayout rootView, @NonNull ImageView closeBtn,
            @NonNull TextView text) {
        this.rootView = rootView;
        this.closeBtn = closeBtn;
        this.text = text;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHobbyTagBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the root's layout_ attributes unapplied, so whichever container
        // adds the view later sets its size.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHobbyTagBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_hobby_tag, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHobbyTagBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id kept for the error message.
        int id;
        missingId: {
            id = R.id.close_btn;
            // findViewById searches rootView and its descendants. close_btn is checked first, so
            // if both views are missing the message names close_btn.
            ImageView closeBtn = rootView.findViewById(id);
            if (closeBtn == null) {
                break missingId;
            }

            id = R.id.text;
            TextView text = rootView.findViewById(id);
            if (text == null) {
                break missingId;
            }

            return new ItemHobbyTagBinding((FrameLayout) rootView, closeBtn, text);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
