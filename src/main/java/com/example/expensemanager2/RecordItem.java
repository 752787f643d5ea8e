/*
 * Serializable record holding a title, description and amount, all as strings.
 */
package com.example.expensemanager2;

import java.io.Serializable;

class RecordItem implements Serializable {

    public RecordItem() {
    }

    public String title="";
    public String description = "";
    public String amount = "0.0";

}
