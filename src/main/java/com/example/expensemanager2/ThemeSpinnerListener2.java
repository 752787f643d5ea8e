package com.example.expensemanager2;

import android.view.View;
import android.widget.AdapterView;

//选择后刷新主题；精简版中超出免费选项时显示锁定提示
class ThemeSpinnerListener2 implements AdapterView.OnItemSelectedListener{
	final ThemeActivity activity;

	ThemeSpinnerListener2(ThemeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parentView, View selectedView,int position, long id) {
		activity.rightIndex = position;
		AppState.applyTheme(this.activity,activity.rootLayout, activity.actionBar, activity.leftIndex, activity.rightIndex,1);
		if(AppState.showTotals){
			if(activity.leftIndex<=1&&activity.rightIndex<=1){
				activity.proLink.setVisibility(View.GONE);
				activity.saveText.setVisibility(View.VISIBLE);
			}
			else{
				activity.proLink.setVisibility(View.VISIBLE);
				activity.saveText.setVisibility(View.GONE);
			}
		}
		else{
			activity.proLink.setVisibility(View.GONE);
			activity.saveText.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parentView) {
	}
}
