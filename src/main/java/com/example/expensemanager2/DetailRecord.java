/*
 * Serializable record of four text and value pairs. Each text starts empty and each boxed value
 * starts at 0.0, so no field is null after construction.
 */
package com.example.expensemanager2;

import java.io.Serializable;

class DetailRecord implements Serializable {
    public String text1 = "";
    Double value1;
    public String text2 = "";
    Double value2;
    public String text3 = "";
    Double value3;
    public String text4 = "";
    Double value4;

    public DetailRecord() {
        value1 = (double) 0;
        value2 = (double) 0;
        value3 = (double) 0;
        value4 = (double) 0;
    }
}
