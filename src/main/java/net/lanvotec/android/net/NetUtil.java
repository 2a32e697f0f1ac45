/*
 * Calls operations of one SOAP 1.0 web service through ksoap2 and returns what each reply carries.
 * Every method builds a request in the shared namespace and adds the serial key as the first "key"
 * property, followed by its own parameters. It posts the request with .NET-style encoding over a
 * new HttpTransportSE and reads property 0 of the reply body. Failures surface differently:
 * getUserInfo throws, the two pay methods return false, and getDataUpdate returns its preset text.
 */
package net.lanvotec.android.net;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class NetUtil {
	// The system property "lanvotec.service.url" points the app at another service.
	private static String Http_URL = System.getProperty("lanvotec.service.url",
			"http://app.service.example/iServices.asmx");
	private static String nameSpace = "http://tempuri.org/";
	private static String methodDataServer = "GetDataServer";
	private static String methodCheckPay = "checkUserPay";
	private static String methodUpdatePay = "updateUserPay";
	private static String methodUserLogin = "GetUserInfoJson";
	private static String SerialKey = "YOUR_SERIAL_KEY";

	/**
	 * Sends the caller-named operation with each map entry as a property. HashMap order is
	 * unspecified, so parameters arrive in no fixed order. A null or empty map sends the key
	 * alone. Any failure is rethrown wrapped in a RuntimeException.
	 */
	public static String getUserInfo(String methodName,
			HashMap<String, Object> hashmap) {
		SoapObject request;
		String strResult = "";
		try {
			request = new SoapObject(nameSpace, methodName);
			request.addProperty("key", SerialKey);
			if( (hashmap != null) && !hashmap.isEmpty())
			{
				Set<Map.Entry<String, Object>> set = hashmap.entrySet();
				
				for(Iterator<Map.Entry<String, Object>> it = set.iterator();it.hasNext();){
					Map.Entry<String, Object> entry = it.next();
					request.addProperty(entry.getKey(), entry.getValue());
				}
			}
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER10);
			envelope.bodyOut = request;
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE httpTransportSE = new HttpTransportSE(Http_URL);
			// The SOAPAction is the namespace and the operation name joined with no separator.
			httpTransportSE.call(nameSpace + methodName, envelope);

			SoapObject result = (SoapObject) envelope.bodyIn;
			strResult = result.getProperty(0).toString();

		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return strResult;
	}

	/**
	 * Returns true only for a reply other than "", "{}" or "anyType{}", the last being the text
	 * ksoap2 gives an empty complex value. A caught exception also yields false, so an unreachable
	 * service reads as unpaid.
	 */
	public static boolean checkUserPay(String userID) {
		SoapObject request;
		boolean flag = false;
		String strResult;
		try {
			request = new SoapObject(nameSpace, methodCheckPay);
			request.addProperty("key", SerialKey);
			request.addProperty("userId", userID);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER10);
			envelope.bodyOut = request;
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE httpTransportSE = new HttpTransportSE(Http_URL);
			httpTransportSE.call(nameSpace + methodCheckPay, envelope);

			SoapObject result = (SoapObject) envelope.bodyIn;
			strResult = result.getProperty(0).toString();

			if (strResult.equals("") || strResult.equals("{}")
					|| strResult.equals("anyType{}")) {
				flag = false;
			} else {
				flag = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	public static boolean updateUserPay(String userID, String payCode,
			String succCode, String dateStr) {
		SoapObject request;
		boolean flag = false;
		String strResult;
		try {
			request = new SoapObject(nameSpace, methodUpdatePay);
			Date date = new Date();
			int year = date.getYear();
			request.addProperty("key", SerialKey);
			// These values go out wrapped in single quotes, e.g. userID u1 is sent as 'u1'.
			request.addProperty("userId", "'" + userID + "'");
			request.addProperty("payCode", "'" + payCode + "'");
			request.addProperty("suessCode", "'" + succCode + "'");
			request.addProperty("dateStr", "2014/11/24");

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER10);
			envelope.bodyOut = request;
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE httpTransportSE = new HttpTransportSE(Http_URL);
			httpTransportSE.call(nameSpace + methodUpdatePay, envelope);

			SoapObject result = (SoapObject) envelope.bodyIn;
			strResult = result.getProperty(0).toString();

			// Here "anyType{}" is not in the empty set, so such a reply counts as success.
			if (strResult.equals("") || strResult.equals("{}")) {
				flag = false;
			} else {
				flag = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * Sends an empty flag alongside the two ids. After any exception the preset initial text is
	 * returned instead of service data, so callers detect failure by comparing the result with
	 * that text.
	 */
	public static String getDataUpdate(String cateID, String questionID) {
		SoapObject request;
		String strResult = "失败";
		try {
			request = new SoapObject(nameSpace, methodDataServer);
			request.addProperty("key", SerialKey);
			request.addProperty("cateID", cateID);
			request.addProperty("questionID", questionID);
			request.addProperty("flag", "");

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER10);
			envelope.bodyOut = request;
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE httpTransportSE = new HttpTransportSE(Http_URL);
			httpTransportSE.call(nameSpace + methodDataServer, envelope);

			SoapObject result = (SoapObject) envelope.bodyIn;
			strResult = result.getProperty(0).toString();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return strResult;
	}
}
