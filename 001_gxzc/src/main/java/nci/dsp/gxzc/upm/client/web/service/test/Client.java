/*
 * Declares an empty public class Client with no members.
 */
package nci.dsp.gxzc.upm.client.web.service.test;

public class Client {
}
