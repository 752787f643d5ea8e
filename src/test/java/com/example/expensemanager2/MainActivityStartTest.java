package com.example.expensemanager2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.database.Cursor;
import android.support.v4.view.ViewPager;

import com.uieasier.cashflowlite.R;

/** The start as the launcher runs it: a fresh install, then a second start. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {

	@Test
	public void freshStartSeedsOnceAndBuildsTheSixPages() {
		MainActivity first = Host.start();

		ViewPager pager = (ViewPager) first.findViewById(R.id.pager);
		assertEquals(6, pager.getAdapter().getCount());
		assertNotNull(first.recordsFragment.getView());
		assertNotNull(first.chartFragment.getView());
		assertNotNull(first.statsFragment.getView());
		assertNotNull(first.budgetFragment.getView());
		assertNotNull(first.filterFragment.getView());
		assertNotNull(first.summaryFragment.getView());

		long[] seeded = seededRows(first.dbHelper);
		assertTrue("currencies are seeded", seeded[0] > 0);
		assertEquals("one default goal per currency", seeded[0], seeded[1]);
		assertTrue("income categories are seeded", seeded[2] > 0);
		assertTrue("expense categories are seeded", seeded[3] > 0);

		MainActivity second = Host.start();
		assertArrayEquals(seeded, seededRows(second.dbHelper));
	}

	private static long[] seededRows(DatabaseHelper db) {
		return new long[] { count(db, "select count(*) from " + DatabaseHelper.currencyTable),
				count(db, "select count(*) from " + DatabaseHelper.goalTable),
				count(db, "select count(*) from " + DatabaseHelper.categoryTable + " where "
						+ DatabaseHelper.colKind + "=" + AppState.stateInType),
				count(db, "select count(*) from " + DatabaseHelper.categoryTable + " where "
						+ DatabaseHelper.colKind + "=" + AppState.stateOutType) };
	}

	private static long count(DatabaseHelper db, String sql) {
		try (Cursor c = db.getReadableDatabase().rawQuery(sql, null)) {
			c.moveToFirst();
			return c.getLong(0);
		}
	}
}
