/*
 * Stand-in for the app store's details page (an outside server): a small local HTTP server that
 * answers GET <path>?id=<app id> with a page stating that app's current version in the element
 * the app reads it from, for the apps and versions it is given; other ids get 404.
 */
package store;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class StoreServer implements AutoCloseable {

	private final Map<String, String> versions;
	private final HttpServer server;

	public StoreServer(Map<String, String> versions) throws IOException {
		this.versions = versions;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/store/apps/details", this::details);
		server.start();
	}

	/** The details page's address up to the app id, as the app appends it. */
	public String detailsUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/store/apps/details?id=";
	}

	private void details(HttpExchange exchange) throws IOException {
		String query = exchange.getRequestURI().getQuery();
		String id = query != null && query.startsWith("id=") ? query.substring(3) : "";
		String version = versions.get(id);
		byte[] body = (version == null ? "<html><body>Not found</body></html>"
				: "<html><body><div class=\"title\">" + id + "</div>\n<div itemprop=\"softwareVersion\"> "
						+ version + " </div></body></html>").getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
		exchange.sendResponseHeaders(version == null ? 404 : 200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	@Override
	public void close() {
		server.stop(0);
	}
}
