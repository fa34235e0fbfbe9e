/*
 * Client-side router that sends a command to the remote hub bean and returns the command the hub
 * sends back. It looks up the hub home under a fixed name, narrows it for RMI-IIOP, creates a hub
 * and calls routeCommand. Naming and creation failures are logged and become EJBException, while a
 * ValidationException found anywhere in a RemoteException's cause chain is rethrown as is.
 */
package net.cymelor.common.framework.business;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

import org.apache.log4j.Logger;

public class EjbCommandRouter implements CommandRouter
{
	
    private static Logger logger = Logger.getLogger(EjbCommandRouter.class);
    /**
     * JNDI name the hub home must be bound under in the default initial context.
     */
    private static String COMMAND_HUB_BEAN_NAME = "EjbCommandHub";

	public Command executeCommand(Command aCommand) throws ValidationException
    {
		Command cmd  = null;
        InitialContext ctx = null;
        
        try {
            
            // The no-argument constructor takes its settings from the standard JNDI environment
            // sources rather than from an explicit property set.
            ctx = new InitialContext();            
            
            logger.info(new StringBuffer().append("Looking up the EjbCommandHubHome by name of [").append(COMMAND_HUB_BEAN_NAME).append("]").toString());
            
            if (ctx == null) {
                logger.fatal("InitialContext object is null");
            }
            Object obj = ctx.lookup(COMMAND_HUB_BEAN_NAME);                         
            if (obj == null) {
                logger.error("[EjbCommandHubHome] object is null");
                throw new NamingException("[EjbCommandHubHome] object is null");
            } 

            // narrow is required because a remote home may arrive as an IIOP stub that a plain
            // cast would reject.
            EjbCommandHubHome commandHubHome = (EjbCommandHubHome) PortableRemoteObject.narrow(obj, EjbCommandHubHome.class);            
            logger.debug("Calling CommandHubHome.create().");            
            EjbCommandHub commandHub = commandHubHome.create();            
            logger.debug("Calling CommandHub.routeCommand().");
            // Results must be read from the command the hub returns, not from aCommand.
            cmd = commandHub.routeCommand(aCommand);        
        }
        catch (NamingException ne) {
            logger.error("Stack Trace:", ne);
            throw new EJBException(ne);
        }
        catch (CreateException ce) {
            logger.error("Stack Trace:", ce);
            throw new EJBException(ce);
        }
        catch (RemoteException re) {
            // A validation failure wrapped on the server (in the hub's EJBException, then the
            // container's RemoteException) is unwrapped here so the caller gets the
            // ValidationException again.
            Throwable cause = re;
            while (cause != null && !(cause instanceof ValidationException)) cause = cause.getCause();
            if (cause != null) {
                logger.info(cause.getMessage());
                throw (ValidationException) cause;
            }
            // Any remote failure without a ValidationException in its chain is logged by cause and
            // wrapped.
            logger.error("Stack Trace:", re.getCause());
            throw new EJBException(re);
        }        
        finally {
            if (ctx != null) {
                try {
                    ctx.close();
                }
                catch (NamingException ne) {
                    logger.error("Stack Trace:", ne);
                }
            }
        }
		return cmd;
	}

}
