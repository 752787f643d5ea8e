/*
 * Adds a currency from the typed name, or reuses an existing one, and sets it as
 * AppState.typeEntryB. It records the spinner's decimal setting, shows the name and closes both
 * dialogs.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.uieasier.cashflowlite.R;

class AddCurrencyListener2 implements View.OnClickListener {

	final MainActivity activity;
	private final EditText et_newcurrency;
	private final Spinner spinner_cs;
	private final TextView tv_currency;
	private final Dialog dialog;
	private final Dialog dialog6;

	@Override
	public void onClick(View view) {
		String newCurrency = et_newcurrency.getText().toString();
		if (newCurrency.equals(""))
			ToastHelper.showCenteredToast(activity, R.string.newcurrency);
		else {
			int index = AppState.findTypeEntryIndex(newCurrency);
			// One above the highest stored usage count, so the chosen currency ranks first by
			// usage.
			int na = activity.dbHelper.maxCurrencyTimes() + 1;
			int id;
			String s2 = "";
			String lang;
			if (index == -1) {
				// The new id is one past the count of known currency names: with 12 names it is
				// 13.
				id = AppState.currencyNames.length + 1;
				lang = "";
				Currency entry = new Currency(newCurrency, s2, lang, na+"", id, spinner_cs.getSelectedItemPosition());
				activity.dbHelper.addCurrency(entry);
				AppState.typeEntryB = entry;
			} else {
				AppState.typeEntryB = AppState.currencies.get(index);
				activity.dbHelper.updateCurrencyTimes(AppState.typeEntryB, na);
				// For an existing currency, the spinner position overwrites its stored
				// decimal-point setting.
				activity.dbHelper.updateDecimalPoint(AppState.typeEntryB.name, spinner_cs.getSelectedItemPosition());
			}
			// The label shows the typed text, not the stored entry's name.
			tv_currency.setText(newCurrency);
			et_newcurrency.setText("");
			dialog.dismiss();
			dialog6.dismiss();
		}
	}

	AddCurrencyListener2(MainActivity mainactivity, EditText edittext,
			Spinner spinner, TextView textview, Dialog dialog, Dialog dialog1) {
		activity = mainactivity;
		et_newcurrency = edittext;
		spinner_cs = spinner;
		tv_currency = textview;
		this.dialog = dialog;
		dialog6 = dialog1;
	}
}
