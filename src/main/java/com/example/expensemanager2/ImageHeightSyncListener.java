/*
 * Stretches a row's background image to the row's measured height on a layout pass, then stops
 * listening.
 */
package com.example.expensemanager2;

import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/** Sets the background image's height to the measured row height once, then unregisters. */
class ImageHeightSyncListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final GoalListAdapter adapter;
    private final RelativeLayout layout;
    private final ImageView imageView;

    ImageHeightSyncListener(GoalListAdapter adapter, RelativeLayout layout,
            ImageView imageView) {
        this.adapter = adapter;
        this.layout = layout;
        this.imageView = imageView;
    }

    @Override
    public void onGlobalLayout() {
        int height = layout.getMeasuredHeight();
        // The cast requires the image to sit in a RelativeLayout; a row measured at 120 px gets an
        // image 120 px high.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView
                .getLayoutParams();
        params.height = height;
        imageView.setLayoutParams(params);
        // Unregistering here makes the listener fire once per registration, so later layout passes
        // do not resync the height.
        layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
