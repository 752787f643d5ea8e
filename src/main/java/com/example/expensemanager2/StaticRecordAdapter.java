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
		if(AppState.statisticsPosition==0){
			v = inflater.inflate(R.layout.lv_item_staticleft, null);
		}
		else if(AppState.statisticsPosition==2){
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
		CategoryTotal singleTr = (CategoryTotal) AppState.listsByIndex[groupPosition].get(childPosition);
		if(singleTr.kind == AppState.stateInType){
			tvName.setTextColor(this.activity.getResources().getColor(R.color.Green_Deep));
			tvMoney.setTextColor(this.activity.getResources().getColor(R.color.Green_Deep));
			tvPercent.setTextColor(this.activity.getResources().getColor(R.color.Green_Deep));
			vPercent.setBackgroundResource(R.color.Green);
		}
		else if(singleTr.kind == AppState.stateOutType){
			tvName.setTextColor(this.activity.getResources().getColor(R.color.Red_Deep));
			tvMoney.setTextColor(this.activity.getResources().getColor(R.color.Red_Deep));
			tvPercent.setTextColor(this.activity.getResources().getColor(R.color.Red_Deep));
			vPercent.setBackgroundResource(R.color.Red);
		}
		else if(singleTr.kind == AppState.stateTransferType){
			tvName.setTextColor(this.activity.getResources().getColor(R.color.Blue_Deep));
			tvMoney.setTextColor(this.activity.getResources().getColor(R.color.Blue_Deep));
			tvPercent.setTextColor(this.activity.getResources().getColor(R.color.Blue_Deep));
			vPercent.setBackgroundResource(R.color.Blue_Sky);
		}
		if(singleTr.dailyChange>0){
			ivD.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.up));
		}
		else if(singleTr.dailyChange<0){
			ivD.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.down));
		}
		else{
			ivD.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.fair));
		}
		
		if(singleTr.monthlyChange>0){
			ivM.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.up));
		}
		else if(singleTr.monthlyChange<0){
			ivM.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.down));
		}
		else{
			ivM.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.fair));
		}
		
		if(singleTr.yearlyChange>0){
			ivY.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.up));
		}
		else if(singleTr.yearlyChange<0){
			ivY.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.down));
		}
		else{
			ivY.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.fair));
		}
		
		if(groupPosition==0){
			String actName = singleTr.name;
			if(actName.equals(AppState.otherCategory)){
				actName = this.activity.getResources().getString(R.string.c_others);
			}
			else if(actName.equals(AppState.transferFeeCategory)){
				actName = this.activity.getResources().getString(R.string.c_transferfee);
			}
			tvName.setText(actName+"("+singleTr.count+")");
			
		}
		else if(groupPosition==2){
			tvName.setText(singleTr.name+"("+singleTr.count+")");
		}
		else{
			tvName.setText(this.activity.getResources().getString(AppState.typeLabelIds[singleTr.kind][Integer.parseInt(singleTr.name)])+"("+singleTr.count+")");
		}
		tvMoney.setText(AppState.formatNumberPlain(singleTr.amount,AppState.currentCurrency.spinnerPosition));
		
		
       //各组以本组最大值与本期结余中较大者作为柱状图基值
       double percentage = 0;
		if(groupPosition==0){
				percentage = Math.max(AppState.chartConfig.totalA,AppState.chartConfig.balance);
       }
		else if(groupPosition==1){
			percentage = Math.max(AppState.chartConfig.totalB, AppState.chartConfig.balance);
		}
       else if(groupPosition==2){
   	 	percentage = Math.max(AppState.chartConfig.totalC, AppState.chartConfig.balance);
       }
       if(groupPosition==2||AppState.chartConfig.balance!=0){
    	   tvPercent.setText((String.format("%.2f",Math.abs(singleTr.amount)*100/AppState.chartConfig.balance))+"%");
       }
       else{
    	   //结余为0时改用合计作为分母
    	   tvPercent.setText((String.format("%.2f",Math.abs(singleTr.amount*100/AppState.chartConfig.total)))+"%");
       }
       RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) vPercent.getLayoutParams();
       int pixels = (int) (Math.abs(singleTr.amount)*AppState.chartMaxHeight/percentage);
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
		return AppState.listsByIndex[groupPosition].size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return AppState.groupTitles[groupPosition];
	}

	@Override
	public int getGroupCount() {
		if(AppState.listsByIndex[2].size()==0)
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
    	if(AppState.statisticsPosition==0)
    		v = inflater.inflate(R.layout.lv_item_statictitleleft, null);
    	else if(AppState.statisticsPosition==2){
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
	
	
	public void bindPositiveChart(RelativeLayout rv,MyChart cv,SeekBar sb,CategoryTotal singleTr,int width,int height){
		 rv.setOnClickListener(new PositiveRowClickListener(this,singleTr, sb));
		 if(singleTr.pointsA.size()>3){
		   sb.setMax(singleTr.pointsA.size()-2);
		 }
		 else
		   sb.setMax(0);
		 if(sb.getProgress()>sb.getMax()){
			   sb.setProgress(sb.getMax());
			   singleTr.positiveProgress = sb.getMax();
		 }
		 if(sb.getMax()>AppState.listItemHeight){
			  if(sb.getProgress()<AppState.listItemHeight){
			       sb.setProgress(sb.getMax()-AppState.listItemHeight);
			       singleTr.positiveProgress = sb.getMax()-AppState.listItemHeight;
			   }
		 }
		 sb.setOnSeekBarChangeListener(new PositiveSeekListener(this,singleTr,cv, width, height, sb));
	}
	
	public void bindNegativeChart(RelativeLayout rv,MyChart cv,SeekBar sb,CategoryTotal singleTr,int width,int height){
		 rv.setOnClickListener(new NegativeRowClickListener(this,singleTr, sb));
		 if(singleTr.pointsB.size()>3){
	        sb.setMax(singleTr.pointsB.size()-2);
		 }
		 else{
			 sb.setMax(0);
		 }
		 if(sb.getProgress()>sb.getMax()){
			   sb.setProgress(sb.getMax());
			   singleTr.negativeProgress = sb.getMax();
		 }
		 if(sb.getMax()>AppState.listItemHeight){
			  if(sb.getProgress()<sb.getMax()-AppState.listItemHeight){
			       singleTr.negativeProgress = sb.getMax()-AppState.listItemHeight;
			   }
		 }
		 sb.setProgress(singleTr.negativeProgress);
		 sb.setOnSeekBarChangeListener(new NegativeSeekListener(this,singleTr, cv, width, height, sb));
	}
}
