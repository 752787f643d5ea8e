/*
 * Small working replacement for the ad SDK's web-bridge plug-in result: a status and an optional
 * message (a string or a JSON object), as c/api/Plugin builds them.
 */
package vpadn;

public class v {

	public enum a {
		OK, ERROR, NO_RESULT
	}

	public final a status;
	public final Object message;

	public v(a status) {
		this(status, (Object) null);
	}

	public v(a status, String message) {
		this(status, (Object) message);
	}

	public v(a status, org.json.JSONObject message) {
		this(status, (Object) message);
	}

	private v(a status, Object message) {
		this.status = status;
		this.message = message;
	}
}
