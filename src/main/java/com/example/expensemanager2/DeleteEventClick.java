/*
 * Handles the delete button for the entry held in the shared AppState slots. A repeating entry
 * opens a second chooser dialog whose three choices hand off to DeleteThisEventClick,
 * DeleteSeriesConfirmClick and DeleteHistoryClick. Any other entry is removed right here. After
 * that, every page is flagged for refresh, both widget broadcasts are sent and the edit dialog is
 * closed.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.uieasier.cashflowlite.R;

class DeleteEventClick implements View.OnClickListener {
    final MainActivity activity;
    private final Dialog dialog;

    DeleteEventClick(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // An entry counts as repeating when its repeatType differs from periodDaily; a periodDaily
        // entry takes the direct delete path in the else branch.
        if (AppState.currentFilterA.repeatType != AppState.periodDaily) {
            // Repeating entry: ask whether to delete this one, this and future ones, or the whole series
            Dialog choiceDialog = new Dialog(this.activity);
            // Feature 1 is Window.FEATURE_NO_TITLE; with the transparent background, the custom
            // layout draws the whole dialog.
            choiceDialog.requestWindowFeature(1);
            choiceDialog.setContentView(R.layout.dialog_changeevent);
            choiceDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            TextView thisView = (TextView)choiceDialog.findViewById(R.id.tv_this);
            TextView futureView = (TextView)choiceDialog.findViewById(R.id.tv_thisandfuture);
            TextView allView = (TextView)choiceDialog.findViewById(R.id.tv_allseries);
            thisView.setText(this.activity.getResources().getString(R.string.rs_dt));
            futureView.setText(this.activity.getResources().getString(R.string.rs_dtf));
            allView.setText(this.activity.getResources().getString(R.string.rs_da));
            // The argument order differs between these listeners: the first takes the chooser and
            // then the edit dialog, while the other two take the edit dialog and then the chooser.
            thisView.setOnClickListener(new DeleteThisEventClick(this, choiceDialog, this.dialog));
            futureView.setOnClickListener(new DeleteSeriesConfirmClick(this, this.dialog, choiceDialog));
            allView.setOnClickListener(new DeleteHistoryClick(this, this.dialog, choiceDialog));
            choiceDialog.show();
        } else {
            // A and B are always deleted; C is optional and is skipped when null.
            this.activity.dbHelper.deleteTransaction(AppState.currentFilterA);
            this.activity.dbHelper.deleteTransaction(AppState.currentFilterB);
            ToastHelper.showCenteredToast(this.activity, R.string.deleted);
            if (AppState.currentFilterC != null)
                this.activity.dbHelper.deleteTransaction(AppState.currentFilterC);

            // Setting each of the six flags to 1 makes PageChangeListener rebuild that page the
            // next time it is selected.
            AppState.pageEnabledFlags[0] = 1;
            AppState.pageEnabledFlags[1] = 1;
            AppState.pageEnabledFlags[2] = 1;
            AppState.pageEnabledFlags[3] = 1;
            AppState.pageEnabledFlags[4] = 1;
            AppState.pageEnabledFlags[5] = 1;
            this.activity.refreshPages(1, "transfer delete");
            this.activity.appState.sendBalanceWidgetBroadcast(this.activity);
            this.activity.appState.sendDmyWidgetBroadcast(this.activity);
            this.dialog.dismiss();
        }
    }
}
