/*
 * Supplies the rows of a list of the accounts held in AppState.accountEntriesAlt. Each row shows
 * the account name, followed by the memo in parentheses when the memo is non-empty, plus a
 * currency label. The label appears only on the first row and on rows whose currency differs from
 * the row above. Accounts that share a currency and sit next to each other therefore appear under
 * a single label.
 */
package com.example.expensemanager2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.uieasier.cashflowlite.R;

public class AccountListAdapter2 extends BaseAdapter
{
	DatabaseHelper helper;
	Context context;
	private  LayoutInflater inflater;

	
	public AccountListAdapter2 (Context context)
	{
		this.context = context;
		helper = new DatabaseHelper(context, DatabaseHelper.dbName, null, 1);
		inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
	}
	
	
	@Override
	public int getCount()
	{
		// The count is read from the shared static list on every call, so the adapter keeps no
		// copy of its own.
		return AppState.accountEntriesAlt.size();
	}

	@Override
	public Object getItem(int position)
	{
		// getView reads rows by position straight from AppState.accountEntriesAlt, so neither
		// getItem nor getItemId is used for lookup there.
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		View v = convertView;
		// A recycled row is reused as it is, and only a missing row is inflated.
		if (v == null)
		{
			inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
			v = inflater.inflate(R.layout.lv_item_account_editor, null);
		}

		TextView  tvAccountName = (TextView) v.findViewById(R.id.tv_account);
		TextView  tvCurrencyName = (TextView) v.findViewById(R.id.tv_currency);
		
		Account a = AppState.accountEntriesAlt.get(position);
		String addName ="";
		// For example, name "Cash" with memo "wallet" becomes "Cash (wallet) ", with a trailing
		// space, while an empty memo leaves just "Cash".
		if (a.memo.equals(""))
		{
			addName="";
		}
		else
		{
			addName=" ("+a.memo+") ";
		}
		tvAccountName.setText(a.name + addName  );
		tvCurrencyName.setText(a.currency);
		
		// Every branch sets the visibility explicitly because a recycled row keeps whatever
		// visibility it had when it last showed another position.
		if (position == 0)
		{
			//first one, checking nothing
			tvCurrencyName.setVisibility(View.VISIBLE);
		}
		else
		{
			Account oldA = AppState.accountEntriesAlt.get(position-1);
			if (a.currency.equals(oldA.currency))
			{
				// INVISIBLE rather than GONE keeps the label's space in the row layout.
				tvCurrencyName.setVisibility(View.INVISIBLE);
			}
			else
			{	
				tvCurrencyName.setVisibility(View.VISIBLE);
			}
		}
		

		return v;
	}

}
