package com.example.expensemanager2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/** DatabaseHelper under the name that some callers use for it. */
public class MoneyDbHelper extends DatabaseHelper {

	public MoneyDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}
}
