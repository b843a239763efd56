package com.briravel.amistream.protocol.parsers;

public class AmiWelcomeMessageParser {
    /**
     * Префикс, с которого начинается приветствие Asterisk
     */
    public static final String AMI_WELCOME_MESSAGE_PREFIX = "Asterisk Call Manager";
    /**
     * Символ после которого следует указание версии Asterisk
     */
    public static final char AMI_WELCOME_MESSAGE_SEPARATOR = '/';
    
    /**
     * Определяет, есть ли в строке приветствие Asterisk
     * @param line текущая строка из потока lines
     * @return <code>true</code>, если это так и <code>false</code> в противном случае
     */
    public static boolean isAsteriskWelcomeMessage(String line) {
        // Case-sensitive and anchored at the start, so leading whitespace makes the check fail.
        return line.startsWith(AMI_WELCOME_MESSAGE_PREFIX);
    }
    
    /**
     * Производит парсинг приветствия и возвращает версию Asterisk
     * @param welcomeLine приветственная строка, от которой гарантируется, что
     * точно она и соответствует методу <code>isAsteriskWelcomeMessage</code>
     * @return версия Asterisk
     */
    public static String getAsteriskVersion(String welcomeLine) {
        // Only the first '/' counts, so a version string containing further slashes is kept whole.
        int delimiterIndex = welcomeLine.indexOf(AMI_WELCOME_MESSAGE_SEPARATOR);
        
        // A separator at index 0 or missing gives "unknown"; for a line that starts with the
        // prefix the separator can never be at 0.
        if(delimiterIndex <= 0) {
            return "unknown";
        }
        
        // Example: "Asterisk Call Manager/5.0.1" gives "5.0.1"; a trailing slash gives an empty
        // string.
        return welcomeLine.substring(delimiterIndex + 1).trim();
    }
    
}
