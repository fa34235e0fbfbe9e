package net.cymelor.common.framework.sample;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.QueueSession;

import net.cymelor.common.framework.business.GenericJmsCommand;

/**
 * Sample command: sends its text as a TextMessage onto the queue named like the command.
 */
public class TextJmsCommand extends GenericJmsCommand
{
    public TextJmsCommand(String queueName, String text)
    {
        // The command's name is the queue name, as given to Example.useActiveMq.
        super(queueName);
        setRequestObject(text);
    }

    public Message getMessage(QueueSession session) throws JMSException
    {
        // The request object must be a String, or this cast throws ClassCastException.
        return session.createTextMessage((String) getRequestObject());
    }

    public String toString()
    {
        return new StringBuffer("TextJmsCommand[").append(getName()).append(", ").append(getRequestObject()).append("]").toString();
    }
}
