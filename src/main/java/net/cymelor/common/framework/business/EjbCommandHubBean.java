/*
 * Session bean that receives a command remotely and passes it to the local handler bean registered
 * under the command's name. The static block configures Log4j from the log4j resource bundle when
 * the class loads, so the logger exists before any lifecycle method runs. routeCommand looks up a
 * local home in the component environment, calls its create() to get a handler, and returns
 * whatever command that handler gives back. Each checked failure, including a ValidationException
 * from the handler, leaves as an EJBException.
 */
package net.cymelor.common.framework.business;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Properties;

import javax.ejb.EJBException;
import javax.ejb.EJBLocalObject;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import net.cymelor.common.framework.util.Props;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

public class EjbCommandHubBean implements SessionBean 
{
    private static Logger logger = null;
    private SessionContext ctx;
    
    static {
        try  {
            if (EjbCommandHubBean.logger == null) {
                Properties log4jprops = Props.getPropertiesFromResourceBundle("log4j");
                PropertyConfigurator.configure(log4jprops);
                EjbCommandHubBean.logger = Logger.getLogger(EjbCommandHubBean.class);
            }
        }
        catch (Throwable th) {
            th.printStackTrace();
            System.out.print("Unable to initialize Log4j");
            // Rethrowing makes class initialization fail, so the bean cannot load without logging
            // configured.
            throw new RuntimeException(th);
        }        
    }
    
    public void ejbCreate() 
    {
        logger.debug("EjbCommandHubBean.ejbCreate()");
    }
    
    public void ejbRemove()
    {
        logger.debug("EjbCommandHubBean.ejbRemove()");
    }
    
    public void ejbActivate() 
    {
        logger.debug("EjbCommandHubBean.ejbActivate()");
    }
    
    public void ejbPassivate() 
    {
        logger.debug("EjbCommandHubBean.ejbPassivate()");
    }
    
    public void setSessionContext(SessionContext c) 
    {
        // Stored but never read.
        ctx = c;
    }
    
    public Command routeCommand(Command command) throws EJBException 
    {
        Class    objectClass = null;
        Method   method      = null;
        InitialContext ctx = null;
        
        try {  
            ctx = new InitialContext(System.getProperties());
            
            // For a command named X the lookup key is java:comp/env/X, so each handler must be
            // declared in the environment under its command's name.
            Object localHome = ctx.lookup(new StringBuffer().append("java:comp/env/").append(command.getName()).toString());
            
            // The local home's create() is invoked reflectively since its type is only known by name
            objectClass = localHome.getClass();
            method      = objectClass.getDeclaredMethod("create");            
        
            // The created object must be both an EJBLocalObject and a CommandHandler; otherwise a
            // ClassCastException propagates uncaught.
            EJBLocalObject handlingBean = (EJBLocalObject) method.invoke(localHome);
            CommandHandler handler = (CommandHandler) handlingBean;            
            command = handler.handleCommand(command);
        }
        catch (ValidationException ve) {
            // The ValidationException stays as the cause, which lets EjbCommandRouter find it
            // again on the client.
            throw new EJBException(ve);
        }
        catch (NamingException ne)  {
            throw new EJBException(ne);
        }
        catch (NoSuchMethodException me) {
            throw new EJBException(me);
        }
        catch (IllegalAccessException ie) {
            throw new EJBException(ie);
        }
        catch (InvocationTargetException te) {
            throw new EJBException(te);
        }
        finally {
            // The context is closed on success and on failure; a close error is only logged so it
            // cannot replace the real outcome.
            if (ctx != null) {
                try {
                    ctx.close();
                }
                catch (NamingException ne) {
                    logger.error("Stack Trace:", ne);
                }
            }
        }
                
        return command;
    }
    
}
