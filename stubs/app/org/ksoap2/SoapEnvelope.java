/*
 * Stand-in for the ksoap2 SOAP client (no ksoap2 artifact is served): only the members that
 * net.lanvotec.android.net.NetUtil uses. Written from NetUtil's calls; see README.
 */
package org.ksoap2;

/**
 * A SOAP 1.0/1.1 envelope: bodyOut is the request object, bodyIn the parsed response.
 */
public class SoapEnvelope {

	public static final int VER10 = 100;

	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	public int version;
	public Object bodyIn;
	public Object bodyOut;

	public SoapEnvelope(int version) {
		this.version = version;
	}
}
