/*
 * Static string helpers grouped into nested classes: affix removal, capitalization, printf-style
 * padding, null-aware validation and comparison, word and line splitting, tokenizing and joining,
 * with deprecated top-level methods forwarding to them. Line handling is layered: getLines runs
 * TOKENIZE.LIST.getTokens three times, on CR LF, CR and LF, each pass re-tokenizing the previous
 * pass's list, and concatenateParagraphs joins those lines with spaces. Every concatenate variant
 * borrows a StringBuilder from the shared FACTORY and returns what releaseBuilder makes of it.
 */
package com.briravel.commons.libs.text.str;

import com.briravel.commons.libs.math.MinMax;
import com.briravel.commons.libs.text.str.builder.StringBuilderFactory;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;

public class StringHelper {

    /**
     * Shared by all concatenate methods; each call borrows one builder and hands it back within
     * the same call.
     */
    private static final StringBuilderFactory FACTORY = new StringBuilderFactory();

    public static class REMOVE {

        /**
         * A null str throws NullPointerException; only one leading copy of s is cut, e.g.
         * ("foofoo", "foo") gives "foo".
         */
        public static String beginningIfThereIsOne(String str, String s){
            if( str.length()==0 )return str;
            return str.startsWith(s) ? str.substring( s.length()) : str;
        }

        /**
         * Cuts one trailing copy of ch, which may be several characters: ("a.txt", ".txt") gives
         * "a".
         */
        public static String endingIfThereIsOne(String str, String ch){
            if( str.length()==0 )return str;
            return str.endsWith( ch ) ? str.substring( 0, str.length()-ch.length() ) : str;
        }

        public static String firstLetterIfThereIsOne(String str, char ch){
            if( str.length()==0 )return str;
            return str.charAt( 0 )==ch ? str.substring( 1 ) : str;
        }

        /**
         * Length is checked first so charAt(length-1) never runs on an empty string.
         */
        public static String lastLetterIfThereIsOne(String str, char ch){
            if( str.length()==0 )return str;
            int length = str.length();
            return str.charAt( length-1 )==ch ? str.substring( 0, length-1 ) : str;
        }

        /**
         * Collapses line breaks into single spaces by splitting into trimmed, non-blank lines and
         * rejoining them, so "a\r\n\r\n b" becomes "a b".
         */
        public static String allEOLs(String str){
            return CONCATENATE.concatenateParagraphs( str );
        }
    }

    public static class CAPITALIZE {
        /**
         * Upper-cases the first character and lower-cases the rest, so "hELLO" becomes "Hello";
         * null is returned as is and a one-character or empty string is simply upper-cased.
         */
        public static String firstLetter(String str) {
            if (str == null) {
                return str;
            }
            if( str.length()<=1 ) return str.toUpperCase();

            String head = str.substring( 0, 1 );
            String tail = str.substring( 1 );
            return head.toUpperCase() + tail.toLowerCase();
        }
    }

    @Deprecated
    public static boolean isEmptyOrNull(String str) {
        return VALIDATE.isEmptyOrNull( str );
    }

    @Deprecated
    public static boolean isBlankOrNull( String str) {
        return VALIDATE.isBlankOrNull(str);
    }

    @Deprecated
    public static boolean validate(String str, boolean checkNull, boolean checkLength,
                                   boolean checkWhitespaces) {
        return VALIDATE.validate( str, checkNull, checkLength, checkWhitespaces );
    }

    public static class FORMAT {

        public static String format(String str, int textWidth) {
            return format(str, textWidth, 0, true);
        }

        public static String format(String str, int textWidth, boolean isLeftJustify) {
            return format(str, textWidth, 0, isLeftJustify);
        }

        /**
         * Builds a java.util.Formatter %s spec: textWidth above zero pads to that width,
         * maxNumberOfCharacters above zero truncates, and zero or less disables that part. For
         * example width 5, max 2, left-justified gives "%-5.2s", turning "abcdef" into "ab   ";
         * right-justified width 5 alone gives "%5s", turning "ab" into "   ab". With both at zero
         * or less the spec stays "%s" and str comes back unchanged, a null str as "null".
         */
        public static String format(String str,
                                    int textWidth,
                                    int maxNumberOfCharacters,
                                    boolean isLeftJustify) {
            String format = "%s";

            if (isLeftJustify == false) {
                if (textWidth > 0 && maxNumberOfCharacters <= 0) {
                    format = "%" + textWidth + "s";
                } else if (textWidth > 0 && maxNumberOfCharacters > 0) {
                    format = "%" + textWidth + "." + maxNumberOfCharacters + "s";
                } else if (textWidth <= 0 && maxNumberOfCharacters > 0){
                    format = "%." + maxNumberOfCharacters + "s";
                }
            } else {
                if (textWidth > 0 && maxNumberOfCharacters <= 0) {
                    format = "%-" + textWidth + "s";
                } else if (textWidth > 0 && maxNumberOfCharacters > 0) {
                    format = "%-" + textWidth + "." + maxNumberOfCharacters + "s";
                } else if (textWidth <= 0 && maxNumberOfCharacters > 0){
                    // With no width, the '-' flag has nothing to pad, and String.format rejects "-"
                    // without a width, so only the truncation is kept.
                    format = "%." + maxNumberOfCharacters + "s";
                }
            }

            return String.format(format, str);
        }
    }

    public static class VALIDATE {
        public static boolean isNotEmpty(String str){
            if( str==null ) return false;
            return !str.isEmpty();
        }

        public static boolean isEmpty(String str) {
            return isEmptyOrNull(str);
        }

        public static boolean isEmptyOrNull(String str) {
            if (str == null) {
                return true;
            }
            return str.isEmpty();
        }

        /**
         * String.isBlank treats empty and whitespace-only strings alike, so blank includes empty.
         */
        public static boolean isBlank(String str) {
            return isBlankOrNull(str);
        }

        public static boolean isBlankOrNull(String str) {
            if (str == null) {
                return true;
            }
            return str.isBlank();
        }

        public static boolean isNotBlank(String str){
            if( str==null ) return false;
            return !str.isBlank();
        }

        /**
         * Returns true when str fails an enabled check, meaning it counts as missing. Checks run
         * null, then empty, then blank; when checkNull is false and another check is on, a null
         * str throws NullPointerException. With checkWhitespaces on, the result is isBlank alone,
         * which also covers empty; with every flag off it is false.
         */
        public static boolean validate(String str,
                                       boolean checkNull,
                                       boolean checkLength,
                                       boolean checkWhitespaces) {
            if (checkNull && str == null){
                return true;
            }
            if (checkLength && str.length() == 0){
                return true;
            }
            if (checkWhitespaces){
                return str.isBlank();
            }
            return false;
        }
    }

    @Deprecated
    public static boolean compareStrings(String str1, String str2, boolean equalsIgnoreCase) {
        return COMPARE.compare( str1, str2, equalsIgnoreCase );
    }

    public static class COMPARE {

        /**
         * Two nulls are equal and a null never equals a non-null; otherwise equality is
         * case-insensitive or exact content as the flag selects.
         */
        public static boolean compare(String str1, String str2, boolean equalsIgnoreCase) {
            if (str1 == null && str2 != null) {
                return false;
            }
            if (str1 != null && str2 == null) {
                return false;
            }
            if (str1 == null && str2 == null) {
                return true;
            }
            if (equalsIgnoreCase) {
                return str1.equalsIgnoreCase(str2);
            }
            return str1.contentEquals(str2);
        }

        /**
         * Returns the length of the common prefix: ("abcx", "abd") gives 2, and ("ab", "abc")
         * gives 2 because the shorter string ran out. Null or empty on either side gives 0.
         */
        public static int getCommonCharsNumber(String value1, String value2) {
            if (value1 == null || value1.length() == 0) return 0;
            if (value2 == null || value2.length() == 0) return 0;

            // Indexing stops at the shorter string's length, so charAt on the longer one stays in
            // range; with equal lengths minValue is value2.
            String minValue = value1.length() < value2.length() ? value1 : value2;
            String maxValue = value1.length() >= value2.length() ? value1 : value2;
            for (int i = 0; i < minValue.length(); i++) {
                char ch1 = minValue.charAt(i);
                char ch2 = maxValue.charAt(i);
                if (ch1 != ch2) {
                    return i;
                }
            }
            return minValue.length();
        }
    }

    @Deprecated
    public static List<String> getWords(String str) {
        return SPLIT.getWords( str );
    }

    @Deprecated
    public static List<String> getTokensAsList(Collection<String> strs, String delimiter) {
        return TOKENIZE.LIST.getTokens( strs, delimiter );
    }

    @Deprecated
    public static List<String> getTokensAsList(String str, String delimiter) {
        return TOKENIZE.LIST.getTokens( str, delimiter );
    }

    @Deprecated
    public static String[] getTokens(String str, String delimiter) {
        return TOKENIZE.ARRAY.getTokens( str, delimiter );
    }

    public static class SPLIT {

        /**
         * Delimiters are single characters and tokens are trimmed, so "a  b\tc " gives [a, b, c].
         */
        public static List<String> getWords(String str) {
            List<String> result = TOKENIZE.LIST.getTokens(str, " ");
            // The space-split tokens are split again on tabs; runs of separators produce no empty
            // words.
            result = TOKENIZE.LIST.getTokens(result, "\t");
            return result;
        }

        /**
         * Cuts at the earliest CR or LF, so a CR LF break is cut at its CR: "ab\r\ncd" gives "ab".
         * A null str throws NullPointerException.
         */
        public static String getFirstLine(String str) {
            int index1 = str.indexOf("\r\n");
            int index2 = str.indexOf('\r');
            int index3 = str.indexOf('\n');

            // A missing break is mapped to Integer.MAX_VALUE so it can never be the earliest
            // position.
            index1 = index1 < 0 ? Integer.MAX_VALUE : index1;
            index2 = index2 < 0 ? Integer.MAX_VALUE : index2;
            index3 = index3 < 0 ? Integer.MAX_VALUE : index3;

            int index = MinMax.findMinimum(index1, index2, index3);
            // no line break: the whole string is the first line
            if (index == Integer.MAX_VALUE) {
                return str;
            }
            return str.substring(0, index);
        }

        public static List<String> getLines(String str) {
            return getLines( str, true, true );
        }

        /**
         * Each pass drops lines that are blank when ignoreEmptyLines is set; with the defaults,
         * "a\r\nb\rc\nd" gives [a, b, c, d].
         */
        public static List<String> getLines(String str, boolean trim, boolean ignoreEmptyLines) {
            List<String> result = new LinkedList<>();

            //******************************************************
            //WINDOWS
            List<String> tokens = TOKENIZE.LIST.getTokens( str, "\r\n", trim, ignoreEmptyLines );
            for( String token : tokens ){
                token = REMOVE.lastLetterIfThereIsOne(  token, '\r' );
                token = REMOVE.firstLetterIfThereIsOne(  token, '\n' );
                // Also catches whitespace-only lines that survive the tokenizer when trim is off:
                // with trim false, "a\n   \nb" keeps "   " until this check drops it.
                if( ignoreEmptyLines && token.isBlank() ){
                    continue;
                }
                result.add( token );
            }

            //******************************************************
            //MAC
            tokens = TOKENIZE.LIST.getTokens( result, "\r", trim, ignoreEmptyLines );
            result.clear();
            for( String token : tokens ){
                token = REMOVE.lastLetterIfThereIsOne(  token, '\r' );
                token = REMOVE.lastLetterIfThereIsOne(  token, '\n' );
                if( ignoreEmptyLines && token.isBlank() ){
                    continue;
                }
                result.add( token );
            }

            //******************************************************
            //UNIX
            tokens = TOKENIZE.LIST.getTokens( result, "\n", trim, ignoreEmptyLines );
            result.clear();
            for( String token : tokens ){
                token = REMOVE.lastLetterIfThereIsOne(  token, '\r' );
                token = REMOVE.lastLetterIfThereIsOne(  token, '\n' );
                if( ignoreEmptyLines && token.isBlank() ){
                    continue;
                }
                result.add( token );
            }
            return result;
        }
    }

    public static class TOKENIZE {

        public static class LIST {

            @Deprecated
            public static List<String> getWords(String str) {
                return SPLIT.getWords( str );
            }

            /**
             * Tokenizes each string in turn and appends the tokens in order, trimming and dropping
             * empty lines by default.
             */
            public static List<String> getTokens(Collection<String> strs, String delimiter) {
                return getTokens( strs, delimiter, true, true );
            }

            public static List<String> getTokens(Collection<String> strs, String delimiter,
                                                 boolean trim, boolean ignoreEmptyLines) {
                List<String> result = new LinkedList<>();
                for (String str : strs) {
                    List<String> tokens = getTokens(str, delimiter, trim, ignoreEmptyLines);
                    result.addAll(tokens);
                }
                return result;
            }

            public static List<String> getTokens(String str, String delimiter) {
                return getTokens( str, delimiter, true, true );
            }

            /**
             * The delimiter string is treated as a set of characters, as StringTokenizer does. A
             * single delimiter between tokens only separates them; each further consecutive
             * delimiter stands for an empty line, added as "" unless ignoreEmptyLines is set. For
             * example "a\n\n\nb" with "\n" and empty lines kept gives [a, "", "", b].
             */
            public static List<String> getTokens(String str, String delimiter,
                                                 boolean trim, boolean ignoreEmptyLines) {
                List<String> result = new LinkedList<>();
                // An empty input yields no tokens from StringTokenizer, so it is kept here as one
                // empty line when empty lines matter.
                if( ignoreEmptyLines==false && str.isEmpty()){
                    result.add( str );
                    return result;
                }
                int eolCounter = 0;
                String previous = null;
                // Where both are delimiters, the LF of a CR LF pair ends the same line as its CR.
                boolean crLfIsOneBreak = delimiter.contains("\r") && delimiter.contains("\n");

                StringTokenizer st = new StringTokenizer(str, delimiter, true);
                while (st.hasMoreTokens()) {
                    String token = st.nextToken();

                    // previous is updated before the skip, so in "\r\n\n" only the first LF is
                    // absorbed; the skipped LF also leaves eolCounter unchanged, so "a\r\n\r\nb"
                    // counts 2 on the second CR and yields [a, "", b] when empty lines are kept.
                    boolean isCrLf = crLfIsOneBreak && "\r".equals(previous) && token.contentEquals("\n");
                    previous = token;
                    if (isCrLf) {
                        continue;
                    }
                    // The tokenizer returns delimiters as tokens, so this counts consecutive
                    // delimiter tokens and resets to zero on any other token.
                    eolCounter = delimiter.contains(token) ? eolCounter + 1 : 0;
                    // The first delimiter after text just ends that text's line and adds nothing.
                    if (eolCounter == 1) {
                        continue;
                    } else if (ignoreEmptyLines && eolCounter > 1) {
                        continue;
                    }
                    // A delimiter token that reaches here marks an empty line and is replaced by
                    // "", so no break characters leak into the result.
                    token = eolCounter > 1 ? "" : trim ? token.trim() : token;
                    result.add(token);
                }
                return result;
            }
        }

        public static class ARRAY {

            /**
             * Unlike LIST.getTokens, delimiters are not returned, consecutive delimiters collapse
             * and tokens are not trimmed: ("a,, b", ",") gives ["a", " b"].
             */
            public static String[] getTokens(String str, String delimiter) {
                StringTokenizer st = new StringTokenizer(str, delimiter);
                String[] result = new String[st.countTokens()];
                int index = 0;
                while (st.hasMoreTokens()) {
                    result[index++] = st.nextToken();
                }
                return result;
            }
        }
    }

    @Deprecated
    public static String concatenate(String... arr) {
        return CONCATENATE.concatenateAll( arr );
    }

    @Deprecated
    public static String concatenateUsingDelimiter(String delimiter, String... arr) {
        return CONCATENATE.concatenate( delimiter, arr );
    }

    @Deprecated
    public static String concatenateStrings(String[] arr,
                                            char delimiter,
                                            boolean addDelimiterBeforeResult,
                                            boolean addDelimiterAfterResult) {
        return CONCATENATE.concatenate(arr, delimiter, addDelimiterBeforeResult, addDelimiterAfterResult);
    }

    public static class CONCATENATE {

        /**
         * Uses the defaults of getLines, trimming and dropping blank lines, so "first\n\n second "
         * gives "first second".
         */
        public static String concatenateParagraphs(String text) {
            List<String> lines = SPLIT.getLines( text );
            return concatenate( " ", lines );
        }

        /**
         * A null delimiter makes concatenate join with nothing between: ("a", "b") gives "ab".
         */
        public static String concatenateAll(String... arr) {
            return concatenate(null, arr);
        }

        /**
         * The delimiter goes only between elements, never before the first or after the last; a
         * null element is appended as the text "null" by StringBuilder.
         */
        public static String concatenate(String delimiter, String... arr) {
            StringBuilder result = FACTORY.borrowBuilder();
            boolean isFirst = true;
            for (String str : arr) {
                if (isFirst == false && delimiter != null) {
                    result.append(delimiter);
                }
                result.append(str);
                isFirst = false;
            }
            return FACTORY.releaseBuilder(result);
        }

        public static String concatenate(List<String> arr) {
            return concatenate(null, arr);
        }

        public static String concatenate(String delimiter, List<String> arr) {
            // A null list returns null, whereas the array forms throw NullPointerException in
            // their loop.
            if (arr == null) {
                return null;
            }
            StringBuilder result = FACTORY.borrowBuilder();
            boolean isFirst = true;
            for (String str : arr) {
                if (isFirst == false && delimiter != null) {
                    result.append(delimiter);
                }
                result.append(str);
                isFirst = false;
            }
            return FACTORY.releaseBuilder(result);
        }

        /**
         * Joins with single spaces and no leading or trailing one: {"a", "b"} gives "a b".
         */
        public static String concatenate(String[] arr) {
            char delimiter = ' ';
            boolean addDelimiterBeforeResult = false;
            boolean addDelimiterAfterResult = false;
            return concatenate(arr, delimiter, addDelimiterBeforeResult, addDelimiterAfterResult);
        }

        /**
         * The delimiter is always placed between elements, and optionally once at each end: ','
         * with both flags on turns {"a", "b"} into ",a,b," and an empty array into ",,".
         */
        public static String concatenate(String[] arr,
                                         char delimiter,
                                         boolean addDelimiterBeforeResult,
                                         boolean addDelimiterAfterResult) {
            StringBuilder result = FACTORY.borrowBuilder();
            if (addDelimiterBeforeResult) {
                result.append(delimiter);
            }
            boolean isFirst = true;
            for (String str : arr) {
                if (isFirst == false) {
                    result.append(delimiter);
                }
                result.append(str);
                isFirst = false;
            }
            if (addDelimiterAfterResult) {
                result.append(delimiter);
            }
            return FACTORY.releaseBuilder(result);
        }
    }
}
