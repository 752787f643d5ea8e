/*
 * Screen for the currency list. onCreate opens the database; setupViews then wires a spinner and
 * the add button and fills the list from dbHelper. The add listener is given the same spinner
 * instance that is shown on the page. As on the other settings screens, changeFlag goes back to
 * the caller with RESULT_OK on both back and home.
 */
package com.example.expensemanager2;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.uieasier.cashflowlite.R;

public class CurrencyActivity extends Activity {
    ListView currencyList;
    EditText newCurrencyInput;
	Button addButton;
	MoneyDbHelper dbHelper;

	public int maxAmount = 10000000;
	int defaultType = AppConfig.stateInType;
	int changeFlag = 0;

    ActionBar actionBar;
    
    public void applyTheme() {
        RelativeLayout bkLayout = (RelativeLayout) findViewById(R.id.bk);
       	
       	AppConfig.applyTheme(this, bkLayout,
       			actionBar,
       			AppConfig.themeIndexA,
       			AppConfig.themeIndexB,
       			AppConfig.themeDefault);
       
    }
    
    /**
     * Starts at position 2, the same initial selection used by the account screen's spinner.
     */
    public void setupDecimalSpinner(Spinner spinner) {
    	SymbolAdapter adapter = new SymbolAdapter(CurrencyActivity.this);
    	spinner.setAdapter(adapter);
    	spinner.setSelection(2);
    	spinner.setOnItemSelectedListener(new SpinnerSelectionListener(CurrencyActivity.this, spinner));
    }


	/**
	 * Reloads before building the adapter, so the list matches the database at that moment;
	 * setItemsCanFocus(true) lets focusable views inside rows take focus instead of the whole row.
	 */
	public void loadCurrencies() {
		dbHelper.loadCurrencies();
    	//populate the list of currencies
		CurrencyListAdapter adapter = new CurrencyListAdapter(CurrencyActivity.this);
		currencyList.setAdapter(adapter);
		currencyList.setItemsCanFocus(true);
	}
   
   public void setupViews() {
	   final Spinner spinner = (Spinner) findViewById(R.id.sp_point);
	   setupDecimalSpinner(spinner);
	   
	   // The listener receives the spinner itself, not a copy of its current selection.
	   addButton.setOnClickListener(new AddCurrencyListener(CurrencyActivity.this, spinner));
	   
	   loadCurrencies();
   }
   
   @Override
   public void onBackPressed () {
   	// The result goes back with RESULT_OK and the changeFlag extra before the default back
   	// handling finishes the activity.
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
		setContentView(R.layout.activity_currency);

		actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getResources().getString(R.string.editcurrency)); 
        
        currencyList = (ListView) findViewById(R.id.lv_currency);
	    newCurrencyInput = (EditText) findViewById(R.id.et_addnew);
	    addButton = (Button) findViewById(R.id.b_addnew);

	    // Must exist before setupViews, because loadCurrencies reads through it.
	    dbHelper = new MoneyDbHelper(CurrencyActivity.this,
				MoneyDbHelper.dbName, null, 1);

        int titleId = Resources.getSystem().getIdentifier(
        		"action_bar_title", "id", "android");
        if (titleId > 0) {
        	TextView title = (TextView) findViewById(titleId);
        	if (title != null) {
        		title.setTextColor(Color.WHITE);         
        	}
        }
        

		setupViews(); 
		applyTheme();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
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
