package com.example.expensemanager2;

import java.io.Serializable;

class Account implements Serializable {
    public String name = "";
    public String money = "0";
    public String currency = "";
    public String memo = "";
    public String times = "0";
    public int listOrder = 0;

    public Account() {
    }

    public Account(String name, String money, String currency, String memo, String times, int listOrder) {
        this.name = name;
        this.money = money;
        this.currency = currency;
        this.memo = memo;
        this.times = times;
        this.listOrder = listOrder;
    }
}
