/*
 * Serializable holder of a name with amount, balance and total, starting empty and at zero.
 */
package com.example.expensemanager2;

import java.io.Serializable;

class SummaryData implements Serializable {
    String name;
    double amount, balance, total;

    public SummaryData() {
        name = "";
        amount = balance = total = 0.0;
    }
}
