package com.example.expensemanager2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class CategoryTotal implements Serializable {
    public String name = "";
    public int kind = 0;
    public double amount = 0;
    public int count = 0;
    public List<ChartPoint> pointsA = new ArrayList<ChartPoint>();
    public List<ChartPoint> pointsB = new ArrayList<ChartPoint>();
    public double dailyChange = 0, monthlyChange = 0, yearlyChange = 0;
    public double daysSpan = 0, monthsSpan = 0, yearsSpan = 0;
    public double max = 0, min = 0;
    public int positiveProgress = 0, negativeProgress = 0;

    public CategoryTotal() {
    }

    public CategoryTotal(String name, int kind, double amount) {
        this.name = name;
        this.kind = kind;
        this.amount = amount;
    }
}
