/*
 * Remote interface clients call to pass a command to the hub bean.
 */
package net.cymelor.common.framework.business;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

public interface EjbCommandHub 
    extends EJBObject 
{
    public Command routeCommand(Command command) throws RemoteException;    
}
