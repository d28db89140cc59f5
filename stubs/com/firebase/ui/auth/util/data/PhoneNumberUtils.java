// Stand-in for FirebaseUI Auth (com.firebase.ui.auth.util.data): a typed number in international (E.164) form.
package com.firebase.ui.auth.util.data;

import com.firebase.ui.auth.data.model.CountryInfo;

public final class PhoneNumberUtils {
    private PhoneNumberUtils() {
    }

    /** A number that starts with + is kept; otherwise the country's calling code goes before its digits. */
    public static String format(String phoneNumber, CountryInfo countryInfo) {
        if (phoneNumber.startsWith("+")) return phoneNumber;
        return "+" + countryInfo.getCountryCode() + phoneNumber.replaceAll("\\D", "");
    }
}
