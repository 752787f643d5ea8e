/*
 * Runs on a worker thread to copy the moneydb database file into a cashflow folder on external
 * storage, named after AppState.today(). It then offers the copy through a share chooser aimed at
 * the Dropbox package. A failure is logged and a toast is posted to the main looper, and the
 * dialog from BackupClickListener is dismissed after either outcome.
 */
package com.example.expensemanager2;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.uieasier.cashflowlite.R;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;

class BackupRunnable implements Runnable {

	final BackupClickListener owner;

	private final ProgressDialog pd;

	BackupRunnable(BackupClickListener backupClickListener, ProgressDialog progressDialog) {
		this.owner = backupClickListener;
		this.pd = progressDialog;
	}

	@Override
	public void run() {
		File file;
		final Context context = owner.activity.getApplicationContext();
		file = context.getDatabasePath("moneydb");

		String filePath = Environment.getExternalStorageDirectory().getAbsolutePath();
		File file2 = new File(Environment.getExternalStorageDirectory(), "cashflow");
		if (!file2.exists()) {
			file2.mkdirs();
		}
		// Every file already in the folder is deleted first, so only the newest backup remains.
		// The null check covers list() failing on a missing or unreadable folder.
		String[] fileList = file2.list();
		for (int i = 0; fileList != null && i < fileList.length; i++) {
			new File(file2, fileList[i]).delete();
		}
		String timeStamp = AppState.today();
		String outPath = filePath + "/cashflow/" + timeStamp + ".cashflow";
		FileInputStream fis = null;
		OutputStream output = null;
		try {
			fis = new FileInputStream(file);
			output = new FileOutputStream(outPath);
			byte[] buffer = new byte[1024];
			int length;
			// Copies in 1024-byte chunks until read returns -1 at end of file.
			do {
				length = fis.read(buffer);
				if (length > 0) {
					output.write(buffer, 0, length);
				} else {
					break;
				}
			}
			while (true);
			output.flush();
			// Closing here on success and again in finally does no harm, since closing a file
			// stream a second time has no effect.
			output.close();
			fis.close();

			File file3 = new File(outPath);

			Intent shareIntent2 = new Intent(android.content.Intent.ACTION_SEND);
			shareIntent2.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file3));
			shareIntent2.setType("application/octet-stream");
			shareIntent2.setPackage("com.dropbox.android");
			Intent in2 = Intent.createChooser(shareIntent2, owner.activity.getResources().getString(R.string.selectbackup));
			owner.activity.startActivity(in2);
		} catch (Exception e) {
			Log.e("err", "Backup failed", e);
			// Toasts must be shown on the UI thread, so this one is posted through a Handler on
			// the main looper.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					ToastHelper.showCenteredToast(context, R.string.backupfail);
				}
			});
		} finally {
			closeQuietly(output);
			closeQuietly(fis);
		}
		// Runs after success or any caught exception, so the loading dialog never stays up.
		pd.dismiss();
	}

	/**
	 * Null-safe close that swallows IOException, so cleanup cannot replace an exception already
	 * being handled.
	 */
	private static void closeQuietly(Closeable c) {
		if (c == null) {
			return;
		}
		try {
			c.close();
		} catch (java.io.IOException ignored) {
		}
	}
}
