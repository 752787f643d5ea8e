/*
 * Creates a category from the typed name, or picks the existing one with that name, for one
 * settings slot. It makes the result AppState.currentCategory, shows it, saves its name in
 * preferences and closes both dialogs.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.uieasier.cashflowlite.R;

class AddCategoryListener2 implements View.OnClickListener {

	final MainActivity activity;
	private final EditText et_newcategory;
	/**
	 * Selects both the list in AppState.categoriesByType and the preference key in
	 * AppState.currentCategoryKeys.
	 */
	private final int settingsIndex;
	private final TextView tv_category;
	private final Dialog dialog;
	private final Dialog dialog7;

	@Override
	public void onClick(View view) {
		String s = et_newcategory.getText().toString();
		// An empty name only shows a hint; both dialogs stay open.
		if (s.equals(""))
			ToastHelper.showCenteredToast(activity, R.string.newcategory);
		else
		{
		    int index = AppState.findCategoryIndex(s, settingsIndex);
			// One more than the highest stored usage count, so the category chosen now ranks above
			// all others: with a maximum of 7, na is 8.
			int na = activity.dbHelper.maxCategoryTimes(settingsIndex) + 1;			    
			String s2 = "";		    
		    
		    if (index == -1) 
		    {

		    	// The two reserved category names are refused whether or not they are found in the
		    	// list, and the early return leaves both dialogs open.
		    	if(s.equals(AppState.otherCategory) || s.equals(AppState.transferFeeCategory)){
		    		ToastHelper.showCenteredToast(activity, R.string.thesame);
		    		return;
		    	}else{
		    		// add category and select it
				    int n = AppState.categoriesByType[settingsIndex].size() + 1;
				    Category category = new Category(s, settingsIndex, s2, na+"", n);
				    activity.dbHelper.addCategory(category);
				    AppState.currentCategory = category;
		    	}		    	
			} else {
				if(s.equals(AppState.otherCategory) || s.equals(AppState.transferFeeCategory)){
		    		ToastHelper.showCenteredToast(activity, R.string.thesame);
		    		return;
		    	}else{
		    		// switch to existing category
				    AppState.currentCategory = AppState.categoriesByType[settingsIndex].get(index);		    		    	
		    		activity.dbHelper.updateCategoryTimes(AppState.currentCategory, na);
		    	}
			}
			// The label shows the stored category name rather than the raw typed text.
			s = AppState.currentCategory.name;
			tv_category.setText(s);
			et_newcategory.setText("");
			SharedPreferences.Editor editor = activity.prefs.edit();			
			editor.putString(AppState.currentCategoryKeys[settingsIndex], AppState.currentCategory.name);			
			editor.commit();
			dialog.dismiss();
			dialog7.dismiss();
		}
	}

	AddCategoryListener2(MainActivity mainactivity,
			EditText edittext, int i, TextView textview, Dialog dialog,
			Dialog dialog1) {
		activity = mainactivity;
		et_newcategory = edittext;
		settingsIndex = i;
		tv_category = textview;
		this.dialog = dialog;
		dialog7 = dialog1;
	}
}
