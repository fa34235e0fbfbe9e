/*
 * Delivers a command by some transport and returns the resulting command.
 */
package net.cymelor.common.framework.business;

public interface CommandRouter 
{
	public Command executeCommand(Command aCommand) throws ValidationException;
	
}
