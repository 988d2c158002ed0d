/*
 * Runs an in-process HTTP server on a loopback port for tests of the hail client, sending every
 * path through one handler. A test sets the public answer fields, points the client at url() and
 * inspects the request log afterwards. handle records each request before choosing the reply. The
 * answer fields are volatile because the test thread writes them while the server thread reads
 * them.
 */
package com.torrinex.nes;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Vector;

/**
 * Test helper: the hail server on 127.0.0.1 (a free port), answering what the test sets:
 * <code>GET /version</code>, <code>POST /hails/&lt;id&gt;</code>, <code>GET /hails/&lt;id&gt;</code>.
 * It keeps every request as "METHOD path body".
 */
public final class FakeHailServer implements HttpHandler {
	/**
	 * Default POST answer: a confirmed receipt with a control number and a receipt time.
	 */
	public static final String CONFIRMED = "{\"ControlNumber\":\"2024-000042\",\"ReceiptDatetime\":\"/Date(1700000000000)/\"}";

	public volatile String version = "1.0.0";
	public volatile String postAnswer = CONFIRMED;
	/**
	 * An empty object, which HailSender.applyAnswer treats as a receipt not yet ready.
	 */
	public volatile String getAnswer = "{}";
	public final Vector requests = new Vector();

	private final HttpServer http;

	public FakeHailServer() throws IOException {
		// Port 0 lets the system pick a free port; url() reads the port actually bound.
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", this);
		http.start();
	}

	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	/** The last request whose "METHOD path" starts with the prefix, or null. */
	public String last(String prefix) {
		// Searches from the newest entry, so repeated calls to the same path yield the latest one.
		for (int i = requests.size() - 1; i >= 0; i--) {
			if (((String) requests.elementAt(i)).startsWith(prefix)) {
				return (String) requests.elementAt(i);
			}
		}
		return null;
	}

	public void handle(HttpExchange exchange) throws IOException {
		String method = exchange.getRequestMethod();
		String path = exchange.getRequestURI().getPath();
		InputStream in = exchange.getRequestBody();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		for (int b; (b = in.read()) >= 0;) {
			body.write(b);
		}
		requests.addElement(method + " " + path + " " + body.toString("UTF-8"));
		// Any other path is also answered with an empty object and status 200.
		String answer = "{}";
		if (path.equals("/version")) {
			answer = "{\"AppVersion\":{\"VersionNumber\":\"" + version + "\",\"URL\":\"http://127.0.0.1/nes.jad\"}}";
		} else if (path.startsWith("/hails/")) {
			answer = method.equals("POST") ? postAnswer : getAnswer;
		}
		byte[] bytes = answer.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		// The status is always 200, and the exact body length is declared up front.
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
