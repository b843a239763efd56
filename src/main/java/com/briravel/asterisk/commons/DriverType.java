package com.briravel.asterisk.commons;

/**
 * Тип драйвера asterisk-а
 */
public enum DriverType {
    /**
     * Plain enum with no data; order and names are all callers can rely on.
     */
    PJSIP,
    SIP;
}
