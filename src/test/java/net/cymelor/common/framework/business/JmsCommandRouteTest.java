package net.cymelor.common.framework.business;

import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSession;
import javax.jms.TextMessage;
import javax.naming.InitialContext;

import junit.framework.TestCase;
import net.cymelor.common.framework.sample.Example;
import net.cymelor.common.framework.sample.TextJmsCommand;

/**
 * Sends a command through JmsCommandRouter to an embedded ActiveMQ broker, whose JNDI context
 * binds the router's names (see Example.useActiveMq).
 */
public class JmsCommandRouteTest extends TestCase
{
    public void testMessageArrivesOnTheCommandsQueue() throws Exception
    {
        // The properties must be set before the InitialContext below, which reads them.
        Example.useActiveMq(new String[] {"Orders", "Other"});

        InitialContext ctx = new InitialContext(System.getProperties());
        QueueConnectionFactory factory = (QueueConnectionFactory) ctx.lookup(Example.CONNECTION_FACTORY_NAME);
        // The receiver's connection keeps the vm:// broker up while the router opens and closes its own.
        QueueConnection connection = factory.createQueueConnection();
        try {
            QueueSession session = connection.createQueueSession(false, QueueSession.AUTO_ACKNOWLEDGE);
            Queue orders = (Queue) ctx.lookup(Example.QUEUE_CONTEXT_NAME + "Orders");
            Queue other = (Queue) ctx.lookup(Example.QUEUE_CONTEXT_NAME + "Other");
            // Without start, receive below gets no messages.
            connection.start();

            new TextJmsCommand("Orders", "order 42").execute();

            // Waits up to 5 seconds. A timeout gives null and fails the next assert.
            TextMessage message = (TextMessage) session.createReceiver(orders).receive(5000);
            assertNotNull(message);
            assertEquals("order 42", message.getText());
            // A short wait that finds nothing shows the message went only to the Orders queue.
            assertNull(session.createReceiver(other).receive(200));
        }
        finally {
            connection.close();
        }
    }
}
