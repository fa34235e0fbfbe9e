/*
 * Local home interface whose create gives the UpperCaseHandler component.
 */
package net.cymelor.common.framework.sample;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface UpperCaseHandlerHome extends EJBLocalHome
{
    public UpperCaseHandler create() throws CreateException;
}
