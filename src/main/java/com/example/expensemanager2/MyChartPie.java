/*
 * Custom view that draws a pie chart of the transactions of one type from one of AppState's lists.
 * setData picks the slices and the total, and onDraw sweeps one arc per slice. Nothing is drawn
 * until setData has run.
 */
package com.example.expensemanager2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MyChartPie extends View{
	
	public List slices = new ArrayList(); // data to build our chart.
	double total = 0; // total the slices are scaled against
	Context context=null;
	int typeIndex=0;
	int colorScheme=AppState.stateInType;
	int w=0;
	int h=0;
	boolean hasData=false;
	public MyChartPie(Context context, AttributeSet attrs) {		
		super(context, attrs);				
	}

	@Override
	protected void onDraw(Canvas canvas) {
		
		if(hasData){
			Paint paint=new Paint(Paint.ANTI_ALIAS_FLAG);
			// The bounds come from the size passed to setData, not from the view's measured size.
			RectF arcRect = new RectF(10,10,w-20,h-20); //bounding rectangle for our chart
			super.onDraw(canvas);		
			float start = 0;	// we start at 0 degrees
			for(int i = 0; i < slices.size(); i++){
				CategoryTotal slice = (CategoryTotal ) slices.get(i);
				int pieIndex=i;
				// slices past the sixth share the last color
				if(i>5)pieIndex=5;
				// Each slice gets its share of 360 degrees from the absolute ratio; with total
				// 200, an amount of -50 gives 0.25, which is 90 degrees.
				float slicePer = (float) ((double)360.0 *  Math.abs(slice.amount / total));	
				paint.setColor(context.getResources().getColor(AppState.pieColorIds[colorScheme][pieIndex]));
				canvas.drawArc(arcRect, start, slicePer, true, paint);
				start+=slicePer;//start next slice in the chart where the last one ended
			}
		}
		
	}
	
	/**
	 * Keeps only items whose type equals stateType, and that type also chooses the color row in
	 * AppState.pieColorIds.
	 */
	public void setData(Context aContext,int index,int stateType,int chartW,int chartH){
		context=aContext;
		typeIndex=index;
		colorScheme=stateType;
		w=chartW;
		h=chartH;
		slices.clear();
		for(int i=0;i<AppState.listsByIndex[index].size();i++){     	
        	CategoryTotal item=(CategoryTotal)AppState.listsByIndex[index].get(i);
        	if(item.kind==stateType){
	            slices.add(item);    		
        	}
		}
		// Income uses the income total and expense uses the expense total; any other type keeps
		// total from the previous call.
		if(stateType==AppState.stateInType)total=Math.abs(AppState.chartConfig.income);
		else if(stateType==AppState.stateOutType)total=Math.abs(AppState.chartConfig.expense);
		hasData=true;
		this.invalidate();
	}
}
