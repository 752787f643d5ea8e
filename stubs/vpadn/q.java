/*
 * Small working replacement for the ad SDK's web-bridge plug-in base class: initialize keeps the
 * host and the web view that the plug-in's helpers use; execute answers an action.
 */
package vpadn;

import c.CordovaWebView;

import org.json.JSONArray;

public abstract class q {

	public p cordova;
	public CordovaWebView webView;

	public void initialize(p cordova, CordovaWebView webView) {
		this.cordova = cordova;
		this.webView = webView;
	}

	public abstract boolean execute(String action, JSONArray args, o callbackContext);
}
