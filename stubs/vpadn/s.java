/* Small working replacement for the ad SDK's legacy plug-in context: it wraps the bridge host. */
package vpadn;

public class s {

	public final p cordova;

	public s(p cordova) {
		this.cordova = cordova;
	}
}
