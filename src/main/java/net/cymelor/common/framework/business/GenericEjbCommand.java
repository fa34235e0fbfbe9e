/*
 * Base for commands sent to the hub bean: execute installs an EjbCommandRouter as the shared
 * router, routes this command, and copies the response from the returned command into this one.
 */
package net.cymelor.common.framework.business;

import java.io.Serializable;

import org.apache.log4j.Logger;

public abstract class GenericEjbCommand extends Command 
{
    private static Logger logger = Logger.getLogger(GenericEjbCommand.class);    
    /**
     * 
     * This constructor ensures a call to the parent Command's
     * controlled constructor that sets the command's name.
     */
    public GenericEjbCommand(String name)
    {
        super(name);
    }
        
    protected Serializable getRequestObject() 
    {
         return super.getRequestObject(); 
    }
    
    protected void setRequestObject(Serializable object)
    {
        super.setRequestObject(object);
    }
    
    protected Serializable getResponseObject() 
    {
        return super.getResponseObject();  
    }

    protected void setResponseObject(Serializable object)
    {
        super.setResponseObject(object);
    }    
    
    public void execute() throws ValidationException 
    {
        // The shared router is replaced on every call, overriding whatever another command type
        // set.
        CommandExecutor.setRouter(new EjbCommandRouter());
        // The handler must return a GenericEjbCommand, or this cast fails.
        GenericEjbCommand routed = (GenericEjbCommand) super.executeCommand();
        setResponseObject(routed.getResponseObject());
    }

}
