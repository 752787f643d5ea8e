/*
 * Shows the goals list. onCreateView inflates the layout and hides the page while recordCount is
 * zero or less. onResume binds a new GoalListAdapter2 each time and calls the activity's
 * refreshPages when chartCount is 3, and onPause marks the page for reload. refreshList and
 * showPanel read rootView, so they need onCreateView to have run first.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.uieasier.cashflowlite.R;

public class GoalsFragment extends Fragment {

	View rootView; 
	MainActivity host;
	ListView listView;

	void refreshList()
	{
		host = (MainActivity) getActivity();
		listView = (ListView) rootView.findViewById(R.id.lv_goals);

		// The values 8 and 0 are View.GONE and View.VISIBLE, and the list stays hidden while its
		// adapter is notified. getAdapter must already be set by setupList, or the cast fails on
		// null.
		listView.setVisibility(8);
		((BaseAdapter)listView.getAdapter()).notifyDataSetChanged();
		listView.setVisibility(0);
	}

	public void setupList()
	{
		listView = (ListView) rootView.findViewById(R.id.lv_goals);

		// Each resume replaces any previous adapter with a new one built on the host activity.
		GoalListAdapter2 adapter = new GoalListAdapter2(host);
		listView.setAdapter(adapter); 
		listView.setItemsCanFocus(true); 

		listView.setDivider(null);

		Dialog dialog = new Dialog(host);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		dialog.setContentView(R.layout.dialog_goal_editor); 
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
	}

	@Override
	public View onCreateView(
			LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.f_goal, container, false);
		host = (MainActivity) getActivity();

		if (AppState.settingsStore.recordCount <= 0) {
			rootView.setVisibility(View.INVISIBLE);
		} else {
			rootView.setVisibility(View.VISIBLE);
		}

		return rootView;
	}

	@Override
	public void onResume() {
		if (AppState.debugMode)
			Log.e("MyFragment3", "onResume " + AppState.chartCount);

		super.onResume();
		host = (MainActivity) getActivity();
		setupList();

		if (AppState.chartCount == 3) {
			host.refreshPages(0, "fragment3");
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		AppState.pageEnabledFlags[3] = 1; // Flag to reload again on resume
	}

	void showPanel()
	{
		host = (MainActivity) getActivity();
		// Passes 3 as the page number to the activity's profit view update, together with this
		// page's root view.
		host.updateProfitView(rootView, 3);
	}
}
