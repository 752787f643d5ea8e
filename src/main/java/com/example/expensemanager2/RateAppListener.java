/*
 * Opens a market details page through an ACTION_VIEW intent, using the id_ratelite resource when
 * AppState.showTotals is set and id_rate otherwise.
 */
package com.example.expensemanager2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.uieasier.cashflowlite.R;

class RateAppListener implements View.OnClickListener {
    final MainActivity activity;

    RateAppListener(MainActivity ctx) {
        activity = ctx;
    }

    @Override
    public void onClick(View v) {

        Uri uri = Uri.parse("market://details?id="
                + activity.getResources().getString(R.string.id_rate));
        Uri uriTarget = (AppState.showTotals) ? Uri.parse("market://details?id="
                + activity.getResources().getString(R.string.id_ratelite))
                : uri;
        Intent it = new Intent(Intent.ACTION_VIEW, uriTarget);

        activity.startActivity(it);

    }

}
