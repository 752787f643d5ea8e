/*
 * Small working replacement for the ad SDK's bridge web view: a(v, id) delivers a plug-in result
 * for a callback id (a null result has nothing to deliver) and c(String) takes a script to run.
 * With no page loaded here, it keeps what it was handed, in order, for whoever reads the page's side.
 */
package c;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import vpadn.v;

public class CordovaWebView {

	public final Map<String, v> results = new ConcurrentHashMap<String, v>();
	public final List<String> scripts = new CopyOnWriteArrayList<String>();

	public void a(v result, String callbackId) {
		if (result != null) {
			results.put(callbackId, result);
		}
	}

	public void c(String statement) {
		scripts.add(statement);
	}
}
