package com.example.expensemanager2;

import java.io.Serializable;

class SettingsStore implements Serializable {
    public int recordCount = 0;
    public double balance = 0;
    public double futureBalance = 0;
    public double income = 0;
    public double expense = 0;
    public double transfer = 0;

    public SettingsStore() {
    }
}
