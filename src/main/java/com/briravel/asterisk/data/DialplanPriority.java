/*
 * Represents a dialplan priority as either a positive number or one of the special extension
 * letters, with build choosing the subtype from an int or a string. Each instance keeps its text
 * in value and its kind in priorityType. Equality needs the same kind and the same text. cast
 * gives typed access to the subclass once isNumeric or isSpecial has been checked.
 */
package com.briravel.asterisk.data;

import com.briravel.asterisk.commons.AsteriskSpecialExtensionType;

/**
 * Приоритеты могут быть в виде числовых значений и в виде специальных
 * расширений
 */
public abstract class DialplanPriority {
    private enum EType {
        NUMERIC, SPECIAL
    }
    
    public interface CastMethods {
        DialplanNumericPriority toNumeric();
        DialplanSpecialPriority toSpecial();
    }
    
    public static DialplanPriority build(int priority) {
        if(priority > 0) {
            return new DialplanNumericPriority(priority);
        }
        
        throw new IllegalArgumentException("Invalid priority: " + Integer.toString(priority));
    }
    /**
     * Special letters are tried first, so "s" becomes a special priority. Otherwise a positive
     * integer string such as "3" becomes numeric priority 3, while "0", "-2" or "abc" throw
     * IllegalArgumentException.
     */
    public static DialplanPriority build(String value) {
        AsteriskSpecialExtensionType special = AsteriskSpecialExtensionType.parse(value);
        
        if(special != null) {
            return new DialplanSpecialPriority(special);
        }
        
        // parse returns -1 for non-numeric text, so the single positive check rejects bad text and
        // non-positive numbers alike. Building from the int stores normalized text, so "03" gets
        // the value "3".
        int priority = DialplanNumericPriority.parse(value);
 
        if(priority > 0) {
            return new DialplanNumericPriority(priority);
        }

        throw new IllegalArgumentException(value);
    }
    
    protected String value;
    private EType priorityType;
    
    protected DialplanPriority(String value, EType priorityType) {
        this.value = value;
        this.priorityType = priorityType;
    }
    
    public boolean isNumeric() {
        return priorityType == EType.NUMERIC;
    }
    public boolean isSpecial() {
        return priorityType == EType.SPECIAL;
    }
    
    /**
     * This compares value ignoring case, but both subclasses override it with a case-sensitive
     * comparison, and hashCode hashes value with case, in agreement with them.
     */
    @Override
    public boolean equals(Object obj) {
        if(!(obj instanceof DialplanPriority)) {
            return false;
        }
        
        DialplanPriority another = (DialplanPriority)obj;
        
        if(priorityType != another.priorityType) {
            return false;
        }
        
        if(!value.equalsIgnoreCase(another.value)) {
            return false;
        }
        
        return true;
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }
    
    
    /**
     * Устаревший синоним <code>getValue()</code>
     */
    @Deprecated
    public String getExten() {
        return getValue();
    }
    
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return String.format("DialplanPriority[%s]", value);
    }
    
    
    public static class DialplanNumericPriority extends DialplanPriority {
        public int priority;
        
        public DialplanNumericPriority(int priority) {
            super(Integer.toString(priority), EType.NUMERIC);
            this.priority = priority;
        }
        /**
         * Accepts "0" because only negatives are rejected, while non-integer text parses to -1 and
         * throws. value keeps the text as given, so "05" does not equal a priority built from 5.
         */
        public DialplanNumericPriority(String value) {
            super(value, EType.NUMERIC);
            this.priority = parse(value);
            
            if(this.priority < 0) {
                throw new IllegalArgumentException(value);
            }
        }
        
        @Override
        public boolean equals(Object obj) {
            if(obj instanceof DialplanNumericPriority) {
                DialplanNumericPriority another = (DialplanNumericPriority)obj;
                return this.value.equals(another.value);
            }
            
            return false;
        }
        
        /**
         * Returns -1 for null, non-numeric or out-of-range text, which is the failure marker that
         * callers test for.
         */
        static int parse(String value) {
            try {
                return Integer.parseInt(value);
            } catch(NumberFormatException e) {
                return -1;
            }
        }
    }
    
    public static class DialplanSpecialPriority extends DialplanPriority {
        public AsteriskSpecialExtensionType type;
        
        /**
         * Matching ignores case when no type matches exactly, so "S" resolves to type S while
         * value keeps "S".
         */
        protected DialplanSpecialPriority(String value) {
            super(value, EType.SPECIAL);
            this.type = AsteriskSpecialExtensionType.parse(value);
            
            if(this.type == null) {
                throw new IllegalArgumentException(value);
            }
            
        }
        /**
         * Takes value from the constant itself, so the stored text is exactly the enum's letter.
         */
        protected DialplanSpecialPriority(AsteriskSpecialExtensionType type) {
            super(type.getExten(), EType.SPECIAL);
            this.type = type;
        }
        
        @Override
        public boolean equals(Object obj) {
            if(obj instanceof DialplanSpecialPriority) {
                DialplanSpecialPriority another = (DialplanSpecialPriority)obj;
                return this.value.equals(another.value);
            }
            
            return false;
        }
    }
    
    /**
     * Each cast throws ClassCastException when the kind doesn't match, for example toNumeric on a
     * special priority.
     */
    public CastMethods cast() {
        final DialplanPriority msg = this;
        return new CastMethods() {

            @Override
            public DialplanNumericPriority toNumeric() {
                return (DialplanNumericPriority)msg;
            }

            @Override
            public DialplanSpecialPriority toSpecial() {
                return (DialplanSpecialPriority)msg;
            }
        };
    }
}
