/*
 * Sends a command as a single JMS message to a queue named after the command, then returns the
 * same command unchanged. It opens a connection from a fixed factory, a non-transacted
 * auto-acknowledge session and a sender, and closes the context and connection in finally. Naming
 * and JMS failures are logged and rethrown as EJBException.
 */
package net.cymelor.common.framework.business;

import javax.ejb.EJBException;
import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.log4j.Logger;

public class JmsCommandRouter implements CommandRouter
{
    private static Logger logger = Logger.getLogger(JmsCommandRouter.class);
    
    private static String CONNECTION_FACTORY_NAME = "java:comp/resource/ojms1/QueueConnectionFactories/aqQcf";
    /**
     * The command name is appended to this prefix, so a command named X goes to
     * java:comp/resource/ojms1/Queues/X.
     */
    private static String QUEUE_CONTEXT_NAME      = "java:comp/resource/ojms1/Queues/";    
    
    public Command executeCommand(Command aCommand) throws ValidationException
    {            
        QueueConnection connection = null;
        Context ctx = null;
        
        try {
            
            ctx = new InitialContext(System.getProperties());
            QueueConnectionFactory factory = (QueueConnectionFactory) ctx.lookup(CONNECTION_FACTORY_NAME);
            connection = factory.createQueueConnection();
            // Non-transacted, so the send takes effect at once without a commit.
            QueueSession session = connection.createQueueSession(false, QueueSession.AUTO_ACKNOWLEDGE);
            Queue queue = (Queue) ctx.lookup(new StringBuffer(QUEUE_CONTEXT_NAME).append(aCommand.getName()).toString());
            QueueSender sender = session.createSender(queue);
            
            // Every command routed here must be a GenericJmsCommand, or this cast throws
            // ClassCastException.
            sender.send(((GenericJmsCommand)aCommand).getMessage(session));
            
        }
        catch (NamingException ne) {
            logger.error("Stack Trace:", ne);
            throw new EJBException(ne);
        }           
        catch (JMSException je) {
            logger.error("Stack Trace:", je);
            throw new EJBException(je);            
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
            if (connection != null) {
                try {
                    // Closing the connection also closes the session and sender created from it.
                    connection.close(); 
                }
                catch (JMSException je) {
                logger.error("Stack Trace:", je);
                throw new EJBException(je);              
                }
            }
        }        
        return aCommand;
    }
}
