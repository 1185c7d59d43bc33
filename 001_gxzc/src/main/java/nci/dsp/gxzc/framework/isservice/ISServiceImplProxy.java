/*
 * Client-side wrapper that implements the service interface by delegating each call to a stub
 * obtained from ISServiceImplServiceLocator. Setup either pushes a caller-supplied endpoint onto
 * the stub or reads the stub's default address back into _endpoint, so both hold the same address.
 * Each delegating method reruns setup while the stub is still null.
 */
package nci.dsp.gxzc.framework.isservice;

import java.rmi.RemoteException;

import javax.xml.rpc.ServiceException;
import javax.xml.rpc.Stub;

import nci.dsp.gxzc.framework.modules.entity.Component;

public class ISServiceImplProxy implements ISServiceImpl {
  private String _endpoint = null;
  private ISServiceImpl iSServiceImpl = null;
  
  public ISServiceImplProxy() {
    _initISServiceImplProxy();
  }
  
  public ISServiceImplProxy(String endpoint) {
    _endpoint = endpoint;
    _initISServiceImplProxy();
  }
  
  /**
   * A ServiceException is swallowed, and the locator returns null on an AxisFault, so
   * iSServiceImpl can stay null. Later calls retry setup, and if it is still null the delegated
   * call throws NullPointerException.
   */
  private void _initISServiceImplProxy() {
    try {
      iSServiceImpl = (new ISServiceImplServiceLocator()).getISServiceImpl();
      if (iSServiceImpl != null) {
        if (_endpoint != null)
          ((Stub)iSServiceImpl)._setProperty("javax.xml.rpc.service.endpoint.address", _endpoint);
        else
          _endpoint = (String)((Stub)iSServiceImpl)._getProperty("javax.xml.rpc.service.endpoint.address");
      }
      
    }
    catch (ServiceException serviceException) {}
  }
  
  public String getEndpoint() {
    return _endpoint;
  }
  
  /**
   * With no stub yet, the address is only stored; setup applies it later, because setup copies any
   * non-null _endpoint onto the new stub.
   */
  public void setEndpoint(String endpoint) {
    _endpoint = endpoint;
    if (iSServiceImpl != null)
      ((Stub)iSServiceImpl)._setProperty("javax.xml.rpc.service.endpoint.address", _endpoint);
    
  }
  
  public ISServiceImpl getISServiceImpl() {
    if (iSServiceImpl == null)
      _initISServiceImplProxy();
    return iSServiceImpl;
  }
  
  public Component[] getAllCompents() throws RemoteException{
    if (iSServiceImpl == null)
      _initISServiceImplProxy();
    return iSServiceImpl.getAllCompents();
  }
  
  public String getModuleUrl(String serviceCodes) throws RemoteException{
    if (iSServiceImpl == null)
      _initISServiceImplProxy();
    return iSServiceImpl.getModuleUrl(serviceCodes);
  }
  
  public String addModule(Component com) throws RemoteException{
    if (iSServiceImpl == null)
      _initISServiceImplProxy();
    return iSServiceImpl.addModule(com);
  }
  
  
}
