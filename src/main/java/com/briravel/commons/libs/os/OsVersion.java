/*
 * Classifies the operating system into an OsType by substring tests on a lowercased name; the
 * JVM's os.name property is classified once at class initialization and cached for getOS().
 */
package com.briravel.commons.libs.os;

public class OsVersion {

    public enum OsType {
        WINDOWS,MAC,UNIX,SUNOS,UNDEFINED;

        public boolean isWindows() {
            return this==WINDOWS;
        }

        public boolean isMax() {
            return this==MAC;
        }

        public boolean isUnix() {
            return this==UNIX;
        }

        public boolean isLinux() {
            return this==UNIX;
        }

        public boolean isSun() {
            return this==SUNOS;
        }
    }

    /**
     * Must stay declared before os: static fields initialize in order, so os reads this value.
     */
    private static String value = System.getProperty("os.name").toLowerCase();
    private static OsType os = getOS(value);

    public static OsType getOS(){
        return os;
    }

    public static OsType getOS(String str){
        OsType result = OsType.UNDEFINED;

        // The tests are case-sensitive and the first match wins, so callers pass a lowercased
        // name; a name matching none of them leaves UNDEFINED.
        if(str.indexOf("win")>=0){
            result = OsType.WINDOWS;
        }else if(str.indexOf("mac")>=0){
            result = OsType.MAC;
        }else if(str.indexOf("nix")>=0 || str.indexOf("nux")>=0 || str.indexOf("aix")>=0 ){
            result = OsType.UNIX;
        }else if( str.indexOf("sunos")>=0 ){
            result = OsType.SUNOS;
        }
        return result;
    }
}
