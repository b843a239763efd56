/*
 * Lists the single-letter special dialplan extensions with their descriptions. parse turns a
 * trimmed string into one of them by trying exact matches before matches that ignore case, and
 * returns null when none fits.
 */
package com.briravel.asterisk.commons;

/**
 * Список специальных расширений диалплана
 */
public enum AsteriskSpecialExtensionType {
    A("a" ,"Assistant extension"),
    E("e", "Exception Catchall extension"),
    H("h", "Hangup extension"),
    I("i", "Invalid entry extension"),
    O("o", "Operator extension"),
    S("s", "Start extension"),
    T("t", "Response timeout extension"),
    T_ABS("T", "Absolute timeout extension");


    private String exten;
    private String desc;
    
    public String getExten() {
        return exten;
    }

    public String getDesc() {
        return desc;
    }

    
    
    AsteriskSpecialExtensionType(String exten, String desc) {
        this.exten = exten;
        this.desc = desc;
    }
    
    /**
     * Trimming makes " h " resolve to H. A null argument throws NullPointerException, and an empty
     * or unknown string returns null, so callers must check the result.
     */
    public static AsteriskSpecialExtensionType parse(String exten) {
        exten = exten.trim();
        
        // An exact match comes first, so "T" gives T_ABS and not the earlier constant T.
        for(AsteriskSpecialExtensionType type : AsteriskSpecialExtensionType.values()) {
            if(type.exten.equals(exten)) {
                return type;
            }
        }
        for(AsteriskSpecialExtensionType type : AsteriskSpecialExtensionType.values()) {
            // Otherwise case is ignored.
            if(type.exten.equalsIgnoreCase(exten)) {
                return type;
            }
        }
        
        return null;
    }
}
