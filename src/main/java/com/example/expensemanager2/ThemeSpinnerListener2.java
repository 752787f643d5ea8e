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
		activity.styleIndex = position;
		AppState.applyTheme(this.activity,activity.colorIndex, activity.backgroundIndex, activity.layoutIndex, activity.styleIndex,1);
		if(AppState.isLite){
			if(activity.layoutIndex<=1&&activity.styleIndex<=1){
				activity.lockPanel.setVisibility(View.GONE);
				activity.applyPanel.setVisibility(View.VISIBLE);
			}
			else{
				activity.lockPanel.setVisibility(View.VISIBLE);
				activity.applyPanel.setVisibility(View.GONE);
			}
		}
		else{
			activity.lockPanel.setVisibility(View.GONE);
			activity.applyPanel.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parentView) {
	}
}
