/*
 * Recomputes a goal row and the list summary whenever the row's allocation text changes. The
 * constructor captures the row's views plus its saved and target amounts at bind time.
 * afterTextChanged parses and rounds the typed amount, stores it in the row's AppState.chartValues
 * slot and redraws the row. It then sums every slot to redraw the activity's total, percentage and
 * remaining-balance views.
 */
package com.example.expensemanager2;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.uieasier.cashflowlite.R;

import java.math.BigDecimal;

/**
 * Live recalculation watcher attached to every allocation row's value field.
 * Every keystroke updates (a) the row percentage, (b) the current-amount and
 * progress-bar for the row, (c) the temporary {@link AppState#chartValues}
 * slot, and (d) the table-level summary totals / balance.
 * 
 * @see AppState#chartValues
 */
class AllocateTextWatcher implements TextWatcher {
    final GoalListAdapter adapter;
    private final TextView allocateView;
    private final TextView allocatePercentView;
    /**
     * Row position, which is also this row's slot in AppState.chartValues; that array shares its
     * indexing with AppState.goalItems.
     */
    private final int index;
    /**
     * The goal's current amount when the row was bound; the typed allocation is added on top of it
     * for display and is never stored into it.
     */
    private final double savedAmount;
    private final TextView currentMoneyView;
    private final ProgressBar progressBar;
    private final double goalAmount;
    private final TextView percentView;

    AllocateTextWatcher(GoalListAdapter adapter, TextView allocateView,
            TextView allocatePercentView, int index, double savedAmount,
            TextView currentMoneyView, ProgressBar progressBar,
            double goalAmount, TextView percentView) {
        this.adapter = adapter;
        this.allocateView = allocateView;
        this.allocatePercentView = allocatePercentView;
        this.index = index;
        this.savedAmount = savedAmount;
        this.currentMoneyView = currentMoneyView;
        this.progressBar = progressBar;
        this.goalAmount = goalAmount;
        this.percentView = percentView;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String value = allocateView.getText().toString();
        // An emptied field counts as zero, so clearing it also clears this row's slot.
        if (value.length() == 0)
            value = "0";

        double doubleValue = 0.0;
        try {
            doubleValue = Double.parseDouble(value);
        } catch (Exception e) {
            doubleValue = Double
                    .parseDouble(adapter.activity.editorState.firstOperand);
        }

        BigDecimal bigDecimal1 = BigDecimal.valueOf(doubleValue);
        // Rounds half-up to spinnerPosition decimal places, e.g. 12.345 with a value of 2 becomes
        // 12.35.
        doubleValue = bigDecimal1.setScale(
                AppState.currentCurrency.spinnerPosition,
                BigDecimal.ROUND_HALF_UP).doubleValue();

        // Row share of AppState.totalAmount: 50 out of 200 shows "25.00 %"; zero or negative hides
        // the label but keeps its space.
        if (doubleValue > 0.0) {
            allocatePercentView.setVisibility(View.VISIBLE);
            double percent = (doubleValue * 100.0)
                    / AppState.totalAmount;
            allocatePercentView.setText(String.format("%.2f", percent)
                    + " %");
        } else {
            allocatePercentView.setVisibility(View.INVISIBLE);
        }

        // Written before the totals loop below, so that loop already sees this keystroke.
        AppState.chartValues[index] = doubleValue;
        String current = AppState.formatNumberPlain(savedAmount
                + doubleValue, AppState.currentCurrency.spinnerPosition);
        currentMoneyView.setText(current);
        // Progress is truncated to int, matching the int max that the adapter sets from the goal
        // amount.
        progressBar.setProgress((int) (savedAmount + doubleValue));
        // Progress toward the goal with three decimals, e.g. saved 30 plus 20 typed against a goal
        // of 200 gives "25.000 %".
        String percent = String.format("%.3f",
                (doubleValue + savedAmount) * 100.0 / goalAmount);
        percentView.setText(percent + " %");

        double total = 0.0;
        for (int i = 0; i < AppState.chartValues.length; ++i)
            total += AppState.chartValues[i];

        // A total of zero or less hides both summary layouts instead of showing zeros.
        if (total > 0.0) {
            adapter.activity.minusLayout.setVisibility(View.VISIBLE);
            adapter.activity.sumLayout.setVisibility(View.VISIBLE);

            adapter.activity.minusView
                    .setText(AppState.formatNumberPlain(total,
                            AppState.currentCurrency.spinnerPosition));

            double percentTotal = (total * 100.0)
                    / AppState.totalAmount;
            adapter.activity.minusPercentView.setText("("
                    + String.format("%.2f", percentTotal) + " %"
                    + ")");

            // Money left after all allocations, e.g. 500 available minus 600 allocated is -100,
            // shown in red; zero or more is shown in green.
            double balance = AppState.totalAmount - total;
            if (balance >= 0) {
                adapter.activity.sumView
                        .setTextColor(adapter.activity.getResources()
                                .getColor(R.color.Green_Deep));
            } else if (balance < 0) {
                adapter.activity.sumView
                        .setTextColor(adapter.activity.getResources()
                                .getColor(R.color.Red_Deep));
            }

            adapter.activity.sumView
                    .setText(AppState.formatNumberPlain(balance,
                            AppState.currentCurrency.spinnerPosition));
        } else {
            adapter.activity.minusLayout.setVisibility(View.GONE);
            adapter.activity.sumLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only the settled text matters, so the before and during callbacks do nothing.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
        // no-op
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // no-op
    }
}
