/*
 * Processes one routed command and returns the command carrying the result.
 */
package net.cymelor.common.framework.business;

public interface CommandHandler 
{
	public Command handleCommand(Command aCommand) throws ValidationException;
	
}
