/*
 * Binds the layout_login_phone layout: a LinearLayout root with a CountryListSpinner, two
 * AppCompatEditText fields, an AppCompatRadioButton and an AppCompatButton. Inflation and binding
 * follow one path: inflate creates the tree, bind looks up the five children by id in declaration
 * order, and the private constructor stores them. Every public field is therefore non-null once a
 * binding is returned. A missing child ends the lookup with a NullPointerException naming it.
 */
package com.bribevex.module_auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;

import com.bribevex.module_auth.R;
import com.bribevex.module_auth.ui.view.CountryListSpinner;

public final class LayoutLoginPhoneBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Declared with the module's own CountryListSpinner class, so the view under R.id.country_list
     * must be of that type. Because findViewById has a generic return type, a mismatch becomes a
     * ClassCastException at the assignment in bind.
     */
    @NonNull
    public final CountryListSpinner countryList;

    @NonNull
    public final AppCompatButton loginBtn;

    @NonNull
    public final AppCompatEditText phoneEditor;

    @NonNull
    public final AppCompatRadioButton verifyCodeBtn;

    @NonNull
    public final AppCompatEditText verifyCodeEditor;

    private LayoutLoginPhoneBinding(@NonNull LinearLayout rootView,
            @NonNull CountryListSpinner countryList, @NonNull AppCompatButton loginBtn,
            @NonNull AppCompatEditText phoneEditor, @NonNull AppCompatRadioButton verifyCodeBtn,
            @NonNull AppCompatEditText verifyCodeEditor) {
        this.rootView = rootView;
        this.countryList = countryList;
        this.loginBtn = loginBtn;
        this.phoneEditor = phoneEditor;
        this.verifyCodeBtn = verifyCodeBtn;
        this.verifyCodeEditor = verifyCodeEditor;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutLoginPhoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutLoginPhoneBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here regardless of the flag. The flag only controls the addView
        // below, which throws if parent is null.
        View root = inflater.inflate(R.layout.layout_login_phone, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutLoginPhoneBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id kept for the error message.
        int id;
        missingId: {
            // The spinner is looked up first, so a layout missing it reports country_list even if
            // later views are also absent.
            id = R.id.country_list;
            CountryListSpinner countryList = rootView.findViewById(id);
            if (countryList == null) {
                break missingId;
            }

            id = R.id.login_btn;
            AppCompatButton loginBtn = rootView.findViewById(id);
            if (loginBtn == null) {
                break missingId;
            }

            id = R.id.phone_editor;
            AppCompatEditText phoneEditor = rootView.findViewById(id);
            if (phoneEditor == null) {
                break missingId;
            }

            id = R.id.verify_code_btn;
            AppCompatRadioButton verifyCodeBtn = rootView.findViewById(id);
            if (verifyCodeBtn == null) {
                break missingId;
            }

            id = R.id.verify_code_editor;
            AppCompatEditText verifyCodeEditor = rootView.findViewById(id);
            if (verifyCodeEditor == null) {
                break missingId;
            }

            // The LinearLayout cast assumes rootView is this layout's root. Binding any view that
            // is not a LinearLayout fails here.
            return new LayoutLoginPhoneBinding((LinearLayout) rootView, countryList, loginBtn,
                    phoneEditor, verifyCodeBtn, verifyCodeEditor);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
