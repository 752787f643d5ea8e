package com.example.expensemanager2;

/**
 * AppState under another name that some callers use for it; its static members are AppState's,
 * but for enabled: here it is the new-version check's flag for this session, which the banner's
 * close and an up-to-date answer clear; AppState.enabled is the lite build's lock, which they
 * must not touch.
 */
public class AppGlobals extends AppState {

	public static boolean enabled = true;

	private AppGlobals() {
		super(null);
	}
}
