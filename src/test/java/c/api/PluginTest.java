package c.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import c.CordovaWebView;
import vpadn.o;
import vpadn.p;
import vpadn.v;

/** Plugin as the bridge calls it: a test plug-in answers "echo", "none" and "fail". */
@RunWith(RobolectricTestRunner.class)
public class PluginTest {

	static class EchoPlugin extends Plugin {
		@Override
		public v execute(String action, JSONArray args, String callbackId) {
			if (action.equals("fail")) {
				throw new IllegalStateException("boom");
			}
			return action.equals("none") ? null : new v(v.a.OK, args.optString(0));
		}

		@Override
		public boolean isSynch(String action) {
			return !action.startsWith("async");
		}
	}

	private final p cordova = new p();
	private final CordovaWebView webView = new CordovaWebView();
	private final EchoPlugin plugin = new EchoPlugin();

	@Before
	public void setUp() {
		plugin.initialize(cordova, webView);
	}

	@Test
	public void initializeFillsCordovaWebViewAndContext() {
		assertSame(cordova, plugin.cordova);
		assertSame(webView, plugin.webView);
		assertSame(cordova, plugin.ctx.cordova);
	}

	@Test
	public void synchronousActionDeliversThroughCallbackAndNullBecomesNoResult() {
		assertTrue(plugin.execute("echo", new JSONArray().put("hi"), new o("cb1", webView)));
		assertEquals(v.a.OK, webView.results.get("cb1").status);
		assertEquals("hi", webView.results.get("cb1").message);

		plugin.execute("none", new JSONArray(), new o("cb2", webView));
		assertEquals(v.a.NO_RESULT, webView.results.get("cb2").status);
	}

	@Test
	public void asynchronousActionRunsOnExecutorAndErrorsArriveAsError() throws Exception {
		EchoPlugin async = new EchoPlugin() {
			@Override
			public v execute(String action, JSONArray args, String callbackId) {
				return super.execute(action.substring("async-".length()), args, callbackId);
			}
		};
		async.initialize(cordova, webView);
		assertTrue(async.execute("async-echo", new JSONArray().put("later"), new o("cb3", webView)));
		async.execute("async-fail", new JSONArray(), new o("cb4", webView));
		cordova.e().shutdown();
		assertTrue(cordova.e().awaitTermination(10, TimeUnit.SECONDS));

		assertEquals("later", webView.results.get("cb3").message);
		assertEquals(v.a.ERROR, webView.results.get("cb4").status);
		assertEquals("boom", webView.results.get("cb4").message);
	}

	@Test
	public void successErrorAndJavascriptReachTheWebView() throws Exception {
		plugin.success("done", "ok1");
		JSONObject data = new JSONObject().put("k", 1);
		plugin.error(data, "err1");
		plugin.sendJavascript("alert(1)");

		assertEquals(v.a.OK, webView.results.get("ok1").status);
		assertEquals("done", webView.results.get("ok1").message);
		assertEquals(v.a.ERROR, webView.results.get("err1").status);
		assertSame(data, webView.results.get("err1").message);
		assertEquals("alert(1)", webView.scripts.get(0));
		assertNull(webView.results.get("other"));
	}
}
