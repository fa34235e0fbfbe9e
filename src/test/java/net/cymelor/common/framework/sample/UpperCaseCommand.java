/*
 * Carries a text to the "UpperCase" handler and holds the upper-cased text as its response.
 * getText and getResult are typed views of the request and response objects.
 */
package net.cymelor.common.framework.sample;

import net.cymelor.common.framework.business.GenericEjbCommand;

/**
 * Sample command: its handler bean, linked under the name "UpperCase", upper-cases the text.
 */
public class UpperCaseCommand extends GenericEjbCommand
{
    public UpperCaseCommand(String text)
    {
        super("UpperCase");
        setRequestObject(text);
    }

    public String getText()
    {
        return (String) getRequestObject();
    }

    public String getResult()
    {
        return (String) getResponseObject();
    }

    /**
     * Called by UpperCaseHandlerBean to store the answer.
     */
    public void setResult(String result)
    {
        setResponseObject(result);
    }

    public String toString()
    {
        return new StringBuffer("UpperCaseCommand[").append(getText()).append("]").toString();
    }
}
