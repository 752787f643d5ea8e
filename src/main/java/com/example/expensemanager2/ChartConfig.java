package com.example.expensemanager2;

import java.io.Serializable;

class ChartConfig implements Serializable {
    public double income = 0, expense = 0, goal = 0;
    public double totalA = 0, totalB = 0, totalC = 0;
    public double balance = 0, total = 0;

    public ChartConfig() {
    }
}
