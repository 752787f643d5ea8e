/*
 * Once layout has run, sets a background image's height to its container's measured height, then
 * unregisters itself so it runs once.
 */
package com.example.expensemanager2;

import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

class GoalImageHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {

	private final RelativeLayout rl_long2;
	private final ImageView iv_bk2;
	final GoalListAdapter2 adapter;

	@Override
	public void onGlobalLayout() {
		int height = rl_long2.getMeasuredHeight();
		RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams) iv_bk2.getLayoutParams();
		layoutparams.height = height;
		iv_bk2.setLayoutParams(layoutparams);
		// getView registers a fresh instance each time a row is bound.
		rl_long2.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}

	GoalImageHeightListener(GoalListAdapter2 goallistadapter,
			RelativeLayout relativelayout, ImageView imageview) {
		adapter = goallistadapter;
		rl_long2 = relativelayout;
		iv_bk2 = imageview;
	}
}
