package net.cymelor.common.framework.business;

import org.apache.log4j.Logger;

/**
 * Process-wide holder for one CommandRouter shared by every command.
 */
public class CommandExecutor 
{
    static Class commandExecutorClass;
    private static Logger logger = Logger.getLogger(commandExecutorClass == null ? (commandExecutorClass = loadClass("net.cymelor.common.framework.business.CommandExecutor")) : commandExecutorClass);
	/**
	 * Stays null until setRouter is called, and execute fails with a NullPointerException before
	 * that.
	 */
	private static CommandRouter router = null;
	
	public static CommandRouter getRouter() 
    {
		return router;
	}
	
	public static void setRouter(CommandRouter router) 
    {
		// This is a single static slot, so the last caller wins across all threads and command
		// types.
		CommandExecutor.router = router;
	}
	
	public static Command execute(Command aCommand) throws ValidationException 
    {
		return router.executeCommand(aCommand);
	}

    static Class loadClass(String className)
    {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }       
	
}
