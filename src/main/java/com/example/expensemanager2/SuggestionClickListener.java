package com.example.expensemanager2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.uieasier.cashflowlite.R;

class SuggestionClickListener implements View.OnClickListener {
    final MainActivity activity;

    SuggestionClickListener(MainActivity ctx) {
        activity = ctx;
    }

    @Override
    public void onClick(View v) {

        Uri uri = Uri.parse("mailto:"
                + activity.getResources().getString(R.string.suggestion_address));
        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
        it.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString(R.string.suggestion_subject));

        activity.startActivity(it);

    }

}
