/*
 * Small working replacement for the ad SDK's web-bridge host (the "cordova" a plug-in is given):
 * e() hands out the executor that runs a plug-in's asynchronous actions.
 */
package vpadn;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class p {

	private final ExecutorService executor = Executors.newCachedThreadPool();

	public ExecutorService e() {
		return executor;
	}
}
