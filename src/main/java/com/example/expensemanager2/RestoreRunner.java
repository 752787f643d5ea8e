/*
 * Copies a chosen file onto file2 on a worker thread, then reopens the database and settles on a
 * current currency before reporting back to the settings activity. The source URI's path must end
 * in "cashflow". After the copy, a new DatabaseHelper replaces activity.dbHelper, and
 * AppState.currentCurrency is set from the saved preference or from the currency list. The result
 * goes to activity.handler as message 1 for success, or 0 for a rejected file or any caught
 * exception.
 */
package com.example.expensemanager2;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;

class RestoreRunner implements Runnable {

	final SettingActivity activity;

	/**
	 * Used only for the name check on its path; the bytes themselves are read from file.
	 */
	private final Uri uri;

	private final File file;

	private final File file2;

	private final ProgressDialog pd;

	RestoreRunner(SettingActivity settingActivity, Uri uri,
					File file, File file2, ProgressDialog progressDialog) {
		this.activity = settingActivity;
		this.uri = uri;
		this.file = file;
		this.file2 = file2;
		this.pd = progressDialog;
	}

	@Override
	public void run() {
		String extension = uri.getPath();
		// Compares the last eight characters of the path with "cashflow". A path shorter than
		// eight characters makes substring throw here, outside the catch below.
		if (extension.substring(extension.length() - 8, extension.length()).equals("cashflow")) {
			try {
				FileInputStream fis = new FileInputStream(file);
				OutputStream output = null;
				// The nested finally blocks close the output first and the input in every case,
				// even if closing the output throws.
				try {
				output = new FileOutputStream(file2);
				byte[] buffer = new byte[1024];
				int length;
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
				} finally {
					try {
						if (output != null) {
							output.close();
						}
					} finally {
						fis.close();
					}
				}

				//After Restore, we should update database
				activity.changeFlag = 1;
				// A new helper is opened on the replaced file, and loadCurrencies must run before
				// the lookup below because that lookup reads AppState.currencies.
				activity.dbHelper = new DatabaseHelper(activity, DatabaseHelper.dbName, null, 1);
				activity.dbHelper.migrate();
				activity.dbHelper.cleanupOrphans();
				activity.dbHelper.loadCurrencies();
				activity.prefs = activity.getSharedPreferences(AppState.settingsPrefsName, Context.MODE_PRIVATE);
				// An empty default finds no match, so a missing preference takes the -1 branch.
				int typeIndex = AppState.findTypeEntryIndex(activity.prefs.getString(AppState.currentCurrencyKey, ""));
				// If the saved currency is unknown, the first currency that has transactions is
				// chosen, or else index 0, and the choice is committed to prefs. For example, with
				// a saved name not in the list and currencies [A with 0 transactions, B with 5], B
				// is chosen and saved. An empty currency list makes get(0) throw, which reports
				// message 0.
				if (typeIndex == -1) {
					boolean assigned = false;
					for (int i = 0; i < AppState.currencies.size(); i++) {
						int count = activity.dbHelper.countTransactions(AppState.currencies.get(i).name);
						if (count > 0) {
							AppState.currentCurrency = AppState.currencies.get(i);
							String name = AppState.currentCurrency.name;
							SharedPreferences.Editor editor = activity.prefs.edit();
							editor.putString(AppState.currentCurrencyKey, name);
							editor.commit();
							assigned = true;
							break;
						}
					}
					if (!assigned) {
						AppState.currentCurrency = AppState.currencies.get(0);
						String name = AppState.currentCurrency.name;
						SharedPreferences.Editor editor = activity.prefs.edit();
						editor.putString(AppState.currentCurrencyKey, name);
						editor.commit();
					}
				} else {
					AppState.currentCurrency = AppState.currencies.get(typeIndex);
					int count = activity.dbHelper.countTransactions(AppState.currentCurrency.name);
					// A known currency with no transactions is replaced with the same search. A
					// currency that does have transactions is kept, and prefs are not rewritten.
					if (count == 0) {
						boolean assigned = false;
						for (int i = 0; i < AppState.currencies.size(); i++) {
							int count2 = activity.dbHelper.countTransactions(AppState.currencies.get(i).name);
							if (count2 > 0) {
								AppState.currentCurrency = AppState.currencies.get(i);
								String name = AppState.currentCurrency.name;
								SharedPreferences.Editor editor = activity.prefs.edit();
								editor.putString(AppState.currentCurrencyKey, name);
								editor.commit();
								assigned = true;
								break;
							}
						}
						if (!assigned) {
							AppState.currentCurrency = AppState.currencies.get(0);
							String name = AppState.currentCurrency.name;
							SharedPreferences.Editor editor = activity.prefs.edit();
							editor.putString(AppState.currentCurrencyKey, name);
							editor.commit();
						}
					}
				}

				// Message 1 tells the activity's handler that the restore worked. The one-second
				// sleep keeps the dialog up after it is sent, and an interrupt during the sleep
				// also sends message 0.
				Message msg = new Message();
				msg.what = 1;
				activity.handler.sendMessage(msg);
				Thread.sleep(1000L);
				pd.dismiss();
			} catch (Exception e) {
				Log.e("err", String.valueOf(e.getMessage()));
				Message msg = new Message();
				msg.what = 0;
				activity.handler.sendMessage(msg);
				pd.dismiss();
			}
		} else {
			Message msg = new Message();
			msg.what = 0;
			activity.handler.sendMessage(msg);
			pd.dismiss();
		}
	}
}
