package com.example.expensemanager2;

import java.io.Serializable;

class ChartPoint implements Serializable {
    public double value = 0;
    public int periodLabel = 0;
    public int monthIndex = 0;
    public int axisLabel = 0;
    public int kind = 0;
    public double income = 0;
    public double expense = 0;
    public double percent = 0;
    public double base = 0;
    public double cumulative = 0;

    public ChartPoint() {
    }

    public ChartPoint(double value, int year, int month, int day, int kind) {
        this.value = value;
        this.periodLabel = year;
        this.monthIndex = month;
        this.axisLabel = day;
        this.kind = kind;
    }
}
