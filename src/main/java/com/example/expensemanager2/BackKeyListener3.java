/*
 * Intercepts Back on the editor dialog, acting only on a key release that was not cancelled.
 */
package com.example.expensemanager2;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener3 implements DialogInterface.OnKeyListener {
	
	final MainActivity activity;

	BackKeyListener3(MainActivity activity0) {
		activity = activity0;
	} 
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)
	            && !event.isCanceled()) {
			// With autoSave on, Back commits the input and consumes the key; otherwise the
			// pending-update flag is cleared, the editor closes and false lets default handling
			// continue.
			if (AppConfig.autoSave) {
	    		activity.inputHelper.commitResult();
	    		return true;
			} else {
				AppConfig.hasPendingUpdate = false;
		        activity.editorDialog.dismiss();
			}
		}
		return false;
	}
	
}
