// Replacement of the unserved library ExpandableTextView: its random id helper.
package com.ctetin.expandabletextviewlibrary.model;

import java.util.UUID;

public final class UUIDUtils {
    private UUIDUtils() {
    }

    /** A new random UUID as text. */
    public static String getUuid() {
        return UUID.randomUUID().toString();
    }
}
