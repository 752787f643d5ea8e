/*
 * Applies an income category picked in the category dialog as the history filter. A click shows
 * the name in the category field and stores the filter value in Globals.typeName and the income
 * kind in Globals.categoryName. It saves the name as the current income category in preferences,
 * colors the labels green, closes the dialog and reruns owner.applyFilters. That method reads
 * these globals, so they have to be set before the call.
 */
package com.example.expensemanager2;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.uieasier.cashflowlite.R;

class CategoryItemClickListener implements View.OnClickListener {
	final HistoryFragment owner;
	private final TextView categoryField;
	private final Category item;
	private final Dialog dialog;
	

	CategoryItemClickListener(HistoryFragment owner, TextView categoryField, Category item, Dialog dialog) {
		this.owner=owner;
		this.categoryField=categoryField;
		this.item=item;
		this.dialog=dialog;
		
	}


	@Override
	public void onClick(View arg0) {
		categoryField.setText(item.name);
		Globals.typeName = item.name;
		
		// The localized "others" and "transfer fee" labels are replaced by the fixed values kept
		// in Globals, so the filter compares against stored values rather than display text.
		if (item.name.equals(owner.getResources().getString(R.string.c_others)))
			Globals.typeName = Globals.otherCategory;
	
		if (item.name.equals(owner.getResources().getString(R.string.c_transferfee)))
			Globals.typeName = Globals.transferFeeCategory;
	
		owner.activity.prefs = owner.activity.getSharedPreferences(Globals.settingsPrefsName,Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = owner.activity.prefs.edit();
		editor.putString(Globals.currentCategoryKeys[Globals.stateInType], item.name);
		editor.commit();

		owner.eitgText.setText(owner.getResources().getString(R.string.income));
		// The income type number, as a string, becomes the kind filter that buildFilterQuery
		// inserts as a kind equality condition.
		Globals.categoryName = "" + Globals.stateInType;
		categoryField.setTextColor(owner.getResources().getColor(R.color.Green_Deep));
		owner.eitgText.setTextColor(owner.getResources().getColor(R.color.Green_Deep));
		
		
		dialog.dismiss();
		owner.applyFilters();
		
	}
}
