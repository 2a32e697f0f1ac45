/*
 * Stand-in for the ksoap2 SOAP client (no ksoap2 artifact is served): only the members that
 * net.lanvotec.android.net.NetUtil uses. Written from NetUtil's calls; see README.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

public class SoapSerializationEnvelope extends SoapEnvelope {

	/** .NET services: the method's children are written in the method's namespace. */
	public boolean dotNet;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}
}
