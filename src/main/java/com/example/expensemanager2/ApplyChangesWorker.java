/*
 * Books the pending allocations as transfer transactions, rebuilds each goal's current amount from
 * the database, then signals the caller's handler. It reads AppState.chartValues slot by slot
 * alongside AppState.goalItems, so the two must share indexing. The chartIndexB comparisons choose
 * between one booking dated now and one booking per AppState.chartPointsE entry. It sets the
 * owner's changeFlag to 1 when something is booked, and finishes by sending message 1 and
 * dismissing the progress dialog.
 */
package com.example.expensemanager2;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Worker run on its own thread that implements the core logic of
 * {@link SaveOnExitClickListener}:
 * <ol>
 * <li>Walks every allocation value in {@link AppState#chartValues} and, when
 * the amount is positive, posts new transactions and, depending on the
 * chart mode, adjusts the matching goal's current amount.</li>
 * <li>Re-reads goals from the database and sets every goal's current amount
 * to the negated sum of its transactions.</li>
 * <li>Notifies the UI via {@code handler} and dismisses
 * {@code progressDialog}.</li>
 * </ol>
 */
class ApplyChangesWorker implements Runnable {
    final ApplyChangesStarter runner;
    private final Handler handler;
    private final ProgressDialog progressDialog;

    ApplyChangesWorker(ApplyChangesStarter runner, Handler handler,
            ProgressDialog progressDialog) {
        this.runner = runner;
        this.handler = handler;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        // Book each positive allocation
        for (int i = 0; i < AppState.chartValues.length; ++i) {
            double value = AppState.chartValues[i];
            // Skips zero, negative and NaN values, since !(value > 0) is true for all of them.
            if (!(value > 0))
                continue;

            // A single booking dated today; when neither index matches, the slot is read but
            // nothing is booked.
            if (AppState.chartIndexB == AppState.chartIndexD) {
                // Read later as the changeFlag extra in the activity result; it is set only in the
                // two booking branches.
                runner.holder.owner.changeFlag = 1;
                Transaction txn = new Transaction();
                txn.kind = AppState.stateTransferType;
                // Stored negated as text, e.g. an allocation of 20.0 is saved as "-20.0".
                txn.amount = "" + (0 - value);
                txn.currency = AppState.goalItems.get(i).category;
                txn.memo = "";
                txn.goal = AppState.goalItems.get(i).name;
                txn.date = new SimpleDateFormat("yyyy-MM-dd")
                        .format(new Date());
                txn.dateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        .format(new Date());
                txn.type = -1;
                txn.project = "";
                txn.category = "";
                txn.account = "";
                txn.receiver = "";
                runner.holder.owner.dbHelper.addTransaction(txn);

                // The goal's current amount is raised directly here; the recompute pass below then
                // overwrites it from the transaction sum.
                double newCurrent = Double
                        .parseDouble(AppState.goalItems.get(i).current)
                        + value;
                GoalItem updated = new GoalItem(
                        AppState.goalItems.get(i).name,
                        AppState.goalItems.get(i).amount, "" + newCurrent,
                        AppState.goalItems.get(i).note,
                        AppState.goalItems.get(i).category,
                        AppState.goalItems.get(i).icon,
                        AppState.goalItems.get(i).flag,
                        AppState.goalItems.get(i).date);
                runner.holder.owner.dbHelper.updateGoal(
                        AppState.goalItems.get(i),
                        updated);
            } else if (AppState.chartIndexB == AppState.chartIndexC) {
                runner.holder.owner.changeFlag = 1;
                // One transaction per date pair, each for the full allocation, so three pairs with
                // 20 allocated book -60 in total.
                for (int j = 0; j < AppState.chartPointsE
                        .size(); ++j) {
                    DateTimePair pair = AppState.chartPointsE
                            .get(j);
                    Transaction txn = new Transaction();
                    txn.kind = AppState.stateTransferType;
                    txn.amount = "" + (0 - value);
                    txn.currency = AppState.goalItems
                            .get(i).category;
                    txn.memo = "";
                    txn.goal = AppState.goalItems.get(i).name;
                    txn.date = pair.date;
                    txn.dateTime = pair.dateTime;
                    txn.type = -1;
                    txn.project = "";
                    txn.category = "";
                    txn.account = "";
                    txn.receiver = "";
                    runner.holder.owner.dbHelper
                            .addTransaction(txn);
                }
            }

        }

        // Recompute each goal's current amount from its transactions
        runner.holder.owner.dbHelper.loadGoals(
                AppState.currentCurrency.name);
        // Runs for every goal, not only the ones booked above, so each current amount ends up
        // equal to its transfer total.
        for (int i = 0; i < AppState.goalItems.size(); ++i) {
            GoalItem goal = AppState.goalItems.get(i);
            // Quotes are doubled for SQL string literals, e.g. a goal named Mom's car is matched
            // as 'Mom''s car'.
            String selection = DatabaseHelper.colKind + "=="
                    + AppState.stateTransferType + " AND "
                    + DatabaseHelper.colGoal + "=='" + goal.name.replace("'", "''")
                    + "' AND " + DatabaseHelper.colCurrency + "=='"
                    + goal.category.replace("'", "''") + "'";
            // The sum is negated back because bookings are stored negative: entries of -20 and -30
            // give a current amount of "50.0".
            String sum = ""
                    + (0 - runner.holder.owner.dbHelper
                            .sumMoney(selection, goal.category));
            GoalItem updated = new GoalItem(goal.name, goal.amount,
                    sum, goal.note, goal.category, goal.icon,
                    goal.flag, goal.date);
            runner.holder.owner.dbHelper.updateGoal(goal,
                    updated);
        }

        // Notify the UI thread
        Message msg = new Message();
        // Message code 1 is the only code this worker sends.
        msg.what = 1;
        handler.sendMessage(msg);

        progressDialog.dismiss();
    }
}
