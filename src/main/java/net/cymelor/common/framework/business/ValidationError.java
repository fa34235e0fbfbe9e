package net.cymelor.common.framework.business;

import java.io.Serializable;

/**
 * Names a field that failed validation and the numeric code of the failure.
 */
public class ValidationError implements Serializable 
{
    /**
     * The name of field in a data bean or data table that
     * is in error.
     */
    private String referenceFieldName; 
    /**
     * The error code indicating the specific error
     */
    private long code;

    public String getReferenceFieldName() 
    {
        return referenceFieldName;
    }

    public void setReferenceFieldName(String value)
    {
        referenceFieldName = value;
    }

    public long getCode() 
    {
        return code;
    }

    public void setCode(long value)
    {
        code = value;
    }   
    
    public String asString()
    {
        // Starts with a newline so that several errors concatenate into one line each.
        StringBuffer verbose = new StringBuffer("\nError ->");
        verbose.append("  [referenceFieldName]=").append(getReferenceFieldName());
        verbose.append("  [code]=").append(getCode());
        return verbose.toString();
    }
}
