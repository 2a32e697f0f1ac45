/*
 * Stand-in for the app's SOAP web service (iServices.asmx), which cannot be had here: a small
 * .NET-style SOAP server on 127.0.0.1 that answers NetUtil's four methods from stubs/service/data.txt.
 * Tests and the start (StartApp) run it; see README.
 */
package net.lanvotec.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class StubService implements HttpHandler {

	private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	private static final String NS = "http://tempuri.org/";
	private static String url;

	/** Users marked paid by a test's own call; no request to the service adds to it. */
	private static final Set<String> paidUsers = new HashSet<String>();
	/** Every updateUserPay report, as its parameters. */
	public static final List<Map<String, String>> payReports = new ArrayList<Map<String, String>>();

	private final Map<String, List<Map<String, String>>> tables = new LinkedHashMap<String, List<Map<String, String>>>();

	/** Starts the service once per JVM and answers its address. */
	public static synchronized String start() throws Exception {
		if (url == null) {
			HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/", new StubService(new File("stubs/service/data.txt")));
			server.start();
			url = "http://127.0.0.1:" + server.getAddress().getPort() + "/iServices.asmx";
		}
		return url;
	}

	public static synchronized void markPaid(String userId) {
		paidUsers.add(userId);
	}

	StubService(File data) throws Exception {
		String[] columns = null;
		for (String line : Files.readAllLines(data.toPath(), StandardCharsets.UTF_8)) {
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			String[] cells = line.split("\\|", -1);
			if (line.startsWith("@")) {
				columns = cells;
				tables.put(cells[0].substring(1), new ArrayList<Map<String, String>>());
				continue;
			}
			Map<String, String> row = new LinkedHashMap<String, String>();
			for (int i = 1; i < columns.length; i++) {
				row.put(columns[i], cells[i]);
			}
			tables.get(cells[0]).add(row);
		}
	}

	public void handle(HttpExchange exchange) {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Element body = (Element) factory.newDocumentBuilder().parse(exchange.getRequestBody())
					.getElementsByTagNameNS(ENV, "Body").item(0);
			Element method = null;
			Map<String, String> params = new LinkedHashMap<String, String>();
			for (Node n = body.getFirstChild(); n != null; n = n.getNextSibling()) {
				if (n instanceof Element) {
					method = (Element) n;
					break;
				}
			}
			for (Node n = method.getFirstChild(); n != null; n = n.getNextSibling()) {
				if (n instanceof Element) {
					params.put(n.getLocalName(), n.getTextContent());
				}
			}
			String name = method.getLocalName();
			String result = answer(name, params);
			if (result == null) {
				reply(exchange, 500, "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>"
						+ "Unknown method " + escape(name) + "</faultstring></soap:Fault>");
			} else {
				reply(exchange, 200, "<" + name + "Response xmlns=\"" + NS + "\"><" + name + "Result>"
						+ escape(result) + "</" + name + "Result></" + name + "Response>");
			}
		} catch (Exception e) {
			e.printStackTrace();
			exchange.close();
		}
	}

	String answer(String method, Map<String, String> params) {
		if (method.equals("GetUserInfoJson")) {
			for (Map<String, String> account : tables.get("account")) {
				if (account.get("userCode").equals(params.get("userCode"))
						&& account.get("password").equals(params.get("userPassword"))) {
					Map<String, String> info = new LinkedHashMap<String, String>(account);
					info.remove("userCode");
					info.remove("password");
					return "{\"Result\":{\"Code\":\"0\",\"Message\":\"登录成功\"},\"Info\":" + json(info) + "}";
				}
			}
			return "{\"Result\":{\"Code\":\"1\",\"Message\":\"用户名不存在或者密码错误\"},\"Info\":{}}";
		} else if (method.equals("checkUserPay")) {
			synchronized (StubService.class) {
				return paidUsers.contains(params.get("userId")) ? "{\"userId\":\"" + params.get("userId") + "\"}" : "";
			}
		} else if (method.equals("updateUserPay")) {
			synchronized (StubService.class) {
				payReports.add(params);
			}
			return "1";
		} else if (method.equals("GetDataServer")) {
			StringBuilder sb = new StringBuilder();
			int cateId = Integer.parseInt(params.get("cateID"));
			int questionId = Integer.parseInt(params.get("questionID"));
			for (String[] t : Arrays.asList(new String[] { "cateTable", "id" },
					new String[] { "questionTable", "questionId" },
					new String[] { "questionBodyTable", "questionId" })) {
				StringBuilder rows = new StringBuilder();
				for (Map<String, String> row : tables.get(t[0])) {
					if (Integer.parseInt(row.get(t[1])) > (t[0].startsWith("cate") ? cateId : questionId)) {
						rows.append(rows.length() == 0 ? "" : ",").append(json(row));
					}
				}
				if (rows.length() > 0) {
					sb.append(sb.length() == 0 ? "" : ",").append("\"" + t[0] + "\":[" + rows + "]");
				}
			}
			return "{" + sb + "}";
		}
		return null;
	}

	private static String json(Map<String, String> row) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : row.entrySet()) {
			sb.append(sb.length() == 0 ? "{" : ",").append("\"" + e.getKey() + "\":\"")
					.append(e.getValue().replace("\\", "\\\\").replace("\"", "\\\"")).append("\"");
		}
		return sb.append(sb.length() == 0 ? "{}" : "}").toString();
	}

	private static void reply(HttpExchange exchange, int code, String body) throws Exception {
		byte[] bytes = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\""
				+ ENV + "\"><soap:Body>" + body + "</soap:Body></soap:Envelope>")
				.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(code, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
