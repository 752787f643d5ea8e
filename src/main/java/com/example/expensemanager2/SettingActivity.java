/*
 * Builds the settings screen, wiring each settings row to its own click listener and painting the
 * background with the current theme from AppState. onCreate calls the setup methods in a fixed
 * order; when AppState.enabled is false it also trims stored transactions through
 * cleanupOldRecords. Screens launched from here return a changeFlag that onActivityResult keeps,
 * and both back navigation paths pass it to this screen's caller. A result with request code 102
 * starts a database restore on a background thread while a progress dialog is shown.
 */
package com.example.expensemanager2;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uieasier.cashflowlite.R;

import java.io.File;
import java.util.List;

public class SettingActivity extends Activity {

	ActionBar actionBar;
	TextView accountText,currencyText,categoryText,uiText,lockText,exportText;
	
	
	LinearLayout restoreLayout, backupLayout;
	/**
	 * Counts calls to cleanupOldRecords; it starts at 0 and is only ever incremented, so the
	 * method's early return for a negative count is not reached.
	 */
	int promptCount=0;
	SharedPreferences prefs;
	DatabaseHelper dbHelper;
	
	/**
	 * Last changeFlag received from a child screen, sent back unchanged to this screen's caller on
	 * leaving; it stays 0 if no child returned one.
	 */
	int changeFlag =0;
	int pendingCount = 0;
	
	Handler handler = new RestoreResultHandler(this);
	
	public void cleanupOldRecords() {
		if (promptCount < 0) {
			return;
		}

		String dbName2 = DatabaseHelper.dbName;
		// Opens its own helper on DatabaseHelper.dbName with version 1; this local hides the
		// dbHelper field, which is left untouched.
		DatabaseHelper dbHelper = new DatabaseHelper(this, dbName2, null, 1);
		List<Transaction> trList = dbHelper.loadAllTransactions();
		// At most one record is removed per call: with 12 transactions, the one at index 8 is
		// removed, leaving 11, and a list of 10 or fewer is left as is.
		if (trList.size() > 10) {
			// remove record
			dbHelper.removeTransaction(trList.get(8));

		}
		promptCount++;
	}
	
	public void setupLockItem(){
		lockText = (TextView)findViewById(R.id.tv_lock);
		lockText.setOnClickListener(new LockClickListener(this));
	}
	
	public void setupUiItem(){
		uiText = (TextView)findViewById(R.id.tv_ui);
		uiText.setOnClickListener(new UIClickListener(this));
	}
	//change account
	public void setupAccountItem(){
		accountText = (TextView)findViewById(R.id.tv_account);
		accountText.setOnClickListener(new AccountClickListener(this));
	}
	//change currency
	public void setupCurrencyItem(){
		currencyText = (TextView)findViewById(R.id.tv_currency);
		currencyText.setOnClickListener(new CurrencyClickListener(this));
	}
	
	//update category
	public void setupCategoryItem(){
		categoryText = (TextView)findViewById(R.id.tv_category);
		categoryText.setOnClickListener(new CategoryClickListener(this));
	}
	
	// restore item; only clickable when AppState.enabled is false
	public void setupRestoreItem() {
		restoreLayout = (LinearLayout)findViewById(R.id.ll_restore);
		ImageView imageLock = (ImageView)findViewById(R.id.iv_lock);
		
		// The lock icon and the click listener depend on the same flag, so a row showing the lock
		// never gets a listener and does not react to taps.
		if(AppState.enabled)
			imageLock.setVisibility(android.view.View.VISIBLE);
		else
			imageLock.setVisibility(android.view.View.GONE);		
			
		if(!AppState.enabled){
			restoreLayout.setOnClickListener(new RestoreClickListener(this));
		}
	}
	
	public void setupBackupItem() {	
		backupLayout = (LinearLayout)findViewById(R.id.ll_backup);			
		backupLayout.setOnClickListener(new BackupClickListener(this));		
	}
	
	
	public void setupBackground(){
		LinearLayout root = (LinearLayout)findViewById(R.id.bk);
		AppState.applyTheme(this, root, actionBar, AppState.themeIndexA, AppState.themeIndexB, AppState.themeDefault);
	}
	
	public void setupExportItem(){
		exportText = (TextView)findViewById(R.id.tv_export);
		exportText.setOnClickListener(new ExportClickListener2(this));
	}
	
	public void setupThemeItem(){
		((TextView)findViewById(R.id.tv_theme)).setOnClickListener(new ThemeClickListener(this));
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {	
		// Runs before the result checks, even for a cancelled result, so theme changes saved by a
		// child screen show here on return.
		setupBackground();
		if(resultCode == RESULT_OK){
			// Each of the five colour request codes does the same thing; if the result has no
			// extras, the previous changeFlag is kept.
			if(requestCode == AppState.requestAccounts){
				Bundle extras = data.getExtras();			
				if(extras != null){
					changeFlag = extras.getInt("changeFlag");
				}	
			}else if(requestCode == AppState.requestCurrencies){
				Bundle extras = data.getExtras();			
				if(extras != null){
					changeFlag = extras.getInt("changeFlag");
				}	
			}else if(requestCode == AppState.requestCategories){
				Bundle extras = data.getExtras();			
				if(extras != null){
					changeFlag = extras.getInt("changeFlag");
				}
			}else if(requestCode == AppState.requestTheme){
				Bundle extras = data.getExtras();			
				if(extras != null){
					changeFlag = extras.getInt("changeFlag");
				}
			}else if(requestCode == AppState.requestUI){
				Bundle extras = data.getExtras();			
				if(extras != null){
					changeFlag = extras.getInt("changeFlag");
				}
			}else if (requestCode == 102) {
				data.getType();
				Uri uri = data.getData();
				File sdDBFile = new File(uri.getPath());
				File currentDBPath = getApplicationContext().getDatabasePath("moneydb");
				// Indeterminate dialog shown on the UI thread before the copy starts; it is handed
				// to RestoreRunner together with both paths.
				ProgressDialog progressDialog = ProgressDialog.show(
						SettingActivity.this, "",
						getResources().getString(R.string.restoring), true);

				RestoreRunner restoreRunner = new RestoreRunner(
						this, uri,  sdDBFile, currentDBPath, progressDialog);
				// The restore runs off the main thread so the file copy does not block the UI
				// while the dialog is showing.
				new Thread(restoreRunner).start();
			}
		}
		
		
	}

	@Override
	public void onBackPressed() {		
		// Puts the result in place before super.onBackPressed() finishes the activity, so the
		// caller gets RESULT_OK with the stored changeFlag.
		Bundle b = new Bundle();
		b.putInt("changeFlag", changeFlag);
		Intent refresh = new Intent();
		refresh.putExtras(b);
		setResult(RESULT_OK, refresh);
		super.onBackPressed();
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);        
        
        actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);		
		actionBar.setTitle(getResources().getString(R.string.menu_settings));
		// getIdentifier returns 0 when the platform has no such id, and findViewById can still
		// return null, hence both checks before setting the title to white.
		int actionBarTitle = Resources.getSystem().getIdentifier("action_bar_title", "id", "android");		
		if (actionBarTitle > 0) {
			TextView title = (TextView)findViewById(actionBarTitle);
			if (title != null) {
				title.setTextColor(Color.WHITE);
			}
		}	
		LinearLayout proLayout = (LinearLayout)findViewById(R.id.ll_pro);
		TextView proLink = (TextView)findViewById(R.id.tv_proget);		
		proLink.setMovementMethod(LinkMovementMethod.getInstance());
        // Both branches set up the same rows in the same order; they differ only in the visibility
        // of the upgrade panel and in the cleanupOldRecords call.
        if(AppState.enabled){
        	proLayout.setVisibility(View.VISIBLE);
        	setupBackground();
        	setupAccountItem();
            setupCurrencyItem();
            setupCategoryItem(); 
            setupUiItem();    
            setupThemeItem();
            setupLockItem();
            setupExportItem();
            setupBackupItem();
            setupRestoreItem();
        }else{         
        	proLayout.setVisibility(View.GONE);
        	setupBackground();            
            setupAccountItem();
            setupCurrencyItem();
            setupCategoryItem();   
            setupUiItem();
            setupThemeItem();
            setupLockItem();
            // Runs on every creation of this screen in this branch, so each visit can remove
            // another record once more than ten exist.
            this.cleanupOldRecords();
            setupExportItem();
            setupBackupItem();
            setupRestoreItem();
        }

    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {		
		switch (item.getItemId()) {
		// The Up button returns the same result as the back key, then finishes explicitly.
		case android.R.id.home:	
			Bundle b = new Bundle();
			b.putInt("changeFlag", changeFlag);
			Intent refresh = new Intent();
			refresh.putExtras(b);
			setResult(RESULT_OK, refresh);
			finish();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	
}
