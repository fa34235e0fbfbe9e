/*
 * Checks the EJB route end to end. Each UpperCaseCommand is executed, handled by
 * UpperCaseHandlerBean, and comes back carrying its result. A ValidationException raised by the
 * bean reaches the caller with its request object and error list intact.
 */
package net.cymelor.common.framework.business;

import junit.framework.TestCase;
import net.cymelor.common.framework.sample.Example;
import net.cymelor.common.framework.sample.UpperCaseCommand;
import net.cymelor.common.framework.sample.UpperCaseHandlerBean;

/**
 * Runs commands through EjbCommandRouter and the hub bean in embedded OpenEJB, which deploys
 * src/test/resources/META-INF/ejb-jar.xml.
 */
public class EjbCommandRouteTest extends TestCase
{
    protected void setUp()
    {
        // Sets the OpenEJB JNDI properties before every test, so each execute can find the hub.
        Example.useOpenEjb();
    }

    public void testCommandsComeBackWithTheHandlersResponse() throws ValidationException
    {
        UpperCaseCommand first = new UpperCaseCommand("hello");
        UpperCaseCommand second = new UpperCaseCommand("route");
        // Both commands run before either is checked, so each must keep its own result.
        first.execute();
        second.execute();
        assertEquals("HELLO", first.getResult());
        assertEquals("ROUTE", second.getResult());
    }

    public void testValidationErrorsReachTheCaller()
    {
        try {
            new UpperCaseCommand("").execute();
            fail("ValidationException expected");
        }
        catch (ValidationException ve) {
            assertEquals("", ve.getRequestObject());
            assertEquals(1, ve.getErrorList().size());
            ValidationError error = (ValidationError) ve.getErrorList().get(0);
            assertEquals("text", error.getReferenceFieldName());
            assertEquals(UpperCaseHandlerBean.EMPTY_TEXT, error.getCode());
        }
    }
}
