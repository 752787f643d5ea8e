/*
 * Lets the user set or remove a password lock kept in SharedPreferences under
 * AppState.lockStateKey. setupLockButtons reads the stored value to label the lock option and to
 * enable or grey out the remove option. The two button listeners receive the activity.
 * showPasswordDialog shows one layout in two modes and hands its views to SetPasswordStepListener
 * or RemoveLockListener.
 */
package com.example.expensemanager2;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.uieasier.cashflowlite.R;

public class LockActivity extends Activity {
	
	MoneyDbHelper dbHelper;
	TextView lockButton;
	TextView unlockButton;
	ActionBar actionBar;
	/**
	 * Value read from lockStateKey when setupLockButtons last ran; empty means no lock is set.
	 */
	String savedPassword="";
	String inputPassword="";
	SharedPreferences prefs;
	
	/**
	 * Reads the stored password and sets both buttons. With none stored, the lock button shows
	 * menu_slock and unlock becomes unclickable and gray. With one stored, the lock button shows
	 * menu_clock and unlock is clickable and black. It must run again after the stored value
	 * changes for the buttons to match.
	 */
	public void setupLockButtons(){
		lockButton=(TextView)findViewById(R.id.tv_lock);
		lockButton.setOnClickListener(new LockModeOneListener(this));
		unlockButton=(TextView)findViewById(R.id.tv_unlock);
		unlockButton.setOnClickListener(new LockModeTwoListener(this));

		prefs = getSharedPreferences(AppState.settingsPrefsName, MODE_PRIVATE);
		savedPassword=prefs.getString(AppState.lockStateKey, "");
		if(savedPassword.compareTo("")==0){
			lockButton.setText(getResources().getString(R.string.menu_slock));
			unlockButton.setClickable(false);
			unlockButton.setTextColor(getResources().getColor(R.color.Gray_Font));
		}else{
			lockButton.setText(getResources().getString(R.string.menu_clock));
			unlockButton.setClickable(true);
			unlockButton.setTextColor(Color.BLACK);
		}
	}
	
	/**
	 * Builds the password dialog for lockMode 1, setting a password, or 2, removing it. Any other
	 * value shows the dialog with the layout's default visibilities and no listener attached.
	 */
	public void showPasswordDialog(int lockMode){
		final Dialog dialog=new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_password);		
		Drawable d = new ColorDrawable(Color.TRANSPARENT);		
		dialog.getWindow().setBackgroundDrawable(d);
		TextView describe=(TextView)dialog.findViewById(R.id.tv_input);		
		TextView verify=(TextView)dialog.findViewById(R.id.tv_verify);
		EditText password=(EditText)dialog.findViewById(R.id.et_unlock);
		EditText verifypassword=(EditText)dialog.findViewById(R.id.et_verify);
		ImageView removePasswordButton=(ImageView)dialog.findViewById(R.id.iv_unlock);
		ImageView saveButton=(ImageView)dialog.findViewById(R.id.iv_next);
		
		if(lockMode==1){//set
			describe.setVisibility(View.VISIBLE);
			password.setVisibility(View.VISIBLE);
			saveButton.setVisibility(View.VISIBLE);
			verify.setVisibility(View.GONE);
			verifypassword.setVisibility(View.GONE);
			removePasswordButton.setVisibility(View.GONE);
			// The step listener receives every view in the dialog, including the verify field and
			// remove button hidden just above, plus the dialog itself.
			saveButton.setOnClickListener(new SetPasswordStepListener(this,password,describe,saveButton,verify,verifypassword,removePasswordButton,dialog));
		}else if(lockMode==2){//remove
			describe.setVisibility(View.VISIBLE);
			password.setVisibility(View.VISIBLE);
			saveButton.setVisibility(View.GONE);
			verify.setVisibility(View.GONE);
			verifypassword.setVisibility(View.GONE);
			// Removal needs only the entered password, so only the entry field and the remove
			// button are shown.
			removePasswordButton.setVisibility(View.VISIBLE);
			removePasswordButton.setOnClickListener(new RemoveLockListener(this,password,dialog));
		}
		dialog.show();
	}

	public void applyActionBarTheme(){
    	RelativeLayout title=(RelativeLayout) findViewById(R.id.bk);
    	AppState.applyTheme(this,title,actionBar,AppState.themeIndexA,AppState.themeIndexB, AppState.themeDefault);
    }
	
	@Override
	 public void onBackPressed() {
			finish();
				super.onBackPressed();
			}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lock);
		
		actionBar=getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		String t=getResources().getString(R.string.menu_lock);
		actionBar.setTitle(t);
		
		dbHelper=new MoneyDbHelper(this, DatabaseHelper.dbName, null, 1);
		    
		// Same platform title lookup as elsewhere; an id of 0 or a null view means there is no
		// title to recolor.
		int titleId = Resources.getSystem().getIdentifier("action_bar_title", "id", "android");
	   if (titleId > 0)
	   {
	       TextView titleView = (TextView)findViewById(titleId);
	       if (titleView != null) {
	           titleView.setTextColor(Color.WHITE);
	       }
	   }
	   setupLockButtons();
	   applyActionBarTheme();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
}
