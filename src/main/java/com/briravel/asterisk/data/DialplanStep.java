/*
 * Holds one concrete dialplan position made of a context, an extension and a priority, with the
 * priority built from an int or a string through DialplanPriority.build. Equality compares the
 * three fields exactly, with case. The presentation methods format the step as
 * extension@context:priority or as a dialplan line.
 */
package com.briravel.asterisk.data;

import java.util.Objects;

/**
 * Шаг диалплана, описывающий его полностью
 */
public class DialplanStep {
    private String context;
    private String extension;
    private DialplanPriority priority;
    
    
    /**
     * Only positive values are accepted; DialplanPriority.build throws IllegalArgumentException
     * for others.
     */
    public DialplanStep(String context, String extension, int priority) {
        this(context, extension, DialplanPriority.build(priority));
    }
    public DialplanStep(String context, String extension, String priority) {
        this(context, extension, DialplanPriority.build(priority));
    }
    public DialplanStep(String context, String extension, DialplanPriority priority) {
        this.context = context;
        this.extension = extension;
        this.priority = priority;
    }

    public String getContext() {
        return context;
    }

    public String getExtension() {
        return extension;
    }

    public DialplanPriority getPriority() {
        return priority;
    }
    
    @Override
    public boolean equals(Object obj) {
        if(!(obj instanceof DialplanStep)) {
            return false;
        }
        
        DialplanStep another = (DialplanStep)obj;
        
        // A null context, extension or priority in this step throws NullPointerException here.
        return equals(another.context, another.extension, another.priority);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, using DialplanPriority.hashCode for
        // the priority.
        return Objects.hash(context, extension, priority);
    }

    /**
     * Unlike DialplanMask, text comparison here is case-sensitive, so "Default" and "default" are
     * different contexts.
     */
    public boolean equals(String context, String extension, DialplanPriority priority) {
        if(!this.context.equals(context)) {
            return false;
        }
        
        if(!this.extension.equals(extension)) {
            return false;
        }
        
        if(!this.priority.equals(priority)) {
            return false;
        }
        
        return true;
    }
    
    public String toStringPresentation() {
        // Context "default", extension "100" and priority 1 give 100@default:1. A null priority
        // throws NullPointerException here.
        return String.format("%s@%s:%s", extension, context, priority.getValue());
    }
    public String toStringPresentation(String application, String applicationData) {
        return String.format("exten => %s,%s,%s(%s)", extension, priority.getValue(), application, applicationData);
    }

    @Override
    public String toString() {
        return String.format("DialplanStep[%s]", toStringPresentation());
    }
    
    
}
