/*
 * Fragment showing an account list and an account spinner as page 0 of MainActivity. onCreateView
 * inflates the layout and hides it when the settings store reports no records. onResume rebuilds
 * the adapter and spinner through initAccountList, and asks the activity to load page 0 when
 * chartCount is 0. onPause sets entry 0 of AppConfig.pageEnabledFlags to 1, and PrefsReloadHandler
 * sets it back to 0.
 */
package com.example.expensemanager2;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.uieasier.cashflowlite.R;

public class AccountListFragment extends Fragment{
	View rootView;
	
	MainActivity activity;
	ListView accountList;
	Spinner accountSpinner;
	
    /**
     * Looks the spinner up again from rootView, so it needs only onCreateView to have run, not
     * initAccountList.
     */
    public void refreshAccountSpinner() {
        accountSpinner = (Spinner) rootView.findViewById(R.id.sp_account);
        if (AppConfig.showAccountsFlag) {
	        accountSpinner.setVisibility(View.VISIBLE);
        } else {
        	accountSpinner.setVisibility(View.GONE);
        }
    }
    /**
     * Needs rootView from onCreateView; each call creates a fresh AccountListAdapter3, so every
     * onResume replaces the previous adapter.
     */
    void initAccountList() {
		activity = (MainActivity) getActivity();
		
        accountList = (ListView) rootView.findViewById(R.id.lv_accounts);//绑定适配器到界面显示
        accountSpinner = (Spinner) rootView.findViewById(R.id.sp_account);
        AccountListAdapter3 adapter = new AccountListAdapter3(activity);
        accountList.setAdapter(adapter);
        accountList.setItemsCanFocus(true);
        accountList.setDividerHeight(0);
        activity.setupPrecisionSpinner(accountSpinner);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.f_account, container, false);
		activity = (MainActivity) getActivity();
	    // With zero or fewer records the layout is still returned, just invisible, so the fragment
	    // always has a view.
	    if (AppConfig.settingsStore.recordCount <= 0) {
	    	rootView.setVisibility(View.INVISIBLE);
	    	return rootView;
	    }
	    rootView.setVisibility(View.VISIBLE);
        return rootView;
    }

    @Override
    public void onResume() {
		if (AppConfig.debugMode) {
		    Log.e("MyFragment" + 0, "onResume " + AppConfig.chartCount);
		}
    	super.onResume();
		activity = (MainActivity) getActivity();
		initAccountList();
		if (AppConfig.chartCount == 0) {//该页面为首页，自己加载指定的Fragment
			activity.refreshPages(0, "fragment0");
		}
    }
    
    @Override
    public void onPause() {
        super.onPause();
		AppConfig.pageEnabledFlags[0] = 1;
    }
    
    /**
     * Precondition: initAccountList has already set an adapter, since notifyDataSetChanged is
     * called on whatever getAdapter returns.
     */
    void refreshAccountList() {
	    activity = (MainActivity) getActivity();
	    accountList = (ListView) rootView.findViewById(R.id.lv_accounts);//获取指定的ListView
	    accountList.invalidate();
	    BaseAdapter adapter1 = (BaseAdapter)(accountList.getAdapter());
	    adapter1.notifyDataSetChanged();
    }
}
