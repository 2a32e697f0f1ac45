/*
 * Stand-in for the ksoap2 SOAP client (no ksoap2 artifact is served): only the members that
 * net.lanvotec.android.net.NetUtil uses. Written from NetUtil's calls; see README.
 */
package org.ksoap2.transport;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * POSTs the envelope's bodyOut as a SOAP request and parses the response's body element into
 * bodyIn. A SOAP fault or an HTTP error throws.
 */
public class HttpTransportSE {

	private String url;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	public void call(String soapAction, SoapEnvelope envelope) throws Exception {
		SoapObject request = (SoapObject) envelope.bodyOut;
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<soap:Envelope xmlns:soap=\"" + SoapEnvelope.ENV + "\"><soap:Body>");
		xml.append("<").append(request.getName()).append(" xmlns=\"")
				.append(request.getNamespace()).append("\">");
		for (int i = 0; i < request.getPropertyCount(); i++) {
			String name = request.getPropertyName(i);
			xml.append("<").append(name).append(">")
					.append(escape(String.valueOf(request.getProperty(i))))
					.append("</").append(name).append(">");
		}
		xml.append("</").append(request.getName()).append("></soap:Body></soap:Envelope>");

		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
		conn.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
		OutputStream out = conn.getOutputStream();
		out.write(xml.toString().getBytes("UTF-8"));
		out.close();
		int code = conn.getResponseCode();
		if (code != HttpURLConnection.HTTP_OK) {
			throw new IOException("HTTP " + code + " from " + url);
		}
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Document doc = factory.newDocumentBuilder().parse(conn.getInputStream());
		conn.disconnect();
		Element method = firstChild(doc.getElementsByTagNameNS(SoapEnvelope.ENV, "Body").item(0));
		if ("Fault".equals(method.getLocalName())) {
			throw new IOException("SOAP fault: " + method.getTextContent());
		}
		// Each child's text is stored as a plain String property. ksoap2 would read such simple
		// values as SoapPrimitive objects.
		SoapObject result = new SoapObject(method.getNamespaceURI(), method.getLocalName());
		for (Element child = firstChild(method); child != null; child = next(child)) {
			result.addProperty(child.getLocalName(), child.getTextContent());
		}
		envelope.bodyIn = result;
	}

	private static Element firstChild(Node node) {
		Node child = node.getFirstChild();
		return child == null || child instanceof Element ? (Element) child : next(child);
	}

	private static Element next(Node node) {
		Node n = node.getNextSibling();
		while (n != null && !(n instanceof Element)) {
			n = n.getNextSibling();
		}
		return (Element) n;
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
