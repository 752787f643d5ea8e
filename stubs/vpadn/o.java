/*
 * Small working replacement for the ad SDK's web-bridge callback context: it carries the callback
 * id (a_3) and delivers a result for it to the web view with a(v).
 */
package vpadn;

import c.CordovaWebView;

public class o {

	public final String a_3;
	private final CordovaWebView webView;

	public o(String callbackId, CordovaWebView webView) {
		this.a_3 = callbackId;
		this.webView = webView;
	}

	public void a(v result) {
		webView.a(result, a_3);
	}
}
