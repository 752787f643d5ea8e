/*
 * Acts on the picture-source list. Position 0 starts a camera capture and position 1 an image
 * import, each on its own thread behind an indeterminate loading dialog. Any other position
 * removes the picture. In every case the source dialog is dismissed.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.AdapterView;

import com.uieasier.cashflowlite.R;

class ImageSourceClickListener implements AdapterView.OnItemClickListener {

    final MainActivity activity;
    private final Dialog dialog;

    ImageSourceClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int pos, long id) {
        if (pos == 0) {
            // The loading dialog is shown here on the UI thread; the task receives it and is left
            // to dismiss it when it finishes.
            final ProgressDialog progressDialog = ProgressDialog.show(
                    activity, "",
                    activity.getResources().getString(R.string.loading), true
            );
            new Thread(new PhotoCaptureTask(this, progressDialog)).start();
            dialog.dismiss();
        } else if (pos == 1) {
            final ProgressDialog progressDialog = ProgressDialog.show(
                    activity, "",
                    activity.getResources().getString(R.string.loading), true
            );
            new Thread(new ImageImportTask(this, progressDialog)).start();
            dialog.dismiss();
        } else {
            dialog.dismiss();
            // Clears the default filter's stored picture to an empty array, which
            // SaveEntryClickListener later copies into the saved entry, and swaps which of picView
            // and showView is visible.
            AppState.defaultFilter.pictureBytes = new byte[0];
            activity.picView.setVisibility(View.VISIBLE);
            activity.showView.setVisibility(View.GONE);
        }
    }
}
