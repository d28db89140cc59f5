// Stand-in for FirebaseUI Auth (com.firebase.ui.auth.ui.phone): the country picker of the phone form. It starts at the
// device's country and, on a tap, offers a list of countries with their calling codes.
package com.firebase.ui.auth.ui.phone;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import com.firebase.ui.auth.data.model.CountryInfo;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CountryListSpinner extends TextInputEditText {
    /** region:calling code */
    private static final String[] CODES = {
            "US:1", "CA:1", "GB:44", "IE:353", "AU:61", "NZ:64", "IN:91", "PK:92", "BD:880", "PH:63", "ID:62",
            "MY:60", "SG:65", "TH:66", "VN:84", "CN:86", "HK:852", "TW:886", "JP:81", "KR:82", "DE:49", "FR:33",
            "ES:34", "IT:39", "NL:31", "SE:46", "PL:48", "TR:90", "RU:7", "UA:380", "AE:971", "SA:966", "EG:20",
            "NG:234", "KE:254", "ZA:27", "BR:55", "MX:52", "AR:54", "CO:57"};

    private final List<CountryInfo> countries = new ArrayList<>();
    private CountryInfo selected;

    public CountryListSpinner(Context context) {
        this(context, null);
    }

    public CountryListSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (String c : CODES) {
            String[] p = c.split(":");
            countries.add(new CountryInfo(new Locale("", p[0]), Integer.parseInt(p[1])));
        }
        setFocusable(false);
        setOnClickListener(v -> pick());
    }

    /** params would narrow the list of countries; the app passes none. The device's country is selected. */
    public void init(Bundle params) {
        String region = Locale.getDefault().getCountry();
        for (CountryInfo c : countries) {
            if (c.getLocale().getCountry().equals(region)) {
                select(c);
                return;
            }
        }
        select(countries.get(0));
    }

    public CountryInfo getSelectedCountryInfo() {
        if (selected == null) init(null);
        return selected;
    }

    private void select(CountryInfo country) {
        selected = country;
        setText(country.toString());
    }

    private void pick() {
        String[] labels = new String[countries.size()];
        for (int i = 0; i < labels.length; i++) labels[i] = countries.get(i).toString();
        new AlertDialog.Builder(getContext())
                .setItems(labels, (d, which) -> select(countries.get(which)))
                .show();
    }
}
