/*
 * Serializable holder for an amount, a percent and a label, all starting at zero or empty.
 */
package com.example.expensemanager2;

import java.io.Serializable;

class AmountEntry implements Serializable {
    public double amount;
    public double percent;
    public String label;

    public AmountEntry() {
        amount = percent = 0.0;
        label = "";
    }
}
