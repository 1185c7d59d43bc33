/*
 * JAX-RPC service contract that gives the default address of the ISServiceImpl port and returns
 * stubs bound to that address or to a given URL.
 */
package nci.dsp.gxzc.framework.isservice;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface ISServiceImplService extends Service {
    public String getISServiceImplAddress();

    public ISServiceImpl getISServiceImpl() throws ServiceException;

    public ISServiceImpl getISServiceImpl(URL portAddress) throws ServiceException;
}
