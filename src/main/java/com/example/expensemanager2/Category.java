package com.example.expensemanager2;

import java.io.Serializable;

class Category implements Serializable {
    public String name = "";
    public int kind = 0;
    public String up = "";
    public String times = "0";
    public int listOrder = 0;

    public Category() {
    }

    public Category(String name, int kind, String up, String times, int listOrder) {
        this.name = name;
        this.kind = kind;
        this.up = up;
        this.times = times;
        this.listOrder = listOrder;
    }
}
