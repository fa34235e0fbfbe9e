/*
 * Base for one-way commands posted to a JMS queue: execute installs a JmsCommandRouter as the
 * shared router and routes this command, whose subclass builds the message through getMessage. No
 * reply is read back, so getResponse and setResponse only log an error and getResponse returns
 * null.
 */
package net.cymelor.common.framework.business;

import java.io.Serializable;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.QueueSession;

import org.apache.log4j.Logger;

public abstract class GenericJmsCommand extends Command
{
    private static Logger logger = Logger.getLogger(GenericEjbCommand.class);    
    /**
     * This constructor ensures a call to the parent Command's
     * controlled constructor that sets the command's name.
     */
    public GenericJmsCommand(String name)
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
    
    protected final Serializable getResponse() 
    {
        logger.error("Operation does not support at GenericJmsCommand::getResponse()");
        return null;
    }

    protected final void setResponse(Serializable object)
    {
        logger.error("Operation does not support at GenericJmsCommand::setResponse()");
    }    

    public void execute() throws ValidationException
    {
        CommandExecutor.setRouter(new JmsCommandRouter());
        // ValidationException is passed on to the caller.
        super.executeCommand();            
    }

    /**
     * Called by JmsCommandRouter with the session it opened; the returned message is what gets
     * sent to the queue named after this command.
     */
    public abstract Message getMessage(QueueSession session) throws JMSException;    
}
