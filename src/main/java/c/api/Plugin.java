/*
 * Adapts an older per-callback-id action interface onto q. Subclasses implement execute(action,
 * args, callbackId) and return a v. The overriding execute(action, args, o) either runs that
 * inline or hands it to the executor from cordova.e(), depending on isSynch. The success, error
 * and sendPluginResult helpers all pass a v and a callback id to webView.a. initialize must run
 * first, because it fills cordova, webView and ctx, which every helper reads.
 */
package c.api;

import c.CordovaWebView;

import org.json.JSONArray;
import org.json.JSONObject;

import vpadn.o;
import vpadn.p;
import vpadn.q;
import vpadn.s;
import vpadn.v;

@Deprecated
public abstract class Plugin extends q {

	public s ctx;

	public void error(String message, String callbackId) {
		webView.a(new v(v.a.ERROR, message), callbackId);
	}

	public void error(JSONObject data, String callbackId) {
		webView.a(new v(v.a.ERROR, data), callbackId);
	}

	public void error(v result, String callbackId) {
		webView.a(result, callbackId);
	}

	public abstract v execute(String action, JSONArray args, String callbackId);

	@Override
	public boolean execute(String action, JSONArray rawArgs, o cb) {
		// The callback id is read from cb so that the legacy execute can be called with a plain
		// string.
		String callbackId = cb.a_3;
		if (isSynch(action)) {
			v r = execute(action, rawArgs, callbackId);
			// A null result from the subclass becomes a NO_RESULT v, so cb.a is never handed null.
			if (r == null) {
				r = new v(v.a.NO_RESULT);
			}
			cb.a(r);
		} else {
			// run the action on the thread pool and send its result when done
			cordova.e().execute(new Runnable() {
				private String action;
				private JSONArray args;
				private String callbackId;
				private Plugin plugin;

				@Override
				public final void run() {
					v r;
					try {
						r = plugin.execute(action, args, callbackId);
					} catch (Throwable e) {
						r = new v(v.a.ERROR, e.getMessage());
					}
					plugin.sendPluginResult(r, callbackId);
				}

				// Copies the arguments into fields and returns this, so the anonymous Runnable can
				// be built and filled in one expression.
				Runnable init(Plugin p, String a, JSONArray ar, String c) {
					plugin = p;
					action = a;
					args = ar;
					callbackId = c;
					return this;
				}
			}.init(this, action, rawArgs, callbackId));

		}
		// Returns true on both paths, even though the asynchronous result may not exist yet.
		return true;
	}

	@Override
	public void initialize(p cordova, CordovaWebView view) {
		super.initialize(cordova, view);
		setContext(cordova);
		setView(view);
	}

	public boolean isSynch(String action) {
		return false;
	}

	public void sendJavascript(String statement) {
		webView.c(statement);
	}

	public void sendPluginResult(v result, String callbackId) {
		webView.a(result, callbackId);
	}

	public void setContext(p cordova) {
		this.cordova = cordova;
		// ctx is rebuilt from each new cordova, so it always wraps the most recent one passed
		// here.
		this.ctx = new s(cordova);
	}

	public void setView(CordovaWebView webView) {
		this.webView = webView;
	}

	public void success(String message, String callbackId) {
		webView.a(new v(v.a.OK, message), callbackId);
	}

	public void success(JSONObject data, String callbackId) {
		webView.a(new v(v.a.OK, data), callbackId);
	}

	public void success(v result, String callbackId) {
		webView.a(result, callbackId);
	}

}
