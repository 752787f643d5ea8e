package com.example.expensemanager2;

import java.io.Serializable;

class ChartRange implements Serializable {
    public double valueMax = 0;
    public double valueMin = 0;
    public int pointCount = 0;
    public double flowMax = 0, flowMin = 0;
    public double cumulativeMax = 0, cumulativeMin = 0;

    public ChartRange() {
    }

    public ChartRange(double valueMax, double valueMin, int pointCount) {
        this.valueMax = valueMax;
        this.valueMin = valueMin;
        this.pointCount = pointCount;
    }
}
