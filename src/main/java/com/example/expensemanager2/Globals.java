package com.example.expensemanager2;

/** AppState under another name that some callers use for it; its static members are AppState's. */
public class Globals extends AppState {

	private Globals() {
		super(null);
	}
}
