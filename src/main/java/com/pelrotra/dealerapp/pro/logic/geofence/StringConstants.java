/*
 * Two shared constants: an empty String instance and a comma used as a delimiter.
 */
package com.pelrotra.dealerapp.pro.logic.geofence;

public final class StringConstants {

    // An empty string
    public static final String EMPTY_STRING = new String();

    // Comma delimiter
    public static final CharSequence DELIMITER = ",";

}
