/*
 * Screen for managing accounts. onCreate binds the add-account form and the list and opens the
 * MoneyDbHelper. setupViews then wires the currency picker, the calculator icon and the add
 * button, and finally fills the list through loadAccounts. Clicks are handled by separate listener
 * classes that receive this activity together with the dialogs or fields they act on. changeFlag
 * is returned to the caller in the result Intent whether the user leaves by the back key or by the
 * home button.
 */
package com.example.expensemanager2;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.uieasier.cashflowlite.R;

public class AccountActivity extends Activity {
	ListView accountList;
	EditText nameInput, moneyInput, memoInput;
	TextView currencyView;
	Button addButton;

	Account accountAdapter;
	MoneyDbHelper dbHelper;

	public int maxAmount = 10000000;
	/**
	 * Sent back as the changeFlag extra on every exit; it starts at 0 and nothing in this class
	 * changes it, so any change must come from the listener classes.
	 */
	int changeFlag = 0;

	ActionBar actionBar;

	public void applyTheme() {
		RelativeLayout bkLayout = (RelativeLayout) findViewById(R.id.bk);
		AppConfig.applyTheme(this, bkLayout, actionBar, AppConfig.themeIndexA,
				AppConfig.themeIndexB, AppConfig.themeDefault);
	}

	/**
	 * Builds a second dialog for adding a currency on top of dialog, which must contain
	 * lv_currency and tv_amount, as the lv_currency dialog from setupCurrencyPicker does. item is
	 * the list position shown as checked. Row clicks are handled with tv and dialog, tapping
	 * tv_amount opens the add dialog, and the save button receives the name field, the spinner, tv
	 * and both dialogs.
	 */
	void showCurrencyDialog(Dialog dialog, TextView tv, int item) {
		final Dialog dialogCurrency = new Dialog(AccountActivity.this);
		dialogCurrency.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogCurrency.setContentView(R.layout.dialog_currency_addnew);
		Window w = dialogCurrency.getWindow();
		w.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

		Spinner spinner =
				(Spinner) dialogCurrency.findViewById(R.id.sp_point);
		setupCurrencySpinner(spinner);

		// Currencies are reloaded from the database before the list adapter is built from
		// AppConfig.currencyNames.
		dbHelper.loadCurrencies();
		
		ListView listView =
				(ListView) dialog.findViewById(R.id.lv_currency);
		listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
		listView.setAdapter(
				new ArrayAdapter<CharSequence>(
						AccountActivity.this,
						android.R.layout.simple_list_item_single_choice,
		                AppConfig.currencyNames
				));
		listView.setItemChecked(item, true);
       	listView.setOnItemClickListener(new AccountItemClickListener3(AccountActivity.this, tv, dialog));
       	
       	TextView tv_change =
				 (TextView) dialog.findViewById(
						 R.id.tv_amount);
       	tv_change.setOnClickListener(new ShowDialogListener2(AccountActivity.this, dialogCurrency));
 
       	final EditText et_name =
				(EditText) dialogCurrency.findViewById(R.id.et_addnew);
		et_name.setHint(R.string.newcurrency);
		// Requesting focus together with SOFT_INPUT_STATE_VISIBLE makes the keyboard appear as
		// soon as the add dialog is shown.
		et_name.requestFocus();
		dialogCurrency.getWindow().setSoftInputMode(
				LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		
		final Button addButton
			= (Button) dialogCurrency.findViewById(
					R.id.b_addnew);
		addButton.setOnClickListener(new CurrencySaveListener(AccountActivity.this,
				et_name, spinner, tv, dialogCurrency, dialog));
	}


	public void setupCurrencySpinner(Spinner spinner) {
		AccountAdapter adapter =
				new AccountAdapter(AccountActivity.this);
		spinner.setAdapter(adapter);
		// Position 2 is the starting selection until the listener reports a change.
		spinner.setSelection(2);
		spinner.setOnItemSelectedListener(new SpinnerSelectionListener2(AccountActivity.this, spinner));
	}
	
	/**
	 * Only builds the currency dialog and attaches it to tv's click listener; the dialog is not
	 * shown here.
	 */
	public void setupCurrencyPicker(TextView tv) {
		final Dialog dialogCurrency = new Dialog(AccountActivity.this);
		dialogCurrency.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogCurrency.setContentView(R.layout.lv_currency);
		Window w = dialogCurrency.getWindow();
		w.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

		tv.setOnClickListener(new AmountFieldClick(AccountActivity.this, tv, dialogCurrency));

	}

	/**
	 * Reloads accounts in AppConfig.accountOrderIndex order before creating the adapter. It then
	 * builds one editor dialog and one calculator dialog that every row click shares. Each call
	 * makes fresh dialogs and listeners that replace those from earlier calls.
	 */
	public void loadAccounts() {
		dbHelper.loadAccountLists(AppConfig.accountOrderIndex);
		AccountListAdapter2 adapter =
				new AccountListAdapter2(this);
		accountList.setAdapter(adapter);

		// for editing an account
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window w = dialog.getWindow();
		w.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog.setContentView(R.layout.dialog_account_editor);

		final EditText etName =
				(EditText) dialog.findViewById(R.id.et_name);
		final EditText etMoney =
				(EditText) dialog.findViewById(R.id.et_money);
		final EditText etMemo =
				(EditText) dialog.findViewById(R.id.et_memo);
		final TextView tvCurrency = (TextView) dialog.findViewById(R.id.tv_currency);
		
		// for pop-up window of the calculator
		final Dialog dialogCal = new Dialog(this);
		dialogCal.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogCal.setContentView(R.layout.dialog_caculator_new);
		w = dialogCal.getWindow();
		w.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		
		ImageView imgCal =
				(ImageView) dialog.findViewById(R.id.iv_caculator);
		// This icon lives inside the editor dialog, so the calculator opened from here is given
		// the dialog's money field rather than the page form's.
		imgCal.setOnClickListener(new OpenCalculatorClickListener(AccountActivity.this, dialogCal, etMoney));

		accountList.setOnItemClickListener(new AccountItemClickListener(AccountActivity.this,
				etName, etMoney, etMemo, tvCurrency, dialog));
	}

	public void setupViews() {
		currencyView.setText(AppConfig.currentCurrency.name);
		setupCurrencyPicker(currencyView);
		
		// pop-up the calculator window when pressing the calculator icon
		final Dialog dialogCal = new Dialog(this);
		dialogCal.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogCal.setContentView(R.layout.dialog_caculator_new);
		Window w = dialogCal.getWindow();
		w.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		
		// Looked up in the activity's own layout, unlike the icon with the same id inside the
		// editor dialog.
		ImageView imgCal =
				(ImageView) findViewById(R.id.iv_caculator);
		imgCal.setOnClickListener(new OpenAccountDialogListener(AccountActivity.this, dialogCal));

		addButton.setOnClickListener(new AddAccountClickListener(AccountActivity.this));
		// Depends on dbHelper having been created in onCreate, because loadAccounts queries it.
		loadAccounts();
	}

	@Override
	public void onBackPressed() {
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
		setContentView(R.layout.activity_account);

		actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(getResources().getString(R.string.editaccount));

		accountList = (ListView) findViewById(R.id.lv_account);
		nameInput = (EditText) findViewById(R.id.et_name);
		moneyInput = (EditText) findViewById(R.id.et_money);
		memoInput = (EditText) findViewById(R.id.et_memo);
		currencyView =
				(TextView) findViewById(R.id.tv_currency);
		addButton = (Button) findViewById(R.id.b_addnew);

		// Opened before setupViews, which needs it to load accounts and currencies.
		dbHelper = new MoneyDbHelper(this, MoneyDbHelper.dbName,
				null, 1);

		// getIdentifier returns 0 when the system has no action_bar_title id, and findViewById may
		// still return null, so in either case the title color is left alone.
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
				// Gives the same result as onBackPressed, so the home arrow and the back key
				// report changeFlag in the same way.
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
