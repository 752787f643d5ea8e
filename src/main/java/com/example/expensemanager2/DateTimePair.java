package com.example.expensemanager2;

/** Pairs a date string with a date-time string. */
class DateTimePair {
    public String date = "";

    public String dateTime = "";

    public DateTimePair() {
    }
}
