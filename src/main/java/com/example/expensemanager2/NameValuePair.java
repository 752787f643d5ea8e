/*
 * Serializable holder pairing a name string with a value string; the no-argument constructor
 * leaves both fields null.
 */
package com.example.expensemanager2;

import java.io.Serializable;

@SuppressWarnings("serial")
class NameValuePair implements Serializable {
	String name;
	String value;
	public NameValuePair() {
	}
	public NameValuePair(String namep, String valuep) {
		name = namep;
		value = valuep;
	}
}
