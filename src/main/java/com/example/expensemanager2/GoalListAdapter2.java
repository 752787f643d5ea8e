/*
 * Builds each savings-goal row from AppState.goalItems. A row shows the target, the amount saved
 * so far (summed from transfer transactions dated up to today), a progress bar, a percentage, a
 * daily average and the estimated days left. When a due date is set and the goal is not yet
 * reached, it also shows the amount needed per day. computeGoalRate derives the daily figures from
 * the goal's matching transaction, using parseDate and daysBetween. Each row also gets a picture
 * dialog, an add-progress handler and a layout listener that sizes its background image.
 */
package com.example.expensemanager2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.uieasier.cashflowlite.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class GoalListAdapter2 extends BaseAdapter {
    DatabaseHelper dbHelper;
    private LayoutInflater layoutInflater;
    MainActivity activity;

    /**
     * Returns the estimated days left at the current pace, or -1 when no transaction is found, and
     * writes the average saved per day into textView. Example: a goal of 1000 with 200 saved over
     * 10 days shows 20.00 per day and returns (1000 - 200) * 10 / 200 = 40.
     */
    double computeGoalRate(GoalItem goalItem, TextView textView, double currentMoney) {
        double days;
        double result;
        double goalMoney = Double.parseDouble(goalItem.amount);
        Transaction transactionRecord = dbHelper.findTransaction(goalItem);
        // Without a matching transaction there is no start date, so the average shows 0; the -1
        // result makes getView show 0 % and Infinity.
        if (transactionRecord == null) {
            textView.setText("0");
            result = -1.0D;
        } else {
            double startMoney = 0.0D - Double.parseDouble(transactionRecord.amount);
            // Counts days from the transaction date to today. Anything under one day, including a
            // date in the future, is raised to 1, so the division never uses zero or a negative
            // span.
            days = daysBetween(parseDate(AppState.today()), parseDate(transactionRecord.date));
            if (days < 1.0D)
                days = 1.0D;
            result = (goalMoney - currentMoney) * days / currentMoney;
            textView.setText("" + String.format("%.2f", currentMoney / days));
        }
        return result;
    }

    /**
     * Returns whole days from date2 to date1, rounded to the nearest day: a 36-hour gap is 1.5,
     * which Math.round makes 2. The result is negative when date1 is the earlier date.
     */
    public double daysBetween(Calendar date1, Calendar date2){
        long diff = date1.getTimeInMillis()-date2.getTimeInMillis();
        // 1000*24*60*60 is 86,400,000 milliseconds per day, which fits in an int.
        double a = Math.round((double) diff/(1000*24*60*60));
        return a;
    }

    /**
     * Parses a yyyy-MM-dd string to a Calendar at midnight of that day. If parsing fails, the
     * exception is ignored and the Calendar keeps the current date and time.
     */
    public Calendar parseDate(String d_str) {
        Calendar calendar = Calendar.getInstance();
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd").parse(d_str);
            calendar.setTime(date);
        } catch (Exception e) {
        }
        return calendar;
    }

    @Override
    public int getCount() {
        return AppState.goalItems.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0L;
    }

    @Override
    public View getView(final int position, View view1, ViewGroup viewGroup) {
        // A recycled row view is reused, and a new layout is inflated only when none is passed in.
        if(view1 == null) {
        	layoutInflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view1 = layoutInflater.inflate(R.layout.lv_item_goal, null);
        }
        RelativeLayout rl_long = (RelativeLayout) view1.findViewById(R.id.rl_long);
        RelativeLayout rl_short = (RelativeLayout) view1.findViewById(R.id.rl_short);
        ProgressBar progressBar = (ProgressBar) view1.findViewById(R.id.pb_goal);
        TextView tv_goalname = (TextView) view1.findViewById(R.id.tv_goalname);
        TextView tv_goalmoney = (TextView) view1.findViewById(R.id.tv_goalmoney);
        TextView tv_currentmoney = (TextView) view1.findViewById(R.id.tv_currentmoney);
        TextView tv_futuremoney = (TextView) view1.findViewById(R.id.tv_futuremoney);
        TextView tv_futuremoney2 = (TextView) view1.findViewById(R.id.tv_rate);
        TextView tv_percent = (TextView) view1.findViewById(R.id.tv_percent);
        TextView tv_days = (TextView) view1.findViewById(R.id.tv_memo);
        TextView tv_startdate = (TextView) view1.findViewById(R.id.tv_input);
        TextView tv_longdays = (TextView) view1.findViewById(R.id.tv_longdays);
        RelativeLayout rl_duedate = (RelativeLayout) view1.findViewById(R.id.rl_duedate);
        TextView tv_dueavg = (TextView) view1.findViewById(R.id.tv_duerate);
        TextView tv_duedate = (TextView) view1.findViewById(R.id.tv_duedate);
        // The due-date block is hidden when the goal has no date, or when its stored current
        // amount already meets the target.
        if(AppState.goalItems.get(position).date.equals("")){
            rl_duedate.setVisibility(View.INVISIBLE);
        }else{
            final double goalMoney = Double.parseDouble(AppState.goalItems.get(position).amount);
            final double currentMoney = Double.parseDouble(AppState.goalItems.get(position).current);
            if(currentMoney >= goalMoney){
                rl_duedate.setVisibility(View.INVISIBLE);
            }else{
                rl_duedate.setVisibility(View.VISIBLE);
                tv_duedate.setText(AppState.formatDate(activity, AppState.parseDate(AppState.goalItems.get(position).date), true));
                Calendar calendar = Calendar.getInstance();
                // Spreads the remaining amount over the days to the due date: 300 still needed
                // with 10 days left shows 30.00. At zero or fewer days, the whole remainder is
                // shown.
                final double days = AppState.daysBetween(AppState.parseDate(AppState.goalItems.get(position).date), calendar);
                if(days <= 0){
                    tv_dueavg.setText(String.format("%.2f", goalMoney-currentMoney));
                }else{
                    tv_dueavg.setText(String.format("%.2f", (goalMoney-currentMoney)/days));
                }
            }
        }
        GoalItem goalItem1 = AppState.goalItems.get(position);
        tv_goalname.setText(goalItem1.name);

        if(AppState.goalItems.get(position).note.compareTo("") != 0)
            tv_days.setText(" (" + AppState.goalItems.get(position).note + ")");
        else
            tv_days.setText("");

        ImageView imageView = (ImageView) view1.findViewById(R.id.iv_picture);
        if(AppState.goalItems.get(position).icon == null){
            final Bitmap bitmap1 =BitmapFactory.decodeResource(activity.getResources(), R.drawable.frame);
            imageView.setImageBitmap(bitmap1);
        }else{
            final Bitmap bitmap1 = AppState.decodeScaledBitmap(AppState.goalItems.get(position).icon, AppState.imageQuality);
            imageView.setImageBitmap(bitmap1);
        }
        // A full-screen picture dialog with a transparent background is built for each bound row,
        // and tapping the thumbnail opens it.
        final Dialog dialog5 = new Dialog(activity);
        dialog5.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog5.setContentView(R.layout.dialog_picture);
        dialog5.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog5.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        final MyImageView1 cv_dialog5 = (MyImageView1) dialog5.findViewById(R.id.miv_picture);
        Bitmap bitmap2 = AppState.decodeScaledBitmap(AppState.goalItems.get(position).icon, AppState.colorPeach);
        cv_dialog5.centerImage(bitmap2, activity, dialog5);
        imageView.setOnClickListener(new ShowPictureDialogListener(this, dialog5));
        final LinearLayout linearLayout = (LinearLayout) view1.findViewById(R.id.lll);
        linearLayout.setOnClickListener(new AddGoalClickListener(this));
        ImageView imageView2 = (ImageView) view1.findViewById(R.id.iv_goal);
        final double goalMoney = Double.parseDouble(AppState.goalItems.get(position).amount);
        tv_goalmoney.setText(AppState.formatNumberPlain(goalMoney, AppState.currentCurrency.spinnerPosition));

        final double currentMoney = Double.parseDouble(AppState.goalItems.get(position).current);
        String s_date_end = AppState.today();
        // The saved amount is the negated sum of this goal's transfer transactions dated on or
        // before today, with the goal's category as the second argument. The name goes through
        // DatabaseHelper.escape because it sits inside a quoted value of the condition.
        final double currentMoney1 = 0.0D - dbHelper.sumMoney(DatabaseHelper.colGoal+"='"+ DatabaseHelper.escape(AppState.goalItems.get(position).name)+"' AND "+DatabaseHelper.colKind+" ="+AppState.stateTransferType+" AND "+DatabaseHelper.colDate+" <='"+s_date_end+"'", AppState.goalItems.get(position).category);
        // Difference between the goal's stored current amount and the transaction sum. It is shown
        // in brackets only when positive: a stored 500 against 350 summed shows (150).
        double futureMoney = currentMoney-currentMoney1;
        tv_currentmoney.setText("" + AppState.formatNumberPlain(currentMoney1, AppState.currentCurrency.spinnerPosition));
        if(futureMoney>0){
            tv_futuremoney.setVisibility(View.VISIBLE);
            tv_futuremoney.setText("(" + AppState.formatNumberPlain(futureMoney, AppState.currentCurrency.spinnerPosition) + ") ");
        }else
            tv_futuremoney.setVisibility(View.GONE);
        // Both the maximum and the progress are truncated to int, so 99.9 becomes 99.
        progressBar.setMax((int) goalMoney);

        progressBar.setProgress((int) currentMoney1);
        final double rate = computeGoalRate(AppState.goalItems.get(position), tv_futuremoney2, currentMoney1);

        // -1 is tested first because it would also fall into the rate <= 0 branch.
        if(rate == -1){
            tv_percent.setText(" 0 %");
            tv_longdays.setText("Infinity");
            imageView2.setVisibility(View.GONE);
        }else if(rate <= 0){
            tv_percent.setText(" 100 %");
            tv_longdays.setText("0");
            imageView2.setVisibility(View.VISIBLE);
        }else{
            imageView2.setVisibility(View.GONE);
            // The percentage has three decimals: 250 saved of 1000 shows 25.000 %.
            String percnt = String.format("%.3f",(100d*currentMoney1/goalMoney));
            tv_percent.setText(percnt+" %");
            tv_longdays.setText("" + String.format("%.1f",rate));
        }

        // Get the height and image size here
        final RelativeLayout rl_long2 = (RelativeLayout) view1.findViewById(R.id.rl_lll);
        final ImageView iv_bk2 = (ImageView) view1.findViewById(R.id.iv_bk);

        // Registered on every bind; the listener removes itself after its first layout pass.
        ViewTreeObserver.OnGlobalLayoutListener l = new GoalImageHeightListener(this, rl_long2, iv_bk2);
        rl_long2.getViewTreeObserver().addOnGlobalLayoutListener(l);
        return view1;
    }

    public GoalListAdapter2(MainActivity activity1) {
        activity = activity1;
        // The adapter opens its own DatabaseHelper on the same database name, for the transaction
        // lookup and the per-goal sums.
        dbHelper = new DatabaseHelper(activity1, DatabaseHelper.dbName, null, 1);
        layoutInflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
}
