/*
 * Axis locator that builds ISServiceImplSoapBindingStub instances for the single ISServiceImpl
 * port. The address field is read each time a stub is created, so changing it through
 * setISServiceImplEndpointAddress or setEndpointAddress affects only stubs made afterwards. Each
 * stub receives the WSDD service name as its port name, so renaming it also affects only later
 * stubs. The getPort overloads serve generic JAX-RPC lookups, while getPorts and getServiceName
 * report the one port and the service QName under the same namespace.
 */
package nci.dsp.gxzc.framework.isservice;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.Remote;
import java.util.HashSet;
import java.util.Iterator;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.apache.axis.EngineConfiguration;
import org.apache.axis.client.Service;
import org.apache.axis.client.Stub;

public class ISServiceImplServiceLocator extends Service implements ISServiceImplService {

    public ISServiceImplServiceLocator() {
    }


    public ISServiceImplServiceLocator(EngineConfiguration config) {
        super(config);
    }

    public ISServiceImplServiceLocator(String wsdlLoc, QName sName) throws ServiceException {
        super(wsdlLoc, sName);
    }

    // Use to get a proxy class for ISServiceImpl
    private String ISServiceImpl_address = "http://localhost:8080/GXZC_CSXT_jd/services/ISServiceImpl";

    public String getISServiceImplAddress() {
        return ISServiceImpl_address;
    }

    // The WSDD service name defaults to the port name.
    private String ISServiceImplWSDDServiceName = "ISServiceImpl";

    public String getISServiceImplWSDDServiceName() {
        return ISServiceImplWSDDServiceName;
    }

    public void setISServiceImplWSDDServiceName(String name) {
        ISServiceImplWSDDServiceName = name;
    }

    /**
     * Parses the stored address on each call; a malformed address is raised as ServiceException
     * wrapping the MalformedURLException, not returned as null.
     */
    public ISServiceImpl getISServiceImpl() throws ServiceException {
       URL endpoint;
        try {
            endpoint = new URL(ISServiceImpl_address);
        }
        catch (MalformedURLException e) {
            throw new ServiceException(e);
        }
        return getISServiceImpl(endpoint);
    }

    /**
     * An AxisFault while building the stub yields null instead of an exception, so callers must
     * check the result.
     */
    public ISServiceImpl getISServiceImpl(URL portAddress) throws ServiceException {
        try {
            ISServiceImplSoapBindingStub _stub = new ISServiceImplSoapBindingStub(portAddress, this);
            _stub.setPortName(getISServiceImplWSDDServiceName());
            return _stub;
        }
        catch (AxisFault e) {
            return null;
        }
    }

    public void setISServiceImplEndpointAddress(String address) {
        ISServiceImpl_address = address;
    }


    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public Remote getPort(Class serviceEndpointInterface) throws ServiceException {
        try {
            // True when the requested interface is ISServiceImpl or a subtype of it. A null
            // argument throws inside the try and is rewrapped as ServiceException, as is any
            // failure building the URL or stub.
            if (ISServiceImpl.class.isAssignableFrom(serviceEndpointInterface)) {
                ISServiceImplSoapBindingStub _stub = new ISServiceImplSoapBindingStub(new URL(ISServiceImpl_address), this);
                _stub.setPortName(getISServiceImplWSDDServiceName());
                return _stub;
            }
        }
        catch (Throwable t) {
            throw new ServiceException(t);
        }
        throw new ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public Remote getPort(QName portName, Class serviceEndpointInterface) throws ServiceException {
        // With no port name, lookup falls back to the interface alone.
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        String inputPortName = portName.getLocalPart();
        // Only the local part is compared, so a QName in any namespace with local name
        // ISServiceImpl gets the address-based stub. Any other name gets an interface-based stub
        // renamed to the requested QName, which still fails unless the interface matches.
        if ("ISServiceImpl".equals(inputPortName)) {
            return getISServiceImpl();
        }
        else  {
            Remote _stub = getPort(serviceEndpointInterface);
            ((Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public QName getServiceName() {
        return new QName("http://isservice.framework.gxzc.dsp.nci", "ISServiceImplService");
    }

    private HashSet ports = null;

    /**
     * The port set is built on the first call and holds exactly one QName.
     */
    public Iterator getPorts() {
        if (ports == null) {
            ports = new HashSet();
            ports.add(new QName("http://isservice.framework.gxzc.dsp.nci", "ISServiceImpl"));
        }
        return ports.iterator();
    }

    /**
    * Set the endpoint address for the specified port name.
    */
    public void setEndpointAddress(String portName, String address) throws ServiceException {
        
// The match is exact and case-sensitive; any other port name throws, and the unknown name is
// appended directly to the message.
if ("ISServiceImpl".equals(portName)) {
            setISServiceImplEndpointAddress(address);
        }
        else 
{ // Unknown Port Name
            throw new ServiceException(" Cannot set Endpoint Address for Unknown Port" + portName);
        }
    }

    /**
    * Set the endpoint address for the specified port name.
    */
    public void setEndpointAddress(QName portName, String address) throws ServiceException {
        // Uses only the local part of the QName, so the namespace is ignored.
        setEndpointAddress(portName.getLocalPart(), address);
    }

}
