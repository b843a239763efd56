/*
 * Describes a pattern of dialplan steps made of context, extension, priority, application and
 * application data. match checks a concrete step and its application against the pattern,
 * comparing text while ignoring case and comparing priorities with DialplanPriority.equals. equals
 * compares two patterns field by field. The int and String constructors build the priority through
 * DialplanPriority.build, so an invalid priority fails at construction.
 */
package com.briravel.asterisk.data;

import com.briravel.commons.libs.text.str.StringHelper;

import java.util.Objects;

/**
 * Маска шага диалплана, описывающая, с какими шагами диалплана она совпадает.
 * Поле маски со значением <code>null</code> совпадает с любым значением.
 */
public class DialplanMask {

    private String context;
    private String extension;
    private DialplanPriority priority;
    private String application;
    private String applicationData;

    /**
     * Leaves extension, priority and application data null, so the mask matches any step in the
     * context that runs the given application. The cast picks between the String and
     * DialplanPriority overloads, which a bare null would make ambiguous.
     */
    public DialplanMask(String context, String application) {
        this(context, null, (DialplanPriority)null, application, null);
    }
    
    /**
     * The priority must be positive: 0 or -1 throws IllegalArgumentException from
     * DialplanPriority.build.
     */
    public DialplanMask(String context, String extension, int priority, String application, String applicationData) {
        this(context, extension, DialplanPriority.build(priority), application, applicationData);
    }
    
    /**
     * A letter such as "h" becomes a special priority and a positive number string such as "2"
     * becomes a numeric one. Any other text throws IllegalArgumentException, and null throws
     * NullPointerException from the special-extension lookup.
     */
    public DialplanMask(String context, String extension, String priority, String application, String applicationData) {
        this(context, extension, DialplanPriority.build(priority), application, applicationData);
    }

    public DialplanMask(String context, String extension, DialplanPriority priority, String application, String applicationData) {
        this.context = context;
        this.extension = extension;
        this.priority = priority;
        this.application = application;
        this.applicationData = applicationData;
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

    public String getApplication() {
        return application;
    }

    public String getApplicationData() {
        return applicationData;
    }
    
    @Override
    public boolean equals(Object obj) {
        if(!(obj instanceof DialplanMask)) {
            return false;
        }
        
        DialplanMask another = (DialplanMask)obj;
        
        // Two masks are equal only if each field matches exactly, with null equal only to null,
        // unlike match() where null is a wildcard.
        return equals(another.context, another.extension, another.priority, another.application, another.applicationData);
    }

    /**
     * Only the priority is hashed, because equals compares the text fields ignoring case.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(priority);
    }

    /**
     * The text fields go through StringHelper.COMPARE with case ignored, so a context of "Default"
     * equals "default" when the other fields agree.
     */
    public boolean equals(String context, String extension, DialplanPriority priority, String application, String applicationData) {
        final boolean equalsIgnoreCase = true;
        
        if(!StringHelper.COMPARE.compare(this.context, context, equalsIgnoreCase)) {
            return false;
        }

        if(!StringHelper.COMPARE.compare(this.extension, extension, equalsIgnoreCase)) {
            return false;
        }

        // Both one-sided null cases are settled before equals is called, so this.priority.equals
        // never receives a null and is never called on a null.
        if((this.priority == null) && (priority != null)) {
            return false;
        }

        if((this.priority != null) && (priority == null)) {
            return false;
        }

        if((this.priority != null) && (priority != null) && !this.priority.equals(priority)) {
            return false;
        }

        if(!StringHelper.COMPARE.compare(this.application, application, equalsIgnoreCase)) {
            return false;
        }

        if(!StringHelper.COMPARE.compare(this.applicationData, applicationData, equalsIgnoreCase)) {
            return false;
        }

        return true;
    }

    /**
     * Takes context, extension and priority from the step. A step with any of them null makes the
     * next overload throw.
     */
    public boolean match(DialplanStep step, String application, String applicationData) {
        String context = step.getContext();
        String extension = step.getExtension();
        DialplanPriority priority = step.getPriority();
        
        return match(context, extension, priority, application, applicationData);
    }
    public boolean match(String context, String extension, DialplanPriority priority, String application, String applicationData) {
        // Every argument must be non-null, even where the mask field would accept any value. A
        // missing value throws instead of matching.
        if((context == null) || (extension == null) || (priority == null) || (application == null) || (applicationData == null)) {
            throw new NullPointerException();
        }
        
        if((this.context != null) && !this.context.equalsIgnoreCase(context)) {
            return false;
        }

        if((this.extension != null) && !this.extension.equalsIgnoreCase(extension)) {
            return false;
        }
        
        // Priorities are compared with the subclass equals, so a numeric priority never matches a
        // special one, and numeric priorities compare by their stored text.
        if((this.priority != null) && !this.priority.equals(priority)) {
            return false;
        }

        if((this.application != null) && !this.application.equalsIgnoreCase(application)) {
            return false;
        }

        if((this.applicationData != null) && !this.applicationData.equalsIgnoreCase(applicationData)) {
            return false;
        }

        return true;
    }


    public String toStringPresentation() {
        // A wildcard priority prints as null, like the other wildcard fields.
        return String.format("%s@%s:%s", extension, context, priority != null ? priority.getValue() : null);
    }
    /**
     * With extension "100", priority 1, application "Dial" and data "SIP/100", this gives exten =>
     * 100,1,Dial(SIP/100).
     */
    public String toStringPresentation(String application, String applicationData) {
        return String.format("exten => %s,%s,%s(%s)", extension, priority != null ? priority.getValue() : null, application, applicationData);
    }
        

    /**
     * Uses the same DialplanStep prefix as DialplanStep.toString, so a mask and a step with the
     * same fields print alike.
     */
    @Override
    public String toString() {
        return String.format("DialplanStep[%s]", toStringPresentation());
    }
    
    
}
