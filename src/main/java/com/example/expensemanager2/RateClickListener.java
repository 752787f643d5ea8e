/*
 * Opens a market details page for a store listing on click, choosing the listing id from string
 * resources according to a global flag.
 */
package com.example.expensemanager2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.uieasier.cashflowlite.R;

class RateClickListener implements View.OnClickListener {
	final UpdateHandler handler;
	RateClickListener(UpdateHandler handler){
		this.handler = handler;
	}
	public void onClick(View v) {
		Uri uri = Uri.parse("market://details?id=" + handler.fragment.getResources().getString(R.string.id_rate));
		// When AppGlobals.showTotals is true, the id_ratelite id replaces the default id_rate.
		if (AppGlobals.showTotals){
			uri = Uri.parse("market://details?id=" + handler.fragment.getResources().getString(R.string.id_ratelite));
		}
	    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
	    handler.fragment.startActivity(goToMarket);
	}
}
