package net.cymelor.common.framework.business;

import java.io.Serializable;

import org.apache.log4j.Logger;

/**
 * Base of the command pattern: a command carries a handler name plus request and response
 * payloads, and is Serializable so it can cross a remote boundary and come back.
 */
public abstract class Command implements Serializable
{
	private static Logger logger = Logger.getLogger(Command.class);
	
	/**
	 * This unique name represents the name of the target handler
	 */
	private String name;
	/**
	 * This object contains data specific to this command
	 */
	private Serializable requestObject;
    private Serializable responseObject;
	
	
	/**
	 * Initializes a command with a unique name
	 */
	public Command(String name) 
    {
		logger.debug("Initialize Command base class.");
		
		this.requestObject = null;
        this.responseObject = null;
		this.name = name;
	}
	
	/**
	 * Returns the name that can be used to identity and route the command to
	 * its corresponding handler
	 */
	public String getName() 
    {
		return name;
	}
	/**
	 * Returns the request object that corresponds to this command
	 */
	protected Serializable getRequestObject() 
    {
		return requestObject; 
	}	
	
    protected void setRequestObject(Serializable object) 
    {
        requestObject = object;  
    }

    protected Serializable getResponseObject() 
    {
        return responseObject;
    }   
    
    protected void setResponseObject(Serializable object)
    {
        responseObject = object;
    }
    
	/**
	 * Executes this command
	 */
	protected Command executeCommand() throws ValidationException 
    {
		// Delegates to whatever router CommandExecutor holds at call time, which subclasses set
		// just before calling this.
		return CommandExecutor.execute(this);
	}	
	
	/**
	 * Returns this command expressed in String form
	 */
	public abstract String toString();
	
	/**
	 * Executes this command in an abstract manner
	 */
	public abstract void execute() throws ValidationException;
	
}
