package com.example.expensemanager2;

import java.io.Serializable;

@SuppressWarnings("serial")
class RecordData implements Serializable {
	static int KIND_0 = 0;
	static int KIND_1 = 1;
	static int KIND_2 = 2;
	static int KIND_3 = 3;
    int status = 0;
    public String title = "";
    public String note = "";
    public String amount = "";
    public RecordData() {
    }
}
