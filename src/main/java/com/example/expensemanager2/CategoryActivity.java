/*
 * Screen for editing income and outcome categories. onCreate binds the views, hides the keyboard
 * and opens the database. initListeners then reads the saved sort order, wires the income/outcome
 * switch and the add button, and draws the default type. populateCategories redraws the list as
 * rows of TextViews that wrap to the screen width, each one opening a shared editor dialog;
 * setCategoryType recolors the tabs for a type before redrawing. The sort order is kept in
 * SharedPreferences and in AppConfig.orderIndex, and every redraw rereads it, so a changed order
 * appears on the next redraw.
 */
package com.example.expensemanager2;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.uieasier.cashflowlite.R;

public class CategoryActivity extends Activity {
	LinearLayout bkLayout, sortLayout;
	RelativeLayout sortRowLayout;
	TextView sortByFrequencyView, sortByNameView;
	ImageView configIcon;
	RadioGroup inOutGroup;
	RadioButton incomeButton, outcomeButton;
	EditText newCategoryInput;
	Button addButton;
	MoneyDbHelper dbHelper;

	public int maxAmount = 10000000;
	/**
	 * The type drawn first; the switch listener selects other types later.
	 */
	int defaultType = AppConfig.stateInType;
	int changeFlag = 0;

	ActionBar actionBar;
	SharedPreferences prefs;

	/**
	 * Applies the shared theme, then sets the outcome tab and the sort row to the green
	 * transparent border and hides the sort panel. Whatever the theme set, the screen therefore
	 * opens with the same green styling that setCategoryType uses for income.
	 */
	public void applyTheme() {
		RelativeLayout bkLayout = (RelativeLayout) findViewById(R.id.bk);
		AppConfig.applyTheme(this, bkLayout, actionBar, AppConfig.themeIndexA,
				AppConfig.themeIndexB, AppConfig.themeDefault);
		outcomeButton
				.setBackgroundResource(R.drawable.border_green_down_transparent);
		sortRowLayout
		.setBackgroundResource(R.drawable.border_green_down_transparent);
		sortLayout.setVisibility(View.GONE);
		//reset the title
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowTitleEnabled(true);
	}

	public void populateCategories(int type) {
		sortLayout.setVisibility(View.GONE);
		// The stored value wins; AppConfig.orderIndex is used only as the fallback when nothing
		// has been saved.
		prefs = getSharedPreferences(AppConfig.settingsPrefsName,
				Context.MODE_PRIVATE);
		AppConfig.orderIndex = prefs.getInt(AppConfig.categoryOrderKey,
				AppConfig.orderIndex);
		dbHelper.loadCategories(AppConfig.orderIndex);
		// Fills AppConfig.categoryNames for the given type; the filtering below reads that array.
		AppConfig.loadCategoryNames(type);
		
		int length = AppConfig.categoryNames.length;

		String[] category_names;
		
		//leave out "others"; for outcome also leave out the transfer fee
		if (type == AppConfig.stateInType) {
			// The array size assumes the others name appears exactly once in categoryNames; for
			// example, 10 names give 9 slots.
			category_names = new String[length - 1];
			
			int j = 0;
			for (int i = 0; i < AppConfig.categoryNames.length; i++) {
				String str = AppConfig.categoryNames[i];
				if (!str.equals(getResources()
						.getString(R.string.c_others))) {
					category_names[j++] = str;
				}
			}
		} else {
			// Two slots are dropped, so this assumes exactly one others entry and one transfer fee
			// entry: 10 names give 8 slots.
			category_names = new String[length - 2];
			
			int j = 0;
			for (int i = 0; i < AppConfig.categoryNames.length; i++) {
				String str = AppConfig.categoryNames[i];
				if (!str.equals(getResources()
						.getString(R.string.c_others))) {
				if (!str.equals(getResources().getString(R.string.c_transferfee))) {
					category_names[j++] = str;
				}}
			}
		}

		// for editing a category
		final Dialog dialog = new Dialog(this);
		dialog.setTitle(getResources().getString(R.string.editcategory));
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window w = dialog.getWindow();
		w.setBackgroundDrawable(new ColorDrawable(
				android.graphics.Color.TRANSPARENT));
		dialog.setContentView(R.layout.dialog_category_editor);

		final EditText category_name = (EditText) dialog
				.findViewById(R.id.et_category);
		final ScrollView sv_category =
				(ScrollView) findViewById(R.id.sv_category);
		final LinearLayout eLayout = (LinearLayout) findViewById(R.id.ll_category);

		// Hidden while the rows are rebuilt, and shown again once all of them are added.
		sv_category.setVisibility(View.GONE);
		
		LinearLayout sub;

		DisplayMetrics metrics = new DisplayMetrics();  
		getWindowManager().getDefaultDisplay().getMetrics(metrics);  
		// 26 is scaled by xdpi against DENSITY_DEFAULT (160), so at 320 xdpi it becomes 52 px, and
		// a 720 px wide screen gives a maxWidth of 668.
		int pixel = Math.round(26 * (metrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
		int maxWidth = metrics.widthPixels - pixel;  
		
		int backgroundRes;

		// Income rows are green, outcome rows red, and any other type falls back to green.
		if (type == AppConfig.stateInType)
			backgroundRes = R.drawable.rbutton_green;
		else if (type == AppConfig.stateOutType)
			backgroundRes = R.drawable.rbutton_red;
		else
			backgroundRes = R.drawable.rbutton_green;
		
			// Old rows are cleared so that a redraw or a type switch never stacks onto the
			// previous list.
			eLayout.removeAllViews();
			
			LinearLayout linearLayout = new LinearLayout(this);
			linearLayout.setPadding(3, 3, 3, 3);
			linearLayout.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT));
			linearLayout.setGravity(Gravity.LEFT);
			linearLayout.setOrientation(LinearLayout.HORIZONTAL);
			// Running sum of the measured item widths in the current row.
			int   width   =   0;  
			for (int i = 0; i < category_names.length; i++) {
				sub = new LinearLayout(this);
				sub.setOrientation(LinearLayout.HORIZONTAL);
				sub.setGravity(Gravity.CENTER);
				sub.setLayoutParams(new android.widget.AbsListView.LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT));
				
				final String category = category_names[i];

				TextView tv_category = new TextView(this);
				tv_category.setText(category);
				tv_category.setTextAppearance(CategoryActivity.this,
						android.R.style.TextAppearance_Medium);
				tv_category.setBackgroundDrawable(getResources().getDrawable(
						backgroundRes));
				tv_category.setGravity(Gravity.CENTER);
				tv_category.setPadding(20, 10, 20, 10);
				LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				lparams.setMargins(5, 0, 5, 0);
				tv_category
						.setOnClickListener(new EditCategoryListener(CategoryActivity.this, category, type,
								category_name, dialog));
				tv_category.setLayoutParams(lparams);
				sub.addView(tv_category, lparams);
				// measure(0,0) passes UNSPECIFIED specs, which gives the item's natural width
				// before it is attached.
				sub.measure(0,0);  
				// The width is added before the checks, so the item that pushes the total to
				// maxWidth is the one moved to the next row.
				width+=sub.getMeasuredWidth();  
				if (tv_category.getMeasuredWidth() > maxWidth) {
					// too wide for a row: give it a row of its own
					sub.removeView(tv_category);
					
					// The emptied wrapper still goes into the current row, which is then
					// committed, so the wide category ends up alone in a row between two fresh
					// rows.
					linearLayout.addView(sub);
					
					eLayout.addView(linearLayout);
					linearLayout = new LinearLayout(this);
					linearLayout.setPadding(0, 0, 0, 0);
					linearLayout.setLayoutParams(new LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT));
					linearLayout.setGravity(Gravity.LEFT);
					linearLayout.setOrientation(LinearLayout.HORIZONTAL);
					width = 0;  
					
					LinearLayout ll = new LinearLayout(this);
					ll.setOrientation(LinearLayout.HORIZONTAL);
					ll.setGravity(Gravity.LEFT);
					ll.setLayoutParams(new android.widget.AbsListView.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT));
					ll.addView(tv_category, lparams);
					linearLayout.addView(ll);
					eLayout.addView(linearLayout);
					
					linearLayout = new LinearLayout(this);
					linearLayout.setPadding(0, 0, 0, 0);
					linearLayout.setLayoutParams(new LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT));
					linearLayout.setGravity(Gravity.LEFT);
					linearLayout.setOrientation(LinearLayout.HORIZONTAL);;
				}  
			    else if(width >= maxWidth && linearLayout.getChildCount() > 0){  
			    	// row is full: start a new one and retry this category
			    	eLayout.addView(linearLayout);
			    	linearLayout = new LinearLayout(this);
			    	linearLayout.setPadding(3, 3, 3, 3);
			    	linearLayout.setLayoutParams(new LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT));
			    	linearLayout.setGravity(Gravity.LEFT);
			    	linearLayout.setOrientation(LinearLayout.HORIZONTAL);
			    	width   =   0;  
			    	// i-- repeats this category on the new row with width reset. With maxWidth 668
			    	// and widths 300, 300 and 150, the third item brings the total to 750, so a
			    	// row of two is closed and 150 starts the next row.
			    	i--;
			    }else{ 
			    	linearLayout.addView(sub);
			    } 
			}
			// The last, partly filled row is added only here.
			eLayout.addView(linearLayout);
			sv_category.setVisibility(View.VISIBLE);


			// These listeners are bound again on every redraw, so they always carry the type
			// currently drawn.
			configIcon.setOnClickListener(new ToggleVisibilityListener(CategoryActivity.this));

			sortByFrequencyView.setOnClickListener(new SaveModeOneListener(CategoryActivity.this, type));

			sortByNameView.setOnClickListener(new SaveModeTwoListener(CategoryActivity.this, type));
		

	}

	/**
	 * Must run after dbHelper is set in onCreate; it ends by drawing defaultType.
	 */
	public void initListeners() {
		prefs = getSharedPreferences(AppConfig.settingsPrefsName,
				Context.MODE_PRIVATE);
		AppConfig.orderIndex = prefs.getInt(AppConfig.categoryOrderKey,
				AppConfig.orderIndex);
		dbHelper.loadCategories(AppConfig.orderIndex);
		inOutGroup.setOnCheckedChangeListener(new TypeCheckedListener(CategoryActivity.this));

		addButton.setOnClickListener(new AddCategoryListener(CategoryActivity.this));

		populateCategories(defaultType);
	}

	/**
	 * Only income and outcome change the backgrounds; any other type keeps its current colors and
	 * is just redrawn.
	 */
	public void setCategoryType(int type) {
		if (type == AppConfig.stateInType)
		// income
		{
			bkLayout.setBackgroundResource(R.drawable.border_green_4);
			incomeButton.setBackgroundResource(R.drawable.border_green_up);
			outcomeButton
					.setBackgroundResource(R.drawable.border_green_down_transparent);
			sortRowLayout.setBackgroundResource(R.drawable.border_green_down_transparent);
		} else if (type == AppConfig.stateOutType)
		// outcome
		{
			bkLayout.setBackgroundResource(R.drawable.border_red_4);
			incomeButton
					.setBackgroundResource(R.drawable.border_red_down_transparent);
			outcomeButton.setBackgroundResource(R.drawable.border_red_up);
			sortRowLayout.setBackgroundResource(R.drawable.border_red_down_transparent);
		}
		
		populateCategories(type);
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
		setContentView(R.layout.activity_category);

		actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(getResources().getString(R.string.editcategory));

		bkLayout = (LinearLayout) findViewById(R.id.ll_bk);
		
		sortLayout =
				(LinearLayout) findViewById(R.id.ll_sort);
		sortRowLayout =
				(RelativeLayout) findViewById(R.id.rl_sort);
		sortByFrequencyView =
				(TextView) findViewById(R.id.tv_sortbyfrequency);
		sortByNameView =
				(TextView) findViewById(R.id.tv_sortbyname);
		
		configIcon =
				(ImageView) findViewById(R.id.iv_cfg);
		inOutGroup =
				(RadioGroup) findViewById(R.id.rg_inout);
		incomeButton =
				(RadioButton) findViewById(R.id.r_income);
		outcomeButton =
				(RadioButton) findViewById(R.id.r_outcome);
		newCategoryInput =
				(EditText) findViewById(R.id.et_addnew);
		addButton =
				(Button) findViewById(R.id.b_addnew);

		// Clearing focus and hiding the keyboard keep the add field from raising the keyboard when
		// the screen opens.
		newCategoryInput.clearFocus();
		InputMethodManager imm =
				(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(
				newCategoryInput.getWindowToken(),
				0);

		dbHelper = new MoneyDbHelper(this,
				MoneyDbHelper.dbName, null, 1);

		int titleId = Resources.getSystem().getIdentifier(
				"action_bar_title", "id", "android");
		// getIdentifier returns 0 when the id does not exist, and the view may still be missing,
		// so both cases leave the title color alone.
		if (titleId > 0) {
			TextView title = (TextView) findViewById(titleId);
			if (title != null) {
				title.setTextColor(Color.WHITE);
			}
		}

		initListeners();
		// Runs after the first draw, so its tab and sort-row styling is what the screen opens
		// with.
		applyTheme();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Gives the same result as onBackPressed, so the home arrow and the back key both
			// report changeFlag.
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
