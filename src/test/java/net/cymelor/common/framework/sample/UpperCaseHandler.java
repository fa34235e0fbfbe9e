/*
 * Local component interface of the upper-case handler bean, which adds CommandHandler.
 */
package net.cymelor.common.framework.sample;

import javax.ejb.EJBLocalObject;

import net.cymelor.common.framework.business.CommandHandler;

public interface UpperCaseHandler extends EJBLocalObject, CommandHandler
{
}
