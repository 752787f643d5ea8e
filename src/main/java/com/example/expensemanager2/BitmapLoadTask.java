package com.example.expensemanager2;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import java.util.Calendar;

public class BitmapLoadTask extends AsyncTask<Object, Void, Object> {
  	private TransactionRecord transaction = new TransactionRecord();
  	private ImageView imageView;
	boolean hasImage = false;
   	final Calendar today = AppState.formatYearMonthDay(AppState.today());
	public BitmapLoadTask( ImageView imageViewp ) {
		imageView = imageViewp;
	}
	protected Bitmap decodeImage(TransactionRecord... params) {
		transaction = (TransactionRecord)params[0];
		Bitmap bmap = null;
		hasImage = false;
		if ( transaction.image.length > 0 ) {
			hasImage = true;
			bmap = AppState.decodeScaledBitmap(transaction.image, AppState.chartPadding);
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
		return decodeImage((TransactionRecord[])params);
	}
	@Override
	protected void onPostExecute(Object result) {
		showBitmap((Bitmap)result);
	}
}
