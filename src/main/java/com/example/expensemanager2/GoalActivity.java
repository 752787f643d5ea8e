/*
 * Shows the savings goals stored for the current currency, the amount available to allocate to
 * them, and dialogs for adding or editing one goal. refreshGoalList and refreshAmount redraw the
 * screen from MoneyDbHelper and AppState. The add path in onOptionsItemSelected and
 * populateGoalEditor each fill the dialog_goal_editor layout and hand its views to listener
 * classes. Editor state lives in fields those dialogs and listeners share: dueDate and currentDate
 * for the optional due date, and pictureView and pictureBitmap for the goal picture, which
 * onActivityResult replaces when an image comes back for request code 1. onCreate must look up the
 * views before initViews runs, because the refresh methods write to them.
 */
package com.example.expensemanager2;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.uieasier.cashflowlite.R;

import java.io.File;
import java.util.Calendar;

public class GoalActivity extends Activity {

	MoneyDbHelper dbHelper;
	ImageButton saveButton;
	ActionBar actionBar;
	/**
	 * Its commitValue is called before a new goal editor opens, and when back is pressed with
	 * auto-save on.
	 */
	Calculator2 editorState;
	TextView amountView,minusView,sumView,minusPercentView;
	RelativeLayout minusLayout,sumLayout;
	Button addButton;
	public int maxAmount=10000000;
	/**
	 * Working copy of the due date while the date picker is open; showEndDatePicker starts it from
	 * dueDate.
	 */
	String currentDate="";
	/**
	 * Due date of the goal in the open editor, or empty when the goal has none; each editor resets
	 * it while filling its fields.
	 */
	String dueDate="";
	/**
	 * Set to 1 by initViews when AppState.chartIndexB equals chartIndexC, otherwise left at 0.
	 */
	int allocateMode=0;
	int changeFlag = 0;
	
	/**
	 * Returns the subsampling factor for BitmapFactory from the larger side measured in options
	 * and from reqWidth. For a 3000 by 2000 image and reqWidth 500, the side 3000 gives round(6.0)
	 * = 6. For 1200 by 800 it gives round(2.4) = 2. Any image whose larger side fits within
	 * reqWidth keeps 1.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,int reqWidth, int reqHeight) {
		int inSampleSize = 1;

		// Compare the larger side of the image with the requested width
		int Height = options.outHeight;
		int Width = options.outWidth;

		if (Height <= Width)
			Height = Width;

		if (Height > reqWidth)
			inSampleSize = Math.round((float) Height / (float) reqWidth);

		return inSampleSize;
	}

	/**
	 * Decodes in two passes. The first, with inJustDecodeBounds, only fills outWidth and outHeight
	 * without allocating pixels. The second decodes at the computed sample size, so a large photo
	 * is never held at full resolution.
	 */
	public static Bitmap decodeSampledBitmap(File f, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(f.getAbsolutePath(), options);
		options.inSampleSize = calculateInSampleSize(options, reqWidth,reqHeight);
		options.inJustDecodeBounds = false;
		options.inPurgeable=true;

		return BitmapFactory.decodeFile(f.getAbsolutePath(), options);
	}
	
	private String sourcePath;
	private String dataPath;
	/**
	 * Turns a picked image URI into a file path. A file URI gives its own path, and a content URI
	 * is looked up in the MediaStore DATA column of the first result row. Any other URI, or a
	 * query that returns no cursor, gives null.
	 */
	public String getPathFromUri(Uri uri)
	{
	    String filePath = null;
	    if(uri.toString().contains("file:")) //from file
	    {
	        filePath = uri.getPath();
	    }
	    //from gallery
	    else if(uri.toString().contains("content:"))
	    {
	        String[] proj = { MediaStore.Images.Media.DATA };
	        // managedQuery ties the cursor to this activity's lifecycle, so it is not closed here.
	        Cursor cursor = managedQuery(uri, proj, null, null, null);
	        if(cursor!=null)
	        {
	        	int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		        cursor.moveToFirst();
		        filePath = cursor.getString(columnIndex);
	        }
	    }
	    return filePath;
	}
	
    /**
     * Colors the bk header and the action bar from the theme indexes held in AppState.
     */
    public void applyActionBarTheme(){
    	RelativeLayout title=(RelativeLayout) findViewById(R.id.bk);
    	AppState.applyTheme(this,title,actionBar,AppState.themeIndexA,AppState.themeIndexB, AppState.themeDefault);
    }
    
    /**
     * Opens a date picker dialog seeded from dueDate, which is copied into currentDate first. The
     * save button's listener receives dateView and the dialog; the cancel button's listener
     * receives only the dialog.
     */
    public void showEndDatePicker(final TextView dateView){
    	currentDate=dueDate;
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_enddatepicker);		
		// A transparent window background lets the layout's own shape show instead of the default
		// dialog frame.
		Drawable d = new ColorDrawable(Color.TRANSPARENT);		
		dialog.getWindow().setBackgroundDrawable(d);
		final DatePicker datePicker = (DatePicker) dialog.findViewById(R.id.dp);
		Calendar calendar=AppState.parseDate(currentDate);
		datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1, calendar.get(Calendar.DAY_OF_MONTH));
		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),new DatePickerListener(this));
		Button saveDate=(Button)dialog.findViewById(R.id.b_date_save);
		saveDate.setOnClickListener(new ApplyDateClickListener(this,dateView,dialog));
		Button cancelDate=(Button)dialog.findViewById(R.id.b_date_cancel);
		cancelDate.setOnClickListener(new CancelClickListener2(this,dialog));
		dialog.show();
	}
    
    Bitmap pictureBitmap=null;
    Bitmap tempBitmap=null;
    ImageView pictureView;
    /**
     * Fills the editor dialog with an existing goal and wires its buttons. Unlike the add path, it
     * shows the current amount row and the delete button.
     */
    void populateGoalEditor(final GoalItem goalSelected,final Dialog innerDialog){
		final TextView categoryView=(TextView)innerDialog.findViewById(R.id.tv_currency);
		final EditText nameEdit=(EditText)innerDialog.findViewById(R.id.et_name);
		final EditText moneyEdit=(EditText)innerDialog.findViewById(R.id.et_money);
		final TextView currentAmount=(TextView)innerDialog.findViewById(R.id.tv_currentmoney);
    	LinearLayout currentAmountLayout=(LinearLayout)innerDialog.findViewById(R.id.ll_currentmoney);
    	currentAmountLayout.setVisibility(View.VISIBLE);
		EditText memoEdit=(EditText)innerDialog.findViewById(R.id.et_memo);
		CheckBox checkDate=(CheckBox)innerDialog.findViewById(R.id.cb_duedate);
		final TextView textDate=(TextView)innerDialog.findViewById(R.id.tv_duedate);
		nameEdit.setText(goalSelected.name);
		moneyEdit.setText(""+goalSelected.amount);
		memoEdit.setText(goalSelected.note);
		categoryView.setText(goalSelected.category);
		currentAmount.setText(""+goalSelected.current);
		// An empty date string means the goal has no due date, so the checkbox starts cleared, the
		// date row is hidden and dueDate is reset. Otherwise dueDate takes the stored string and
		// the row shows it formatted.
		if(goalSelected.date.equals("")){
			checkDate.setChecked(false);
			textDate.setVisibility(View.GONE);
			dueDate="";
		}else{
			checkDate.setChecked(true);
			textDate.setVisibility(View.VISIBLE);
			dueDate=goalSelected.date;
			textDate.setText(AppState.formatDate(this, AppState.parseDate(dueDate), true));
		}
		checkDate.setOnCheckedChangeListener(new GoalDateCheckedListener(this,textDate,goalSelected));
		textDate.setOnClickListener(new GoalDateClickListener(this,textDate));
		// Kept in a field so onActivityResult can put a newly picked image into this dialog.
		pictureView=(ImageView)innerDialog.findViewById(R.id.iv_picture);
		// Goals without an icon show the frame drawable as a placeholder.
		if(goalSelected.icon==null){
			pictureBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.frame);
			
		}else{
			pictureBitmap=AppState.decodeScaledBitmap(goalSelected.icon,AppState.colorPeach);
		}
		pictureView.setImageBitmap(pictureBitmap);
		RelativeLayout loadingBk=(RelativeLayout)innerDialog.findViewById(R.id.rr);
		loadingBk.setOnClickListener(new LoadingClickListener2(this));
		// caculator
		final Dialog eDialog=new Dialog(this);
		eDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		eDialog.setContentView(R.layout.dialog_caculator_new);		
		Drawable d = new ColorDrawable(Color.TRANSPARENT);		
		eDialog.getWindow().setBackgroundDrawable(d);
		
		ImageView editButton=(ImageView)innerDialog.findViewById(R.id.iv_caculator);
		editButton.setOnClickListener(new ShowDialogClickListener(this,eDialog,moneyEdit));	
		ImageButton cancelBtn=(ImageButton)innerDialog.findViewById(R.id.b_cancel);
		cancelBtn.setOnClickListener(new CancelClickListener(this,innerDialog));		
		ImageButton saveBtn=(ImageButton)innerDialog.findViewById(R.id.b_save);
		saveBtn.setOnClickListener(new GoalSaveClickListener(this,nameEdit,moneyEdit,goalSelected,memoEdit,innerDialog));
		ImageButton deleteBtn=(ImageButton)innerDialog.findViewById(R.id.b_delete);
		// The add path never touches this button, so there it keeps its layout visibility; only
		// editing reveals it.
		deleteBtn.setVisibility(View.VISIBLE);
		deleteBtn.setOnClickListener(new GoalDeleteClickListener(this,goalSelected,innerDialog));
		innerDialog.show();
	}
	
	
	/**
	 * Reloads goals for the current currency and rebuilds the list. refreshAmount runs first so
	 * the header total is current, and the minus and sum rows are hidden.
	 */
	public void refreshGoalList(){
		refreshAmount();
		minusLayout.setVisibility(View.GONE);
		sumLayout.setVisibility(View.GONE);
		dbHelper.loadGoals(AppState.currentCurrency.name);		
		if(AppState.goalItems.size()==0){
			// With no entries in AppState.goalItems, the save button is hidden.
			saveButton.setVisibility(View.GONE);
		}else{
			saveButton.setVisibility(View.VISIBLE);			
		}
		// chartValues is replaced by a new zeroed array the length of goalItems, which discards
		// the previous values.
		AppState.chartValues=new double[AppState.goalItems.size()];
		for(int i=0;i<AppState.goalItems.size();i++){
			AppState.chartValues[i]=0;
		}
		final ListView listView=(ListView) findViewById(R.id.lv_goals);
		GoalListAdapter adapter=new GoalListAdapter(this);
		listView.setEmptyView(findViewById(R.id.lv_goals_allocate_empty));
		listView.setAdapter(adapter);		
		listView.setItemsCanFocus(true);
		listView.setDivider(null);
		// One editor dialog is created per refresh and handed to the item click listener, which
		// gets the same dialog for every row tapped.
		final Dialog innerDialog=new Dialog(this);
		innerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		innerDialog.setContentView(R.layout.dialog_goal_editor);	
		Drawable d = new ColorDrawable(Color.TRANSPARENT);		
		innerDialog.getWindow().setBackgroundDrawable(d);		
		listView.setOnItemClickListener(new GoalItemClickListener(this,innerDialog));
	}
	
	/**
	 * Sets the header total and its label. Normally it shows the allocate1 label with the existing
	 * AppState.totalAmount. When chartIndexB equals chartIndexD, the balance is recomputed from
	 * the database for the current currency, stored in settingsStore and totalAmount, and labelled
	 * allocate.
	 */
	public void refreshAmount(){
		TextView viewAmount=(TextView)findViewById(R.id.tv_input);
		viewAmount.setText(getResources().getString(R.string.allocate1));
				
		if(AppState.chartIndexB==AppState.chartIndexD){
			AppState.settingsStore.balance=dbHelper.currentTotalMoney(AppState.currentCurrency.name);
			AppState.totalAmount=AppState.settingsStore.balance;
			viewAmount.setText(getResources().getString(R.string.allocate));
		
		}
		// Non-negative totals are green and negative ones red, so 0 shows green and -12.5 shows
		// red.
		if(AppState.totalAmount>=0){
			amountView.setTextColor(getResources().getColor(R.color.Green_Deep));
		}else if(AppState.totalAmount<0){
			amountView.setTextColor(getResources().getColor(R.color.Red_Deep));
		}
		String money=AppState.formatNumberPlain(AppState.totalAmount,AppState.currentCurrency.spinnerPosition);
		amountView.setText(money);
		
	}
	
	/**
	 * Decides allocateMode, then fills the header and the list and wires the save button. onCreate
	 * calls it once, after every view field is set.
	 */
	public void initViews(){
		if(AppState.chartIndexB==AppState.chartIndexC)allocateMode=1;
		refreshAmount();
		saveButton.setOnClickListener(new SaveOnExitClickListener(this));
		refreshGoalList();
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful result for request code 1 is handled; any other request code or a
		// cancelled result is ignored.
		if (resultCode == RESULT_OK && requestCode==1) {

			Uri imageFileUri = data.getData(); 
			dataPath=imageFileUri.getPath();
			sourcePath=getPathFromUri(imageFileUri);
			
			// A null path (from an unrecognised URI or a missing cursor) or a file that does not
			// exist leaves the current picture unchanged.
			if(sourcePath!=null){
				final File selectedImage=new File(sourcePath);
				if(selectedImage.exists()){
					try {
						// Decodes with AppState.colorPeach as the requested size, then converts
						// the bitmap to bytes. If the bytes exceed AppState.maxImageBytes, they
						// are compressed and decoded again, and pictureBitmap takes that second
						// bitmap.
						Bitmap picked=decodeSampledBitmap(selectedImage, AppState.colorPeach, AppState.colorPeach);
						byte[] buffer=AppState.bitmapToBytes(picked);
						if(buffer.length>AppState.maxImageBytes){
							byte[] temp=AppState.compressImage(buffer);
							picked=AppState.decodeBitmap(temp);
						}
						if(picked==null){
							ToastHelper.showCenteredToast(this, R.string.pic_fail);
						}else{
							pictureBitmap=picked;
							pictureView.setImageBitmap(pictureBitmap);
						}
					} catch (Exception e) {
						ToastHelper.showCenteredToast(this, R.string.pic_fail);
					}
					
				}
			}
		}
		
		
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);		
		if(newConfig.orientation==Configuration.ORIENTATION_LANDSCAPE){
			
		}
		else if(newConfig.orientation==Configuration.ORIENTATION_PORTRAIT){
			
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goal);
		
		actionBar=getActionBar();
	    actionBar.setDisplayHomeAsUpEnabled(true);		
	    String t=getResources().getString(R.string.editgoal);
	    actionBar.setTitle(t);
	    
	    addButton=(Button)findViewById(R.id.b_addnew);
		dbHelper=new MoneyDbHelper(this, DatabaseHelper.dbName, null, 1);
		editorState=new Calculator2();
		saveButton=(ImageButton)findViewById(R.id.b_save);
    
		// The action bar title's id belongs to the platform, so it is looked up by name.
		// getIdentifier returns 0 when no such id exists, and findViewById may still return null,
		// hence both checks.
		int titleId = Resources.getSystem().getIdentifier("action_bar_title", "id", "android");
 	   if (titleId > 0)
 	   {
 	       TextView titleView = (TextView)findViewById(titleId);
 	       if (titleView != null) {
 	           titleView.setTextColor(Color.WHITE);
 	       }
 	   }
 	   // These views must be found before initViews, since refreshAmount and refreshGoalList write
 	   // to amountView, minusLayout and sumLayout.
 	   amountView=(TextView)findViewById(R.id.tv_amount);
 	   minusView=(TextView)findViewById(R.id.tv_minus);
 	   minusPercentView=(TextView)findViewById(R.id.tv_minuspercent);
 	   sumView=(TextView)findViewById(R.id.tv_sum);
 	  minusLayout=(RelativeLayout)findViewById(R.id.rl_minus);
 	  sumLayout=(RelativeLayout)findViewById(R.id.rl_sum);
 	   
	 
    // Starts with the frame placeholder, so pictureBitmap is set before any editor opens.
    pictureBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.frame);
    initViews();
    applyActionBarTheme();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menugoal, menu);
		return true;
	}

	/**
	 * The home arrow finishes the activity and the add item opens a blank goal editor; every case
	 * still returns the superclass result.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;		case R.id.b_goaladd:
			editorState.commitValue();
			final Dialog innerDialog=new Dialog(this);
			innerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			innerDialog.setContentView(R.layout.dialog_goal_editor);		
			Drawable d = new ColorDrawable(Color.TRANSPARENT);		
			innerDialog.getWindow().setBackgroundDrawable(d);
			final TextView categoryView=(TextView)innerDialog.findViewById(R.id.tv_currency);
			final EditText nameEdit=(EditText)innerDialog.findViewById(R.id.et_name);
			final EditText moneyEdit=(EditText)innerDialog.findViewById(R.id.et_money);
			
			EditText memoEdit=(EditText)innerDialog.findViewById(R.id.et_memo);
			CheckBox checkDate=(CheckBox)innerDialog.findViewById(R.id.cb_duedate);
			final TextView textDate=(TextView)innerDialog.findViewById(R.id.tv_duedate);
			textDate.setVisibility(View.GONE);
			// A new goal starts with no due date, so the date row is hidden and dueDate is
			// cleared.
			dueDate="";
			checkDate.setOnCheckedChangeListener(new DateCheckedChangeListener(this,textDate));
			textDate.setOnClickListener(new ShowPickerClickListener(this,textDate));
			// The currency field shows the current currency's name.
			categoryView.setText(AppState.currentCurrency.name);
			pictureView=(ImageView)innerDialog.findViewById(R.id.iv_picture);
			// pictureBitmap returns to the frame placeholder, while the image view keeps whatever
			// its layout gives it.
			pictureBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.frame);
			RelativeLayout loadingBk=(RelativeLayout)innerDialog.findViewById(R.id.rr);
			loadingBk.setOnClickListener(new LoadingClickListener2(this));
			// caculator
			final Dialog eDialog=new Dialog(this);
			eDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			eDialog.setContentView(R.layout.dialog_caculator_new);		
			d = new ColorDrawable(Color.TRANSPARENT);		
			eDialog.getWindow().setBackgroundDrawable(d);
			

			ImageView editButton=(ImageView)innerDialog.findViewById(R.id.iv_caculator);
			editButton.setOnClickListener(new ShowEditorClickListener(this,eDialog,moneyEdit));	
			ImageButton cancelBtn=(ImageButton)innerDialog.findViewById(R.id.b_cancel);
			cancelBtn.setOnClickListener(new CloseClickListener(this,innerDialog));		
			ImageButton saveBtn=(ImageButton)innerDialog.findViewById(R.id.b_save);
			// Unlike the edit path, SaveGoalClickListener gets no goal object, only the input
			// fields and the dialog.
			saveBtn.setOnClickListener(new SaveGoalClickListener(this,nameEdit,moneyEdit,memoEdit,innerDialog));
			innerDialog.show();
			break;
		
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * With auto-save on, back only commits the editor state, and this method neither finishes nor
	 * calls the superclass. Otherwise the activity finishes.
	 */
	@Override
	 public void onBackPressed() {
		if(AppState.autoSave){
			editorState.commitValue();				
		}else{
			finish();
			super.onBackPressed();
		}
	};

	

}
