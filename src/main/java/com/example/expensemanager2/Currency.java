/*
 * Serializable record of one currency row: order holds the times value as text, and
 * spinnerPosition holds the spinner index that the percent listeners use as a rounding scale.
 */
package com.example.expensemanager2;

import java.io.Serializable;

class Currency implements Serializable {
	
	public String name = "";
    public String alias = "";
    public String code = "";
    public String order = "0";
    public int id = 0;
    public int spinnerPosition = 0;

    public Currency() {
    }
    
    public Currency(String name, String alias, String code, String order, int id, int spinnerPosition) {
        super();
        this.name = name;
		this.alias = alias;
		this.code = code;
		this.order = order;
		this.id = id;
		this.spinnerPosition = spinnerPosition;
	}
}
