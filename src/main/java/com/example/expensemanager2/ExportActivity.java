/*
 * Export screen. onCreate opens the database, clears the result text and wires the export button.
 * Depending on AppConfig.showTotals, it then either shows a lock or wires the share button, and
 * finally picks a default text encoding. The chosen encoding is kept in AppConfig.defaultEncoding,
 * which setupEncoding sets at startup and the spinner's listener handles afterwards.
 */
package com.example.expensemanager2;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.uieasier.cashflowlite.R;

public class ExportActivity extends Activity {
	TextView exportButton, resultText, exportProButton;
	ImageView lockIcon;
	Spinner encodingSpinner;
	MoneyDbHelper dbHelper;
	String resultMessage = "";
	
	int defaultType = AppConfig.stateInType;
	int changeFlag = 0;
	
	/**
	 * Created when the activity object is constructed, so it exists before onCreate runs.
	 */
	Handler handler = new ExportHandler(ExportActivity.this);
	
	ActionBar actionBar;

	
    public void applyTheme() {
        RelativeLayout bkLayout = (RelativeLayout) findViewById(R.id.bk);
       	AppConfig.applyTheme(this, bkLayout,
       			actionBar,
       			AppConfig.themeIndexA,
       			AppConfig.themeIndexB,
       			AppConfig.themeDefault);
    }
    
    public void setupEncoding() {
    	encodingSpinner =
				(Spinner) findViewById(R.id.sp_encoding);
		EncodingAdapter adapter =
				new EncodingAdapter(ExportActivity.this);
		encodingSpinner.setAdapter(adapter);
		
		// A zh_TW language selects index 1 and every other language index 0.
		// AppConfig.defaultEncoding is set to match, so it holds a value even if the user never
		// touches the spinner.
		if (AppConfig.languageCurrent.equals("zh_TW")) {
			encodingSpinner.setSelection(1);
			AppConfig.defaultEncoding = AppConfig.encodingNames[1];
		} else {
			encodingSpinner.setSelection(0);
			AppConfig.defaultEncoding = AppConfig.encodingNames[0];
		}
		
		// The listener is attached only after the initial selection and encoding have been set.
		encodingSpinner.setOnItemSelectedListener(new ExportCurrencySelectedListener(ExportActivity.this));
    }

	public void setupExportButton() {		
		resultText =
				(TextView) findViewById(R.id.tv_result);
		resultText.setText("");
		
		exportButton =
				(TextView) findViewById(R.id.tv_export);
		exportButton.setOnClickListener(new ExportClickListener(ExportActivity.this));
	}
	
	public void setupProButton() {		
		// Both setup methods look up and clear the same result view, so the order in which they
		// run does not matter.
		resultText =
				(TextView) findViewById(R.id.tv_result);
		resultText.setText("");
		
		exportProButton =
				(TextView) findViewById(R.id.tv_exportpro);
		lockIcon =
				(ImageView) findViewById(R.id.iv_lock);
		
		// When showTotals is true the lock is shown and no click listener is set, so tapping the
		// export button does nothing here.
		if (AppConfig.showTotals == true) 
			lockIcon.setVisibility(View.VISIBLE);
		else {
			lockIcon.setVisibility(View.GONE);
			exportProButton.setOnClickListener(new ShareClickListener(ExportActivity.this));
		}
	}
	
	@Override
	public void onBackPressed () {
		Bundle bundle = new Bundle();
		bundle.putInt("changeFlag", changeFlag);
		Intent mIntent = new Intent();
		mIntent.putExtras(bundle);
		setResult(Activity.RESULT_OK, mIntent);
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_export);
		
		actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getResources().getString(R.string.editexport)); 

        dbHelper = new MoneyDbHelper(ExportActivity.this,
				MoneyDbHelper.dbName, null, 1);
        
        
        int titleId = Resources.getSystem().getIdentifier(
        		"action_bar_title", "id", "android");
        if (titleId > 0) {
        	TextView title = (TextView) findViewById(titleId);
        	if (title != null) {
        		title.setTextColor(Color.WHITE);         
        	}
        }

		// Both button setups run before setupEncoding, and applyTheme runs last over the finished
		// layout.
		setupExportButton();
		setupProButton();
		
		setupEncoding();
		
		applyTheme();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Gives the same result as onBackPressed, so leaving by the home arrow also reports
			// changeFlag.
			Bundle bundle = new Bundle();
			bundle.putInt("changeFlag", changeFlag);
			Intent mIntent = new Intent();
			mIntent.putExtras(bundle);
			setResult(Activity.RESULT_OK, mIntent);
			finish();
			break;
		default:
			break;
		}
		
		return super.onOptionsItemSelected(item);
	}

}
