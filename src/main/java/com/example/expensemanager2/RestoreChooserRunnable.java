/*
 * Builds an ACTION_GET_CONTENT chooser for octet-stream content, limited to the Dropbox package,
 * and starts it for a result with request code 102 on the settings activity. Exceptions are only
 * logged. The loading dialog from RestoreClickListener is dismissed afterwards in both cases.
 */
package com.example.expensemanager2;

import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;

import com.uieasier.cashflowlite.R;

class RestoreChooserRunnable implements Runnable {

	final RestoreClickListener owner;

	private final ProgressDialog pd;

	RestoreChooserRunnable(RestoreClickListener restoreClickListener, ProgressDialog progressDialog) {
		this.owner = restoreClickListener;
		this.pd = progressDialog;
	}

	public void run() {
		try {
			Intent intent = new Intent();
			intent.setType("application/octet-stream");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			intent.setPackage("com.dropbox.android");
			Intent in = Intent.createChooser(intent, owner.activity.getResources().getString(R.string.selectrestore));
			owner.activity.startActivityForResult(in, 102);
		} catch (Exception e) {
			Log.e("err", String.valueOf(e.getMessage()));
		}
		pd.dismiss();
	}
}
