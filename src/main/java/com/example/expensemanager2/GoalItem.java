/*
 * Serializable record for a savings goal, with every field public and mutable. The no-argument
 * constructor sets non-null defaults: empty strings, the text 0 for amount and current, an empty
 * icon array and flag 0.
 */
package com.example.expensemanager2;

import java.io.Serializable;

class GoalItem implements Serializable {
    public String name;
    public String amount;
    public String category;
    public String current;
    public String note;
    public String date;
    public byte[] icon;
    public int flag;

    public GoalItem() {
        name = "";
        amount = "0";
        category = "";
        current = "0";
        note = "";
        date = "";
        icon = new byte[0];
        flag = 0;
    }

    /**
     * Argument order differs from field order: current comes third, category before icon, and date
     * last.
     */
    public GoalItem(String name, String amount, String current, String note, String category,
                    byte[] icon, int flag, String date) {
        this.name = name;
        this.amount = amount;
        this.current = current;
        this.note = note;
        this.category = category;
        this.icon = icon;
        this.flag = flag;
        this.date = date;
    }
}
