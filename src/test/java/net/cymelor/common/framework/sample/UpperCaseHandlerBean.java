/*
 * Session bean whose lifecycle callbacks do nothing; handleCommand either fills in the command's
 * result or throws ValidationException.
 */
package net.cymelor.common.framework.sample;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import net.cymelor.common.framework.business.Command;
import net.cymelor.common.framework.business.ValidationError;
import net.cymelor.common.framework.business.ValidationException;

/**
 * Sample handler bean: upper-cases the command's text, and rejects an empty one.
 */
public class UpperCaseHandlerBean implements SessionBean
{
    /**
     * Error code that the test compares with ValidationError.getCode for an empty text.
     */
    public static final long EMPTY_TEXT = 1;

    public void ejbCreate() {}
    public void ejbRemove() {}
    public void ejbActivate() {}
    public void ejbPassivate() {}
    public void setSessionContext(SessionContext c) {}

    public Command handleCommand(Command aCommand) throws ValidationException
    {
        // Any command other than an UpperCaseCommand fails here with ClassCastException.
        UpperCaseCommand command = (UpperCaseCommand) aCommand;
        String text = command.getText();
        if (text == null || text.length() == 0) {
            ValidationError error = new ValidationError();
            error.setReferenceFieldName("text");
            error.setCode(EMPTY_TEXT);
            List errors = new ArrayList();
            errors.add(error);
            // Passes the text as the request object, which is why the test sees "" there, and a
            // single error naming the field "text".
            throw new ValidationException("text is empty", text, errors);
        }
        command.setResult(text.toUpperCase());
        return command;
    }
}
