/*
 * Calls the ISServiceImpl SOAP operations through Axis, building a fresh Call for each invocation.
 * createCall copies into that Call the endpoint, port, timeout, credentials, session flag and
 * custom properties cached on the Stub base. It then registers how Component and Component arrays
 * map to XML, and names the operation. Each public method then declares its parameters and return
 * type and invokes with positional arguments in the same order.
 */
package nci.dsp.gxzc.framework.isservice;

import java.net.URL;
import java.rmi.RemoteException;
import java.util.Enumeration;

import javax.xml.namespace.QName;
import javax.xml.rpc.ParameterMode;

import nci.dsp.gxzc.framework.modules.entity.Component;

import org.apache.axis.AxisFault;
import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.client.Stub;
import org.apache.axis.encoding.XMLType;
import org.apache.axis.encoding.ser.ArrayDeserializerFactory;
import org.apache.axis.encoding.ser.ArraySerializerFactory;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;

/**
 * 框架服务 ISServiceImpl 的SOAP客户端（rpc/encoded），组件以Bean方式传递
 */
public class ISServiceImplSoapBindingStub extends Stub implements ISServiceImpl {
    private static final String NAMESPACE = "http://isservice.framework.gxzc.dsp.nci";
    private static final QName COMPONENT_TYPE = new QName("http://entity.modules.framework.gxzc.dsp.nci", "Component");
    private static final QName COMPONENT_ARRAY_TYPE = new QName(NAMESPACE, "ArrayOf_tns1_Component");

    /**
     * A null service is replaced by a new Axis Service. The endpoint is only stored here;
     * createCall applies it to each Call.
     */
    public ISServiceImplSoapBindingStub(URL endpointURL, javax.xml.rpc.Service service) throws AxisFault {
        super.service = service == null ? new Service() : service;
        super.cachedEndpoint = endpointURL;
    }

    /**
     * Any failure while setting up the Call, including one from _createCall, is wrapped in an
     * AxisFault, which is a RemoteException, so callers catch a single type.
     */
    private Call createCall(String operation) throws RemoteException {
        try {
            Call call = _createCall();
            call.setTargetEndpointAddress(super.cachedEndpoint);
            if (super.cachedPortName != null) {
                call.setPortName(super.cachedPortName);
            }
            if (super.cachedTimeout != null) {
                call.setTimeout(super.cachedTimeout);
            }
            if (super.cachedUsername != null) {
                call.setUsername(super.cachedUsername);
            }
            if (super.cachedPassword != null) {
                call.setPassword(super.cachedPassword);
            }
            if (super.maintainSessionSet) {
                call.setMaintainSession(super.maintainSession);
            }
            // Properties are copied here on every call, so properties set on the stub after
            // construction reach every later call. Keys are cast to String; a non-String key
            // therefore throws, and the catch below turns that into an AxisFault.
            Enumeration<Object> keys = super.cachedProperties.keys();
            while (keys.hasMoreElements()) {
                String key = (String) keys.nextElement();
                call.setProperty(key, super.cachedProperties.get(key));
            }
            // Component is serialized as a bean, so its comCode and comUrl getter/setter pairs
            // become its XML content under COMPONENT_TYPE. The array mapping names COMPONENT_TYPE
            // as the element type, which getAllCompents relies on to decode its result.
            call.registerTypeMapping(Component.class, COMPONENT_TYPE, BeanSerializerFactory.class,
                    BeanDeserializerFactory.class);
            call.registerTypeMapping(Component[].class, COMPONENT_ARRAY_TYPE, new ArraySerializerFactory(COMPONENT_TYPE, null),
                    new ArrayDeserializerFactory());
            // The operation name is qualified with NAMESPACE, and the string passed in must match
            // the server's operation name exactly, e.g. getAllCompents as spelled.
            call.setOperationName(new QName(NAMESPACE, operation));
            return call;
        } catch (Exception e) {
            throw new AxisFault("创建SOAP调用失败", e);
        }
    }

    public Component[] getAllCompents() throws RemoteException {
        Call call = createCall("getAllCompents");
        call.setReturnType(COMPONENT_ARRAY_TYPE, Component[].class);
        // No parameters are declared, so the argument array is empty; the result is cast to the
        // array type registered in createCall.
        return (Component[]) call.invoke(new Object[0]);
    }

    public String getModuleUrl(String serviceCodes) throws RemoteException {
        Call call = createCall("getModuleUrl");
        call.addParameter("serviceCodes", XMLType.XSD_STRING, ParameterMode.IN);
        call.setReturnType(XMLType.XSD_STRING, String.class);
        // The argument array must follow the order of the addParameter calls; here it holds the
        // single string.
        return (String) call.invoke(new Object[] { serviceCodes });
    }

    public String addModule(Component com) throws RemoteException {
        Call call = createCall("addModule");
        // com is sent as an encoded Component bean, using the mapping registered in createCall.
        call.addParameter("com", COMPONENT_TYPE, ParameterMode.IN);
        call.setReturnType(XMLType.XSD_STRING, String.class);
        return (String) call.invoke(new Object[] { com });
    }
}
