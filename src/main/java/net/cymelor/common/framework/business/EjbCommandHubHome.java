/*
 * Remote home whose create() yields the hub bean that EjbCommandRouter calls.
 */
package net.cymelor.common.framework.business;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface EjbCommandHubHome 
    extends EJBHome 
{
    public EjbCommandHub create() throws RemoteException, CreateException;
}
