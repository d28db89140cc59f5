// Stand-in for FirebaseUI Auth (com.firebase.ui.auth.data.model): a country and its calling code.
package com.firebase.ui.auth.data.model;

import java.util.Locale;

/**
 * Unlike FirebaseUI's class, this stub is neither Parcelable nor Comparable.
 */
public final class CountryInfo {
    private final Locale locale;
    private final int countryCode;

    public CountryInfo(Locale locale, int countryCode) {
        this.locale = locale;
        this.countryCode = countryCode;
    }

    public Locale getLocale() {
        return locale;
    }

    public int getCountryCode() {
        return countryCode;
    }

    @Override
    public String toString() {
        return locale.getDisplayCountry() + " +" + countryCode;
    }
}
