/*
 * Stands in for the exchange-rate page the transfer editor asks (www.google.com/finance/converter
 * ?a=1&from=X&to=Y): a small local HTTP server that answers in that page's shape, the amount in X
 * converted to Y from its own table of units per US dollar. A currency the table lacks gets the
 * page with an empty result. Run alone: java exchange.RateServer [port].
 */
package exchange;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class RateServer {

	private final Map<String, BigDecimal> unitsPerDollar = new HashMap<String, BigDecimal>();
	private final HttpServer server;

	public RateServer(int port, String... table) throws IOException {
		for (int i = 0; i + 1 < table.length; i += 2) {
			unitsPerDollar.put(table[i], new BigDecimal(table[i + 1]));
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/finance/converter", this::answer);
		server.start();
	}

	/** The page address to give the app as the expensemanager.rateUrl property. */
	public String address() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/finance/converter";
	}

	public void stop() {
		server.stop(0);
	}

	private void answer(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<String, String>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : (raw == null ? "" : raw).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		String amount = query.getOrDefault("a", "1");
		BigDecimal from = unitsPerDollar.get(query.get("from"));
		BigDecimal to = unitsPerDollar.get(query.get("to"));
		String result = "";
		if (from != null && to != null) {
			BigDecimal converted = new BigDecimal(amount).multiply(to).divide(from, 4, RoundingMode.HALF_UP);
			result = amount + " " + query.get("from") + " = <span class=bld>" + converted.toPlainString() + " "
					+ query.get("to") + "</span>";
		}
		byte[] page = ("<html><body><form action=/finance/converter method=get>\n"
				+ "<div id=currency_converter_result>" + result + "\n"
				+ "<input type=submit value=\"Convert\">\n</form></body></html>\n").getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
		exchange.sendResponseHeaders(200, page.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(page);
		}
	}

	public static void main(String[] args) throws IOException {
		RateServer server = new RateServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089, "USD", "1", "TWD",
				"31.5", "CNY", "7.1", "JPY", "150", "EUR", "0.92");
		System.out.println("-Dexpensemanager.rateUrl=" + server.address());
	}
}
