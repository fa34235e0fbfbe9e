package net.cymelor.common.framework.sample;

import java.util.Iterator;

import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueReceiver;
import javax.jms.QueueSession;
import javax.jms.TextMessage;
import javax.naming.InitialContext;

import net.cymelor.common.framework.business.ValidationError;
import net.cymelor.common.framework.business.ValidationException;

/**
 * Runs both routes: a command onto a queue of an embedded ActiveMQ broker, then commands through
 * the hub in embedded OpenEJB. The JMS route goes first: once OpenEJB has run, it takes java: names.
 */
public class Example
{
    /**
     * The names JmsCommandRouter looks up. ActiveMQ binds them only while the ActiveMQ factory is
     * the initial one.
     */
    public static final String CONNECTION_FACTORY_NAME = "java:comp/resource/ojms1/QueueConnectionFactories/aqQcf";
    public static final String QUEUE_CONTEXT_NAME = "java:comp/resource/ojms1/Queues/";

    /**
     * The JNDI environment that JmsCommandRouter reads from the system properties.
     */
    public static void useActiveMq(String[] queueNames)
    {
        System.setProperty("java.naming.factory.initial", "org.apache.activemq.jndi.ActiveMQInitialContextFactory");
        System.setProperty("java.naming.provider.url", "vm://localhost?broker.persistent=false");
        // Tells ActiveMQ's JNDI context which name to bind its connection factory under.
        System.setProperty("connectionFactoryNames", CONNECTION_FACTORY_NAME);
        for (int i = 0; i < queueNames.length; i++) {
            // Maps a lookup name to a physical queue. For "Orders", QUEUE_CONTEXT_NAME + "Orders"
            // gives queue Orders.
            System.setProperty("queue." + QUEUE_CONTEXT_NAME + queueNames[i], queueNames[i]);
        }
    }

    /**
     * The JNDI environment in which EjbCommandRouter finds the hub as "EjbCommandHub".
     */
    public static void useOpenEjb()
    {
        System.setProperty("java.naming.factory.initial", "org.apache.openejb.core.LocalInitialContextFactory");
        // Binds each bean under its deployment id alone, so the hub is found as "EjbCommandHub".
        System.setProperty("openejb.jndiname.format", "{deploymentId}");
    }

    public static void main(String[] args) throws Exception
    {
        useActiveMq(new String[] {"Greetings"});
        InitialContext ctx = new InitialContext(System.getProperties());
        // The vm:// broker stops when its last connection closes, so the receiver opens first.
        QueueConnection connection = ((QueueConnectionFactory) ctx.lookup(CONNECTION_FACTORY_NAME)).createQueueConnection();
        QueueSession session = connection.createQueueSession(false, QueueSession.AUTO_ACKNOWLEDGE);
        QueueReceiver receiver = session.createReceiver((Queue) ctx.lookup(QUEUE_CONTEXT_NAME + "Greetings"));
        connection.start();
        new TextJmsCommand("Greetings", "hello from the queue").execute();
        // receive returns null after 5 seconds without a message, so getText then throws
        // NullPointerException.
        System.out.println("Received on queue Greetings: " + ((TextMessage) receiver.receive(5000)).getText());
        connection.close();

        // Replaces the initial context factory, so java: names from now on resolve in OpenEJB.
        useOpenEjb();
        String[] inputs = {"hello", "command hub"};
        for (int i = 0; i < inputs.length; i++) {
            UpperCaseCommand command = new UpperCaseCommand(inputs[i]);
            command.execute();
            System.out.println("UpperCase [" + inputs[i] + "] -> [" + command.getResult() + "]");
        }
        // An empty text is rejected by the handler with a ValidationException, not a result.
        try {
            new UpperCaseCommand("").execute();
        }
        catch (ValidationException ve) {
            for (Iterator i = ve.getErrorList().iterator(); i.hasNext();) {
                System.out.println("UpperCase [] rejected:" + ((ValidationError) i.next()).asString());
            }
        }
    }
}
