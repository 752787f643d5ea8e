/*
 * Decodes a transaction's stored picture bytes on a background thread and then shows or hides an
 * ImageView on the UI thread. doInBackground runs decodeImage, which also records in hasImage
 * whether any bytes existed. onPostExecute hands the bitmap to showBitmap, which reads that flag.
 * A picture is turned to grayscale when AppState.daysBetween from the transaction date to today is
 * positive.
 */
package com.example.expensemanager2;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import java.util.Calendar;

public class BitmapLoadTask extends AsyncTask<Object, Void, Object> {
  	private Transaction transaction = new Transaction();
  	private ImageView imageView;
	boolean hasImage = false;
   	/**
   	 * Computed once, when the task is constructed, so the date comparison uses the day the task
   	 * was created.
   	 */
   	final Calendar today = AppState.parseDate(AppState.today());
	public BitmapLoadTask( ImageView imageViewp ) {
		imageView = imageViewp;
	}
	protected Bitmap decodeImage(Transaction... params) {
		transaction = (Transaction)params[0];
		Bitmap bmap = null;
		hasImage = false;
		// An empty byte array leaves bmap null and hasImage false, so showBitmap hides the view.
		if ( transaction.pictureBytes.length > 0 ) {
			hasImage = true;
			bmap = AppState.decodeScaledBitmap(transaction.pictureBytes, AppState.chartPadding);
			//image for future record
			double numOfDaysInfuture = AppState.daysBetween(
					AppState.parseDate(transaction.date), today);
		    if ( numOfDaysInfuture > 0 ) {
		    	bmap = AppState.toGrayscale(bmap); 
		    }
		}
		return bmap;
	}
	protected void showBitmap(Bitmap bmap) {
		if ( imageView == null || bmap == null ) {
			imageView.setVisibility(View.GONE);
		}
		else if ( hasImage ) {
			if ( imageView != null ){
				imageView.setImageBitmap(bmap);
				imageView.setVisibility(View.VISIBLE);
			}
		}
		else {
			imageView.setVisibility(View.GONE);
		}
	}
	@Override
	protected Object doInBackground(Object... params) {
		return decodeImage((Transaction) params[0]);
	}
	@Override
	protected void onPostExecute(Object result) {
		showBitmap((Bitmap)result);
	}
}
