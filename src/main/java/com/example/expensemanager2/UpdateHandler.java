/*
 * Handles the success signal from VersionCheckTask on the Looper of the thread that created it. It
 * compares fragment.latestVersion with the installed versionName. If they differ, it shows the
 * banner with an underlined store link and a dismiss icon; if they match, it disables further
 * checks and hides the banner.
 */
package com.example.expensemanager2;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.uieasier.cashflowlite.R;

class UpdateHandler extends Handler {
	final OverviewFragment fragment;
	UpdateHandler(OverviewFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void handleMessage(Message msg) {
		try {
			PackageManager manager = fragment.activity.getPackageManager();
			PackageInfo info = manager.getPackageInfo(fragment.activity.getPackageName(), 0);
			String version = info.versionName;
			// Any difference in the text counts, not only a newer version. The message's what
			// value is not checked.
			if(!fragment.latestVersion.equals(version)){
				fragment.updateLayout.setVisibility(View.VISIBLE);
				fragment.updateText.setText(fragment.activity.getResources().getString(R.string.newversion) + " "  + fragment.latestVersion );
				fragment.updateText.setPaintFlags(fragment.updateText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
				fragment.updateText.setOnClickListener(new RateClickListener(this));
				fragment.updateIcon.setOnClickListener(new DismissClickListener2(this));	
			} else {
				AppGlobals.enabled = false;
				fragment.updateLayout.setVisibility(View.GONE);
			}
		} catch (Exception e){
	    	Log.e("?1", e.toString());					    		
		}	
	}
}
