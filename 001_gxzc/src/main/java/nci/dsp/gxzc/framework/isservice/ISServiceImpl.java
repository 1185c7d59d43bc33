/*
 * Remote contract for a SOAP service that lists components, resolves a module URL from service
 * codes and registers a component; each call may throw RemoteException.
 */
package nci.dsp.gxzc.framework.isservice;

import java.rmi.Remote;
import java.rmi.RemoteException;

import nci.dsp.gxzc.framework.modules.entity.Component;

public interface ISServiceImpl extends Remote {
    public Component[] getAllCompents() throws RemoteException;
    public String getModuleUrl(String serviceCodes) throws RemoteException;
    public String addModule(Component com) throws RemoteException;
}
