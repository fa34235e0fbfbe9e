/*
 * Checked exception carrying the rejected request object and a list of ValidationError entries,
 * with either a wrapped exception or a message; it travels inside EJB and remote exceptions back
 * to callers.
 */
package net.cymelor.common.framework.business;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ValidationException extends Exception
{
	private Exception wrappedException;
    private Serializable requestObject;
    private List errorList = new ArrayList();
    
	public ValidationException(Exception e, Serializable object, List eList)
	{
        this.requestObject = object;
        // The caller's list replaces the default empty list, so a null argument makes addError
        // throw NullPointerException.
        this.errorList = eList;
        this.wrappedException = e;
	}
    
    public ValidationException(String s, Serializable object, List eList)
    {
        super(s);
        this.requestObject = object;
        // Same replacement as the other constructor: the given list, even null, is what addError
        // appends to.
        this.errorList = eList;        
    }
	
    public Exception getWrappedException() 
    {
        return this.wrappedException;
    }
    
	public Serializable getRequestObject()
	{
		return requestObject;
	}
    
    protected void setRequestObject(Serializable object) 
    {
        this.requestObject = object;
    }

    public List getErrorList() 
    {
        return this.errorList;
    }

    public void addError(ValidationError error) 
    {
        this.errorList.add(error);
    }   

}
