/*
 * Keeps a money tracker's data in SQLite through Android's SQLiteOpenHelper, with every table and
 * column name held in a public static string. onCreate makes six tables, and migrate adds columns
 * that older files lack. Nearly every method opens the writable database, runs its SQL and closes
 * it, so calling one of these methods from inside another closes the handle the caller holds. The
 * tables declare no key column, so updates and deletes find a row by matching many of its old
 * column values. Most load methods return nothing and instead refill static lists and fields of
 * AppState.
 */
package com.example.expensemanager2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.uieasier.cashflowlite.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Holds only a Context beyond its SQLiteOpenHelper state; getWritableDatabase opens the file named
 * in the constructor and runs onCreate when that file is new.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    public static String dbName = "moneydb";

	/**
	 * The string values below are the names stored in the database file, so changing one makes
	 * queries fail on a database created with the old value; values such as "acount" and
	 * "reciever" must stay exactly as they are even where they differ from the field name.
	 */
	public static String historyTable = "history";
	/**
	 * Integer kind of a history row, compared in this class against AppState.stateInType,
	 * stateOutType, stateTransferType and stateOtherType; the category table reuses the same
	 * column name for the kind a category belongs to.
	 */
	public static String colKind = "incomeoutcome";
	public static String colMoney = "money";
	/**
	 * In history, goal and account rows this column holds the currency the row belongs to, and
	 * nearly every query filters on it; goal rows put GoalItem.category here, and transfer-kind
	 * history rows use it with the goal column to point at a goal.
	 */
	public static String colCurrency = "currency";
	public static String colCategory = "category";
	public static String colGoal = "goal";
	public static String colDate =   "date";
	/**
	 * Filled by addTransaction from Transaction.dateTime; deleteTransaction, updateTransaction and
	 * loadEntriesByInsertTime use equal insert times to find rows that were stored together.
	 */
	public static String colInsertTime =   "insertdatetime";
	public static String colType = "type";
	public static String colMemo = "memo";
	/**
	 * Account name on a history row, joined with the account table's name column in the ob 2
	 * account queries and set to an empty string on transfer-kind rows by clearAccountOfIncome.
	 */
	public static String colAccount = "acount";
	public static String colReceiver = "reciever";
    public static String colProject = "project";
	public static String colRepeatType = "repeattype";
	public static String colRepeatGap = "repeatgap";
	/**
	 * maxTogether reads the highest value stored here; the recurrence migration fills it with 0
	 * for older rows.
	 */
	public static String colTogether = "together";
	public static String colEndType = "endtype";
	public static String colEndDate= "enddate";	
	public static String colEndTimes= "endtimes";

	/**
	 * The currency table's name is the same string as colCurrency; SQL keeps table names and
	 * column names apart, so both uses work side by side.
	 */
	public static String currencyTable = "currency";
	public static String colName =   "name";
	public static String colLongName =   "longname";
	public static String colSign = "sign";
	/**
	 * Stored as varchar in the account, currency and category tables, which is why the ordering
	 * queries wrap it in CAST(... AS INTEGER) to sort it as a number.
	 */
	public static String colTimes = "times";
	public static String colListOrder = "listorder";
    public static String colDecimalPoint = "decimalpoint";
    
    /**
     * Same string as colCategory; as with currency, the table name and the history column share a
     * value without clashing.
     */
    public static String categoryTable = "category";
	public static String colUp =   "up";  
	
	public static String goalTable = "goal";
	public static String colCurrentMoney = "currentmoney";
	public static String colGoalMoney = "goalmoney";
	
	/**
	 * Shared by the history and goal tables; cleanupOrphans deletes rows in both whose blob is
	 * longer than AppState.maxImageBytes.
	 */
	public static String colPicture = "picture";
	public static String colFinish = "finish";	
	public static String colDueDate = "duedate";	
	
	/**
	 * Counter table with one integer column per counter, read by maxCounter and stepped by
	 * updateCounter.
	 */
	public static String counterTable = "table_counter";
	public static String colTransfer = "transfer";
	
	public static String accountTable = "table_account";

     /**
      * Used only to read string resources: the transfer separator in renameTransferAccounts and
      * the display names in loadCategories.
      */
     Context context;
	 
     /**
      * Passes the file name, cursor factory and schema version straight to SQLiteOpenHelper;
      * nothing is opened until a method asks for the database.
      */
     public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);	
        this.context = context;    				
	}    
	/**
	 * Reads no rows: a LIMIT 0 query still reports the table's column names, so getColumnIndex
	 * returns -1 exactly when the column is missing. The database is closed before returning, so
	 * the migration methods that call this fetch it again before altering the table.
	 */
	private boolean columnExists(String tableName, String columnName) {
	    SQLiteDatabase db = this.getWritableDatabase();
	    boolean columnExists = false;
		Cursor res =
		    db.rawQuery( "SELECT * FROM "+tableName+" LIMIT 0", null );
		columnExists = ( res.getColumnIndex(columnName) != -1 );
		res.close();
		db.close();
        return columnExists;
	}
	/**
	 * Doubles each single quote so a value can sit inside a '...' literal in the hand-built SQL;
	 * "Bob's" becomes "Bob''s". Methods that concatenate a currency or account value into a query
	 * pass it through here first. A null argument makes replaceAll throw NullPointerException.
	 */
	public static String escape(String s){
		return s.replaceAll("'", "''");
	}
	/**
	 * Sums money for rows of kind k in the given currency whose date lies between dateFromClause
	 * and dateToClause, both ends included by BETWEEN; the end date comes first in the parameter
	 * list. Dates are compared as text, so both ends need the same zero-padded form that
	 * totalForMonth builds. SQLite's TOTAL yields 0.0 rather than NULL when nothing matches, so an
	 * empty range returns 0.
	 */
	public double totalByDateRange(String dateToClause, String dateFromClause, int k, String acount){
		acount = escape(acount);
		SQLiteDatabase db = this.getWritableDatabase();
		// k is concatenated unquoted and so must be an integer kind; the currency goes through
		// escape, while the two date strings are placed between quotes as given.
		String selectQuery = "SELECT TOTAL("+colMoney+") FROM "+historyTable+" WHERE "+colDate+" between '"+dateFromClause+"' and '"+dateToClause+"' AND "+colKind+" ="+k+" AND "+colCurrency+" = '"+acount+"'";
		Cursor cursor = db.rawQuery(selectQuery, null);
		double ret = 0;
		if(cursor.moveToFirst()){
			if(cursor.getString(0)!=null){
				ret = cursor.getDouble(0);
			}
		}
		cursor.close();
		db.close();		
		return ret;		
	}	
	
	/**
	 * Sums kind k for the current currency from the first day of toCalendar's month up to
	 * dateToClause. Calendar.MONTH counts from 0, so one is added and a leading zero is kept for
	 * months before October: a March calendar gives MONTH 2 and the text "-03", an October one
	 * gives MONTH 9 and "-10". The currency comes from AppState.currentCurrency, not from a
	 * parameter.
	 */
	public double totalForMonth(String dateToClause, Calendar toCalendar, int k){
		String firstClause = toCalendar.get(Calendar.YEAR)+"";
		if(toCalendar.get(Calendar.MONTH)>=9){
				firstClause += "-"+(toCalendar.get(Calendar.MONTH)+1);
		}else{
				firstClause += "-0"+(toCalendar.get(Calendar.MONTH)+1);
		}
		firstClause+="-01";

		// totalByDateRange takes the end date first, so the month start goes into its second
		// parameter.
		return this.totalByDateRange(dateToClause, firstClause, k, AppState.currentCurrency.name);
	}
	
	/**
	 * Highest use count among categories of kind k; MAX gives NULL when no category of that kind
	 * exists, and the null check turns that into 0.
	 */
	public int maxCategoryTimes(int k){
		SQLiteDatabase db = this.getWritableDatabase();
		String selectQuery = "SELECT MAX("+colTimes+")  FROM "+categoryTable+" WHERE "+colKind+"="+k;
		Cursor cursor = db.rawQuery(selectQuery, null);
		int ret = 0;
		if (cursor.moveToFirst()) {				
			if(cursor.getString(0)!=null){
				ret = cursor.getInt(0);
			}
		}
		cursor.close();
		db.close();		
		return ret;
	}	
	
	
	/**
	 * Shared insert path for the add methods; SQLiteDatabase.insert returns the new row id, or -1
	 * when the insert fails, and that value is passed back unchanged. The database is closed right
	 * after each insert.
	 */
	public long insertRow(String table, ContentValues v) {
		SQLiteDatabase db = this.getWritableDatabase();
		long ret = db.insert(table, "", v);
		db.close();
		return ret;		 
		
	}
	
	
	/**
	 * Finds the earliest transfer-kind history row linked to the goal, with the goal column equal
	 * to goal.name and the currency column equal to goal.category. The order by insert time has no
	 * direction, which SQL treats as ascending, so the first row is the oldest. Returns null when
	 * the goal has no such row. Android's query rejects a null selection argument, so goal.name
	 * and goal.category must be set.
	 */
	public Transaction findTransaction(GoalItem goal){
		SQLiteDatabase db = this.getWritableDatabase();		 
		String sortOrder =   colInsertTime+" ";
		// goal.category is compared with the currency column, matching how addGoal stores a goal's
		// category.
		String selection = colGoal+"=?"+" AND "+colCurrency+" =?"  + " AND "+colKind+" =?" ;		
	    String[] selectionArgs = {goal.name,goal.category, AppState.stateTransferType+""};

		Cursor cursor = db.query(
				historyTable,   // The table to query
			    new String[] {colKind,colMoney,colCurrency,colCategory,colGoal,colDate,colInsertTime,colType,colMemo,colAccount,colReceiver,colProject,colRepeatType,colRepeatGap,colTogether,colEndType,colEndDate,colEndTimes,colPicture},               // The array of columns to return (pass null to get all)
			    selection,              // The columns for the WHERE clause
			    selectionArgs,          // The values for the WHERE clause
			    null,           // don't group the rows
			    null,            // don't filter by row groups
			    sortOrder               // The sort order
			    );
		Transaction entry = null;
		// Only the first matching row is read; the column indexes come from the projection above,
		// so a column left out of that list would make getColumnIndex return -1 and the getter
		// fail.
		if(cursor.getCount()>0){
				cursor.moveToFirst();
				entry = new Transaction(
						cursor.getInt(cursor.getColumnIndex(colKind)), 
						cursor.getString(cursor.getColumnIndex(colMoney)), 
						cursor.getString(cursor.getColumnIndex(colCurrency)),
						cursor.getString(cursor.getColumnIndex(colCategory)),
						cursor.getString(cursor.getColumnIndex(colGoal)),
						cursor.getString(cursor.getColumnIndex(colDate)),
						cursor.getString(cursor.getColumnIndex(colInsertTime)),
						cursor.getInt(cursor.getColumnIndex(colType)),
						cursor.getString(cursor.getColumnIndex(colMemo)),
						cursor.getString(cursor.getColumnIndex(colAccount)),
						cursor.getString(cursor.getColumnIndex(colReceiver)),
                        cursor.getString(cursor.getColumnIndex(colProject)),
						cursor.getInt(cursor.getColumnIndex(colRepeatType)),
						cursor.getInt(cursor.getColumnIndex(colRepeatGap)),
						cursor.getInt(cursor.getColumnIndex(colTogether)),
						cursor.getInt(cursor.getColumnIndex(colEndType)),
						cursor.getString(cursor.getColumnIndex(colEndDate)),
						cursor.getInt(cursor.getColumnIndex(colEndTimes)),
						cursor.getBlob(cursor.getColumnIndex(colPicture))
						);							
		}       
		cursor.close();
		db.close();
	   return entry;
	}
	
	
	/**
	 * Returns the greatest date stored for the currency, or AppState.today() when the currency has
	 * no rows, since MAX then yields NULL. "Greatest" is decided by text comparison, so it relies
	 * on dates sorting as strings.
	 */
	public String latestDate(String acount){
		String ret = AppState.today();
		SQLiteDatabase db = this.getWritableDatabase();
		acount = escape(acount);
		String selectQuery = "select max("+colDate+") from "+historyTable+" where "+colCurrency+"= '"+acount+"'";
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor.moveToFirst()) {				
			if(cursor.getString(0)!=null){
				ret = cursor.getString(0);
			}
		}
		cursor.close();
		db.close();		
		return ret;
	}
	 
	/**
	 * Brings an older database up to the current columns. The first four steps each check their
	 * column with columnExists before altering, so running migrate again adds nothing twice;
	 * clearAccountOfIncome has no such check and blanks the account field of every transfer-kind
	 * row on each call. Each step opens and closes the database itself.
	 */
	public void migrate(){
        addDecimalPointColumn();
		addRecurrenceColumns();
		addGoalDueDateColumn();
		addPictureColumn();
		clearAccountOfIncome();
	}
	
	/**
	 * Called from onCreate with the database being created; "if not exists" lets it run again
	 * without error. The two integer columns are the goal and transfer counters.
	 */
	public void createCounterTable(SQLiteDatabase db){			
	     // Create table SQL execution
        String CREATE_TABLE = "create table if not exists "+counterTable+" ("
				+ colGoal+ " integer,"
				+ colTransfer +" integer"
				+")";				
	        db.execSQL(CREATE_TABLE);        
		
	}		

		
 	/**
 	 * Inserts one account row; money and times go into varchar columns as given, and nothing here
 	 * rejects a second account with the same name and currency.
 	 */
 	public void addAccount(Account account) { 
		ContentValues values = new ContentValues();
		
		values.put(colName, account.name);
		values.put(colMoney, account.money); 
		values.put(colMemo, account.memo);
		values.put(colCurrency, account.currency);
		values.put(colTimes, account.times);
		values.put(colListOrder, account.listOrder);		
		insertRow(accountTable, values);
 	}
 	   	   	
	/**
	 * Writes inc into the times column as the new value; it is not added to the old count. The row
	 * is found by all six old values of the passed account, so an Account whose fields differ from
	 * the stored row, for example a stale times value, updates nothing. None of its string fields
	 * may be null, because update rejects null selection arguments.
	 */
	public void updateAccountTimes(Account account, int inc){
		SQLiteDatabase db = this.getWritableDatabase();
	 
		ContentValues values = new ContentValues();
		// Only times is written; the six conditions below serve only to find the row.
		values.put(colTimes, inc); 
	 
		String arg2 = " = ?";
		String clause =  	 
				colName+arg2+ " and "+
				colMoney+arg2+ " and "+
				colCurrency+arg2+ " and "+
				colMemo+arg2+ " and "+
				colTimes+arg2+ " and "+
				colListOrder+arg2;
		String[] clauseArgs = 
			{account.name,account.money,account.currency, account.memo, account.times+"",account.listOrder+""};				        
		// updating row  
	        db.update(accountTable, values, clause, clauseArgs);
		db.close();
 	}
	
	
 
	/**
	 * Matches only on the old name and currency, so every account row sharing that pair takes the
	 * new name, money and memo; times, list order and currency stay as stored. History rows that
	 * carry the old account name are renamed separately by updateAccountInTransactions.
	 */
	public void updateAccount(Account oldAccount, Account newAccount) {
		SQLiteDatabase db = this.getWritableDatabase();
	 
		ContentValues values = new ContentValues();
		values.put(colName, newAccount.name);
		values.put(colMoney, newAccount.money); 
		values.put(colMemo, newAccount.memo);
		String arg2 = " = ?";
		String clause =  	 
				colName+arg2+ " and "+
				colCurrency+arg2+ " ";
		String[] clauseArgs = 
			{oldAccount.name,oldAccount.currency};				        
		// updating row  
	        db.update(accountTable, values, clause, clauseArgs );
		db.close();
	} 

	/**
	 * Inserts a category with its kind, use count, up value and list order; updateCategoryTimes
	 * and renameCategory later find the row by these values.
	 */
	public void addCategory(Category cat) { 
		ContentValues values = new ContentValues();
		
		values.put(colName, cat.name);
		values.put(colKind, cat.kind);
		values.put(colTimes, cat.times);
		values.put(colUp, cat.up);
		values.put(colListOrder, cat.listOrder);
		insertRow(categoryTable, values);
 	}
	
	/**
	 * Same compare-all-columns pattern as updateAccountTimes: the row must still hold c's name,
	 * kind, up value, times and list order, and inc replaces the count. c.up must not be null for
	 * the binding to succeed.
	 */
	public void updateCategoryTimes(Category c, int inc){
		SQLiteDatabase db = this.getWritableDatabase();
	 
		ContentValues values = new ContentValues();
		values.put(colTimes, inc); 
	 
		String arg2 = " = ?";
		String clause =  	 
				colName+arg2+ " and "+
				colKind+arg2+ " and "+
				colUp+arg2+ " and "+
				colTimes+arg2+ " and "+
				colListOrder+arg2+" ";
		String[] clauseArgs = 
			{c.name, c.kind+"",c.up, c.times+"",c.listOrder+""};				        
		// updating row  
	        db.update(categoryTable, values, clause, clauseArgs);
		db.close();
	}	
	

	/**
	 * The Currency fields land in columns with other names: alias in longname, code in sign, order
	 * in times, id in listorder and spinnerPosition in decimalpoint. loadCurrencies passes them
	 * back to the Currency constructor in the same column order, so both places must change
	 * together.
	 */
	public void addCurrency(Currency cur) { 
		ContentValues values = new ContentValues();
		
		values.put(colName, cur.name);
		values.put(colLongName, cur.alias);
		values.put(colSign, cur.code);
		values.put(colTimes, cur.order);
		values.put(colListOrder, cur.id);
		values.put(colDecimalPoint, cur.spinnerPosition);
		insertRow(currencyTable, values);
	}
	
	/**
	 * Finds the currency row by five old values, with the decimal point left out of the match, and
	 * writes inc as the new times value.
	 */
	public void updateCurrencyTimes(Currency cur, int inc){
		SQLiteDatabase db = this.getWritableDatabase();
	 
		ContentValues values = new ContentValues();
		values.put(colTimes, inc); 
	 
		String arg2 = " = ?";
		String clause =  	 
				colName+arg2+ " and "+
				colLongName+arg2+ " and "+
				colSign+arg2+ " and "+
				colTimes+arg2+ " and "+
				colListOrder+arg2+" ";

		String[] clauseArgs = 
			{cur.name, cur.alias, cur.code, cur.order+"",cur.id+""};				        
		// updating row  
	        db.update(currencyTable, values, clause, clauseArgs);
		db.close();
	}	
	
	
	
	
	/**
	 * Plain alias for deleteTransaction, including its goal recalculation for income rows.
	 */
	public void removeTransaction(Transaction entry){
		deleteTransaction(entry);		
	}

		
	/**
	 * Rewrites every history row whose 18 matched columns equal oldEntry's; the picture is not
	 * part of the match but is replaced with newEntry.pictureBytes. A row with NULL in any matched
	 * column never compares equal, and a null string field in oldEntry makes update throw, so all
	 * fields must be set. Identical duplicate rows are all rewritten together.
	 */
	public void updateTransaction(Transaction oldEntry, Transaction newEntry) {
		 		 
		SQLiteDatabase db = this.getWritableDatabase();
	 
		ContentValues values = new ContentValues();
		values.put(colKind, newEntry.kind);
		values.put(colMoney, newEntry.amount);		
		values.put(colCurrency, newEntry.currency);	
		values.put(colCategory, newEntry.category);
		values.put(colGoal, newEntry.goal);
		values.put(colDate, newEntry.date);
		values.put(colInsertTime, newEntry.dateTime);
		values.put(colType, newEntry.type);
		values.put(colMemo, newEntry.memo);
		values.put(colAccount, newEntry.account);
		values.put(colReceiver, newEntry.receiver);
		values.put(colProject, newEntry.project);
		values.put(colRepeatType, newEntry.repeatType);
		values.put(colRepeatGap, newEntry.repeatGap);
		values.put(colTogether, newEntry.togetherId);

		values.put(colEndType, newEntry.endType);		
		values.put(colEndDate, newEntry.endDate);		
 		values.put(colEndTimes, newEntry.repeatTimes);		
		values.put(colPicture, newEntry.pictureBytes);		
 		
		 
		// Each "col = ?" pairs by position with clauseArgs below; the two lists must keep the same
		// order and the same length, 18 entries here.
		String arg2 = " = ?";
		String clause =  	 
				colKind+arg2+ " and "+
				colMoney+arg2+ " and "+
				colCurrency+arg2+ " and "+
				colCategory+arg2+ " and "+
				colGoal+arg2+ " and "+
				colDate+arg2+ " and "+
				colInsertTime+arg2+ " and "+
				colType+arg2+ " and "+
				colMemo+arg2+ " and "+
				colAccount+arg2+ " and "+ 
				colReceiver+arg2+ " and "+
                colProject+arg2+ " and "+
				colRepeatType+arg2+ " and "+
				colRepeatGap+arg2+ " and "+
				colTogether+arg2+ " and "+ 
				colEndType+arg2+" and "+
				colEndDate+arg2+" and "+
				colEndTimes+arg2+" ";
				
		String[] clauseArgs = 
			{oldEntry.kind+"", oldEntry.amount, oldEntry.currency, oldEntry.category,
		            oldEntry.goal,oldEntry.date, 
			        oldEntry.dateTime,oldEntry.type+"", oldEntry.memo, oldEntry.account,	
			        oldEntry.receiver, oldEntry.project,
			        oldEntry.repeatType+"", oldEntry.repeatGap+"", oldEntry.togetherId+"",	
			        oldEntry.endType+"",oldEntry.endDate,oldEntry.repeatTimes+""			        
		};				        
		// updating row  
	        db.update(historyTable, values, clause, clauseArgs );  
 
	        
		// Second step: any transfer-kind row that carried the old date and insert time is moved to
		// the new date and insert time, so rows stored together with this entry keep sharing those
		// values. When neither changed, those rows are rewritten with the same values.
		ContentValues valuesTransfer = new ContentValues();
		valuesTransfer.put(colDate, newEntry.date);
		valuesTransfer.put(colInsertTime, newEntry.dateTime);

		String clauseTransfer = colKind+arg2+ " and "+ colDate+" =?" + " and "+ colInsertTime+arg2;
		String[] clauseArgsTransfer = { AppState.stateTransferType+"",oldEntry.date, oldEntry.dateTime}; 
	        db.update(historyTable, valuesTransfer, clauseTransfer, clauseArgsTransfer );  
	        		        
		db.close();
	}
	
	
	

	/**
	 * Writes all fields of newEntry into the goal row that still has oldEntry's name, currency
	 * column (GoalItem.category) and finish flag. The transfer-kind history rows that point at the
	 * goal are then renamed to newEntry.name, so findTransaction and the goal sums keep finding
	 * them. Only their goal column is rewritten, so a changed category does not move them.
	 */
	public void updateGoal(GoalItem oldEntry, GoalItem newEntry) {
		 		 
		SQLiteDatabase db = this.getWritableDatabase();
	 
		ContentValues values = new ContentValues();
		values.put(colName, newEntry.name);
		values.put(colGoalMoney, newEntry.amount);
		values.put(colCurrentMoney, newEntry.current);
		values.put(colMemo, newEntry.note);
		values.put(colCurrency, newEntry.category);
		values.put(colPicture, newEntry.icon);
		values.put(colFinish, newEntry.flag);
		values.put(colDueDate, newEntry.date);
		String arg2 = " = ?";
		String clause =  	 
				colName+arg2+ " and "+
				colCurrency+arg2+ " and "+
				colFinish+arg2+" ";
		String[] clauseArgs = 
			{oldEntry.name,oldEntry.category,oldEntry.flag+""};				        
		// updating row  
	        db.update(goalTable, values, clause, clauseArgs );
        
		ContentValues values2 = new ContentValues();
		values2.put(colGoal, newEntry.name);
		// The goal's old name and category identify its transfer-kind rows; the kind condition
		// leaves rows of other kinds with the same goal text untouched.
		String clause2 =  colKind+arg2+ " and "+ colGoal+arg2+ " and "+ colCurrency+arg2+" ";
		String[] clauseArgs2 = 
			{AppState.stateTransferType+"",oldEntry.name,oldEntry.category};
	        db.update(historyTable, values2, clause2, clauseArgs2 );  	                    		        
		db.close();
	}
	
	
	/**
	 * Builds chart points for one statistic into stat.pointsA, scoped by the caller's clause plus
	 * the current currency. The newest matching date decides the reference day: today, or
	 * yesterday when AppState.daysBetween(today, newest) is positive. From there it reads per-day
	 * sums of the reference month, per-month sums from the start of that year up to the month, and
	 * per-year sums of other years, and turns each into an average per day. When no row matches,
	 * pointsA is left as it was.
	 */
	public void loadStatistics(CategoryTotal stat, String clause){
		String acount = escape(AppState.currentCurrency.name);
		SQLiteDatabase db = this.getWritableDatabase();

		//daily
		clause+=" AND "+colCurrency+"='"+acount+"'";
		// The currency was just added to clause, so every query below inherits the filter without
		// repeating it.
		String clauseOrderByDate = " ORDER BY "+colDate+" DESC";
		String clauseGroupByDate = " GROUP BY "+colDate;	
		
		String selectQueryDaily = "SELECT " + " " + colDate + " FROM " + historyTable + " WHERE "+clause+clauseOrderByDate+" LIMIT 1";
		Cursor cursorDaily = db.rawQuery(selectQueryDaily, null);											
		if(cursorDaily.getCount()>0){
			cursorDaily.moveToFirst();
			// nowClass is today and nowCalendar yesterday; each is parsed separately from
			// AppState.today(), so moving one back a day leaves the other alone.
			Calendar nowClass = AppState.parseDate(AppState.today());
			Calendar nowCalendar = AppState.parseDate(AppState.today());
			nowCalendar.add(Calendar.DAY_OF_YEAR, -1);
			Calendar maxDailyClass = AppState.parseDate(cursorDaily.getString(0));
			String startDate = AppState.today();
			// The reference day falls back to yesterday when daysBetween(today, newest date) is
			// positive and stays today otherwise.
			if(AppState.daysBetween(nowClass,maxDailyClass)>0){
				startDate = AppState.formatYearMonthDay(nowCalendar);
			}
		
			// LIKE with the first seven characters of startDate keeps rows of that year and month;
			// there is one sum per date, newest first.
			String selectQueryMonthly = 
					"SELECT " + " " + colDate + ", SUM("+colMoney+")" + " FROM " + historyTable + 
					" WHERE "+colDate+" LIKE '"+startDate.substring(0, 7)+"%'"+ " AND "+clause+clauseGroupByDate+clauseOrderByDate;
			Cursor cursorMonthly = db.rawQuery(selectQueryMonthly, null);																							
			
			// Months from the start of startDate's year up to, but not including, the first day of
			// startDate's month, one sum per year-month, newest first.
			String selectQueryMonthlyCumulative = 
					"SELECT strftime('%Y-%m',"+colDate+"), SUM("+colMoney+")" + " FROM " + historyTable + 
					" WHERE "+colDate+">= '"+startDate.substring(0, 4)+"-01-01 "+"'AND "+colDate+"<'"+startDate.substring(0, 7)+"-"+"01"+"'"+" AND "+clause+" GROUP BY strftime('%Y-%m',"+colDate+")"+clauseOrderByDate;
			Cursor cursorMonthlyCumulative = db.rawQuery(selectQueryMonthlyCumulative, null);									
			
			//yearly
			String selectQueryYearly = 
					"SELECT strftime('%Y',"+colDate+"), SUM("+colMoney+")" + " FROM " + historyTable + 
					" WHERE "+colDate+" NOT LIKE '"+startDate.substring(0, 4)+"%'"+ " AND "+clause+" GROUP BY strftime('%Y',"+colDate+")"+clauseOrderByDate;
			Cursor cursorYearly = db.rawQuery(selectQueryYearly, null);									
			
			stat.pointsA.clear();
			
			// A zero point dated yesterday is added only when the reference month has no rows.
			if(cursorMonthly.getCount()==0){
				ChartPoint p = new ChartPoint(0,nowCalendar.get(Calendar.YEAR),nowCalendar.get(Calendar.MONTH),nowCalendar.get(Calendar.DAY_OF_MONTH),AppState.chartStateA);
				stat.pointsA.add(p);				
			}
			
			//daily data
			double[] balanceArray = new double[cursorMonthly.getCount()];
			// i starts at the last slot because the cursor is walked backwards, from its oldest
			// row to its newest.
			int i=balanceArray.length-1;
			double balance = 0;
			cursorMonthly.moveToLast();
			// Each slot holds the running total of the month up to its date. With rows on the 10th
			// (5), 7th (3) and 2nd (2), read newest first, the array becomes [10, 5, 2].
			while(cursorMonthly.isBeforeFirst()==false){
				balance += cursorMonthly.getDouble(1);
				balanceArray[i]=balance;
				i--;
				cursorMonthly.moveToPrevious();
			}
			
			cursorMonthly.moveToFirst();
			i=0;
			// Each daily point is the running total divided by its day of month: with the array
			// above the 10th gives 1.0, the 7th about 0.71 and the 2nd 1.0. For transfer
			// statistics every value is negated first.
			while(cursorMonthly.isAfterLast()==false){
				
				Calendar tc = AppState.parseDate(cursorMonthly.getString(0));
				double tb = balanceArray[i];		
				if(stat.kind==AppState.stateTransferType){tb=0-tb;}
				
				// For the newest row, when daysBetween(yesterday, that date) is positive, an extra
				// point dated yesterday carries the same running total averaged over yesterday's
				// day of month.
				if(i==0){
					if(AppState.daysBetween(nowCalendar,tc)>0){
						double average = tb/nowCalendar.get(Calendar.DAY_OF_MONTH);									
							ChartPoint p = new ChartPoint(average,nowCalendar.get(Calendar.YEAR),nowCalendar.get(Calendar.MONTH),nowCalendar.get(Calendar.DAY_OF_MONTH),AppState.chartStateA);	
							stat.pointsA.add(p);																		
					}
					double average = tb/tc.get(Calendar.DAY_OF_MONTH);												
					ChartPoint p = new ChartPoint(average,tc.get(Calendar.YEAR),tc.get(Calendar.MONTH),tc.get(Calendar.DAY_OF_MONTH),AppState.chartStateA);	
					stat.pointsA.add(p);																		
				}else{
					double average = tb/tc.get(Calendar.DAY_OF_MONTH);												
					ChartPoint p = new ChartPoint(average,tc.get(Calendar.YEAR),tc.get(Calendar.MONTH),tc.get(Calendar.DAY_OF_MONTH),AppState.chartStateA);	
					stat.pointsA.add(p);																		
				}
					
				i++;			
				cursorMonthly.moveToNext();
			}
			
			// monthly
			i=0;
			cursorMonthlyCumulative.moveToFirst(); 					
			while(cursorMonthlyCumulative.isAfterLast()==false){
				Calendar tc = AppState.parseDate(cursorMonthlyCumulative.getString(0)+"-01");
				double tb = cursorMonthlyCumulative.getDouble(1);

				if(stat.kind==AppState.stateTransferType){tb=0-tb;}			
				
				// Monthly points average over the days in that month from getActualMaximum, so a
				// February total of 56 in a non-leap year gives 2.0.
				double average = tb/tc.getActualMaximum(Calendar.DAY_OF_MONTH);
			
				ChartPoint p = new ChartPoint(average,tc.get(Calendar.YEAR),tc.get(Calendar.MONTH),tc.get(Calendar.DAY_OF_MONTH),AppState.chartStateB);	
				stat.pointsA.add(p);																							

				cursorMonthlyCumulative.moveToNext();
				
				i++;
			}
			
			// yearly
			i=0;		
			cursorYearly.moveToFirst(); 					
			while(cursorYearly.isAfterLast()==false){
				Calendar tc = AppState.parseDate(cursorYearly.getString(0)+"-01-01");
				double tb = cursorYearly.getDouble(1);
				
				if(stat.kind==AppState.stateTransferType){tb=0-tb;}				
	
				// Yearly points divide by 365 or 366, taken from getActualMaximum(DAY_OF_YEAR).
				double average = tb/tc.getActualMaximum(Calendar.DAY_OF_YEAR);
			
				ChartPoint p = new ChartPoint(average,tc.get(Calendar.YEAR),tc.get(Calendar.MONTH),tc.get(Calendar.DAY_OF_MONTH),AppState.chartStateC);	
				stat.pointsA.add(p);													

				cursorYearly.moveToNext();
				
				i++;
			}
			
						
			// A final point with value 0 and all date fields 0 follows the three series in
			// stat.pointsA.
			ChartPoint p = new ChartPoint(0,0,0,0,0);						
			stat.pointsA.add(p);														
			
			cursorMonthly.close();
			cursorMonthlyCumulative.close();
			cursorYearly.close();
			
		}
			cursorDaily.close();
			db.close();		
	}

	
	
	
	
	/**
	 * Fills AppState.listsByIndex[2] with one CategoryTotal per goal name, summing and counting
	 * transfer-kind rows of the currency. k picks the date range: staticDateIndexB means the
	 * current year up to today, staticDateIndexC the current month, or the month at
	 * AppState.itemIndex in AppState.itemList when that index is not 0; any other k takes every
	 * row up to today. Totals are stored negated, and chartConfig.totalC gets the negated total of
	 * the first row, the lowest total under the ascending order.
	 */
	public void loadCategoryTotals(String currency, int k){
		currency = escape(currency);
		SQLiteDatabase db = this.getWritableDatabase();		
		String today = AppState.today();
		String firstYearDay = today.substring(0, 4)+"-01-01";
		
		String dateClause = colDate + "<='"+today+"' ";
		
		if(k==AppState.staticDateIndexB) 
		{
			
			dateClause = colDate+ ">='"+firstYearDay+"' AND "+dateClause;			
		}
		else if(k==AppState.staticDateIndexC)
		{
			String firstDay = today.substring(0, 7)+"-01";
			if(AppState.itemIndex==0){
				dateClause = colDate+ ">='"+firstDay+"' AND "+dateClause;
				
			}else{
				// loadMonthItems fills itemList with NameValuePair(year, month), so name and value
				// form a year-month and getActualMaximum gives its last day: month "02" of a
				// non-leap year gives the range from the 1st to the 28th. The range is still
				// capped at today.
				NameValuePair y = (NameValuePair) AppState.itemList.get(AppState.itemIndex);			
				String selectedTo = y.name+"-"+y.value+"-01";
				Calendar c = AppState.parseDate(selectedTo);

				String toDay = 
						y.name+"-"+y.value
						+"-"+c.getActualMaximum(Calendar.DAY_OF_MONTH);				
			    
				dateClause = colDate + "<='"+today+"' AND ("+colDate+">='"+selectedTo+"'"+" and "+colDate+"<='"+toDay+"') ";
			}
			

		}
	    	    	    	    
		// Rows group by goal name with count(*) kept as each entry's count; ascending order by
		// total puts the lowest total first.
		String selectQueryOutTotal = "select "+colGoal+",TOTAL("+colMoney+"),count(*) from "+historyTable+
				" where "+dateClause+" AND "+colKind+"="+AppState.stateTransferType+" AND "+colCurrency+"='"+currency+"' Group by "+colGoal+" order by TOTAL("+colMoney+") ";
			Cursor cursorOutTotal = db.rawQuery(selectQueryOutTotal, null);
			AppState.listsByIndex[2].clear();
			AppState.chartConfig.totalC = 0;
			if(cursorOutTotal.getCount()>0){
				cursorOutTotal.moveToFirst();
				AppState.chartConfig.totalC = 0-cursorOutTotal.getDouble(1);
			}

			
			// moveToFirst on an empty cursor leaves it after the last row, so the loop does not
			// run.
			cursorOutTotal.moveToFirst();
			int m = 0;
			while(cursorOutTotal.isAfterLast()==false){
				CategoryTotal e = new CategoryTotal(cursorOutTotal.getString(0), AppState.stateTransferType,0-cursorOutTotal.getDouble(1));
				e.count = cursorOutTotal.getInt(2);
				AppState.listsByIndex[2].add(e);
				m++;
				cursorOutTotal.moveToNext();
			}
				
			
			cursorOutTotal.close();
			db.close();
		
		
		
	}

	
	/**
	 * Fills AppState.monthRecords.get(listIndex) with one Transaction per account of the currency:
	 * kind AppState.stateAllType, the account name in the category slot, type -3 and the memo,
	 * with blank or zero values elsewhere. ob 1 orders by name, ob 2 by the money column
	 * descending, any other value by use count. monthRecords must already hold an entry at
	 * listIndex, such as loadMonths creates.
	 */
	public void loadAccountItems(String currency, int listIndex, int ob){
		currency = escape(currency);
		SQLiteDatabase db = this.getWritableDatabase();
		String selectCursor = "SELECT  * FROM " + accountTable +" Where "+colCurrency+"= '"+currency+"' ORDER BY "+" CAST("+colTimes+" AS INTEGER) DESC";
				
		if(ob==1){
			selectCursor = "SELECT  * FROM " + accountTable +" Where "+colCurrency+"= '"+currency+"' ORDER BY "+" "+colName  ;
		}
		if(ob==2){
			selectCursor = "SELECT  * FROM " + accountTable +" Where "+colCurrency+"= '"+currency+"' ORDER BY "+" "+colMoney+" DESC"  ;
		}
	    Cursor cursor = db.rawQuery(selectCursor, null);
	    AppState.monthRecords.get(listIndex).clear();
	    cursor.moveToFirst();
	    while(cursor.isAfterLast()==false){
    		Transaction p = new Transaction(
    			AppState.stateAllType,
    			cursor.getString(cursor.getColumnIndex(colMoney)),
    			cursor.getString(cursor.getColumnIndex(colCurrency)),
    			cursor.getString(cursor.getColumnIndex(colName)),"","","",-3, 
    			cursor.getString(cursor.getColumnIndex(colMemo)),"","","", 0, 0, 0, 0, "", 0,new byte[0]);
    		AppState.monthRecords.get(listIndex).add(p);			
    		cursor.moveToNext();                            
	    }   
	    cursor.close();
        db.close();                     
	} 
	
	/**
	 * Fills monthRecords.get(listIndex) with the history rows of the month named by
	 * monthHeaders.get(listIndex), title as year and description as month, newest date first and
	 * then category descending. AppState.memoText is placed first in the WHERE clause and must
	 * itself be a condition; the caller's clause is followed directly by "AND", so it has to end
	 * with a space.
	 */
	public void loadMonthTransactions(String currency, int listIndex, String clause){
		currency = escape(currency);
		SQLiteDatabase db = this.getWritableDatabase();
	    String firstClause = AppState.monthHeaders.get(listIndex).title+"-"+AppState.monthHeaders.get(listIndex).description;
	    String whereClause = AppState.memoText + " AND "+clause+ "AND currency='"+currency+"' AND "+colDate+" LIKE '"+firstClause+"%'";
	    
	    String selectQuery = "SELECT  * FROM "+historyTable+
	        			" WHERE "+whereClause+" ORDER BY "+ colDate+" DESC, "+colCategory+" DESC";   

	    Cursor cursor = db.rawQuery(selectQuery, null);
	    AppState.monthRecords.get(listIndex).clear();
	    cursor.moveToFirst();
	    int moreIndex = 0;
	    while(cursor.isAfterLast()==false){
			Transaction p = new Transaction(
					cursor.getInt(cursor.getColumnIndex(colKind)), 
					cursor.getString(cursor.getColumnIndex(colMoney)), 
					cursor.getString(cursor.getColumnIndex(colCurrency)),
					cursor.getString(cursor.getColumnIndex(colCategory)),
					cursor.getString(cursor.getColumnIndex(colGoal)),
					cursor.getString(cursor.getColumnIndex(colDate)),
					cursor.getString(cursor.getColumnIndex(colInsertTime)),
					cursor.getInt(cursor.getColumnIndex(colType)),
					cursor.getString(cursor.getColumnIndex(colMemo)),
					cursor.getString(cursor.getColumnIndex(colAccount)),
					cursor.getString(cursor.getColumnIndex(colReceiver)),
					cursor.getString(cursor.getColumnIndex(colProject)),
					cursor.getInt(cursor.getColumnIndex(colRepeatType)),
					cursor.getInt(cursor.getColumnIndex(colRepeatGap)),
					cursor.getInt(cursor.getColumnIndex(colTogether)),
					cursor.getInt(cursor.getColumnIndex(colEndType)),
					cursor.getString(cursor.getColumnIndex(colEndDate)),
					cursor.getInt(cursor.getColumnIndex(colEndTimes)),
					cursor.getBlob(cursor.getColumnIndex(colPicture)));							
			AppState.monthRecords.get(listIndex).add(p);			   		     		     		 
		    cursor.moveToNext(); 
		    moreIndex++;
	    }		
        	       
        cursor.close();
        db.close();
	}	
	
	/**
	 * Rebuilds AppState.monthHeaders and AppState.monthRecords as parallel lists: one header with
	 * year and month and one empty list per distinct month of the currency, newest first, so the
	 * list at index i belongs to header i. An empty clause adds no filter. When the currency's
	 * accounts hold non-zero starting money, one more header titled "0000" with that amount is
	 * appended last, with its own empty list.
	 */
	public void loadMonths(String acount, String clause){
		String escaped = escape(acount);
		SQLiteDatabase db = this.getWritableDatabase();
		String whereClause = " Where "+colCurrency+" ='"+escaped+"' ";
		if(clause.equals("")==false){
			whereClause = whereClause+" AND "+clause;
		}
		AppState.monthHeaders.clear();
		AppState.monthRecords.clear();
		String selectQuery = "SELECT DISTINCT strftime('%Y',"+colDate+"), strftime('%m',"+colDate+")  FROM "+historyTable+
				whereClause+" ORDER BY  strftime('%Y-%m',"+colDate+") DESC";
		Cursor cursor = db.rawQuery(selectQuery, null);
		cursor.moveToFirst();
		while(cursor.isAfterLast()==false){
			RecordItem header = new RecordItem();
			header.title = cursor.getString(0);
			header.description = cursor.getString(1);
			AppState.monthHeaders.add(header);
			AppState.monthRecords.add(new ArrayList<Transaction>());
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
		// totalAccountMoney opens its own database handle, so it runs only after this method's
		// cursor and database are closed.
		double accountMoney = totalAccountMoney(acount);
		// an extra entry carries the accounts' starting money
		if(accountMoney!=0){
			RecordItem header = new RecordItem();
			header.amount = ""+accountMoney;
			header.title = "0000";
			AppState.monthHeaders.add(header);
			AppState.monthRecords.add(new ArrayList<Transaction>());
		}
	}
	
	/**
	 * Renames the category on history rows of the given kind only; the category table itself is
	 * changed by renameCategory.
	 */
	public void renameCategoryInTransactions(String oldName, String newName, int kind) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(colCategory, newName);
		String clause = colCategory+"=? and "+colKind+"=? ";
		String[] clauseArgs = {oldName, kind+""};
		// updating row  
	        db.update(historyTable, values, clause, clauseArgs);
		db.close();
	}
	
	/**
	 * Same month list as the two-argument loadMonths with a second optional filter, but it adds no
	 * starting-money header.
	 */
	public void loadMonths(String acount, String clause, String clause2){
		acount = escape(acount);
		SQLiteDatabase db = this.getWritableDatabase();
		String whereClause = " Where "+colCurrency+" ='"+acount+"' ";
		if(clause.equals("")==false){
			whereClause = whereClause+" AND "+clause;
		}
		if(clause2.equals("")==false){
			whereClause = whereClause+" AND "+clause2;
		}
		AppState.monthHeaders.clear();
		AppState.monthRecords.clear();
		String selectQuery = "SELECT DISTINCT strftime('%Y',"+colDate+"), strftime('%m',"+colDate+")  FROM "+historyTable+
				whereClause+" ORDER BY  strftime('%Y-%m',"+colDate+") DESC";
		Cursor cursor = db.rawQuery(selectQuery, null);
		cursor.moveToFirst();
		while(cursor.isAfterLast()==false){
			RecordItem header = new RecordItem();
			header.title = cursor.getString(0);
			header.description = cursor.getString(1);
			AppState.monthHeaders.add(header);
			AppState.monthRecords.add(new ArrayList<Transaction>());
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
	}

	/**
	 * Rewrites transfer memos after an account is renamed. Rows of kind keepType, or in the
	 * transfer-fee category, are read newest first; each memo is taken as "from S to", where S is
	 * the transfer_signal string with a space on each side and each side reads "name[currency]".
	 * The side equal to the old full name is replaced and the row is saved through
	 * updateTransaction. A memo without S makes indexOf return -1 and substring throw.
	 */
	public void renameTransferAccounts(String oldName, String oldC, String newName, String newC, int keepType){		
		String fullOldName = oldName+"["+oldC+"]";
		String fullNewName = newName+"["+newC+"]";

		SQLiteDatabase db = this.getWritableDatabase();
		String sortOrder =    colDate + " DESC";
		String selection = colKind+"=?"+" OR " + colCategory+"=?" ;
		 
	    String[] selectionArgs = {keepType+"",AppState.transferFeeCategory};

		Cursor cursor = db.query(
			    historyTable,   // The table to query
			    new String[] {colKind,colMoney,colCurrency,colCategory,colGoal,colDate,colInsertTime,colType,colMemo,colAccount,colReceiver,colProject,colRepeatType,colRepeatGap,colTogether,colEndType,colEndDate,colEndTimes,colPicture},               // The array of columns to return (pass null to get all)
			    selection,              // The columns for the WHERE clause
			    selectionArgs,          // The values for the WHERE clause
			    null,           // don't group the rows
			    null,            // don't filter by row groups
			    sortOrder               // The sort order
			    );
		
		cursor.moveToFirst();
		int moreIndex = 0;
		while(cursor.isAfterLast()==false){			
			Transaction p= new Transaction(
					cursor.getInt(cursor.getColumnIndex(colKind)), 
					cursor.getString(cursor.getColumnIndex(colMoney)), 
					cursor.getString(cursor.getColumnIndex(colCurrency)),
					cursor.getString(cursor.getColumnIndex(colCategory)),
					cursor.getString(cursor.getColumnIndex(colGoal)),
					cursor.getString(cursor.getColumnIndex(colDate)),
					cursor.getString(cursor.getColumnIndex(colInsertTime)),
					cursor.getInt(cursor.getColumnIndex(colType)),
					cursor.getString(cursor.getColumnIndex(colMemo)),
					cursor.getString(cursor.getColumnIndex(colAccount)),
					cursor.getString(cursor.getColumnIndex(colReceiver)),
					cursor.getString(cursor.getColumnIndex(colProject)),
					cursor.getInt(cursor.getColumnIndex(colRepeatType)),
					cursor.getInt(cursor.getColumnIndex(colRepeatGap)),
					cursor.getInt(cursor.getColumnIndex(colTogether)),
					cursor.getInt(cursor.getColumnIndex(colEndType)),
					cursor.getString(cursor.getColumnIndex(colEndDate)),
					cursor.getInt(cursor.getColumnIndex(colEndTimes)),
					cursor.getBlob(cursor.getColumnIndex(colPicture))
					);							
			
			String out = " "+context.getResources().getString(R.string.transfer_signal)+" ";			
			String outAcount = p.memo.substring(0,p.memo.indexOf(out));
			String inAcount = p.memo.substring(p.memo.indexOf(out)+out.length(),p.memo.length());
			
			String newMemo = p.memo;
			
			// With "Cash" in EUR renamed to "Wallet", the memo "Cash[EUR] S Bank[EUR]" becomes
			// "Wallet[EUR] S Bank[EUR]"; a memo naming Cash[EUR] on neither side keeps its text
			// and is not written.
			if(fullOldName.equals(outAcount)){
				newMemo = fullNewName+out+inAcount;}
			else if(fullOldName.equals(inAcount)){
				newMemo = outAcount+out+fullNewName;}
			
			// Only changed memos are written back; updateTransaction finds the row by all old
			// values, so p must match the stored row exactly.
			if(p.memo.equals(newMemo)==false)
			{
				Transaction newP = new Transaction(
						p.kind,p.amount,p.currency,p.category,p.goal,p.date,p.dateTime,p.type,newMemo,
						p.account,p.receiver,p.project,p.repeatType,p.repeatGap,p.
						togetherId,p.endType,p.endDate,p.repeatTimes,p.pictureBytes);
				updateTransaction(p,newP);
			}
			moreIndex++;
			cursor.moveToNext();                               
		}
		cursor.close();
		
	    	   
		db.close();			
	}		
	

	
	/**
	 * Appends to l without clearing it; the rows are those of the currency that meet the caller's
	 * clause, in the order SQLite returns since no ORDER BY is given. An empty currency drops the
	 * currency filter, so the clause alone decides, and it must be a complete condition.
	 */
	public void loadTransactions(List<Transaction> l, String clause, String currency){
		currency = escape(currency);
		SQLiteDatabase db = this.getWritableDatabase();
		String whereClause = " WHERE "+
        			colCurrency+"='"+currency+"'"+
        			"  AND "+
        			clause;
		if(currency.equals("")){
			whereClause = " WHERE "+clause;
		}
    	String selectQuery = "SELECT  * FROM "+historyTable+" "+
        			whereClause;
	    
		Cursor cursor = db.rawQuery(selectQuery, null);
		cursor.moveToFirst();
		while(cursor.isAfterLast()==false){			
			Transaction p= new Transaction(
					cursor.getInt(cursor.getColumnIndex(colKind)), 
					cursor.getString(cursor.getColumnIndex(colMoney)), 
					cursor.getString(cursor.getColumnIndex(colCurrency)),
					cursor.getString(cursor.getColumnIndex(colCategory)),
					cursor.getString(cursor.getColumnIndex(colGoal)),
					cursor.getString(cursor.getColumnIndex(colDate)),
					cursor.getString(cursor.getColumnIndex(colInsertTime)),
					cursor.getInt(cursor.getColumnIndex(colType)),
					cursor.getString(cursor.getColumnIndex(colMemo)),
					cursor.getString(cursor.getColumnIndex(colAccount)),
					cursor.getString(cursor.getColumnIndex(colReceiver)),
					cursor.getString(cursor.getColumnIndex(colProject)),
					cursor.getInt(cursor.getColumnIndex(colRepeatType)),
					cursor.getInt(cursor.getColumnIndex(colRepeatGap)),
					cursor.getInt(cursor.getColumnIndex(colTogether)),
					cursor.getInt(cursor.getColumnIndex(colEndType)),
					cursor.getString(cursor.getColumnIndex(colEndDate)),
					cursor.getInt(cursor.getColumnIndex(colEndTimes)),
					cursor.getBlob(cursor.getColumnIndex(colPicture)));
			l.add(p);							
			cursor.moveToNext();                
		}
		cursor.close();		
		db.close();		
		
		
	}
	

	/**
	 * Sums the currency's history rows dated before a cut-off day, the latest date on or before
	 * today: when that date is today, rows before today count, otherwise rows before that latest
	 * date. If today is the 10th and the newest row on or before it is the 7th, only rows before
	 * the 7th are summed, so the latest day's rows stay out. With no rows the cut-off stays today
	 * and the sum is 0.
	 */
	public double currentBalance(String Acount){
		double sum = 0;
		
		SQLiteDatabase db = this.getWritableDatabase(); 
		String maxDate = AppState.today();
		Acount = escape(Acount);
		String selectQueryMax =  "select max("+colDate+") from "+historyTable
				+" where "+colDate+"<='"+maxDate+"' AND "+colCurrency+"= '"+Acount+"'";
		Cursor m = db.rawQuery(selectQueryMax, null);
		if(m.moveToFirst()){
			if(m.getString(0) != null){
				maxDate = m.getString(0);
			}
		}
		m.close();
		
		Cursor n;
		// The query above caps maxDate at today, so this test is true only when maxDate equals
		// today; dates compare as text.
		if(maxDate.compareTo(AppState.today())>=0){
			String selectQueryCurrentBalance = "select TOTAL("+colMoney+") from "+historyTable
					+" where "+colDate+"<'"+AppState.today()+"' AND "+colCurrency+"='"+Acount+"' ";
			n = db.rawQuery(selectQueryCurrentBalance, null);
			if(n.moveToFirst()){
				if(n.getString(0) != null){
					sum = n.getDouble(0);
				}
			}
		}else{
			String selectQueryCurrentBalance = "select TOTAL("+colMoney+") from "+historyTable
					+" where "+colDate+"<'"+maxDate+"' AND "+colCurrency+"='"+Acount+"' ";
			n = db.rawQuery(selectQueryCurrentBalance, null);
			if(n.moveToFirst()){
				if(n.getString(0) != null){
					sum = n.getDouble(0);
				}
			}		
		}
		n.close();
		db.close();
		return sum;	
	}
	
	
	/**
	 * Total for one exact date string in the currency; a non-empty acountClause is put in front as
	 * an extra condition. The date matches only stored text that is identical to it.
	 */
	public double totalByDayAndAccount(String dateClause, String acountClause, String acount){
		acount = escape(acount);
		SQLiteDatabase db = this.getWritableDatabase();
		String selectQuery = "SELECT TOTAL(money) FROM "+historyTable+" WHERE ";
		if(acountClause.equals("")==false){
			selectQuery += acountClause+" AND ";
		}
		selectQuery += colDate+"='"+dateClause+"' and "+colCurrency+" = '"+acount+"'";
		Cursor cursor = db.rawQuery(selectQuery, null);
		double ret = 0;
		if(cursor.moveToFirst()){
			if(cursor.getString(0)!=null){
				ret = cursor.getDouble(0);
			}
		}
		cursor.close();
        db.close();		
		return ret;		
	}
 
	/**
	 * Counts history rows of the currency, here named account, that meet the caller's clause;
	 * count(*) without grouping yields one row, so the result is 0 when none match.
	 */
	public int countRecords(String clause, String account){
		account = escape(account);
		SQLiteDatabase db = this.getWritableDatabase();
		String selectQuery = "SELECT count(*) FROM "+historyTable+" WHERE "+
				clause +" AND " + colCurrency +"='"+account+"'";
		Cursor cursor = db.rawQuery(selectQuery, null);
		int ret = 0;
		if (cursor.moveToFirst()) {				
			if(cursor.getString(0)!=null){
				ret = cursor.getInt(0);
			}
		}
		cursor.close();
		db.close();		
		return ret;				
	}	
			
    /**
     * Deletes rows in five passes: income and expense rows with a negative type, other-kind rows
     * whose category is neither 0 nor 1, history and goal rows whose picture exceeds
     * AppState.maxImageBytes, and other-kind rows with no date. Any exception is caught and
     * ignored, so a failing statement skips the passes after it and the close call.
     */
    public void cleanupOrphans(){
    	try{
	    	SQLiteDatabase db = this.getWritableDatabase();
	    	String c =
	    			"delete from "+historyTable+
	    			" where "+colType+"<0"+
	    			" and ("+ colKind+"="+AppState.stateInType+" or "+ colKind+"="+AppState.stateOutType+")";
			db.execSQL(c);
			
	    	c =
	    			"delete from "+historyTable+
	    			" where "+colKind+"="+AppState.stateOtherType+
	    			" AND "+
	    			"("+
	    			colCategory+"!="+0+
	    			" AND "+
	    			colCategory+"!="+1+
	    			")";
	    	
			db.execSQL(c);
			
	    	c =
	    			"delete from "+historyTable+
	    			" where length("+colPicture+")>"+AppState.maxImageBytes;
			
			db.execSQL(c);
			
	    	c =
	    			"delete from "+goalTable+
	    			" where length("+colPicture+")>"+AppState.maxImageBytes;
			
			db.execSQL(c);
			
  			c =
	    			"delete from "+historyTable+
	    			" where "+colKind+"="+AppState.stateOtherType+
	    			" AND "+ colDate+" IS NULL";
	    	
			db.execSQL(c);

			db.close();
    	}catch(Exception e) {}			   	
		
    }						
	

	/**
	 * Rebuilds AppState.categoriesByType[0] and [1] from the categories of kind 0 and kind 1,
	 * ordered by name when ob equals AppState.orderAlt and by use count otherwise. Names equal to
	 * AppState.otherCategory or AppState.transferFeeCategory are swapped for localized strings in
	 * the loaded objects only; the stored names stay as they are.
	 */
	public void loadCategories(int ob){
		// Use counts are text in the table, so the cast gives numeric order, with 10 above 9.
		String sortBy = "ORDER BY CAST(times AS INTEGER) DESC";
		if(ob == AppState.orderAlt){
			sortBy = "ORDER BY "+colName;
		}
		SQLiteDatabase db = this.getWritableDatabase();
		
		// The loop covers exactly kinds 0 and 1, so categoriesByType needs at least two slots.
		for(int i=0; i<=1; i++){
			String selectQuery = "SELECT * FROM " + categoryTable+ "  WHERE "+colKind+"="+i+" "+sortBy;		
	        Cursor cursor = db.rawQuery(selectQuery, null);		        
	        AppState.categoriesByType[i].clear();
	        cursor.moveToFirst();
	        while (cursor.isAfterLast() == false) {
	        	String name = cursor.getString(cursor.getColumnIndex(DatabaseHelper.colName));
	        	// A null name would throw here, so category rows must have a name.
	        	if(name.equals(AppState.otherCategory)){
	        		name = context.getResources().getString(R.string.c_others);
	        	}	        	
	        	if(name.equals(AppState.transferFeeCategory)){
	        		name = context.getResources().getString(R.string.c_transferfee);
	        	}
	        	
	            AppState.categoriesByType[i].add(new Category( 
	                    name,
	                    cursor.getInt(cursor.getColumnIndex(DatabaseHelper.colKind)),
	                    cursor.getString(cursor.getColumnIndex(DatabaseHelper.colUp)),
	                    cursor.getString(cursor.getColumnIndex(DatabaseHelper.colTimes)),
	                    cursor.getInt(cursor.getColumnIndex(DatabaseHelper.colListOrder))));
	        	                            
	            cursor.moveToNext();
	        }   
	        cursor.close();
	        
		}
		db.close();
		
	}    
	
	/**
	 * Money and times are varchar columns, so sums rely on SQLite converting the text and sorting
	 * by times goes through CAST.
	 */
	public void createAccountTable(SQLiteDatabase db){
	    // Create table SQL execution
		String CREATE_TABLE = "create table if not exists "+accountTable+" (" + colName+ " varchar,"+ colMoney +" varchar,"+colCurrency+" varchar,"+colMemo+" varchar,"+colTimes+" varchar,"+colListOrder+" integer" +")";
        db.execSQL(CREATE_TABLE);			
	}		

	
	
	/**
	 * Deletes every history row equal to p in the 18 matched columns. For an income row it also
	 * deletes the transfer-kind rows of the same currency with the same insert time, then reloads
	 * the currency's goals and recomputes each goal's current amount from its remaining transfer
	 * rows. A goal is written back through updateGoal only when that amount changed.
	 */
	public void deleteTransaction(Transaction p){
		SQLiteDatabase db = this.getWritableDatabase(); 
 		String arg2 = " = ?";
		String clause =  	 
				colKind+arg2+ " and "+
				colMoney+arg2+ " and "+
				colCurrency+arg2+ " and "+
				colCategory+arg2+ " and "+
				colGoal+arg2+ " and "+
				colDate+arg2+ " and "+
				colInsertTime+arg2+ " and "+
				colType+arg2+ " and "+
				colMemo+arg2+ " and "+
				colAccount+arg2+ " and "+ 
				colReceiver+arg2+ " and "+
                colProject+arg2+ " and "+
				colRepeatType+arg2+ " and "+
				colRepeatGap+arg2+ " and "+
				colTogether+arg2+ " and "+ 
				colEndType+arg2+" and "+
				colEndDate+arg2+" and "+
				colEndTimes+arg2+" ";
				
		String[] clauseArgs = 
			{p.kind+"", p.amount, p.currency, p.category,
		            p.goal,p.date, 
			        p.dateTime,p.type+"", p.memo, p.account,	
			        p.receiver,p.project,
			        p.repeatType+"", p.repeatGap+"", p.togetherId+"",	
			        p.endType+"",p.endDate,p.repeatTimes+""			        
		};				        
        // The match leaves out the picture column, so rows equal in every matched column are
        // deleted together.
        db.delete(historyTable, clause, clauseArgs);
        		        
	    	
		// Transfer rows are found by equal insert time and currency, so only those stored with
		// exactly p.dateTime are deleted.
		if(p.kind==AppState.stateInType){
			
		    	
			String clause2 =  colKind+arg2+ " and "+colInsertTime+arg2+ " and "+colCurrency+arg2+" ";
			String[] clauseArgs2 = {AppState.stateTransferType+"",p.dateTime, p.currency};
	        db.delete(historyTable, clause2, clauseArgs2);			
	        
	    	// loadGoals replaces AppState.goalItems with the goals of p.currency before the loop
	    	// reads it.
	    	loadGoals(p.currency);
	    	
	    	for(int i=0; i<AppState.goalItems.size(); i++){
	    		GoalItem t = AppState.goalItems.get(i);
	    		String u = escape(t.name);
	    		// A goal's current amount is the negated sum of its transfer rows: rows summing to
	    		// -150 give 150. Double.parseDouble throws if the stored current value is not a
	    		// number.
	    		double newCurrent = 
			    		0-this.sumMoney(
			    				colGoal+"='"+u+"'"+" AND "+colKind+" ="+AppState.stateTransferType, t.category);
			    	if(Double.parseDouble(AppState.goalItems.get(i).current)!= newCurrent){
			    		AppState.goalItems.get(i).current = newCurrent+"";					    		
			    		GoalItem j = new GoalItem(t.name, t.amount, newCurrent+"", t.note, 
			    				t.category, t.icon, t.flag, t.date);
			    		updateGoal(t, j);			    		
			    	}
	    	}	        
	    }		
			        
		db.close();           	
	
	}
	
	/**
	 * First removes the goal's transfer-kind history rows, matched by name and by the currency
	 * column holding p.category, then the goal row itself, found by name, target, current, memo,
	 * category and finish flag.
	 */
	public void deleteGoal(GoalItem p){
		SQLiteDatabase db = this.getWritableDatabase(); 
			
			String arg2 = " = ?";
			String clause =  colKind+arg2+ " and "+	colGoal+arg2+" and "+	colCurrency+arg2+" ";
			String[] clauseArgs = {AppState.stateTransferType+"", p.name, p.category};				        
        	// The goal row below is deleted only when all six values still match it.
        	db.delete(historyTable, clause, clauseArgs);
			
			arg2 = " = ?";
			clause =  	 
					colName+arg2+ " and "+
					colGoalMoney+arg2+ " and "+
					colCurrentMoney+arg2+ " and "+
					colMemo+arg2+ " and "+									
					colCurrency+arg2+ " and "+									
					colFinish+arg2;
			String[] clauseArgs2 = 
				{p.name, p.amount+"", p.current+"",p.note, p.category, p.flag+""};				        
        	db.delete(goalTable, clause, clauseArgs2);
			        
		db.close();           		
		
	}	
	
	/**
	 * Fills stat.pointsB from the same reference day as loadStatistics, but each point holds the
	 * plain sum: daily points are per-date sums of the reference month without a running total,
	 * and monthly points cover every earlier month with no lower year bound. No yearly series is
	 * read. A final all-zero point closes the list.
	 */
	public void loadStatisticsCharts(CategoryTotal stat, String clause){
		String acount = escape(AppState.currentCurrency.name);
		SQLiteDatabase db = this.getWritableDatabase();
		//daily
		clause+=" AND "+colCurrency+"='"+acount+"'";
		String clauseOrderByDate = " ORDER BY "+colDate+" DESC";
		String clauseGroupByDate = " GROUP BY "+colDate;	
		
		String selectQueryDaily = "SELECT " + " " + colDate + " FROM " + historyTable + " WHERE "+clause+clauseOrderByDate+" LIMIT 1";
		Cursor cursorDaily = db.rawQuery(selectQueryDaily, null);											
		// When no row matches, stat.pointsB keeps its earlier points.
		if(cursorDaily.getCount()>0){
			cursorDaily.moveToFirst();
			Calendar nowClass = AppState.parseDate(AppState.today());
			
			Calendar nowCalendar = AppState.parseDate(AppState.today());
			nowCalendar.add(Calendar.DAY_OF_YEAR, -1);
			
			Calendar maxDailyClass = AppState.parseDate(cursorDaily.getString(0));
			
			String startDate = AppState.today();
			if(AppState.daysBetween(nowClass,maxDailyClass)>0){
				startDate = AppState.formatYearMonthDay(nowCalendar);
			}
		
			String selectQueryMonthly = 
					"SELECT " + " " + colDate + ", SUM("+colMoney+")" + " FROM " + historyTable + 
					" WHERE "+colDate+" LIKE '"+startDate.substring(0, 7)+"%'"+ " AND "+clause+clauseGroupByDate+clauseOrderByDate;
			Cursor cursorMonthly = db.rawQuery(selectQueryMonthly, null);																							
			
			String selectQueryMonthlyCumulative = 
					"SELECT strftime('%Y-%m',"+colDate+"), SUM("+colMoney+")" + " FROM " + historyTable + 
					" WHERE "+colDate+"<'"+startDate.substring(0, 7)+"-"+"01"+"'"+" AND "+clause+" GROUP BY strftime('%Y-%m',"+colDate+")"+clauseOrderByDate;
			Cursor cursorMonthlyCumulative = db.rawQuery(selectQueryMonthlyCumulative, null);									
			
			stat.pointsB.clear();
			
			// The zero point dated yesterday is added only when the reference month has no rows.
			if(cursorMonthly.getCount()==0){
				ChartPoint p = new ChartPoint(0,nowCalendar.get(Calendar.YEAR),nowCalendar.get(Calendar.MONTH),nowCalendar.get(Calendar.DAY_OF_MONTH),AppState.chartStateA);
				stat.pointsB.add(p);				
			}
			
			//daily data
			double[] balanceArray = new double[cursorMonthly.getCount()];
			cursorMonthly.moveToFirst();
			int i=0;
			while(cursorMonthly.isAfterLast()==false){
				
				Calendar tc = AppState.parseDate(cursorMonthly.getString(0));
				double tb = cursorMonthly.getDouble(1);
				
				if(stat.kind==AppState.stateTransferType){tb=0-tb;}				
				
				if(i==0){
					// As in loadStatistics, an extra point dated yesterday repeats the newest sum
					// when daysBetween(yesterday, newest date) is positive.
					if(AppState.daysBetween(nowCalendar,tc)>0){
						ChartPoint p = new ChartPoint(tb,nowCalendar.get(Calendar.YEAR),nowCalendar.get(Calendar.MONTH),nowCalendar.get(Calendar.DAY_OF_MONTH),AppState.chartStateA);	
						stat.pointsB.add(p);																		
					}
					ChartPoint p = new ChartPoint(tb,tc.get(Calendar.YEAR),tc.get(Calendar.MONTH),tc.get(Calendar.DAY_OF_MONTH),AppState.chartStateA);	
					stat.pointsB.add(p);																		
				}else{

					ChartPoint p = new ChartPoint(tb,tc.get(Calendar.YEAR),tc.get(Calendar.MONTH),tc.get(Calendar.DAY_OF_MONTH),AppState.chartStateA);	
					stat.pointsB.add(p);																		
				}
					
				i++;			
				cursorMonthly.moveToNext();
			}
			
			// cumulative
			i=0;
			cursorMonthlyCumulative.moveToFirst(); 					
			while(cursorMonthlyCumulative.isAfterLast()==false){
				Calendar tc = AppState.parseDate(cursorMonthlyCumulative.getString(0)+"-01");
				double tb = cursorMonthlyCumulative.getDouble(1);

				if(stat.kind==AppState.stateTransferType){tb=0-tb;}					

			
				ChartPoint p = new ChartPoint(tb,tc.get(Calendar.YEAR),tc.get(Calendar.MONTH),tc.get(Calendar.DAY_OF_MONTH),AppState.chartStateB);	
				stat.pointsB.add(p);																							

				cursorMonthlyCumulative.moveToNext();
				
				i++;
			}
			
						
			ChartPoint p = new ChartPoint(0,0,0,0,0);						
			stat.pointsB.add(p);														
			
			cursorMonthly.close();
			cursorMonthlyCumulative.close();
			
		}
			cursorDaily.close();
			db.close();		
	
		
	} 
	
	/**
	 * Same date ranges as loadCategoryTotals, grouped by the type column: income groups fill
	 * AppState.listsByIndex[1] largest total first, then expense groups follow lowest total first.
	 * Totals are stored as summed, and chartConfig.totalB gets the negated total of the first
	 * expense group.
	 */
	public void loadCategoryRows(String currency, int k){
		currency = escape(currency);
		SQLiteDatabase db = this.getWritableDatabase();
		String today = AppState.today();
		String firstYearDay = today.substring(0, 4)+"-01-01";
		
		String dateClause = colDate + "<='"+today+"' ";
		
		if(k==AppState.staticDateIndexB) 
		{
			
			dateClause = colDate+ ">='"+firstYearDay+"' AND "+dateClause;			
		}
		else if( k==AppState.staticDateIndexC)
		{
			String firstDay = today.substring(0, 7)+"-01";
			if(AppState.itemIndex==0){
				dateClause = colDate+ ">='"+firstDay+"' AND "+dateClause;
			}
			else
			{
				NameValuePair y = (NameValuePair) AppState.itemList.get(AppState.itemIndex);			
				String selectedTo = y.name+"-"+y.value+"-01";
				Calendar c = AppState.parseDate(selectedTo);

				String toDay = 
					y.name+"-"+y.value
					+"-"+c.getActualMaximum(Calendar.DAY_OF_MONTH);				
			    
				dateClause = colDate + "<='"+today+"' AND ("+colDate+">='"+selectedTo+"'"+" and "+colDate+"<='"+toDay+"') ";
			}
			

		}
		
		
		// Income groups are sorted by total descending and added first.
		String selectQueryInTotal = "select "+colType+",TOTAL("+colMoney+"),count(*)  from "+historyTable+
			" where "+dateClause+" AND "+colKind+"="+AppState.stateInType+" AND "+colCurrency+"='"+currency+"' Group by "+colType+" order by TOTAL("+colMoney+") desc";
			Cursor cursorInTotal = db.rawQuery(selectQueryInTotal, null);
			
			int m = 0;
			
			AppState.listsByIndex[1].clear(); 
			AppState.chartConfig.totalB = 0;
			cursorInTotal.moveToFirst();
			while(cursorInTotal.isAfterLast()==false){
				// The integer type becomes the entry's name as text, so type 3 gives "3".
				CategoryTotal e = new CategoryTotal(cursorInTotal.getInt(0)+"", AppState.stateInType,cursorInTotal.getDouble(1));
				e.count = cursorInTotal.getInt(2);
				AppState.listsByIndex[1].add(e);
				m++;
				cursorInTotal.moveToNext();
			}		
		
    	    	    	    
		// Expense groups follow in ascending order of total, after the income groups in the same
		// list.
		String selectQueryOutTotal = "select "+colType+",TOTAL("+colMoney+"),count(*) from "+historyTable+
			" where "+dateClause+" AND "+colKind+"="+AppState.stateOutType+" AND "+colCurrency+"='"+currency+"' Group by "+colType+" order by TOTAL("+colMoney+")";
			Cursor cursorOutTotal = db.rawQuery(selectQueryOutTotal, null);
			if(cursorOutTotal.getCount()>0){
				cursorOutTotal.moveToFirst();
				AppState.chartConfig.totalB = 0-cursorOutTotal.getDouble(1);
			}
			
			m = 0;
			cursorOutTotal.moveToFirst();
			while(cursorOutTotal.isAfterLast()==false){
				CategoryTotal e = new CategoryTotal(cursorOutTotal.getInt(0)+"", AppState.stateOutType,cursorOutTotal.getDouble(1));
				AppState.listsByIndex[1].add(e);
				e.count = cursorOutTotal.getInt(2);
				m++;
				cursorOutTotal.moveToNext();
			}
				
			
			cursorOutTotal.close();
			db.close();								
	}	
	
	

	
	/**
	 * Builds the month at listIndex in AppState.monthRecords from two sources: every non-transfer
	 * row of the month in AppState.extraEntries, newest date first, and one summary Transaction
	 * per date holding that day's transfer-kind total. The summaries are merged by date into
	 * extraEntries, which is then copied into the month's list. As in loadMonthTransactions, the
	 * caller's clause must end with a space before "AND".
	 */
	public void loadMonthRecords(String currency, int listIndex, String clause){
		currency = escape(currency);
		SQLiteDatabase db = this.getWritableDatabase();
	    String firstClause = AppState.monthHeaders.get(listIndex).title+"-"+AppState.monthHeaders.get(listIndex).description;
	    String whereClause = 
	    		clause+"AND currency='"+currency+"' "+
	    				" AND "+colKind+"!='"+AppState.stateTransferType+"' "+ 
	    				" AND "+colDate+" LIKE '"+firstClause+"%'";
	    
	    String selectQuery = "SELECT  * FROM "+historyTable+
	        			" WHERE "+whereClause+" ORDER BY "+ colDate+" DESC, "+colCategory+" DESC";   
		Cursor cursor = db.rawQuery(selectQuery, null);
	    AppState.extraEntries.clear();
	    cursor.moveToFirst();
	    int moreIndex = 0;
	    while(cursor.isAfterLast()==false){
			Transaction p = new Transaction(
					cursor.getInt(cursor.getColumnIndex(colKind)), 
					cursor.getString(cursor.getColumnIndex(colMoney)), 
					cursor.getString(cursor.getColumnIndex(colCurrency)),
					cursor.getString(cursor.getColumnIndex(colCategory)),
					cursor.getString(cursor.getColumnIndex(colGoal)),
					cursor.getString(cursor.getColumnIndex(colDate)),
					cursor.getString(cursor.getColumnIndex(colInsertTime)),
					cursor.getInt(cursor.getColumnIndex(colType)),
					cursor.getString(cursor.getColumnIndex(colMemo)),
					cursor.getString(cursor.getColumnIndex(colAccount)),
					cursor.getString(cursor.getColumnIndex(colReceiver)),
					cursor.getString(cursor.getColumnIndex(colProject)),
					cursor.getInt(cursor.getColumnIndex(colRepeatType)),
					cursor.getInt(cursor.getColumnIndex(colRepeatGap)),
					cursor.getInt(cursor.getColumnIndex(colTogether)),
					cursor.getInt(cursor.getColumnIndex(colEndType)),
					cursor.getString(cursor.getColumnIndex(colEndDate)),
					cursor.getInt(cursor.getColumnIndex(colEndTimes)),
					cursor.getBlob(cursor.getColumnIndex(colPicture)));																	
			AppState.extraEntries.add(p);			   		     		     		 
		    cursor.moveToNext(); 
		    moreIndex++;
	    }	
	    
	    // Grouping by date alone means the goal column shows the value of one row per group,
	    // picked by SQLite, when several goals share a day.
	    String selectQuery2 =  "select "+colGoal+","+colDate+",TOTAL("+colMoney+") from "+historyTable+
	    		" where "+colKind+"="+AppState.stateTransferType+" AND "+colCurrency+"='"+currency+"'  "+" AND "+colDate+" LIKE '"+firstClause+"%'"+
	    		" Group by "+colDate+" order by "+colDate+" desc";
		Cursor cursor2 = db.rawQuery(selectQuery2, null);
		List<Transaction> transferList = new ArrayList<Transaction>();		
	    
		cursor2.moveToFirst();
		while(cursor2.isAfterLast()==false){
			// Uses the no-argument constructor, so fields other than goal, date, amount and kind
			// keep that constructor's defaults.
			Transaction p = new Transaction(); 
			p.goal = cursor2.getString(0);
			p.date = cursor2.getString(1);			
			p.amount = cursor2.getString(2);
			p.kind = AppState.stateTransferType;
			
			transferList.add(p);
			
 		     cursor2.moveToNext(); 
		}
	    
	    cursor2.close();
		db.close();				        	       

	    
	    // merge the per-day transfer totals into the date-sorted entries
	    if(AppState.extraEntries.size()==0){
		    // With no regular entries the transfer summaries are copied over in their own
		    // newest-first order.
		    for(int i=0; i<transferList.size(); i++){
	   	   		Transaction p = transferList.get(i);
		    	AppState.extraEntries.add(p);
		    }	    	
	    }else{
	    	
		    // For each summary, extraEntries is scanned newest first: an entry with the same date
		    // ends the scan and the summary is not added; the first older entry gets the summary
		    // inserted before it; reaching the last entry with the summary still older appends it.
		    // With entries on the 20th, 15th and 10th, a summary on the 17th goes in before the
		    // 15th, one on the 5th goes at the end, and one on the 15th is left out.
		    for(int i=0; i<transferList.size(); i++){
		    	Transaction p = transferList.get(i);
		    	String q = p.date;
		    	for(int j=0; j<AppState.extraEntries.size(); j++){
		    		Transaction r = AppState.extraEntries.get(j);
		    		String s = r.date;
		    		
		    		if(q.compareTo(s)==0){
		    			break;
		    		}else if(q.compareTo(s)>0){
		    			AppState.extraEntries.add(j,p);
		    			break;
		    			
		    		}
		    		else{
		    			if(j==AppState.extraEntries.size()-1){
		    				AppState.extraEntries.add(p);
		    				break;
		    			}
		    		}
		    		
		    	}
		    }

	    	
	    }
	    
		// monthRecords.get(listIndex) must exist, as loadMonths creates it, and receives the
		// entries of extraEntries in their final order.
		AppState.monthRecords.get(listIndex).clear();
	    	for(int j=0; j<AppState.extraEntries.size(); j++){	   	   		
	    		AppState.monthRecords.get(listIndex).add(AppState.extraEntries.get(j)); 
		    }
	   		
		
	}
	

	/**
	 * Changes the name in the category table for one kind; history rows keep the old name until
	 * renameCategoryInTransactions runs.
	 */
	public void renameCategory(String oldName, String newName, int kind) {
		 
		SQLiteDatabase db = this.getWritableDatabase();
	 
		ContentValues values = new ContentValues();
		values.put(colName, newName);
		String arg2 = " = ?";
		String clause =  	 
				colName+arg2+ " and "+
				colKind+arg2+" ";
		String[] clauseArgs = 
			{oldName,kind+""};				        
		// updating row  
	        db.update(categoryTable, values, clause, clauseArgs);
		
		db.close();
	}	

	
	/**
	 * Total money of the currency's history rows that meet the caller's clause, boxed into a
	 * Double; TOTAL gives 0 when no row matches. Each call opens and closes the database.
	 */
	public Double sumMoney(String clause, String currency){
		currency = escape(currency);
		SQLiteDatabase db = this.getWritableDatabase();		
		String selectQuery = "SELECT TOTAL(money) FROM "+historyTable+" WHERE "+
				clause + " "+" and " + colCurrency +" = '"+currency+"'";
		
		Cursor cursor = db.rawQuery(selectQuery, null);
		double ret = 0;
		if (cursor.moveToFirst()) {				
			if(cursor.getString(0)!=null){
				ret = cursor.getDouble(0);
			}
		}
		cursor.close();
		db.close();		
		return ret;		
	}



    /**
     * Adds the picture column when missing and sets it on every existing row to a zero-length
     * blob, so older rows read back an empty array rather than null.
     */
    public void addPictureColumn(){
        if(!columnExists(historyTable, colPicture)){
            SQLiteDatabase db = this.getWritableDatabase(); 
            db.execSQL("ALTER TABLE "+historyTable+"  ADD COLUMN "+colPicture+" BLOB");
            ContentValues values = new ContentValues();
            byte[] imageInByte = new byte[0];
            values.put(colPicture, imageInByte);
            
            String clause = null;
               String[] clauseArgs = null;      
            db.update(historyTable, values, clause, clauseArgs);          
            db.close();
            
            
        }
        
    }
    
	
	
    /**
     * Refills AppState.accountEntriesOther as one block per currency, the current one first and
     * then every other name in AppState.currencyNames. Each block holds a KIND_0 item per account,
     * a KIND_2 item only when money without an account exists, then one KIND_1 and one KIND_3
     * item. ob 1 sorts accounts by name ignoring case, ob 2 by their total, any other value by use
     * count.
     */
    public void loadAccountList(int ob){
    	SQLiteDatabase db = this.getWritableDatabase();
    	AppState.accountEntriesOther.clear();
    	String acount = escape(AppState.currentCurrency.name);
    	String selectCursor =
    		"SELECT  * FROM " + accountTable +" Where "+colCurrency+"= '"+acount+"' ORDER BY "+" CAST("+colTimes+" AS INTEGER) DESC";
		
		if(ob==1){
			selectCursor = "SELECT  * FROM " + accountTable +" Where "+colCurrency+"= '"+acount+"' ORDER BY "+ " "+colName+" COLLATE NOCASE";
		}
		if(ob==2){
		    	// The left join adds up history money on rows with this account name and currency;
		    	// COALESCE falls back to the account's own money when no row joins, because SUM is
		    	// then NULL. Starting money 100 with history rows of 20 and -5 gives 115, and with
		    	// none gives 100. Only the order uses this total; the item content is the stored
		    	// account money.
		    	String selectSubquery = "SELECT a."+colName+", a."+colMoney+", a."+colCurrency+","+"COALESCE(SUM(h."+colMoney+")+a."+colMoney+", a."+colMoney+") as total" +
	    		" FROM " + accountTable+" a left outer join "+historyTable+" h on a."+colName+"=h."+colAccount
	    		+" and a."+colCurrency+"= h."+colCurrency+
	    		" WHERE a."+colCurrency+"='"+acount+"'"+" group by a."+colName+" order by CAST(total as integer) desc";
			selectCursor = selectSubquery;
		}
		Cursor cursor = db.rawQuery(selectCursor, null);
		int m = 0;
		cursor.moveToFirst();
	    while (cursor.isAfterLast() == false) {
	    	AccountItem e = new AccountItem();
	    	e.kind = AccountItem.KIND_0;
	    	e.name = cursor.getString(cursor.getColumnIndex(colName));
	    	e.content = cursor.getString(cursor.getColumnIndex(colMoney));
	    	e.currency = AppState.currentCurrency.name;
	    	m++;
	    	AppState.accountEntriesOther.add(e);
		     
			cursor.moveToNext();
	    }
	    
		AccountItem h = new AccountItem();
		h.kind = AccountItem.KIND_2;
		h.currency = AppState.currentCurrency.name;       
		String today = AppState.today();
		// Money without an account is the sum of non-transfer rows whose account field is empty,
		// once up to today and once within AppState.dateToClauses[AppState.dateToIndex].
		double postMonth = sumMoney(colDate+"<='"+today+"' AND "+ colAccount +" ='' AND "+colKind+"!='"+AppState.stateTransferType+"'" ,h.currency);
		double preMonth  = sumMoney(AppState.dateToClauses[AppState.dateToIndex]+" AND "+ colAccount +" ='' AND "+colKind+"!='"+AppState.stateTransferType+"'" ,h.currency);
		  
		 // The KIND_2 item is added only when either sum is non-zero.
		 if(postMonth!=0||preMonth!=0){
			 AppState.accountEntriesOther.add(h);
		 }

		 
		 AccountItem g1 = new AccountItem();	
		 g1.kind = AccountItem.KIND_1;
		 g1.currency = AppState.currentCurrency.name;
		 AppState.accountEntriesOther.add(g1);						
		    
		 AccountItem g2 = new AccountItem();
		 g2.kind = AccountItem.KIND_3;
		 g2.currency = AppState.currentCurrency.name;
		 AppState.accountEntriesOther.add(g2);
		 
		 
			// Every other currency name repeats the same block; the current currency is skipped
			// because it was handled above.
			for(int j=0; j<AppState.currencyNames.length; j++){
				String account1 = AppState.currencyNames[j];
				String acount2 = escape(account1);
				
				if(account1.equals(AppState.currentCurrency.name)==false)
				{
					// sumMoney closes the database each time, so the handle is fetched again
					// before this currency's query.
					db = this.getWritableDatabase(); 
					String selectCursor2 =
				    		"SELECT * FROM " + accountTable +" Where "+colCurrency+"= '"+acount2+"' ORDER BY "+" CAST("+colTimes+" AS INTEGER) DESC";
					if(ob==1){
						selectCursor2 = "SELECT  * FROM " + accountTable +" Where "+colCurrency+"= '"+acount2+"' ORDER BY "+ " "+colName+" COLLATE NOCASE";
					}
					if(ob==2){
				    	String selectSubquery2 = "SELECT a."+colName+", a."+colMoney+", a."+colCurrency+","+"COALESCE(SUM(h."+colMoney+")+a."+colMoney+", a."+colMoney+") as total" +
				    		" FROM " + accountTable+" a left outer join "+historyTable+" h on a."+colName+"=h."+colAccount
				    		+" and a."+colCurrency+"= h."+colCurrency+
				    		" WHERE a."+colCurrency+"='"+acount2+"'"+" group by a."+colName+" order by CAST(total as integer) desc";						
						selectCursor2 = selectSubquery2;
					}					
					// The previous cursor is closed before the variable is reused for this
					// currency.
					cursor.close();
					cursor = db.rawQuery(selectCursor2, null);
					int n = 0;
			        cursor.moveToFirst();			       					
				    while (cursor.isAfterLast() == false) {
				    	AccountItem e = new AccountItem();
				    	e.kind = AccountItem.KIND_0;
				    	e.name = cursor.getString(cursor.getColumnIndex(colName));
				    	e.content = cursor.getString(cursor.getColumnIndex(colMoney));				    	
				    	e.currency = account1; 
				    	n++;
				    	AppState.accountEntriesOther.add(e);
					     
						cursor.moveToNext();
				    }
			        				       					
					AccountItem h2 = new AccountItem();
					h2.kind = AccountItem.KIND_2;
					h2.currency = account1;                      
					double postMonth2 = sumMoney(colDate+"<='"+today+"' AND "+ colAccount +" ='' AND "+colKind+"!='"+AppState.stateTransferType+"'" ,h2.currency);
					double preMonth2  = sumMoney(AppState.dateToClauses[AppState.dateToIndex]+" AND "+ colAccount +" ='' AND "+colKind+"!='"+AppState.stateTransferType+"'" ,h2.currency);
							
					if(postMonth2!=0||preMonth2!=0){
					    AppState.accountEntriesOther.add(h2);
					}
					    
					AccountItem g3 = new AccountItem();	
					g3.kind = AccountItem.KIND_1;
					g3.currency = account1;
					AppState.accountEntriesOther.add(g3);						
					
					
					AccountItem g4 = new AccountItem();
					g4.kind = AccountItem.KIND_3;
					g4.currency = account1;
					AppState.accountEntriesOther.add(g4);
					
				}
			}				
		 cursor.close();
		 db.close();
    }	
    
	
	
	/**
	 * The insert time column defaults to CURRENT_TIMESTAMP only for inserts that leave it out;
	 * addTransaction always puts entry.dateTime, so that value is stored even when it is null.
	 */
	public void createTransactionTable(SQLiteDatabase db){
	    // Create table SQL execution
        String CREATE_TABLE = "create table if not exists "+historyTable+" ("
        		+ colKind+ " integer," 
                + colMoney  +" varchar,"
                + colCurrency +  " varchar," 
                + colCategory +  " varchar,"
                + colGoal +  " varchar," 
                + colDate +  " DATETIME,"
                + colInsertTime +  " DATETIME DEFAULT CURRENT_TIMESTAMP," 
                + colType +  " Integer,"   
                + colMemo +  " varchar,"
                + colAccount +  " varchar,"
                + colReceiver +  " varchar,"
                + colProject + " varchar,"
                + colRepeatType + " Integer," 
                + colRepeatGap + " Integer," 
                + colTogether + " Integer,"                
                + colEndType + " Integer,"                 
                + colEndDate + " DATETIME,"                  
                + colEndTimes + " Integer,"    
                + colPicture + " BLOB"                
                +")";		      
        db.execSQL(CREATE_TABLE);				
	}		
 
	
	/**
	 * Writes every Transaction field into its column through insertRow; the column list must stay
	 * in step with updateTransaction and with the Transaction constructor calls in the load
	 * methods.
	 */
	public void addTransaction(Transaction entry) { 
		ContentValues values = new ContentValues();
		
		values.put(colKind, entry.kind);
		values.put(colMoney, entry.amount); 
		values.put(colCurrency, entry.currency);
		values.put(colCategory, entry.category);
		values.put(colGoal, entry.goal);
		values.put(colDate, entry.date);
		values.put(colInsertTime, entry.dateTime);
		values.put(colType, entry.type);
		values.put(colMemo, entry.memo);
		values.put(colAccount, entry.account);
		values.put(colReceiver, entry.receiver);
        values.put(colProject, entry.project);
		values.put(colRepeatType, entry.repeatType);
		values.put(colRepeatGap, entry.repeatGap);
		values.put(colTogether, entry.togetherId);

		values.put(colEndType, entry.endType);		
		values.put(colEndDate, entry.endDate);
		values.put(colEndTimes, entry.repeatTimes);
		values.put(colPicture, entry.pictureBytes);
		
		insertRow(historyTable, values);
		
	}	
	

	
	/**
	 * GoalItem.category goes into the currency column and icon into the picture blob; updateGoal,
	 * deleteGoal and findTransaction rely on that same mapping.
	 */
	public void addGoal(GoalItem entry) { 
		ContentValues values = new ContentValues();
		
		values.put(colName, entry.name);
		values.put(colGoalMoney, entry.amount);
		values.put(colCurrentMoney, entry.current);
		values.put(colCurrency, entry.category);
		values.put(colMemo, entry.note);
		values.put(colPicture, entry.icon); 
		values.put(colFinish, entry.flag);
		values.put(colDueDate, entry.date);
		insertRow(goalTable, values);
		
	}	

	/**
	 * Computes change figures instead of points: dailyChange, monthlyChange and yearlyChange each
	 * compare the newest per-day average with an older one, and the span fields hold the distance
	 * to it. All six start at 0 and stay so when no row matches. The queries and reference day are
	 * those of loadStatistics.
	 */
	public void loadStatisticsAverages(CategoryTotal stat, String clause){
		String acount = escape(AppState.currentCurrency.name);
		stat.dailyChange = 0; stat.daysSpan=0; stat.monthlyChange=0; stat.monthsSpan=0; stat.yearlyChange=0; stat.yearsSpan=0;
		SQLiteDatabase db = this.getWritableDatabase();

		//daily
		clause+=" AND "+colCurrency+"='"+acount+"'";
		String clauseOrderByDate = " ORDER BY "+colDate+" DESC";
		String clauseGroupByDate = " GROUP BY "+colDate;	
		
		String selectQueryDaily = "SELECT " + " " + colDate + " FROM " + historyTable + " WHERE "+clause+clauseOrderByDate+" LIMIT 1";
		Cursor cursorDaily = db.rawQuery(selectQueryDaily, null);											
		if(cursorDaily.getCount()>0){
			String[] colMaxDate = {"0","0","0"};
			boolean nullIndeed = false;
			cursorDaily.moveToFirst();
			Calendar nowClass = AppState.parseDate(AppState.today());
			
			Calendar nowCalendar = AppState.parseDate(AppState.today());
			nowCalendar.add(Calendar.DAY_OF_YEAR, -1);
			
			Calendar maxDailyClass = AppState.parseDate(cursorDaily.getString(0));
			
			String startDate = AppState.today();
			// As in loadStatistics, the reference day is yesterday when daysBetween(today, newest
			// date) is positive.
			if(AppState.daysBetween(nowClass,maxDailyClass)>0){
				startDate = AppState.formatYearMonthDay(nowCalendar);
			}
		
			String selectQueryMonthly = 
					"SELECT " + " " + colDate + ", SUM("+colMoney+")" + " FROM " + historyTable + 
					" WHERE "+colDate+" LIKE '"+startDate.substring(0, 7)+"%'"+ " AND "+clause+clauseGroupByDate+clauseOrderByDate;
			Cursor cursorMonthly = db.rawQuery(selectQueryMonthly, null);																							
			
			String selectQueryMonthlyCumulative = 
					"SELECT strftime('%Y-%m',"+colDate+"), SUM("+colMoney+")" + " FROM " + historyTable + 
					" WHERE "+colDate+">= '"+startDate.substring(0, 4)+"-01-01 "+"'AND "+colDate+"<'"+startDate.substring(0, 7)+"-"+"01"+"'"+" AND "+clause+" GROUP BY strftime('%Y-%m',"+colDate+")"+clauseOrderByDate;
			Cursor cursorMonthlyCumulative = db.rawQuery(selectQueryMonthlyCumulative, null);									
			
			String selectQueryYearly = 
					"SELECT strftime('%Y',"+colDate+"), SUM("+colMoney+")" + " FROM " + historyTable + 
					" WHERE "+colDate+" NOT LIKE '"+startDate.substring(0, 4)+"%'"+ " AND "+clause+" GROUP BY strftime('%Y',"+colDate+")"+clauseOrderByDate;
			Cursor cursorYearly = db.rawQuery(selectQueryYearly, null);
			
			// pointsA is emptied here and not refilled by this method.
			stat.pointsA.clear();
			
			//daily data
			double[] balanceArray = new double[cursorMonthly.getCount()];
			// Same running totals as loadStatistics: slot i holds the month's total up to that
			// date.
			int i=balanceArray.length-1;
			double balance = 0;
			cursorMonthly.moveToLast();
			while(cursorMonthly.isBeforeFirst()==false){
				balance += cursorMonthly.getDouble(1);
				balanceArray[i]=balance;
				i--;
				cursorMonthly.moveToPrevious();
			}
			
			double monthAverage =0;
			cursorMonthly.moveToFirst();
			i=0;
			while(cursorMonthly.isAfterLast()==false){
				
				Calendar tc = AppState.parseDate(cursorMonthly.getString(0));
				double tb = balanceArray[i];							
				if(stat.kind==AppState.stateTransferType){tb=0-tb;}

				// The newest row sets monthAverage. If daysBetween(yesterday, its date) is
				// positive, the average uses yesterday's day of month and that same row is the
				// comparison; otherwise the second row is. With the newest running total 400 on
				// the 20th (average 20) and the next 150 on the 10th (15), dailyChange is 5.
				if(i==0){
					if(AppState.daysBetween(nowCalendar,tc)>0){										
						
						monthAverage = 
							tb/nowCalendar.get(Calendar.DAY_OF_MONTH);												
						stat.daysSpan = 
							AppState.daysBetween(nowCalendar,tc);
						stat.dailyChange = monthAverage-tb/tc.get(Calendar.DAY_OF_MONTH);					
						nullIndeed = true;
					}else{
						monthAverage = tb/tc.get(Calendar.DAY_OF_MONTH);						
					}
				}else{
					if(nullIndeed==false){
						stat.daysSpan = 
							AppState.daysBetween(nowCalendar,tc);
						stat.dailyChange = 
							monthAverage-tb/tc.get(Calendar.DAY_OF_MONTH);						
						nullIndeed = true;
					}
				}
					
				i++;			
				cursorMonthly.moveToNext();
			}
			
			// cumulative
			i=0;
			boolean nullIndeed2 = false;
			cursorMonthlyCumulative.moveToFirst(); 					
			while(cursorMonthlyCumulative.isAfterLast()==false){
				Calendar tc = AppState.parseDate(cursorMonthlyCumulative.getString(0)+"-01");
				double tb = cursorMonthlyCumulative.getDouble(1);

				if(stat.kind==AppState.stateTransferType){tb=0-tb;}					

				// nullIndeed is true once a daily comparison was found; without one, the newest
				// earlier month serves instead, averaged over its full length.
				if(nullIndeed==false){
					stat.daysSpan = 
						AppState.daysBetween(nowCalendar,tc);
					stat.dailyChange = 
						monthAverage-tb/tc.getActualMaximum(Calendar.DAY_OF_MONTH);
					nullIndeed = true;
				}						
				
				// monthlyChange and monthsSpan use the newest earlier month of the year;
				// monthsSpan divides the day distance by that month's length.
				if(nullIndeed2==false){
					stat.monthsSpan = 
						AppState.daysBetween(nowCalendar,tc)/tc.getActualMaximum(Calendar.DAY_OF_MONTH);
					stat.monthlyChange = 
						monthAverage-tb/tc.getActualMaximum(Calendar.DAY_OF_MONTH);
					nullIndeed2 = true;
				}
				
				cursorMonthlyCumulative.moveToNext();
				
				i++;
			}
			
			i=0;
			boolean nullIndeed3 = false;
			cursorYearly.moveToFirst(); 					
			while(cursorYearly.isAfterLast()==false){
				Calendar tc = AppState.parseDate(cursorYearly.getString(0)+"-01-01");
				double tb = cursorYearly.getDouble(1);
				
				if(stat.kind==AppState.stateTransferType){tb=0-tb;}					

				double average = tb/tc.getActualMaximum(Calendar.DAY_OF_YEAR);

				// The yearly pass fills whichever daily and monthly figures are still unset, then
				// sets yearlyChange from the newest other year, with the span divided by that
				// year's day count.
				if(nullIndeed==false){
					stat.daysSpan = 
						AppState.daysBetween(nowCalendar,tc);
					stat.dailyChange = 
						monthAverage-tb/tc.getActualMaximum(Calendar.DAY_OF_YEAR);
					nullIndeed = true;
				}						
				
				if(nullIndeed2==false){
					stat.monthsSpan = 
						AppState.daysBetween(nowCalendar,tc)/tc.getActualMaximum(Calendar.DAY_OF_MONTH);
					stat.monthlyChange = 
						monthAverage-tb/tc.getActualMaximum(Calendar.DAY_OF_YEAR);
					nullIndeed2 = true;
				}
				if(nullIndeed3==false){
					stat.yearsSpan = 
						AppState.daysBetween(nowCalendar,tc)/tc.getActualMaximum(Calendar.DAY_OF_YEAR);
					stat.yearlyChange=monthAverage- tb/
							tc.getActualMaximum(Calendar.DAY_OF_YEAR);
					nullIndeed3 = true;
				}
											
				cursorYearly.moveToNext();
				
				i++;
			}
			
			cursorMonthly.close();
			cursorMonthlyCumulative.close();
			cursorYearly.close();
		}
			cursorDaily.close();
			db.close();			
	}
	
	
	/**
	 * Stores the income category with the largest total up to today in AppState.primaryChartData
	 * and the expense category with the smallest total in AppState.secondaryChartData. Both are
	 * reset to null first, so a currency without such rows leaves them null.
	 */
	public void loadChartData(String currency){
		currency=escape(currency);
		SQLiteDatabase db = this.getWritableDatabase();
		
		String today = AppState.today();
		String dateClause = colDate + "<='"+today+"' ";
		
		AppState.primaryChartData = null;
		AppState.secondaryChartData = null;
		// LIMIT 1 with descending order keeps only the top income category.
		String selectQueryInTotal = "SELECT "+colCategory+",TOTAL("+colMoney+") FROM "+historyTable+" WHERE "+dateClause+" AND "+colKind+"="+AppState.stateInType+" AND "+colCurrency+"='"+currency+"' Group by "+colCategory+" order by TOTAL("+colMoney+") desc LIMIT 1";
			Cursor cursorInTotal = db.rawQuery(selectQueryInTotal, null);			
			if(cursorInTotal.getCount()>0){
				cursorInTotal.moveToFirst();
				AppState.primaryChartData = new CategoryTotal(cursorInTotal.getString(0), AppState.stateInType,cursorInTotal.getDouble(1));
			}		    	    	    	    
			cursorInTotal.close();
		String selectQueryOutTotal = "SELECT "+colCategory+",TOTAL("+colMoney+") FROM "+historyTable+" WHERE "+dateClause+" AND "+colKind+"="+AppState.stateOutType+" AND "+colCurrency+"='"+currency+"' Group by "+colCategory+" order by TOTAL("+colMoney+") LIMIT 1";
			Cursor cursorOutTotal = db.rawQuery(selectQueryOutTotal, null);
			if(cursorOutTotal.getCount()>0){
				cursorOutTotal.moveToFirst();
				AppState.secondaryChartData = new CategoryTotal(cursorOutTotal.getString(0), AppState.stateOutType,cursorOutTotal.getDouble(1));
			}				
			cursorOutTotal.close();
			db.close();	
		
	}		
	
	
	/**
	 * Same date ranges as loadCategoryTotals, grouped by category: income categories fill
	 * AppState.listsByIndex[0] largest first, expense categories follow lowest first, and
	 * chartConfig.totalA gets the negated total of the first expense category.
	 */
	public void loadCategoryStats(String currency, int k){
		currency = escape(currency);
		String today = AppState.today();
	    SQLiteDatabase db = this.getWritableDatabase();
		String firstYearDay = today.substring(0, 4)+"-01-01";
		
		String dateClause = colDate + "<='"+today+"' ";
		
		if(k==AppState.staticDateIndexB) 
		{			
			dateClause = colDate+ ">='"+firstYearDay+"' AND "+dateClause;			
		}
		else if( k==AppState.staticDateIndexC)
		{
			String firstDay = today.substring(0, 7)+"-01";
			if(AppState.itemIndex==0){
				dateClause = colDate+ ">='"+firstDay+"' AND "+dateClause;
			}
			else
			{
				NameValuePair y = (NameValuePair) AppState.itemList.get(AppState.itemIndex);			
				String selectedTo = y.name+"-"+y.value+"-01";
				Calendar c = AppState.parseDate(selectedTo);

				String toDay = 
					y.name+"-"+y.value
					+"-"+c.getActualMaximum(Calendar.DAY_OF_MONTH);				
			    
				dateClause = colDate + "<='"+today+"' AND ("+colDate+">='"+selectedTo+"'"+" and "+colDate+"<='"+toDay+"') ";
			}

		}
		

		String selectQueryInTotal = "select "+colCategory+",TOTAL("+colMoney+"),count(*) from "+historyTable+
				" where "+dateClause+" AND "+colKind+"="+AppState.stateInType+" AND "+colCurrency+"='"+currency+"' Group by "+colCategory+" order by TOTAL("+colMoney+") desc";
			Cursor cursorInTotal = db.rawQuery(selectQueryInTotal, null);
						
			int m = 0;
			AppState.listsByIndex[0].clear();
			AppState.chartConfig.totalA = 0;
			cursorInTotal.moveToFirst();
			while(cursorInTotal.isAfterLast()==false){
				CategoryTotal e = new CategoryTotal(cursorInTotal.getString(0), AppState.stateInType,cursorInTotal.getDouble(1));
				e.count = cursorInTotal.getInt(2);
				AppState.listsByIndex[0].add(e);
				m++;
				cursorInTotal.moveToNext();
			}				
			
	    	    	    	    
		String selectQueryOutTotal = "select "+colCategory+",TOTAL("+colMoney+"),count(*) from "+historyTable+
				" where  "+dateClause+" AND "+colKind+"="+AppState.stateOutType+" AND "+colCurrency+"='"+currency+"' Group by "+colCategory+" order by TOTAL("+colMoney+")";
			Cursor cursorOutTotal = db.rawQuery(selectQueryOutTotal, null);
			if(cursorOutTotal.getCount()>0){
				cursorOutTotal.moveToFirst();
				AppState.chartConfig.totalA = 0-cursorOutTotal.getDouble(1);
			}
			
			m = 0;
			cursorOutTotal.moveToFirst();
			while(cursorOutTotal.isAfterLast()==false){
				CategoryTotal e = new CategoryTotal(cursorOutTotal.getString(0), AppState.stateOutType,cursorOutTotal.getDouble(1));
				AppState.listsByIndex[0].add(e);
				e.count = cursorOutTotal.getInt(2);
				m++;
				cursorOutTotal.moveToNext();
			}			
			cursorOutTotal.close();
			db.close();					
	}	
	
	
	/**
	 * Renames the account on history rows of one currency; the account table row is changed by
	 * updateAccount.
	 */
	public void updateAccountInTransactions(String oldAccount, String newAccount, String acount) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(colAccount, newAccount);
		String arg2 = " = ?";
		String clause =  	 
				colAccount+arg2+ " and "+
				colCurrency+arg2+ " ";
		String[] clauseArgs = 
			{oldAccount,acount};				        
		// updating row  
	        db.update(historyTable, values, clause, clauseArgs);
		db.close();
	}		
	
	
	/**
	 * Sum of the currency's history rows that meet the caller's clause plus the starting money of
	 * all its accounts: history of 250 with accounts holding 100 and 50 returns 400. The two-slot
	 * array only carries the history sum.
	 */
	public double totalMoneyInCurrency(String clause, String currency){
		currency = escape(currency);
		double[] ret = {0,0};
		SQLiteDatabase db = this.getWritableDatabase();		

		String selectQuery1 = "SELECT TOTAL("+colMoney+") FROM "+historyTable+" WHERE "+
				clause + " AND " + colCurrency +" = '"+currency+"'";

		Cursor cursor1 = db.rawQuery(selectQuery1, null);
		
		if (cursor1.moveToFirst()) {				
			if(cursor1.getString(0)!=null){
				ret[1] = cursor1.getDouble(0);
			}
		}
		
		String selectQueryAccount = "SELECT TOTAL("+colMoney+") FROM "+accountTable+" WHERE "+		 
				colCurrency +" = '"+currency+"'";
		
	    Cursor cursorAccount = db.rawQuery(selectQueryAccount, null);			
		double ret1 = ret[1];
		if (cursorAccount.moveToFirst()) {				
			if(cursorAccount.getString(0)!=null){
				ret1 = ret[1] + cursorAccount.getDouble(0);
			}
		}		
		
		cursorAccount.close();
		db.close();		
		return ret1;		
	}	
	
	/**
	 * Adds the due date column to goals when missing and sets it to an empty string on existing
	 * rows.
	 */
	public void addGoalDueDateColumn(){
        if(!columnExists(goalTable, colDueDate)){
            SQLiteDatabase db = this.getWritableDatabase(); 
            db.execSQL("ALTER TABLE "+goalTable+"  ADD COLUMN "+colDueDate+" DATETIME");
            ContentValues values = new ContentValues();            
            values.put(colDueDate, "");
            String clause = null;
               String[] clauseArgs = null;      
            db.update(goalTable, values, clause, clauseArgs);
            db.close();
        }		
	}
	
	
    /**
     * Refills AppState.accountEntriesAlt and AppState.pendingItemLabels with every account: those
     * of the current currency first, then the rest ordered by currency. The label array is sized
     * from the count of all account rows; the two queries split rows by equal and unequal
     * currency, so the index m never passes that size, and slots stay null when fewer rows come
     * back, as when ob 2 merges accounts sharing a name or a row has a NULL currency.
     */
    public void loadAccountLists(int ob){		
		SQLiteDatabase db = this.getWritableDatabase();		

		 String countQuery = "SELECT count(*) FROM " + accountTable;
		 Cursor cursor1 = db.rawQuery(countQuery, null);
		 int con=0;
		 if (cursor1.moveToFirst()) {				
			if(cursor1.getString(0)!=null){
				con = cursor1.getInt(0);
			}
		 }
		 cursor1.close();
		 // The label array is replaced with a new one sized to every account row across all
		 // currencies.
		 AppState.pendingItemLabels = new String[con];
		 AppState.accountEntriesAlt.clear();
		    

		    String acount = escape(AppState.currentCurrency.name);
    	String selectCursor =
    		"SELECT  * FROM " + accountTable +" Where "+colCurrency+"= '"+acount+"' ORDER BY "+" CAST("+colTimes+" AS INTEGER) DESC";
		
		if(ob==1){
			selectCursor = "SELECT  * FROM " + accountTable +" Where "+colCurrency+"= '"+acount+"' ORDER BY "+ " "+colName+" COLLATE NOCASE";
		}
		if(ob==2){
		    	// This variant also selects memo, times and list order, which the Account
		    	// constructor below reads by column name.
		    	String selectSubquery = "SELECT a."+colName+", a."+colMoney+", a."+colCurrency+","+"a."+colMemo+","+"a."+colTimes+","+"a."+colListOrder+","+"COALESCE(SUM(h."+colMoney+")+a."+colMoney+", a."+colMoney+") as total" +
	    		" FROM " + accountTable+" a left outer join "+historyTable+" h on a."+colName+"=h."+colAccount
	    		+" and a."+colCurrency+"= h."+colCurrency+
	    		" WHERE a."+colCurrency+"='"+acount+"'"+" group by a."+colName+" order by CAST(total as integer) desc";
			selectCursor = selectSubquery;
		}
		Cursor cursor2 = db.rawQuery(selectCursor, null);
		int m = 0;
		cursor2.moveToFirst();
	    while (cursor2.isAfterLast() == false) {
	    	AppState.accountEntriesAlt.add(
	    			new Account(cursor2.getString(cursor2.getColumnIndex(colName)),  
	    					cursor2.getString(cursor2.getColumnIndex(colMoney)), 
	    					cursor2.getString(cursor2.getColumnIndex(colCurrency)),
	    					cursor2.getString(cursor2.getColumnIndex(colMemo)),
	    					cursor2.getString(cursor2.getColumnIndex(colTimes)),
	    					cursor2.getInt(cursor2.getColumnIndex(colListOrder))
	    			)   					
	    			);
    		AppState.pendingItemLabels[m]=
    			cursor2.getString(cursor2.getColumnIndex(colName));
			cursor2.moveToNext();
			
			m++;
	    }
	    
	   
	    // Other currencies come ordered by currency first, so each currency's accounts stay
	    // together.
	    selectCursor = "SELECT * FROM " + accountTable +" Where "+colCurrency+"!= '"+acount+"' ORDER BY "+colCurrency+", "+" CAST("+colTimes+" AS INTEGER) DESC";
		if(ob==1){
			selectCursor = "SELECT * FROM " + accountTable +" Where "+colCurrency+"!= '"+acount+"' ORDER BY "+colCurrency+","+colName+" COLLATE NOCASE";
		}
		if(ob==2){
		    	String selectSubquery = "SELECT a."+colName+", a."+colMoney+", a."+colCurrency+","+"a."+colMemo+","+"a."+colTimes+","+"a."+colListOrder+","+"COALESCE(SUM(h."+colMoney+")+a."+colMoney+", a."+colMoney+") as total" +
	    		" FROM " + accountTable+" a left outer join "+historyTable+" h on a."+colName+"=h."+colAccount
	    		+" and a."+colCurrency+"= h."+colCurrency+
	    		" WHERE a."+colCurrency+"!='"+acount+"'"+" group by a."+colCurrency+", a."+colName+" order by a."+colCurrency+","+" CAST(total as integer) desc";
			selectCursor = selectSubquery;
		}
		
	    		
		// cursor2 is closed after its loop, before the other currencies are queried.
		cursor2.close();
		Cursor cursor3 = db.rawQuery(selectCursor, null);
     	cursor3.moveToFirst();
	    while (cursor3.isAfterLast() == false) {
	    	AppState.accountEntriesAlt.add(
	    			new Account(cursor3.getString(cursor3.getColumnIndex(colName)),  
	    					cursor3.getString(cursor3.getColumnIndex(colMoney)), 
	    					cursor3.getString(cursor3.getColumnIndex(colCurrency)),
	    					cursor3.getString(cursor3.getColumnIndex(colMemo)),
	    					cursor3.getString(cursor3.getColumnIndex(colTimes)),
	    					cursor3.getInt(cursor3.getColumnIndex(colListOrder))));
    		AppState.pendingItemLabels[m]=
    				cursor3.getString(cursor3.getColumnIndex(colName));
			m++;					     
			cursor3.moveToNext();
	    }	
	    cursor3.close();
		db.close();					
	}
	
	
	/**
	 * Times is varchar here too; the integer decimal point column is the one addDecimalPointColumn
	 * adds to older files.
	 */
	public void createCurrencyTable(SQLiteDatabase db){
		  // Create table SQL execution
       String CREATE_TABLE = "create table if not exists "+currencyTable+" ("
				+ colName+ " varchar,"
				+ colLongName+ " varchar,"
				+ colTimes +" varchar,"
				+ colSign +" varchar,"
				+ colListOrder+" integer,"
				+ colDecimalPoint + " integer"
				+")";				
       db.execSQL(CREATE_TABLE);			
	}		

	/**
	 * Fills AppState.itemList with NameValuePair(year, month) for each distinct month of the
	 * currency up to today, newest first; the category methods read these pairs through
	 * AppState.itemIndex.
	 */
	public void loadMonthItems(String acount){
		acount = escape(acount);
		String today = AppState.today();
		SQLiteDatabase db = this.getWritableDatabase();
		// Dates after today are left out, so future months do not appear in the list.
		String whereClause = " WHERE "+colDate+"<='"+today+"'  AND "+colCurrency+"='"+acount+"'";
		String selectQuery = "SELECT DISTINCT strftime('%Y',"+colDate+"), strftime('%m',"+colDate+")  FROM "+historyTable+
				whereClause+" ORDER BY  strftime('%Y-%m',"+colDate+") DESC";
		Cursor cursor = db.rawQuery(selectQuery, null);
		AppState.itemList.clear();
		cursor.moveToFirst();
		while(cursor.isAfterLast()==false){
			NameValuePair y = new NameValuePair(cursor.getString(0), cursor.getString(1));
			AppState.itemList.add(y);
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
	}
	
	// sets the counter column to value where it currently holds value-1
	public void updateCounter(String column, int value){
		// Matching on value-1 makes this a conditional step: with value 5 only rows holding 4
		// become 5, and a second call with 5 changes nothing. column is concatenated into the SQL,
		// so it must name a column of the counter table.
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(column, ""+value);
		String clause = column+"=? ";
		String[] clauseArgs = {""+(value-1)};
		db.update(counterTable, values, clause, clauseArgs);
		db.close();
	}
	
	/**
	 * Returns -1 when the counter table has no row, because MAX then yields NULL; a stored 0
	 * returns 0.
	 */
	public int maxCounter(String column){
		SQLiteDatabase db = this.getWritableDatabase();
		String selectQuery = "SELECT MAX("+column+")  FROM "+counterTable;
		Cursor cursor = db.rawQuery(selectQuery, null);
		int ret = -1;
		if (cursor.moveToFirst()) {				
			if(cursor.getString(0)!=null){
				ret = cursor.getInt(0);
			}
		}
		cursor.close();
		db.close();		
		return ret;
	}
	
	/**
	 * Adds the decimal point column when missing and sets 2 for every existing currency.
	 */
	public void addDecimalPointColumn(){
        if(!columnExists(currencyTable, colDecimalPoint)){
            SQLiteDatabase db = this.getWritableDatabase(); 
            db.execSQL("ALTER TABLE "+currencyTable+"  ADD COLUMN "+colDecimalPoint+" Integer");
            ContentValues values = new ContentValues();            
            values.put(colDecimalPoint, "2");
            db.update(currencyTable, values, null, null);
            db.close();
        }		
	}
	
	/**
	 * Inserts one counter row that starts both the goal and transfer counters at value;
	 * updateCounter then steps them.
	 */
	public void addCounter(int value){
		ContentValues values = new ContentValues();
		values.put(colGoal, value);
		values.put(colTransfer, value);
		insertRow(counterTable, values);
	}
	
	/**
	 * Category rows keep times as varchar; loadCategories sorts it through CAST.
	 */
	public void createCategoryTable(SQLiteDatabase db){
	    // Create table SQL execution
      String CREATE_TABLE = "create table if not exists "+categoryTable+" ("
				+ colName+ " varchar,"
				+ colKind +" integer,"
				+ colTimes +" varchar,"				
				+ colUp +" varchar," 				
				+ colListOrder+" integer"
				+")";		     
      db.execSQL(CREATE_TABLE);				
	}		
	
	
	/**
	 * Refills AppState.accountEntries and AppState.pendingItemNames for one currency. ob 1 sorts
	 * by name ignoring case, ob 2 by total with history, any other value by use count.
	 */
	public void loadAccountsSorted(String currency, int ob){
		currency = escape(currency);
		SQLiteDatabase db = this.getWritableDatabase();		

		    String acount = currency;
    	String selectCursor =
    		"SELECT  * FROM " + accountTable +" Where "+colCurrency+"= '"+acount+"' ORDER BY "+" CAST("+colTimes+" AS INTEGER) DESC";
		
		if(ob==1){
			selectCursor = "SELECT  * FROM " + accountTable +" Where "+colCurrency+"= '"+acount+"' ORDER BY "+ " "+colName+" COLLATE NOCASE";
		}
		if(ob==2){
		    	String selectSubquery = "SELECT a."+colName+", a."+colMoney+", a."+colCurrency+","+"a."+colMemo+","+"a."+colTimes+","+"a."+colListOrder+", "+" COALESCE(SUM(h."+colMoney+")+a."+colMoney+", a."+colMoney+") as total" +
	    		" FROM " + accountTable+" a left outer join "+historyTable+" h on a."+colName+"=h."+colAccount
	    		+" and a."+colCurrency+"= h."+colCurrency+
	    		" WHERE a."+colCurrency+"='"+acount+"'"+" group by a."+colName+" order by CAST(total as integer) desc";
			selectCursor = selectSubquery;
		}
		
		Cursor cursor2 = db.rawQuery(selectCursor, null);

		AppState.accountEntries.clear();
		// The name array is created from this cursor's count before the loop, so it has one slot
		// per account added to accountEntries.
		AppState.pendingItemNames = 
				new String[cursor2.getCount()];					    		
		int m = 0;
		cursor2.moveToFirst();						       					  			        					
	    while (cursor2.isAfterLast() == false) {
	    	AppState.accountEntries.add(
	    			new Account(cursor2.getString(cursor2.getColumnIndex(colName)),  
	    					cursor2.getString(cursor2.getColumnIndex(colMoney)), 
	    					cursor2.getString(cursor2.getColumnIndex(colCurrency)),
	    					cursor2.getString(cursor2.getColumnIndex(colMemo)),
	    					cursor2.getString(cursor2.getColumnIndex(colTimes)),
	    					cursor2.getInt(cursor2.getColumnIndex(colListOrder))
	    			)   					
	    			); 
    		AppState.pendingItemNames[m]=
    			cursor2.getString(cursor2.getColumnIndex(colName));		
			cursor2.moveToNext();
			m++;
		
	    }
		cursor2.close();
		db.close();
	}

	/**
	 * Renames a currency in four places: its own row, then the currency column of history, goal
	 * and account rows, as four separate statements.
	 */
	public void renameCurrency(String oldName, String newName) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(colName, newName);
		String where= colName + "=?"+"  ";
		String arg[] = {oldName};
		// updating row  
	        db.update(currencyTable, values, where, arg);
	        
	     ContentValues values3 = new ContentValues();
	     values3.put(colCurrency, newName);
	     String where3= colCurrency + "=?"+"  ";
	     String arg3[] = {oldName};
	     	        
	     // updating row  
		      db.update(historyTable, values3, where3, arg3);        
		        
	     ContentValues values2 = new ContentValues();
	     values2.put(colCurrency, newName);
	     String where2= colCurrency + "=?"+"  ";
	     String arg2[] = {oldName};
	     	        
	     // updating row  
		      db.update(goalTable, values2, where2, arg2);        
		
		
	     ContentValues values4 = new ContentValues();
	     values4.put(colCurrency, newName);
	     String where4= colCurrency + "=?"+"  ";
	     String arg4[] = {oldName};	     	        
	     // updating row  
		      db.update(accountTable, values4, where4, arg4);        
	        		
	        
			db.close();        
	}	
	
	
	
	/**
	 * Highest use count among the currency's accounts, 0 when it has none.
	 */
	public int maxAccountTimes(String acount){
		acount = escape(acount);
		SQLiteDatabase db = this.getWritableDatabase();
		String selectQuery = "SELECT MAX("+colTimes+")  FROM "+accountTable+" Where "+colCurrency+"='"+acount+"'";
		Cursor cursor = db.rawQuery(selectQuery, null);
		int ret = 0;
		if (cursor.moveToFirst()) {				
			if(cursor.getString(0)!=null){
				ret = cursor.getInt(0);
			}
		}
		cursor.close();
		db.close();		
		return ret;
	}
	
	/**
	 * Only the repeat-type column is checked; when it is missing, all six recurrence columns are
	 * added in turn, each followed by an update that gives old rows a value: AppState.periodDaily,
	 * gap 1, together 0, AppState.exportByTimes, an empty end date and 1 repeat.
	 */
	public void addRecurrenceColumns(){
		if(!columnExists(historyTable, colRepeatType)){
			SQLiteDatabase db = this.getWritableDatabase();
			db.execSQL("ALTER TABLE "+historyTable+"  ADD COLUMN "+colRepeatType+" Integer");
			ContentValues values = new ContentValues();
			values.put(colRepeatType, AppState.periodDaily);
			db.update(historyTable, values, null, null);
			
			db.execSQL("ALTER TABLE "+historyTable+"  ADD COLUMN "+colRepeatGap+" Integer");
			ContentValues values1 = new ContentValues();
			values1.put(colRepeatGap, 1);
			db.update(historyTable, values1, null, null);
			
			db.execSQL("ALTER TABLE "+historyTable+"  ADD COLUMN "+colTogether+" Integer");
			ContentValues values2 = new ContentValues();
			values2.put(colTogether, 0);
			db.update(historyTable, values2, null, null);
			
			db.execSQL("ALTER TABLE "+historyTable+"  ADD COLUMN "+colEndType+" Integer");
			ContentValues values3 = new ContentValues();
			values3.put(colEndType, AppState.exportByTimes);
			db.update(historyTable, values3, null, null);
			
			db.execSQL("ALTER TABLE "+historyTable+"  ADD COLUMN "+colEndDate+" Integer");
			ContentValues values4 = new ContentValues();
			values4.put(colEndDate, "");
			db.update(historyTable, values4, null, null);
			
			db.execSQL("ALTER TABLE "+historyTable+"  ADD COLUMN "+colEndTimes+" Integer");
			ContentValues values5 = new ContentValues();
			values5.put(colEndTimes, 1);
			db.update(historyTable, values5, null, null);
			db.close();
		}
	}
	
	/**
	 * GoalItem.category is kept in the currency column, the finish flag as an integer and the due
	 * date as DATETIME.
	 */
	public void createGoalTable(SQLiteDatabase db){
	    // Create table SQL execution
		String CREATE_TABLE = "create table if not exists "+goalTable+" ("
				+ colName+ " varchar,"
				+ colCurrentMoney+ " varchar,"
				+ colGoalMoney+ " varchar,"
				+ colMemo+ " varchar,"
				+ colCurrency+ " varchar,"
				+ colPicture+ " BLOB,"
				+ colFinish+ " integer,"
				+ colDueDate+ " DATETIME"
				+")";
		db.execSQL(CREATE_TABLE);
	}
	
	/**
	 * Sets the decimal point of every currency row with this name.
	 */
	public void updateDecimalPoint(String name, int decimalPoint){
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(colDecimalPoint, decimalPoint);
		String where = colName + "=?"+"  ";
		String arg[] = {name};
		// updating row  
	        db.update(currencyTable, values, where, arg);
		db.close();
	}
	
	/**
	 * Deletes only the account row; history rows that name the account keep the name.
	 */
	public void deleteAccount(String name, String currency){
		SQLiteDatabase db = this.getWritableDatabase();
		String clause = colCurrency+"=? and "+colName+"=?";
		String[] clauseArgs = {""+currency, name};
		db.delete(accountTable, clause, clauseArgs);
		db.close();
	}
	
	/**
	 * Number of accounts in the currency, 0 when it has none.
	 */
	public int countAccounts(String acount){
		acount = escape(acount);
		SQLiteDatabase db = this.getWritableDatabase();
		String selectQuery = "SELECT count(*) FROM "+accountTable+" WHERE "+colCurrency+"='"+acount+"'";
		Cursor cursor = db.rawQuery(selectQuery, null);
		int ret = 0;
		if (cursor.moveToFirst()) {				
			if(cursor.getString(0)!=null){
				ret = cursor.getInt(0);
			}
		}
		cursor.close();
		db.close();		
		return ret;
	}
	
	/**
	 * Sets the account field to an empty string on every transfer-kind history row; migrate calls
	 * it on each run.
	 */
	public void clearAccountOfIncome(){
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(colAccount, "");
		String clause = colKind+"=? ";
		String[] clauseArgs = {""+AppState.stateTransferType};
		db.update(historyTable, values, clause, clauseArgs);
		db.close();
	}
	
	/**
	 * Removes the category row of that kind and name; history rows keep their category text.
	 */
	public void deleteCategory(String name, int kind){
		SQLiteDatabase db = this.getWritableDatabase();
		String clause = colKind+"=? and "+colName+"=?";
		String[] clauseArgs = {""+kind, name};
		db.delete(categoryTable, clause, clauseArgs);
		db.close();
	}
	
	/**
	 * Highest together value over all history rows, 0 when the table is empty or the column holds
	 * only NULL.
	 */
	public int maxTogether(){
		SQLiteDatabase db = this.getWritableDatabase();
		String selectQuery = "SELECT MAX("+colTogether+")  FROM "+historyTable;
		Cursor cursor = db.rawQuery(selectQuery, null);
		int ret = 0;
		if (cursor.moveToFirst()) {				
			if(cursor.getString(0)!=null){
				ret = cursor.getInt(0);
			}
		}
		cursor.close();
		db.close();		
		return ret;
	}
	
	/**
	 * count(money) skips rows whose money is NULL, so this can be lower than the number of rows.
	 */
	public int countTransactions(String acount){
		acount = escape(acount);
		SQLiteDatabase db = this.getWritableDatabase();
		String selectQuery = "SELECT count(money) FROM "+historyTable+" WHERE "+colCurrency+" = '"+acount+"'";
		Cursor cursor = db.rawQuery(selectQuery, null);
		int ret = 0;
		if (cursor.moveToFirst()) {				
			if(cursor.getString(0)!=null){
				ret = cursor.getInt(0);
			}
		}
		cursor.close();
		db.close();		
		return ret;
	}
	
	/**
	 * Sum of the starting money of all accounts in the currency, 0 when there are none.
	 */
	public double totalAccountMoney(String acount){
		acount = escape(acount);
		SQLiteDatabase db = this.getWritableDatabase();
		String selectQuery = "SELECT TOTAL("+colMoney+") FROM "+accountTable+" WHERE "+colCurrency+" = '"+acount+"'";
		Cursor cursor = db.rawQuery(selectQuery, null);
		double ret = 0;
		if (cursor.moveToFirst()) {				
			if(cursor.getString(0)!=null){
				ret = 0 + cursor.getDouble(0);
			}
		}
		cursor.close();
		db.close();		
		return ret;
	}
	
	/**
	 * Highest use count over all currencies, 0 when there are none.
	 */
	public int maxCurrencyTimes(){
		SQLiteDatabase db = this.getWritableDatabase();
		String selectQuery = "SELECT MAX("+colTimes+")  FROM "+currencyTable;
		Cursor cursor = db.rawQuery(selectQuery, null);
		int ret = 0;
		if (cursor.moveToFirst()) {				
			if(cursor.getString(0)!=null){
				ret = cursor.getInt(0);
			}
		}
		cursor.close();
		db.close();		
		return ret;
	}
	
	/**
	 * Money of the currency up to and including today plus the starting money of its accounts;
	 * rows dated after today are left out.
	 */
	public double currentTotalMoney(String acount){
		acount = escape(acount);
		String today = AppState.today();
		double ret = 0;
		SQLiteDatabase db = this.getWritableDatabase();
		String selectQuery = "SELECT TOTAL("+colMoney+") FROM "+historyTable+" WHERE "+colDate+"<='"+today+"' AND "+colCurrency+" = '"+acount+"'";
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor.moveToFirst()) {				
			if(cursor.getString(0)!=null){
				ret = cursor.getDouble(0);
			}
		}
		String selectQueryAccount = "SELECT TOTAL("+colMoney+") FROM "+accountTable+" WHERE "+colCurrency+" = '"+acount+"'";
		Cursor cursorAccount = db.rawQuery(selectQueryAccount, null);
		double ret1 = ret;
		if (cursorAccount.moveToFirst()) {				
			if(cursorAccount.getString(0)!=null){
				ret1 = ret + cursorAccount.getDouble(0);
			}
		}
		cursorAccount.close();
		db.close();		
		return ret1;
	}
	
	/**
	 * Refills AppState.currencies and AppState.currencyNames from the currency table, most used
	 * first; index i refers to the same currency in both.
	 */
	public void loadCurrencies(){
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery("SELECT * FROM "+currencyTable+" ORDER BY CAST(times AS INTEGER) DESC", null);
		AppState.currencies.clear();
		// currencyNames is replaced by a new array sized to the row count; loadAccountList walks
		// it to build one block per currency.
		AppState.currencyNames = new String[cursor.getCount()];
		cursor.moveToFirst();
		int i = 0;
		while(cursor.isAfterLast()==false){
			AppState.currencies.add(new Currency(
					cursor.getString(cursor.getColumnIndex(colName)),
					cursor.getString(cursor.getColumnIndex(colLongName)),
					cursor.getString(cursor.getColumnIndex(colSign)),
					cursor.getString(cursor.getColumnIndex(colTimes)),
					cursor.getInt(cursor.getColumnIndex(colListOrder)),
					cursor.getInt(cursor.getColumnIndex(colDecimalPoint))));
			AppState.currencyNames[i] = cursor.getString(cursor.getColumnIndex(colName));
			cursor.moveToNext();
			i++;
		}
		cursor.close();
		db.close();
	}
	
	/**
	 * Returns a new list of every history row, newest date first, and touches no AppState field.
	 */
	public List<Transaction> loadAllTransactions(){
		List<Transaction> list = new ArrayList<Transaction>();
		SQLiteDatabase db = this.getWritableDatabase();
		String sortOrder =    colDate + " DESC";
		Cursor cursor = db.query(
			    historyTable,
			    new String[] {colKind,colMoney,colCurrency,colCategory,colGoal,colDate,colInsertTime,colType,colMemo,colAccount,colReceiver,colProject,colRepeatType,colRepeatGap,colTogether,colEndType,colEndDate,colEndTimes,colPicture},
			    null,
			    null,
			    null,
			    null,
			    sortOrder
			    );
		cursor.moveToFirst();
		while(cursor.isAfterLast()==false){
			list.add(new Transaction(
					cursor.getInt(cursor.getColumnIndex(colKind)), 
					cursor.getString(cursor.getColumnIndex(colMoney)), 
					cursor.getString(cursor.getColumnIndex(colCurrency)),
					cursor.getString(cursor.getColumnIndex(colCategory)),
					cursor.getString(cursor.getColumnIndex(colGoal)),
					cursor.getString(cursor.getColumnIndex(colDate)),
					cursor.getString(cursor.getColumnIndex(colInsertTime)),
					cursor.getInt(cursor.getColumnIndex(colType)),
					cursor.getString(cursor.getColumnIndex(colMemo)),
					cursor.getString(cursor.getColumnIndex(colAccount)),
					cursor.getString(cursor.getColumnIndex(colReceiver)),
					cursor.getString(cursor.getColumnIndex(colProject)),
					cursor.getInt(cursor.getColumnIndex(colRepeatType)),
					cursor.getInt(cursor.getColumnIndex(colRepeatGap)),
					cursor.getInt(cursor.getColumnIndex(colTogether)),
					cursor.getInt(cursor.getColumnIndex(colEndType)),
					cursor.getString(cursor.getColumnIndex(colEndDate)),
					cursor.getInt(cursor.getColumnIndex(colEndTimes)),
					cursor.getBlob(cursor.getColumnIndex(colPicture))));
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
		return list;
	}
	
	/**
	 * Refills AppState.goalItems with the currency's goals ordered by finish flag, ascending. The
	 * currency is bound as an argument, so it is not escaped here, and it must not be null.
	 */
	public void loadGoals(String acount){
		SQLiteDatabase db = this.getWritableDatabase();
		String selection = colCurrency+" =?";
		String[] selectionArgs = {acount};
		Cursor cursor = db.query(
				goalTable,
				new String[] {colName,colCurrentMoney,colGoalMoney,colMemo,colCurrency,colPicture,colFinish,colDueDate},
				selection,
				selectionArgs,
				null,
				null,
				colFinish
				);
		AppState.goalItems.clear();
		cursor.moveToFirst();
		int m = 0;
		while(cursor.isAfterLast()==false){
			AppState.goalItems.add(new GoalItem(
					cursor.getString(cursor.getColumnIndex(colName)),
					cursor.getString(cursor.getColumnIndex(colGoalMoney)),
					cursor.getString(cursor.getColumnIndex(colCurrentMoney)),
					cursor.getString(cursor.getColumnIndex(colMemo)),
					cursor.getString(cursor.getColumnIndex(colCurrency)),
					cursor.getBlob(cursor.getColumnIndex(colPicture)),
					cursor.getInt(cursor.getColumnIndex(colFinish)),
					cursor.getString(cursor.getColumnIndex(colDueDate))));
			cursor.moveToNext();
			m++;
		}
		cursor.close();
		db.close();
	}
	
	/**
	 * Loads the rows stored with one insert time: the other-kind row with money below 0 into
	 * AppState.currentFilterA, the other-kind row with money above 0 into currentFilterB, and the
	 * expense row into currentFilterC. Only currentFilterC is reset to null first, so A and B keep
	 * their earlier values when no row matches. When several rows match, the first one returned is
	 * used.
	 */
	public void loadEntriesByInsertTime(String insertTime){
		SQLiteDatabase db = this.getWritableDatabase();
		String selection = colMoney+"<? AND "+colKind+" =? AND "+colInsertTime+" =?";
		String[] selectionArgs = {"0", ""+AppState.stateOtherType, insertTime};
		Cursor cursor = db.query(
				historyTable,
				new String[] {colKind,colMoney,colCurrency,colCategory,colGoal,colDate,colInsertTime,colType,colMemo,colAccount,colReceiver,colProject,colRepeatType,colRepeatGap,colTogether,colEndType,colEndDate,colEndTimes,colPicture},
				selection, selectionArgs, null, null, null);
		if(cursor.getCount()>0){
			cursor.moveToFirst();
			AppState.currentFilterA = new Transaction(
					cursor.getInt(cursor.getColumnIndex(colKind)), 
					cursor.getString(cursor.getColumnIndex(colMoney)), 
					cursor.getString(cursor.getColumnIndex(colCurrency)),
					cursor.getString(cursor.getColumnIndex(colCategory)),
					cursor.getString(cursor.getColumnIndex(colGoal)),
					cursor.getString(cursor.getColumnIndex(colDate)),
					cursor.getString(cursor.getColumnIndex(colInsertTime)),
					cursor.getInt(cursor.getColumnIndex(colType)),
					cursor.getString(cursor.getColumnIndex(colMemo)),
					cursor.getString(cursor.getColumnIndex(colAccount)),
					cursor.getString(cursor.getColumnIndex(colReceiver)),
					cursor.getString(cursor.getColumnIndex(colProject)),
					cursor.getInt(cursor.getColumnIndex(colRepeatType)),
					cursor.getInt(cursor.getColumnIndex(colRepeatGap)),
					cursor.getInt(cursor.getColumnIndex(colTogether)),
					cursor.getInt(cursor.getColumnIndex(colEndType)),
					cursor.getString(cursor.getColumnIndex(colEndDate)),
					cursor.getInt(cursor.getColumnIndex(colEndTimes)),
					cursor.getBlob(cursor.getColumnIndex(colPicture)));
		}
		cursor.close();
		String selection2 = colMoney+">? AND "+colKind+" =? AND "+colInsertTime+" =?";
		String[] selectionArgs2 = {"0", ""+AppState.stateOtherType, insertTime};
		Cursor cursor2 = db.query(
				historyTable,
				new String[] {colKind,colMoney,colCurrency,colCategory,colGoal,colDate,colInsertTime,colType,colMemo,colAccount,colReceiver,colProject,colRepeatType,colRepeatGap,colTogether,colEndType,colEndDate,colEndTimes,colPicture},
				selection2, selectionArgs2, null, null, null);
		if(cursor2.getCount()>0){
			cursor2.moveToFirst();
			AppState.currentFilterB = new Transaction(
					cursor2.getInt(cursor2.getColumnIndex(colKind)), 
					cursor2.getString(cursor2.getColumnIndex(colMoney)), 
					cursor2.getString(cursor2.getColumnIndex(colCurrency)),
					cursor2.getString(cursor2.getColumnIndex(colCategory)),
					cursor2.getString(cursor2.getColumnIndex(colGoal)),
					cursor2.getString(cursor2.getColumnIndex(colDate)),
					cursor2.getString(cursor2.getColumnIndex(colInsertTime)),
					cursor2.getInt(cursor2.getColumnIndex(colType)),
					cursor2.getString(cursor2.getColumnIndex(colMemo)),
					cursor2.getString(cursor2.getColumnIndex(colAccount)),
					cursor2.getString(cursor2.getColumnIndex(colReceiver)),
					cursor2.getString(cursor2.getColumnIndex(colProject)),
					cursor2.getInt(cursor2.getColumnIndex(colRepeatType)),
					cursor2.getInt(cursor2.getColumnIndex(colRepeatGap)),
					cursor2.getInt(cursor2.getColumnIndex(colTogether)),
					cursor2.getInt(cursor2.getColumnIndex(colEndType)),
					cursor2.getString(cursor2.getColumnIndex(colEndDate)),
					cursor2.getInt(cursor2.getColumnIndex(colEndTimes)),
					cursor2.getBlob(cursor2.getColumnIndex(colPicture)));
		}
		cursor2.close();
		// Clearing currentFilterC makes a missing expense row show as null.
		AppState.currentFilterC = null;
		String selection3 = colKind+" =? AND "+colInsertTime+" =?";
		String[] selectionArgs3 = {""+AppState.stateOutType, insertTime};
		Cursor cursor3 = db.query(
				historyTable,
				new String[] {colKind,colMoney,colCurrency,colCategory,colGoal,colDate,colInsertTime,colType,colMemo,colAccount,colReceiver,colProject,colRepeatType,colRepeatGap,colTogether,colEndType,colEndDate,colEndTimes,colPicture},
				selection3, selectionArgs3, null, null, null);
		if(cursor3.getCount()>0){
			cursor3.moveToFirst();
			AppState.currentFilterC = new Transaction(
					cursor3.getInt(cursor3.getColumnIndex(colKind)), 
					cursor3.getString(cursor3.getColumnIndex(colMoney)), 
					cursor3.getString(cursor3.getColumnIndex(colCurrency)),
					cursor3.getString(cursor3.getColumnIndex(colCategory)),
					cursor3.getString(cursor3.getColumnIndex(colGoal)),
					cursor3.getString(cursor3.getColumnIndex(colDate)),
					cursor3.getString(cursor3.getColumnIndex(colInsertTime)),
					cursor3.getInt(cursor3.getColumnIndex(colType)),
					cursor3.getString(cursor3.getColumnIndex(colMemo)),
					cursor3.getString(cursor3.getColumnIndex(colAccount)),
					cursor3.getString(cursor3.getColumnIndex(colReceiver)),
					cursor3.getString(cursor3.getColumnIndex(colProject)),
					cursor3.getInt(cursor3.getColumnIndex(colRepeatType)),
					cursor3.getInt(cursor3.getColumnIndex(colRepeatGap)),
					cursor3.getInt(cursor3.getColumnIndex(colTogether)),
					cursor3.getInt(cursor3.getColumnIndex(colEndType)),
					cursor3.getString(cursor3.getColumnIndex(colEndDate)),
					cursor3.getInt(cursor3.getColumnIndex(colEndTimes)),
					cursor3.getBlob(cursor3.getColumnIndex(colPicture)));
		}
		cursor3.close();
		db.close();
	}
	
	/**
	 * Distinct non-empty memos of the currency, excluding other-kind rows, sorted; GROUP BY makes
	 * each memo appear once.
	 */
	public String[] loadMemos(String acount){
		int i = 0;
		acount = escape(acount);
		SQLiteDatabase db = this.getWritableDatabase();
		String whereClause = " WHERE "+colCurrency+"='"+acount+"' AND "+colMemo+"!='' AND "+colKind+"!="+AppState.stateOtherType+
				" GROUP BY "+colMemo+" ORDER BY "+colMemo;
		Cursor cursor = db.rawQuery("SELECT "+colMemo+" FROM "+historyTable+" "+whereClause, null);
		String[] memos = new String[0];
		// Without rows the zero-length array created above is returned.
		if(cursor.getCount()!=0){
			memos = new String[cursor.getCount()];
			cursor.moveToFirst();
			while(cursor.isAfterLast()==false){
				memos[i] = cursor.getString(cursor.getColumnIndex(colMemo));
				i++;
				cursor.moveToNext();
			}
			cursor.close();
			db.close();
			return memos;
		}
		cursor.close();
		db.close();
		return memos;
	}
	
	/**
	 * Removes the currency row and every goal, history and account row carrying that currency;
	 * category rows have no currency column and stay.
	 */
	public void deleteCurrency(String name){
		SQLiteDatabase db = this.getWritableDatabase();
		String where = colName + "=? ";
		String[] args = {name};
		db.delete(currencyTable, where, args);
		String where2 = colCurrency + "=? ";
		String[] args2 = {name};
		db.delete(goalTable, where2, args2);
		db.delete(historyTable, where2, args2);
		db.delete(accountTable, where2, args2);
		db.close();
	}
	
	/**
	 * Fills AppState.chartPointsA with balance points for the current currency, scoped by the
	 * caller's clause. The balance starts at the accounts' starting money and adds period sums:
	 * other years, then earlier months of the reference year, then days of the reference month.
	 * Each point also carries per-day averages of income and expense for its period. A final point
	 * with all-zero date fields carries the starting money, or an older balance when that is 0.
	 */
	public void loadChartDataSeries(String clause){
		String acount = escape(AppState.currentCurrency.name);
		SQLiteDatabase db = this.getWritableDatabase();
		
		clause+=" AND "+colCurrency+"='"+acount+"'";
		String clauseOrderByDate = " ORDER BY "+colDate+" DESC";
		String clauseGroupByDate = " GROUP BY "+colDate;	
		
		String selectQueryDaily = "SELECT " + " " + colDate + " FROM " + historyTable + " WHERE "+clause+clauseOrderByDate+" LIMIT 1";
		Cursor cursorDaily = db.rawQuery(selectQueryDaily, null);											
		if(cursorDaily.getCount()>0){
			cursorDaily.moveToFirst();
			Calendar nowClass = AppState.parseDate(AppState.today());
			
			Calendar nowCalendar = AppState.parseDate(AppState.today());
			nowCalendar.add(Calendar.DAY_OF_YEAR, -1);
			
			Calendar maxDailyClass = AppState.parseDate(cursorDaily.getString(0));
			
			String startDate = AppState.today();
			if(AppState.daysBetween(nowClass,maxDailyClass)>0){
				startDate = AppState.formatYearMonthDay(nowCalendar);
			}
	
			String selectQueryMonthly = 
					"SELECT " + " " + colDate + ", SUM("+DatabaseHelper.colMoney+")" + " FROM " + DatabaseHelper.historyTable + 
					" WHERE "+colDate+" LIKE '"+startDate.substring(0, 7)+"%'"+ " AND "+clause+clauseGroupByDate+clauseOrderByDate;
			Cursor cursorMonthly = db.rawQuery(selectQueryMonthly, null);																							
			
			String selectQueryMonthlyCumulative = 
					"SELECT strftime('%Y-%m',"+DatabaseHelper.colDate+"), SUM("+DatabaseHelper.colMoney+")" + " FROM " + DatabaseHelper.historyTable + 
					" WHERE "+DatabaseHelper.colDate+">= '"+startDate.substring(0, 4)+"-01-01 "+"'AND "+DatabaseHelper.colDate+"<'"+startDate.substring(0, 7)+"-"+"01"+"'"+" AND "+clause+" GROUP BY strftime('%Y-%m',"+DatabaseHelper.colDate+")"+clauseOrderByDate;
			Cursor cursorMonthlyCumulative = db.rawQuery(selectQueryMonthlyCumulative, null);									
			
			String selectQueryYearly = 
					"SELECT strftime('%Y',"+DatabaseHelper.colDate+"), SUM("+DatabaseHelper.colMoney+")" + " FROM " + DatabaseHelper.historyTable + 
					" WHERE "+DatabaseHelper.colDate+" NOT LIKE '"+startDate.substring(0, 4)+"%'"+ " AND "+clause+" GROUP BY strftime('%Y',"+DatabaseHelper.colDate+")"+clauseOrderByDate;
			Cursor cursorYearly = db.rawQuery(selectQueryYearly, null);									
			

			// The label and balance arrays take their sizes from the cursors, so slot i of each
			// names and values the same period.
			String days[] = new String[cursorMonthly.getCount()];
			String months[] = new String[cursorMonthlyCumulative.getCount()];
			String years[] = new String[cursorYearly.getCount()];
			
			double[] dailyBalanceArray = new double[cursorMonthly.getCount()];
			double[] monthlyBalanceArray = new double[cursorMonthlyCumulative.getCount()];
			double[] yearlyBalanceArray = new double[cursorYearly.getCount()];
			
			
			// The three walks share balance and run in this order, years, months, days, each from
			// its oldest row. With starting money 100, two years summing 50 and -20, and months
			// summing 10 and 5, the years read 150 and 130 and the months 140 and 145.
			double balance = totalAccountMoney(AppState.currentCurrency.name);
			int i=yearlyBalanceArray.length-1;
			cursorYearly.moveToLast();
			while(cursorYearly.isBeforeFirst()==false){
				
				years[i] = cursorYearly.getString(0); 
				balance += cursorYearly.getDouble(1);
				yearlyBalanceArray[i]=balance;
				i--;
				cursorYearly.moveToPrevious();
			}
			
			i=monthlyBalanceArray.length-1;
			cursorMonthlyCumulative.moveToLast();
			while(cursorMonthlyCumulative.isBeforeFirst()==false){
				months[i] = cursorMonthlyCumulative.getString(0); 
				balance += cursorMonthlyCumulative.getDouble(1);
				monthlyBalanceArray[i]=balance;
				i--;
				cursorMonthlyCumulative.moveToPrevious();
			}
			
			i=dailyBalanceArray.length-1;
			cursorMonthly.moveToLast();
			while(cursorMonthly.isBeforeFirst()==false){
				days[i] = cursorMonthly.getString(0);
				balance += cursorMonthly.getDouble(1);
				dailyBalanceArray[i]=balance;
				i--;
				cursorMonthly.moveToPrevious();
			}
			AppState.chartPointsA.clear();
			

			double initMoney = 0;
			
			// Index 0 of each array is its newest slot and days are added last, so the first
			// non-empty array gives the latest balance reached.
			if(dailyBalanceArray.length>0){
				initMoney = dailyBalanceArray[0];
			}else if(monthlyBalanceArray.length>0){
				initMoney = monthlyBalanceArray[0];
			}else if(yearlyBalanceArray.length>0){
				initMoney = yearlyBalanceArray[0];
			} 
			
		    // With no day rows in the reference month, one point dated yesterday holds that latest
		    // balance.
		    if(cursorMonthly.getCount()==0){
		    	ChartPoint p = new ChartPoint(initMoney,nowCalendar.get(Calendar.YEAR),nowCalendar.get(Calendar.MONTH),nowCalendar.get(Calendar.DAY_OF_MONTH),AppState.chartStateA);
		    	// Income and expense per day are month-to-date totals from totalForMonth divided
		    	// by the day of month: income of 300 by the 10th gives 30.
		    	p.income = this.totalForMonth(AppState.formatYearMonthDay(nowCalendar), nowCalendar, AppState.stateInType)/nowCalendar.get(Calendar.DAY_OF_MONTH);
	    		p.expense = this.totalForMonth(AppState.formatYearMonthDay(nowCalendar), nowCalendar, AppState.stateOutType)/nowCalendar.get(Calendar.DAY_OF_MONTH);
	    		AppState.chartPointsA.add(p);				
			}
		    
			// For the newest day, an extra point dated yesterday repeats its balance when
			// daysBetween(yesterday, that day) is positive.
			for(i=0; i<days.length; i++){				
				Calendar tc = AppState.parseDate(days[i]);
				double tb = dailyBalanceArray[i];
				if(i==0){
					if(AppState.daysBetween(nowCalendar,tc)>0){
						ChartPoint p = new ChartPoint(tb,nowCalendar.get(Calendar.YEAR),nowCalendar.get(Calendar.MONTH),nowCalendar.get(Calendar.DAY_OF_MONTH),AppState.chartStateA);	
			    		p.income = this.totalForMonth(AppState.formatYearMonthDay(nowCalendar), nowCalendar, AppState.stateInType)/nowCalendar.get(Calendar.DAY_OF_MONTH);
			    		p.expense = this.totalForMonth(AppState.formatYearMonthDay(nowCalendar), nowCalendar, AppState.stateOutType)/nowCalendar.get(Calendar.DAY_OF_MONTH);
			    		AppState.chartPointsA.add(p);												
					}
				}
					ChartPoint p = new ChartPoint(tb,tc.get(Calendar.YEAR),tc.get(Calendar.MONTH),tc.get(Calendar.DAY_OF_MONTH),AppState.chartStateA);	
		    		p.income = this.totalForMonth(AppState.formatYearMonthDay(tc), tc, AppState.stateInType)/tc.get(Calendar.DAY_OF_MONTH);
		    		p.expense = this.totalForMonth(AppState.formatYearMonthDay(tc), tc, AppState.stateOutType)/tc.get(Calendar.DAY_OF_MONTH);
					AppState.chartPointsA.add(p);															
			}
			
			for(i=0; i<months.length; i++){
				Calendar tc = AppState.parseDate(months[i]+"-01");
				double tb = monthlyBalanceArray[i];
				ChartPoint p = new ChartPoint(tb,tc.get(Calendar.YEAR),tc.get(Calendar.MONTH),tc.get(Calendar.DAY_OF_MONTH),AppState.chartStateB);	
	    		// Monthly income and expense come from sumMoney over the year-month prefix divided
	    		// by the month's length; the yearly loop below divides by the year's day count.
	    		p.income = this.sumMoney(DatabaseHelper.colKind+" ="+AppState.stateInType+" and "+DatabaseHelper.colDate+" like '"+months[i]+"%'",AppState.currentCurrency.name )/tc.getActualMaximum(Calendar.DAY_OF_MONTH);
	    		p.expense = this.sumMoney(DatabaseHelper.colKind+" ="+AppState.stateOutType+" and "+DatabaseHelper.colDate+" like '"+months[i]+"%'",AppState.currentCurrency.name )/tc.getActualMaximum(Calendar.DAY_OF_MONTH);
				AppState.chartPointsA.add(p);														
			}				
			
			for(i=0; i<years.length; i++){
				Calendar tc = AppState.parseDate(years[i]+"-01-01");
				double tb = yearlyBalanceArray[i];
				ChartPoint p = new ChartPoint(tb,tc.get(Calendar.YEAR),tc.get(Calendar.MONTH),tc.get(Calendar.DAY_OF_MONTH),AppState.chartStateC);	
	    		p.income = this.sumMoney(DatabaseHelper.colKind+" ="+AppState.stateInType+" and "+DatabaseHelper.colDate+" like '"+years[i]+"%'",AppState.currentCurrency.name )/tc.getActualMaximum(Calendar.DAY_OF_YEAR);
	    		p.expense = this.sumMoney(DatabaseHelper.colKind+" ="+AppState.stateOutType+" and "+DatabaseHelper.colDate+" like '"+years[i]+"%'",AppState.currentCurrency.name )/tc.getActualMaximum(Calendar.DAY_OF_YEAR);
				AppState.chartPointsA.add(p);														
			}	
			
			
			// The closing point holds the accounts' starting money; when that is 0 it falls back
			// to the oldest year, month or day balance, checked in that order.
			double lastMoney = totalAccountMoney(AppState.currentCurrency.name);
			if(lastMoney==0){
				if(yearlyBalanceArray.length>0){
					lastMoney = yearlyBalanceArray[yearlyBalanceArray.length-1];
				}else if(monthlyBalanceArray.length>0){
					lastMoney = monthlyBalanceArray[monthlyBalanceArray.length-1];
				}else if(dailyBalanceArray.length>0){
					lastMoney = dailyBalanceArray[dailyBalanceArray.length-1];
				} 						
			}
			ChartPoint p = new ChartPoint(lastMoney,0,0,0,0);	    		
			AppState.chartPointsA.add(p);														
			
			cursorMonthly.close();
			cursorMonthlyCumulative.close();
			cursorYearly.close();
			cursorDaily.close();
			db.close();
			return;
		}
		cursorDaily.close();
		db.close();
		
					
	} 	
	 
	
	
	
	
  /**
   * Runs when the database file is first created and calls each create method; every create
   * statement uses "if not exists", so a second call does no harm.
   */
  @Override
  public void onCreate(SQLiteDatabase db) {
      createCounterTable(db);
      createAccountTable(db);
      createTransactionTable(db);      
      createCurrencyTable(db);
      createCategoryTable(db);
      createGoalTable(db);
  }
  /**
   * Version changes do nothing here; columns are added by migrate, which checks for each one
   * before altering.
   */
  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	  
	 
  } 
  
	/**
	 * Computes growth figures into AppState.chartSlices for slots A, B and C after zeroing them.
	 * The caller's clause plus the current currency picks the newest date, the date just before
	 * it, the newest date before the reference month and the newest before the reference year. For
	 * each earlier date found, amount is its distance from the reference day in days, months or
	 * years, and percent is the change in total money up to the newest date against the total up
	 * to that earlier date.
	 */
	public void loadGrowthStatistics(String clause){
		AppState.chartSlices[AppState.chartStateA].percent = 0.0; AppState.chartSlices[AppState.chartStateA].amount=0.0;
		AppState.chartSlices[AppState.chartStateB].percent = 0.0; AppState.chartSlices[AppState.chartStateB].amount=0.0;
		AppState.chartSlices[AppState.chartStateC].percent = 0.0; AppState.chartSlices[AppState.chartStateC].amount=0.0;
		SQLiteDatabase db = this.getWritableDatabase();

		
		//daily
		String acount = escape(AppState.currentCurrency.name);
		clause+=" AND "+colCurrency+"='"+acount+"'";
		String clauseOrderByDate = " ORDER BY "+colDate+" DESC";
		String startDate = AppState.today();
		
		// "0" marks a reference date as not found; the checks below skip those slices, which keep
		// the zeroes set at the start.
		String[] dates = {"0","0","0"};
		
		
		String selectQueryDaily = "SELECT " + " " + colDate + " FROM " + historyTable + " WHERE "+clause+clauseOrderByDate+" LIMIT 1";
		Cursor cursorDaily = db.rawQuery(selectQueryDaily, null);											
		if(cursorDaily.getCount()>0){
			cursorDaily.moveToFirst();
			Calendar nowClass = AppState.parseDate(AppState.today());				
			Calendar yesterdayCalendar = AppState.parseDate(AppState.today());
			yesterdayCalendar.add(Calendar.DAY_OF_YEAR, -1);
			
			Calendar maxDailyClass = AppState.parseDate(cursorDaily.getString(0));
			
			if(AppState.daysBetween(nowClass,maxDailyClass)>0){
				startDate = AppState.formatYearMonthDay(yesterdayCalendar);
			}
			// maxDate is the newest matching date, formatted again from its parsed calendar.
			String maxDate = AppState.formatYearMonthDay(maxDailyClass);
			String startDateMonthly = startDate.substring(0, 7)+"-"+"01";			
			String startDateYearly = startDate.substring(0, 4)+"-01-01";

			// dates[0] is the newest matching date before maxDate, the previous day with activity.
			String selectQueryPrevious = 
					"SELECT " + " " + colDate + " FROM " + historyTable + " WHERE "+colDate+"<'"+maxDate+"' AND "+clause+clauseOrderByDate+" LIMIT 1";
			Cursor cursorPrevious = db.rawQuery(selectQueryPrevious, null);
			if(cursorPrevious.getCount()>0){
				cursorPrevious.moveToFirst();
				dates[0]=cursorPrevious.getString(0);
			}
			cursorPrevious.close();

			// dates[1] is the newest matching date before the first day of the reference month.
			String selectQueryMonthly = 
					"SELECT " + " " + colDate + " FROM " + historyTable + " WHERE "+colDate+"<'"+startDateMonthly+"' AND "+clause+clauseOrderByDate+" LIMIT 1";			
			Cursor cursorMonthly = db.rawQuery(selectQueryMonthly, null);
			if(cursorMonthly.getCount()>0){
				cursorMonthly.moveToFirst();
				dates[1]=cursorMonthly.getString(0);
			}
			cursorMonthly.close();
			
			// dates[2] is the newest matching date before the first of January of the reference
			// year; the first cursor is closed and its variable reused for this query.
			String selectQueryYearly =
					"SELECT " + " " + colDate + " FROM " + historyTable + " WHERE "+colDate+"<'"+startDateYearly+"' AND "+clause+clauseOrderByDate+" LIMIT 1";
			cursorDaily.close();
			cursorDaily = db.rawQuery(selectQueryYearly, null);
			if(cursorDaily.getCount()>0){
				cursorDaily.moveToFirst();
				dates[2]=cursorDaily.getString(0);
			}	

			
			Calendar startCalendar = AppState.parseDate(startDate);
			double accountMoney = totalAccountMoney(AppState.currentCurrency.name); 
			AppState.daysBetween(AppState.parseDate(startDate), AppState.parseDate(maxDate));
			// The totals cover every row of the currency up to the date plus account starting
			// money; the caller's clause only picks the dates.
			double totalEnd = sumMoney(colDate+"<= '"+maxDate+"'", AppState.currentCurrency.name)+accountMoney;						 				
			if(dates[0].equals("0")==false)
			{
				Calendar daysCalendar =  AppState.parseDate(dates[0]);
				AppState.chartSlices[AppState.chartStateA].amount = AppState.daysBetween(startCalendar, daysCalendar);
				double totalStart = sumMoney(colDate+"<= '"+dates[0]+"'", AppState.currentCurrency.name)+accountMoney;
				// Dividing by the absolute start keeps the sign of growth for negative totals: 200
				// to 250 gives 25, and -200 to -150 also gives 25. A start total of 0 makes the
				// double division give Infinity or NaN.
				AppState.chartSlices[AppState.chartStateA].percent = (totalEnd-totalStart)*100.0/Math.abs(totalStart);				
			}
			

			if(dates[1].equals("0")==false){
				Calendar monthsCalendar = AppState.parseDate(dates[1]);
				// amount for the monthly slice is the day distance divided by the length of the
				// earlier date's month.
				AppState.chartSlices[AppState.chartStateB].amount = AppState.daysBetween(startCalendar, monthsCalendar)/monthsCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
				double totalStart = sumMoney(colDate+"<= '"+dates[1]+"'", AppState.currentCurrency.name)+accountMoney;
				AppState.chartSlices[AppState.chartStateB].percent = (totalEnd-totalStart)*100.0/Math.abs(totalStart);				
			}
			if(dates[2].equals("0")==false){
				Calendar yearsCalendar = AppState.parseDate(dates[2]);
				AppState.chartSlices[AppState.chartStateC].amount = AppState.daysBetween(startCalendar, yearsCalendar)/yearsCalendar.getActualMaximum(Calendar.DAY_OF_YEAR);
				double totalStart = sumMoney(colDate+"<= '"+dates[2]+"'", AppState.currentCurrency.name)+accountMoney;
				AppState.chartSlices[AppState.chartStateC].percent = (totalEnd-totalStart)*100.0/Math.abs(totalStart);				
			}
			
		}
		// cursorDaily is either the first query's cursor or, after reassignment, the yearly one;
		// each path closes it once.
		cursorDaily.close();
		db.close();			
		
	}  
	

}
