package com.example.expensemanager2;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The start: Robolectric plays the launcher. It starts MainActivity, prints what the first screen
 * shows and saves a screenshot to target/start.png. Run with: mvn -B test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

	@Test
	public void start() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().start().resume()
				.visible().get();
		ShadowLooper.idleMainLooper();

		System.out.println("Action bar:");
		printTexts(activity.findViewById(Resources.getSystem().getIdentifier("action_bar", "id", "android")));
		ViewPager pager = (ViewPager) activity.findViewById(com.uieasier.cashflowlite.R.id.pager);
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			System.out.println("Page " + i + ": " + pager.getAdapter().getPageTitle(i));
		}
		System.out.println("Current page " + pager.getCurrentItem() + (pager.isShown() ? " shows:"
				: " is hidden (the pages show once the working currency has a record)"));
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.isShown() && pager.getChildAt(i).getLeft() == pager.getScrollX()) {
				printTexts(pager.getChildAt(i));
			}
		}

		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(new File("target/start.png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/start.png");
	}

	private static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		} else if (view.getContentDescription() != null) {
			System.out.println("  [" + view.getContentDescription() + "]");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
