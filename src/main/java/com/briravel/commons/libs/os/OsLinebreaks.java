/*
 * Maps an OsVersion.OsType to its line-break string: WINDOWS, MAC and UNIX get their own
 * constants, SUNOS shares the UNIX one, and UNDEFINED throws IllegalArgumentException.
 */
package com.briravel.commons.libs.os;

public class OsLinebreaks {

    public static String UNIX = "\n";
    public static String WINDOWS = "\r\n";
    public static String MAC = "\r";
    public static String RISK = "\n\r";
    public static String QNX = "\t\u001E";

    public static String get(OsVersion.OsType os) {
        switch (os) {
            case WINDOWS: return WINDOWS;
            case MAC: return MAC;
            case UNIX: return UNIX;
            case SUNOS: return UNIX;
            default: throw new IllegalArgumentException("Unexpected value: " + os);
        }
    }
}
