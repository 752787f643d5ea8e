/*
 * Builds legend rows for a pie chart from AppConfig.listsByIndex[chartType], counting only entries
 * whose kind equals the chosen category kind. The constructor finds where those entries start,
 * getCount counts them, and getView reads entry startOffset + pos, so entries of one kind must be
 * contiguous. Each row shows a color swatch, a localized name with its record count, and its share
 * of the chart's income or expense total.
 */
package com.example.expensemanager2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.uieasier.cashflowlite.R;

public class PieLegendAdapter extends BaseAdapter {
	MainActivity activity;
	MoneyDbHelper dbHelper;
    /**
     * startOffset is fixed at construction, so the list must not be reordered while this adapter
     * is in use.
     */
    int chartType = 0, categoryKind = AppConfig.stateInType, startOffset = 0;
    private LayoutInflater inflater;
	
	public PieLegendAdapter(MainActivity mainActivity, int chartType, int categoryKindFilter) {
		super();
		this.activity = mainActivity;
        this.chartType = chartType;
        this.categoryKind = categoryKindFilter;
		dbHelper = new MoneyDbHelper(this.activity, MoneyDbHelper.dbName, null, 1);
        // use the first index of selected category
        startOffset = indexOfCategory(chartType, categoryKind);
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

    // find the first index where kind is categoryKind
    public int indexOfCategory(int chartType, int categoryKind) {
        // The income kind is assumed to start at index 0 without scanning. Other kinds return
        // their first matching index, or 0 when nothing matches.
        int index = 0;
        if (categoryKind == AppConfig.stateInType) {
            return index;
        } else {
            for(int i=0; i < AppConfig.listsByIndex[chartType].size(); i++) {
                if (AppConfig.listsByIndex[chartType].get(i).kind == categoryKind) {
                    return i;
                }
            }
        }

        return index;
    }

	@Override
	public int getCount() {
		int count = 0;
		// Income or expense category count only
		for(int i=0; i<AppConfig.listsByIndex[chartType].size(); i++){
			if (AppConfig.listsByIndex[chartType].get(i).kind == categoryKind) count++;
		}

		return count;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int pos, View v, ViewGroup parent) {
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.lv_item_pie, null);
		TextView tvColor = (TextView) view.findViewById(R.id.tv_color);
		TextView tvName = (TextView) view.findViewById(R.id.tv_name);
		TextView tvPercent = (TextView) view.findViewById(R.id.tv_percent);

        // skip items until the first index where categoryKind is
        int index = startOffset + pos;
		CategoryTotal at = AppConfig.listsByIndex[chartType].get(index);

        // Swatch colors are capped at index 5, so positions 5 and later all reuse the kind's sixth
        // color; pos 8 maps to 5.
        int pie = pos > 5? 5 : pos;
		tvColor.setBackgroundColor(activity.getResources().getColor(AppConfig.pieColorIds[categoryKind][pie]));
		tvName.setTextColor(activity.getResources().getColor(AppConfig.incomeExpenseColorIds[categoryKind]));
		tvPercent.setTextColor(activity.getResources().getColor(AppConfig.incomeExpenseColorIds[categoryKind]));

		// chartType 0 shows the category name with placeholder names localized, while chartType 1
		// parses the name as a type index into typeLabelIds[kind]. Either way the count is
		// appended, for example "Food(4)".
		if(chartType == 0){
            // category
            String s = at.name;
            if (s.equals(AppConfig.otherCategory)) {
                s = activity.getResources().getString(R.string.c_others);
            } else if (s.equals(AppConfig.transferFeeCategory)) {
                s = activity.getResources().getString(R.string.c_transferfee);
            }

            tvName.setText(s + "(" + at.count + ")");
		}else if(chartType == 1){
			// type
			tvName.setText(activity.getResources().getString(
                    AppConfig.typeLabelIds[at.kind][Integer.parseInt(at.name)]) + "(" + at.count + ")");
		}
		
		// Shows the share of the chart's income or expense total as an absolute value with two
		// decimals: amount -25 against an expense total of -200 gives 12.50%. Other kinds show
		// 0.00%.
		double percent = 0;
		if(categoryKind == AppConfig.stateInType){
			percent = Math.abs((at.amount*100/AppConfig.chartConfig.income));
		}else if(categoryKind == AppConfig.stateOutType){
			percent = Math.abs((at.amount*100/AppConfig.chartConfig.expense));
		}
		tvPercent.setText(String.format("%.2f", percent)+"%");
		
		return view;
	}
}
