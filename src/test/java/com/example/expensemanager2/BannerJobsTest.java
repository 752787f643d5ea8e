package com.example.expensemanager2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.sun.net.httpserver.HttpServer;
import com.uieasier.cashflowlite.R;

import store.StoreServer;

/** The new-version banner against the store stand-in on this machine, and the ad banner. */
@RunWith(RobolectricTestRunner.class)
public class BannerJobsTest {

	private static final String STORE_URL = System.getProperty("expensemanager.storeUrl");

	private StoreServer store;

	@Before
	public void newSession() {
		AppGlobals.enabled = true;
	}

	@After
	public void tearDown() {
		if (store != null) {
			store.close();
		}
		System.setProperty("expensemanager.storeUrl", STORE_URL);
	}

	private MainActivity startWithRecords(int count) {
		MainActivity first = Host.start();
		for (int i = 0; i < count; i++) {
			Transaction t = new Transaction();
			t.kind = AppState.stateInType;
			t.amount = "10";
			t.currency = AppState.currentCurrency.name;
			t.date = AppState.today();
			first.dbHelper.addTransaction(t);
		}
		return Host.start();
	}

	private MainActivity startAgainstStore(String version) throws Exception {
		Map<String, String> versions = new HashMap<String, String>();
		versions.put("com.uieasier.cashflowlite", version);
		store = new StoreServer(versions);
		System.setProperty("expensemanager.storeUrl", store.detailsUrl());
		return startWithRecords(1);
	}

	@Test
	public void newerVersionShowsTheBannerWhichRatesAndCloses() throws Exception {
		MainActivity activity = startAgainstStore("9.9");
		OverviewFragment overview = activity.chartFragment;
		Host.waitFor(() -> overview.updateLayout != null && overview.updateLayout.getVisibility() == View.VISIBLE);
		assertEquals(activity.getString(R.string.newversion) + " 9.9", overview.updateText.getText().toString());

		overview.updateText.performClick();
		Intent market = Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals("market://details?id=com.uieasier.cashflowlite", market.getDataString());

		overview.updateIcon.performClick();
		assertEquals(View.GONE, overview.updateLayout.getVisibility());
		assertEquals(false, AppGlobals.enabled);
		assertEquals("the lite lock stays", true, AppState.enabled);
	}

	@Test
	public void sameVersionShowsNothing() throws Exception {
		MainActivity activity = startAgainstStore("1.0");
		OverviewFragment overview = activity.chartFragment;
		Host.waitFor(() -> !AppGlobals.enabled);
		assertEquals(View.GONE, overview.updateLayout.getVisibility());
	}

	@Test
	public void aFailedOrUnreadableCheckShowsNoBanner() throws Exception {
		// the default address is a closed port on this machine, so the fetch fails
		MainActivity activity = startWithRecords(1);
		Host.settle();
		assertEquals(View.GONE, activity.chartFragment.updateLayout.getVisibility());

		HttpServer page = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		page.createContext("/", exchange -> {
			byte[] body = "<html><body><div>Top charts</div></body></html>".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		page.start();
		try {
			System.setProperty("expensemanager.storeUrl", "http://127.0.0.1:" + page.getAddress().getPort() + "/?id=");
			activity = Host.start();
			Host.settle();
			assertEquals(View.GONE, activity.chartFragment.updateLayout.getVisibility());
		} finally {
			page.stop(0);
		}
	}

	@Test
	public void liteHistoryPageWithMoreThanTenRecordsCarriesTheAdUntilItsViewGoes() {
		MainActivity activity = startWithRecords(11);
		activity.pager.setCurrentItem(2);
		HistoryFragment history = activity.statsFragment;
		Host.waitFor(() -> history.adBanner != null);
		RelativeLayout adLayout = (RelativeLayout) history.getView().findViewById(R.id.adLayout);
		assertSame(adLayout, history.adBanner.getParent());
		assertEquals(View.VISIBLE, adLayout.getVisibility());

		history.onDestroyView();
		assertNull(history.adBanner);
		assertNotNull(adLayout);
	}
}
