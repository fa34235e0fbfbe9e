/*
 * Keeps one shared router in a static field and forwards each command to it; setRouter must run
 * before execute, and each later call replaces the router.
 */
package net.cymelor.common.framework.business;

import org.apache.log4j.Logger;

public class CommandExecutor 
{
    private static Logger logger = Logger.getLogger(CommandExecutor.class);
	private static CommandRouter router = null;
	
	public static CommandRouter getRouter() 
    {
		return router;
	}
	
	public static void setRouter(CommandRouter router) 
    {
		CommandExecutor.router = router;
	}
	
	public static Command execute(Command aCommand) throws ValidationException 
    {
		return router.executeCommand(aCommand);
	}
	
}
