package com.example.expensemanager2;

import android.content.Context;

/** AppState under the name most callers use for it. */
public class AppConfig extends AppState {

	public AppConfig(Context context) {
		super(context);
	}
}
