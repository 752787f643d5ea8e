package com.example.expensemanager2;

import java.io.Serializable;

class Transaction implements Serializable {
    public int kind = 0;
    public String amount = "";
    public String currency = "";
    public String category = "";
    public String goal = "";
    public String date = "";
    public String dateTime = "";
    public int type = 0;
    public String memo = "";
    public String account = "";
    public String receiver = "";
    public String project = "";
    public int repeatType = 0;
    public int repeatGap = 1;
    public int togetherId = 0;
    public int endType = 0;
    public String endDate = "";
    public int repeatTimes = 1;
    public byte[] pictureBytes = new byte[0];

    public Transaction() {
    }

    public Transaction(int kind, String amount, String currency, String category, String goal,
                       String date, String dateTime, int type, String memo, String account,
                       String receiver, String project, int repeatType, int repeatGap,
                       int togetherId, int endType, String endDate, int repeatTimes,
                       byte[] pictureBytes) {
        this.kind = kind;
        this.amount = amount;
        this.currency = currency;
        this.category = category;
        this.goal = goal;
        this.date = date;
        this.dateTime = dateTime;
        this.type = type;
        this.memo = memo;
        this.account = account;
        this.receiver = receiver;
        this.project = project;
        this.repeatType = repeatType;
        this.repeatGap = repeatGap;
        this.togetherId = togetherId;
        this.endType = endType;
        this.endDate = endDate;
        this.repeatTimes = repeatTimes;
        this.pictureBytes = pictureBytes;
    }

    public void copyFrom(Transaction o) {
        kind = o.kind;
        amount = o.amount;
        currency = o.currency;
        category = o.category;
        goal = o.goal;
        date = o.date;
        dateTime = o.dateTime;
        type = o.type;
        memo = o.memo;
        account = o.account;
        receiver = o.receiver;
        project = o.project;
        repeatType = o.repeatType;
        repeatGap = o.repeatGap;
        togetherId = o.togetherId;
        endType = o.endType;
        endDate = o.endDate;
        repeatTimes = o.repeatTimes;
        pictureBytes = o.pictureBytes;
    }
}
