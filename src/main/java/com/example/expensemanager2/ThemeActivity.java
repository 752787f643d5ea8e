/*
 * Lets the user pick the app theme in one of two modes: a pattern mode with two image galleries,
 * or a custom mode with six RGB seek bars, three for the action bar colour and three for the
 * content background. refreshViews loads the saved gallery indices and colours from the settings
 * SharedPreferences into AppState and this activity's fields, then shows the panel for the saved
 * mode given by AppState.themeDefault. The seek bar, gallery, mode and save listeners receive this
 * activity and work on its fields. On leaving, changeFlag is returned to the calling screen in a
 * RESULT_OK intent.
 */
package com.example.expensemanager2;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.uieasier.cashflowlite.R;

@SuppressWarnings("deprecation")
public class ThemeActivity extends Activity{
	ActionBar actionBar;
	SharedPreferences prefs;
	Gallery themeGallery, colorGallery;
	TextView saveText;
	RadioGroup modeGroup;
	
	RadioButton firstRadio, secondRadio;
	LinearLayout textLayout, colorLayout;
	RelativeLayout patternLayout, rootLayout;
	TextView textRedLabel,textGreenLabel,textBlueLabel;
	TextView colorRedLabel,colorGreenLabel,colorBlueLabel;
	TextView proLink;
	
	/**
	 * Flag returned to the caller on leaving; it stays 0 unless one of the listeners changes it.
	 */
	int changeFlag = 0;
	
	/**
	 * leftIndex and rightIndex mirror the two gallery selections; selectedMode is 1 for the
	 * pattern panel and 0 for the custom colour panel.
	 */
	int leftIndex = 0, rightIndex = 0, selectedMode = 1;
	/**
	 * Placeholder colours that loadSavedColors replaces with values built from the saved RGB
	 * channels.
	 */
	int actionBarColor = 120, rootColor = 120;
	int textRed = 0, textGreen = 0, textBlue = 0;
	int colorRed = 0, colorGreen = 0, colorBlue= 0; 
	
	
	
	public void applyThemeLayout() {		
		AppState.applyTheme(this, rootLayout, actionBar, AppState.themeIndexA, AppState.themeIndexB, AppState.themeDefault);		
	}	
	
	/**
	 * The first value applies to the pattern panel, the second to both colour panels, so callers
	 * pass opposite visibilities to show one mode at a time.
	 */
	public void setPanelVisibility(int leftVis, int rightVis) {
		// pattern panel
		patternLayout.setVisibility(leftVis);
		// text color/ background color
		textLayout.setVisibility(rightVis);
		colorLayout.setVisibility(rightVis);
		
	}
	
	/**
	 * Paints the root and the action bar with the two colours packed by Color.rgb, so the fields
	 * must be set before this runs.
	 */
	public void applyColors(){
		ColorDrawable bkDrawable = new ColorDrawable(rootColor);
		rootLayout.setBackgroundDrawable(bkDrawable); 
		
		ColorDrawable actionBackDrawable = new ColorDrawable(actionBarColor);
		actionBar.setBackgroundDrawable(actionBackDrawable);
		// The title is switched off and back on after the background is replaced, so the action
		// bar lays out its title again on the new colour.
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowTitleEnabled(true);
	}
	
	
	/**
	 * Restores the six channel values from preferences, shows each one on its label and seek bar,
	 * then builds the two colours from them.
	 */
	public void loadSavedColors(){
		prefs = getSharedPreferences(AppState.settingsPrefsName, Context.MODE_PRIVATE);
		// With nothing saved, the action bar defaults to 144, 182, 0, which Color.rgb turns into
		// 0xFF90B600.
		textRed = prefs.getInt(AppState.themeTitleRedKey, 144);
		textGreen = prefs.getInt(AppState.themeTitleGreenKey, 182);
		textBlue = prefs.getInt(AppState.themeTitleBlueKey, 0);	
		//theme text red SeekBar
		final SeekBar seekBarR = (SeekBar) findViewById(R.id.sb_ttr);
		textRedLabel.setText(""+textRed);
		seekBarR.setProgress(textRed);
		//theme text green SeekBar
		final SeekBar seekBarG = (SeekBar) findViewById(R.id.sb_ttg);
		textGreenLabel.setText(""+textGreen);
		seekBarG.setProgress(textGreen);
		//theme text blue SeekBar
		final SeekBar seekBarB = (SeekBar) findViewById(R.id.sb_ttb);
		textBlueLabel.setText(""+textBlue);
		seekBarB.setProgress(textBlue);
		
		// now color
		colorRed = prefs.getInt(AppState.themeContentRedKey,242);
		colorGreen = prefs.getInt(AppState.themeContentGreenKey, 243);
		colorBlue = prefs.getInt(AppState.themeContentBlueKey, 227);
	
		//theme color red SeekBar
		final SeekBar seekBarCR = (SeekBar) findViewById(R.id.sb_tcr);
		colorRedLabel.setText(""+colorRed);
		seekBarCR.setProgress(colorRed);
		
		//theme color green SeekBar
		final SeekBar seekBarCG = (SeekBar) findViewById(R.id.sb_tcg);
		colorGreenLabel.setText(""+colorGreen);
		seekBarCG.setProgress(colorGreen);
		
		final SeekBar seekBarCB = (SeekBar) findViewById(R.id.sb_tcb);
		colorBlueLabel.setText(""+colorBlue);
		seekBarCB.setProgress(colorBlue);
		
		actionBarColor = Color.rgb(textRed, textGreen, textBlue);
		rootColor = Color.rgb(colorRed, colorGreen, colorBlue);
		
		// Listeners are attached only after every setProgress call, so loading the saved values
		// does not trigger their change callbacks.
		seekBarR.setOnSeekBarChangeListener(new ColorChannelListener(this));
		
		seekBarG.setOnSeekBarChangeListener(new ThemeGreenSeekBarListener(this));
		
		seekBarB.setOnSeekBarChangeListener(new ThemeBlueSeekBarListener(this));
		
		seekBarCR.setOnSeekBarChangeListener(new SecondRedSeekBarListener(this));
		
		seekBarCG.setOnSeekBarChangeListener(new SecondGreenSeekBarListener(this));
		
		seekBarCB.setOnSeekBarChangeListener(new SecondBlueSeekBarListener(this));
		
	}
	
	public void initGalleries(){
		
		// determine the screen density
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Sizes scale from a 160 dpi base using the horizontal density: at an xdpi of 320 the
        // thumbnails are 200 by 80 pixels and the second gallery's items are 240 pixels tall.
        int canvasWidth = Math.round(100.0F * (dm.xdpi / 160.0F));
        int canvasHeight = Math.round(40.0F * (dm.xdpi / 160.0F));
        int smallHeight = Math.round(120.0F * (dm.xdpi / 160.0F));
        // determine the index of the current theme and display it
        prefs = getSharedPreferences(AppState.settingsPrefsName,
				Context.MODE_PRIVATE);
		// If no second index was saved, it falls back to the first, so both galleries start on the
		// same entry.
		AppState.themeIndexA  = prefs.getInt(AppState.themeKey, 0);
		AppState.themeIndexB = prefs.getInt(AppState.themeContentKey, AppState.themeIndexA);
		
		leftIndex = AppState.themeIndexA;
		rightIndex = AppState.themeIndexB;
		// Both galleries select their saved entry before their listeners are attached, and
		// callbacks during flings are on so a selection is reported while still scrolling.
		ThemeImageAdapter adapter1 = new ThemeImageAdapter(this, canvasWidth, canvasHeight);
		themeGallery.setAdapter(adapter1);
        themeGallery.setSelection(leftIndex);
        themeGallery.setCallbackDuringFling(true);
        themeGallery
				.setOnItemSelectedListener(new ThemeSpinnerListener3(this));
        
        AltThemeImageAdapter adapter2 = new AltThemeImageAdapter(this, canvasWidth, smallHeight);
		colorGallery.setAdapter(adapter2);
		colorGallery.setSelection(rightIndex);
		colorGallery.setCallbackDuringFling(true);
		colorGallery.setOnItemSelectedListener(new ThemeSpinnerListener2(this));
		
	}
	
	/**
	 * initGalleries has to run before the enabled check below, because that check reads the
	 * indices it loads.
	 */
	public void refreshViews () {		
		// apply the selected theme
		initGalleries();
		loadSavedColors();
		if(AppState.enabled){
			// With AppState.enabled set, an index above 1 in either gallery shows the link and
			// hides the save button; otherwise only the save button is shown.
			if(leftIndex > 1 || rightIndex > 1){
				proLink.setVisibility(View.VISIBLE);
				saveText.setVisibility(View.GONE);
			}else{
				proLink.setVisibility(View.GONE);
				saveText.setVisibility(View.VISIBLE);
			}
																	
		}else{
			proLink.setVisibility(View.GONE);			
			saveText.setVisibility(View.VISIBLE);			
		}
		// Only the values 1 and 0 pick a panel; any other themeDefault leaves the panels and radio
		// buttons as the layout defines them, but the listeners are still attached.
		if(AppState.themeDefault == 1){				
			setPanelVisibility(View.VISIBLE,View.GONE);
			firstRadio.setChecked(true);
			selectedMode = 1;
			AppState.applyTheme(this, rootLayout, actionBar, leftIndex, rightIndex, selectedMode);	
		}else if(AppState.themeDefault == 0){	
			setPanelVisibility(View.GONE,View.VISIBLE);
			secondRadio.setChecked(true);
			selectedMode = 0;
			applyColors();
		}
		
		// Attached after the radio button is checked by code, so that initial check does not reach
		// ThemeModeChangeListener.
		modeGroup.setOnCheckedChangeListener(new ThemeModeChangeListener(this));
		saveText.setOnClickListener(new ThemeSaveClickListener(this));
	}
	
	/**
	 * Sets the result before super.onBackPressed() finishes the activity, so the caller reads the
	 * current changeFlag.
	 */
	@Override
	public void onBackPressed() {		
		Bundle b = new Bundle();  
		b.putInt("changeFlag", changeFlag);
		Intent intent = new Intent();
		intent.putExtras(b);
		setResult(RESULT_OK, intent);		        	    
	    super.onBackPressed();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_theme);

		actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getResources().getString(R.string.theme_titler));
		themeGallery = (Gallery) findViewById(R.id.gt);	
		colorGallery = (Gallery) findViewById(R.id.gc);
		saveText = (TextView)findViewById(R.id.tv_save);
		modeGroup = (RadioGroup)findViewById(R.id.rg);
		firstRadio =(RadioButton)findViewById(R.id.radio0);
		secondRadio =(RadioButton)findViewById(R.id.radio1);
		textLayout = (LinearLayout)findViewById(R.id.rl_tt);
		colorLayout = (LinearLayout)findViewById(R.id.rl_tc);
		patternLayout = (RelativeLayout)findViewById(R.id.rr_pattern);
		textRedLabel = (TextView)findViewById(R.id.tv_ttr);
		textGreenLabel= (TextView)findViewById(R.id.tv_ttg);
		textBlueLabel= (TextView)findViewById(R.id.tv_ttb);
		colorRedLabel = (TextView)findViewById(R.id.tv_tcr);
		colorGreenLabel = (TextView)findViewById(R.id.tv_tcg);
		colorBlueLabel = (TextView)findViewById(R.id.tv_tcb);
		proLink = (TextView)findViewById(R.id.tv_proget);
		proLink.setMovementMethod(LinkMovementMethod.getInstance());
		rootLayout = (RelativeLayout)findViewById(R.id.bk); 
		// make the system action bar title white	        
        int actionBarTitle = Resources.getSystem().getIdentifier("action_bar_title", "id", "android");
		if (actionBarTitle > 0) {
			TextView title = (TextView)findViewById(actionBarTitle);
			if (title != null) {
				title.setTextColor(Color.WHITE);
			}
		}
        // refreshViews reloads AppState.themeIndexA and themeIndexB from preferences, and
        // applyThemeLayout then applies them with AppState.themeDefault.
        refreshViews();
        applyThemeLayout();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {		
		switch (item.getItemId()) {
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
