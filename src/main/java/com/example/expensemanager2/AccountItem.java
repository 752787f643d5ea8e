/*
 * Plain serializable record of one account entry: a kind code plus name, content and currency
 * strings defaulting to empty.
 */
package com.example.expensemanager2;

import java.io.Serializable;

@SuppressWarnings("serial")
class AccountItem implements Serializable {
	static int KIND_0 = 0;
	static int KIND_1 = 1;
	static int KIND_2 = 2;
	static int KIND_3 = 3;
    /**
     * Starts at 0, the same value as KIND_0.
     */
    int kind = 0;
    public String name = "";
    public String content = "";
    public String currency = "";
    public AccountItem() {
    }
}
