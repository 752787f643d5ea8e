package com.example.expensemanager2;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.uieasier.cashflowlite.R;

/*StaticRecordAdapter 负责统计列表中多级展开的listview的渲染*/
public class StaticRecordAdapter extends BaseExpandableListAdapter{

	private LayoutInflater inflater = null; //借助这个对象把自定义的xml转换为view.
	MainActivity activity;
	ExpandableListView listView;
	int marker = 0;
	String label = "";
	DatabaseHelper dbHelper;
	
	public StaticRecordAdapter(MainActivity activity,ExpandableListView lv) {
		super();
		this.activity = activity;
		this.listView = lv;
		dbHelper = new DatabaseHelper(activity,DatabaseHelper.dbName,null,1);
		this.inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
	}
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}
	
	
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		this.inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		
		View v;
		if(AppState.alignment==0){
			v = inflater.inflate(R.layout.lv_item_staticleft, null);
		}
		else if(AppState.alignment==2){
			v = inflater.inflate(R.layout.lv_item_staticright, null);
		}
		else{
			v = inflater.inflate(R.layout.lv_item_staticcenter, null);
		}
		
		TextView tvName = (TextView) v.findViewById(R.id.tv_name);
		TextView tvMoney = (TextView) v.findViewById(R.id.tv_money);
		TextView tvPercent = (TextView) v.findViewById(R.id.tv_percent);
		View vPercent = v.findViewById(R.id.v_percent);
		ImageView ivY = (ImageView) v.findViewById(R.id.iv_year);
		ImageView ivM = (ImageView) v.findViewById(R.id.iv_month);
		ImageView ivD = (ImageView) v.findViewById(R.id.iv_date);
		RelativeLayout rlStatic = (RelativeLayout) v.findViewById(R.id.rl_rate);
		Transaction singleTr = (Transaction) AppState.groupItems[groupPosition].get(childPosition);
		if(singleTr.kind == AppState.kindIncome){
			tvName.setTextColor(this.activity.getResources().getColor(R.color.Green_Deep));
			tvMoney.setTextColor(this.activity.getResources().getColor(R.color.Green_Deep));
			tvPercent.setTextColor(this.activity.getResources().getColor(R.color.Green_Deep));
			vPercent.setBackgroundResource(R.color.Green);
		}
		else if(singleTr.kind == AppState.kindExpense){
			tvName.setTextColor(this.activity.getResources().getColor(R.color.Red_Deep));
			tvMoney.setTextColor(this.activity.getResources().getColor(R.color.Red_Deep));
			tvPercent.setTextColor(this.activity.getResources().getColor(R.color.Red_Deep));
			vPercent.setBackgroundResource(R.color.Red);
		}
		else if(singleTr.kind == AppState.kindTransfer){
			tvName.setTextColor(this.activity.getResources().getColor(R.color.Blue_Deep));
			tvMoney.setTextColor(this.activity.getResources().getColor(R.color.Blue_Deep));
			tvPercent.setTextColor(this.activity.getResources().getColor(R.color.Blue_Deep));
			vPercent.setBackgroundResource(R.color.Blue_Sky);
		}
		if(singleTr.dayTrend>0){
			ivD.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.up));
		}
		else if(singleTr.dayTrend<0){
			ivD.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.down));
		}
		else{
			ivD.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.fair));
		}
		
		if(singleTr.monthTrend>0){
			ivM.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.up));
		}
		else if(singleTr.monthTrend<0){
			ivM.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.down));
		}
		else{
			ivM.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.fair));
		}
		
		if(singleTr.yearTrend>0){
			ivY.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.up));
		}
		else if(singleTr.yearTrend<0){
			ivY.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.down));
		}
		else{
			ivY.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.fair));
		}
		
		if(groupPosition==0){
			String actName = singleTr.name;
			if(actName.equals(AppState.categoryOthers)){
				actName = this.activity.getResources().getString(R.string.c_others);
			}
			else if(actName.equals(AppState.categoryTransferFee)){
				actName = this.activity.getResources().getString(R.string.c_transferfee);
			}
			tvName.setText(actName+"("+singleTr.count+")");
			
		}
		else if(groupPosition==2){
			tvName.setText(singleTr.name+"("+singleTr.count+")");
		}
		else{
			tvName.setText(this.activity.getResources().getString(AppState.typeNameIds[singleTr.kind][Integer.parseInt(singleTr.name)])+"("+singleTr.count+")");
		}
		tvMoney.setText(AppState.formatMoney(singleTr.amount,AppState.settings.currency));
		
		
       //各组以本组最大值与本期结余中较大者作为柱状图基值
       double percentage = 0;
		if(groupPosition==0){
				percentage = Math.max(AppState.summary.categoryMax,AppState.summary.balance);
       }
		else if(groupPosition==1){
			percentage = Math.max(AppState.summary.typeMax, AppState.summary.balance);
		}
       else if(groupPosition==2){
   	 	percentage = Math.max(AppState.summary.goalMax, AppState.summary.balance);
       }
       if(groupPosition==2||AppState.summary.balance!=0){
    	   tvPercent.setText((String.format("%.2f",Math.abs(singleTr.amount)*100/AppState.summary.balance))+"%");
       }
       else{
    	   //结余为0时改用合计作为分母
    	   tvPercent.setText((String.format("%.2f",Math.abs(singleTr.amount*100/AppState.summary.total)))+"%");
       }
       RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) vPercent.getLayoutParams();
       int pixels = (int) (Math.abs(singleTr.amount)*AppState.barMaxWidth/percentage);
       if(pixels<=0) pixels = 1;
       lp2.width = pixels;
       vPercent.setLayoutParams(lp2);
       
       TextView tvProgressb = (TextView) v.findViewById(R.id.tv_proget);
       tvProgressb.setMovementMethod(LinkMovementMethod.getInstance());
       
       RelativeLayout rl_bar = (RelativeLayout) v.findViewById(R.id.r_sb);
       final MyChart cv = (MyChart) v.findViewById(R.id.v_chart);
       final SeekBar sb = (SeekBar) v.findViewById(R.id.sb_chart);
       TextView tvRate = (TextView) v.findViewById(R.id.tv_rate); 
       RelativeLayout rl_static = (RelativeLayout) v.findViewById(R.id.rl_static);
       RelativeLayout rl_lock = (RelativeLayout) v.findViewById(R.id.rl_lock); 
       RelativeLayout rl_charts = (RelativeLayout) v.findViewById(R.id.rl_chart);
       cv.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
       rl_static.setOnClickListener(new RowClickListener(this,rl_charts,rl_lock, groupPosition, singleTr,rl_bar,cv,sb));
       return v;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return AppState.groupItems[groupPosition].size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return AppState.groupTitles[groupPosition];
	}

	@Override
	public int getGroupCount() {
		if(AppState.groupItems[2].size()==0)
			return AppState.groupTitles.length-1;
		else
			return AppState.groupTitles.length;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
    	View v;
    	if(AppState.alignment==0)
    		v = inflater.inflate(R.layout.lv_item_statictitleleft, null);
    	else if(AppState.alignment==2){
    		v = inflater.inflate(R.layout.lv_item_statictitleright, null);
    	}
    	else{
    		v = inflater.inflate(R.layout.lv_item_statictitlecenter, null);
    	}
    	TextView ptName = (TextView) v.findViewById(R.id.tv_title);
    	ptName.setText(AppState.groupTitles[groupPosition]);
    	RelativeLayout rlRate = (RelativeLayout) v.findViewById(R.id.rl_rate);
    	if(isExpanded)
         	rlRate.setVisibility(View.VISIBLE);
         else
         	rlRate.setVisibility(View.GONE);
		return v;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	
	public void bindPositiveChart(RelativeLayout rv,MyChart cv,SeekBar sb,Transaction singleTr,int width,int height){
		 rv.setOnClickListener(new PositiveRowClickListener(this,singleTr, sb));
		 if(singleTr.positiveSeries.size()>3){
		   sb.setMax(singleTr.positiveSeries.size()-2);
		 }
		 else
		   sb.setMax(0);
		 if(sb.getProgress()>sb.getMax()){
			   sb.setProgress(sb.getMax());
			   singleTr.positiveProgress = sb.getMax();
		 }
		 if(sb.getMax()>AppState.visibleBars){
			  if(sb.getProgress()<AppState.visibleBars){
			       sb.setProgress(sb.getMax()-AppState.visibleBars);
			       singleTr.positiveProgress = sb.getMax()-AppState.visibleBars;
			   }
		 }
		 sb.setOnSeekBarChangeListener(new PositiveSeekListener(this,singleTr,cv, width, height, sb));
	}
	
	public void bindNegativeChart(RelativeLayout rv,MyChart cv,SeekBar sb,Transaction singleTr,int width,int height){
		 rv.setOnClickListener(new NegativeRowClickListener(this,singleTr, sb));
		 if(singleTr.negativeSeries.size()>3){
	        sb.setMax(singleTr.negativeSeries.size()-2);
		 }
		 else{
			 sb.setMax(0);
		 }
		 if(sb.getProgress()>sb.getMax()){
			   sb.setProgress(sb.getMax());
			   singleTr.negativeProgress = sb.getMax();
		 }
		 if(sb.getMax()>AppState.visibleBars){
			  if(sb.getProgress()<sb.getMax()-AppState.visibleBars){
			       singleTr.negativeProgress = sb.getMax()-AppState.visibleBars;
			   }
		 }
		 sb.setProgress(singleTr.negativeProgress);
		 sb.setOnSeekBarChangeListener(new NegativeSeekListener(this,singleTr, cv, width, height, sb));
	}
}
