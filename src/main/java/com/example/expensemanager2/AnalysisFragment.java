/*
 * Builds the analysis page: two styled summary paragraphs, a face image, a profit line and a pair
 * of income/expense bars. Each is computed from totals in Globals.settingsStore, from chart
 * slices, and from sums queried through the activity's dbHelper. onCreateView must run first,
 * because every update method finds its views through rootView. updateSummaryText refreshes the
 * activity field before calling updateBarWidths, formatRatio and applySpans, which read it. Each
 * paragraph is built as a SegmentedText of text pieces with a parallel list of marks; the pieces
 * are joined into one string, and applySpans turns each mark into color, underline, italic or icon
 * spans over that piece's range.
 */
package com.example.expensemanager2;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.uieasier.cashflowlite.R;

public class AnalysisFragment extends Fragment {

    /**
     * Host activity. It is reassigned from getActivity() at the start of updateSummaryText,
     * updateFaceImage, onCreateView and onResume; applySpans, formatRatio and updateBarWidths use
     * whatever value it holds when they run.
     */
    MainActivity activity;
    /**
     * Layout inflated in onCreateView. Every view lookup in this class goes through it, so the
     * update methods work only after the view has been created.
     */
    View rootView;

    public AnalysisFragment() {
    }

    /**
     * Fills tv_s1 and tv_s2 the same way. Segments and marks are appended in pairs so that index i
     * of one list matches index i of the other, which applySpans relies on when it reads
     * marks.get(i) for segment i.
     */
    public void updateSummaryText(){

        activity = (MainActivity)this.getActivity();
        TextView tv_s1 = (TextView)rootView.findViewById(R.id.tv_s1);
        TextView tv_s2 = (TextView)rootView.findViewById(R.id.tv_s2);
        Resources res = activity.getResources();

        // Bar widths and rate labels are refreshed before any text is built, from the same
        // settingsStore totals.
        updateBarWidths();

        SegmentedText segmentedText=new SegmentedText();
        segmentedText.segments.clear();
        segmentedText.marks.clear();

        // A positive balance takes this wording, with codeOne on its second piece; a zero or
        // negative balance takes the branch below, which puts codeTwo there instead.
        if (Globals.settingsStore.balance > 0.0d){
            segmentedText.segments.add(res.getString(R.string.s1a1)+" "); segmentedText.marks.add(SegmentedText.codeZero);
            segmentedText.segments.add(res.getString(R.string.s1a2));
            segmentedText.marks.add(SegmentedText.codeOne);
            segmentedText.segments.add(" "+res.getString(R.string.s1ab3)+"\n");
            segmentedText.marks.add(SegmentedText.codeZero);
            // With a positive balance, the slice line is added only when the current slice's
            // percent is negative. The value shown is |percent| / amount, so a percent of -30 with
            // an amount of 15 gives "2.00 %".
            if (Globals.chartSlices[Globals.chartStateA].percent < 0){
                segmentedText.segments.add(res.getString(R.string.s2ab1)+ " "); segmentedText.marks.add(SegmentedText.codeZero);
                segmentedText.segments.add(String.format("%.2f", Math.abs(Globals.chartSlices[Globals.chartStateA].percent) / Globals.chartSlices[Globals.chartStateA].amount)+" %"); segmentedText.marks.add(SegmentedText.codeTwo);
                // This single-space segment exists only to carry the codeEleven mark, so that
                // applySpans can place an icon over one character instead of over text.
                segmentedText.segments.add(" "); segmentedText.marks.add(SegmentedText.codeEleven);
                segmentedText.segments.add(" "+res.getString(R.string.s2a2) + " "); segmentedText.marks.add(SegmentedText.codeZero);
                // Passes balance, the slice percent and the slice amount; formatRatio shows how
                // they combine.
                segmentedText.segments.add(formatRatio(Globals.settingsStore.balance,Globals.chartSlices[Globals.chartStateA].percent,Globals.chartSlices[Globals.chartStateA].amount)); segmentedText.marks.add(SegmentedText.codeFive);
                segmentedText.segments.add(" "+res.getString(R.string.s2ab3)); segmentedText.marks.add(SegmentedText.codeZero);
            }
            segmentedText.segments.add("\n"+res.getString(R.string.s3a1)+" "); segmentedText.marks.add(SegmentedText.codeZero);
            // The transfer share is appended only when transfer is positive: a transfer of 200
            // with an income of 1000 gives "20.00 % ".
            if (Globals.settingsStore.transfer > 0.0d){
                segmentedText.segments.add(res.getString(R.string.s6a1)+" "); segmentedText.marks.add(SegmentedText.codeZero);
                segmentedText.segments.add(String.format("%.2f", (Globals.settingsStore.transfer*100d)/Globals.settingsStore.income)+" % "); segmentedText.marks.add(SegmentedText.codeSix);
                segmentedText.segments.add(" "+res.getString(R.string.s4ab2) + " "); segmentedText.marks.add(SegmentedText.codeZero);
            }

        }else if (Globals.settingsStore.balance <= 0.0d){
            segmentedText.segments.add(res.getString(R.string.s1b1)+" "); segmentedText.marks.add(SegmentedText.codeZero);
            segmentedText.segments.add(res.getString(R.string.s1b2)); segmentedText.marks.add(SegmentedText.codeTwo);
            segmentedText.segments.add(" "+res.getString(R.string.s1ab3)+"\n"); segmentedText.marks.add(SegmentedText.codeZero);
            // Mirrors the slice line above, but is taken only when percent is positive, with the
            // marks swapped: codeOne on the value and codeTwelve on the spacer.
            if (Globals.chartSlices[Globals.chartStateA].percent >0){
                segmentedText.segments.add( res.getString(R.string.s2ab1)+ " ");segmentedText.marks.add(SegmentedText.codeZero);
                segmentedText.segments.add( String.format("%.2f", Math.abs(Globals.chartSlices[Globals.chartStateA].percent) / Globals.chartSlices[Globals.chartStateA].amount)+" %");segmentedText.marks.add(SegmentedText.codeOne);
                segmentedText.segments.add( " ");segmentedText.marks.add(SegmentedText.codeTwelve);
                segmentedText.segments.add( " "+res.getString(R.string.s2b2) + " ");segmentedText.marks.add(SegmentedText.codeZero);
                segmentedText.segments.add( formatRatio(Globals.settingsStore.balance,Globals.chartSlices[Globals.chartStateA].percent,Globals.chartSlices[Globals.chartStateA].amount));segmentedText.marks.add(SegmentedText.codeFive);
                segmentedText.segments.add( " "+res.getString(R.string.s2ab3));segmentedText.marks.add(SegmentedText.codeZero);
            }
            segmentedText.segments.add( "\n"+res.getString(R.string.s3b1)+" ");segmentedText.marks.add(SegmentedText.codeZero);
        }

        // The span ranges that applySpans takes from segmentedText refer to positions in this
        // joined string, so the segments must stay in list order.
        String master = segmentedText.joinSegments();
        SpannableString spannableString=new SpannableString(master);

        applySpans(spannableString, segmentedText);

        tv_s1.setText(spannableString);

        //tv_s2
        segmentedText.segments.clear();
        // The same SegmentedText is reused for the second paragraph, and both lists are emptied
        // together so they stay aligned.
        segmentedText.marks.clear();
        segmentedText.segments.add(res.getString(R.string.s4a1)+" ");
        segmentedText.marks.add(SegmentedText.codeZero);

        // Chart data for the current currency is loaded just before primaryChartData and
        // secondaryChartData are read. Each is checked for null, and its line is skipped when it
        // is absent.
        activity.dbHelper.loadChartData(Globals.currentCurrency.name);
        if (Globals.primaryChartData != null)

        {
            String displayCat;
            displayCat = Globals.primaryChartData.name;
            // The catch-all category name is replaced with the localized c_others label before
            // display.
            if (displayCat.equals(Globals.otherCategory))
                displayCat = getResources().getString(R.string.c_others);

            segmentedText.segments.add(displayCat);
            segmentedText.marks.add(SegmentedText.codeFive);
            // Shown as a share of income: an amount of 250 with an income of 1000 gives " 25.00 %
            // ". abs keeps a negative amount's sign out of the text.
            segmentedText.segments.add(" "+String.format("%.2f", Math.abs((Globals.primaryChartData.amount*100d)/Globals.settingsStore.income))+" % ");
            segmentedText.marks.add(SegmentedText.codeOne);
        }

        segmentedText.segments.add("\n"+res.getString(R.string.s5a1)+" ");
        segmentedText.marks.add(SegmentedText.codeZero);

        if (Globals.secondaryChartData != null)
        {
            String displayCat;
            displayCat = Globals.secondaryChartData.name;
            if (displayCat.equals(Globals.otherCategory))
                displayCat = getResources().getString(R.string.c_others);

            segmentedText.segments.add(displayCat);
            segmentedText.marks.add(SegmentedText.codeFive);

            // Income is the base when it is positive; otherwise expense is used, so an amount of
            // 300 with an income of 0 and an expense of 1200 shows " 25.00 % ".
            if (Globals.settingsStore.income>0d) {
                segmentedText.segments.add(" " + String.format("%.2f", Math.abs((Globals.secondaryChartData.amount * 100d) / Globals.settingsStore.income)) + " % ");
                segmentedText.marks.add(SegmentedText.codeTwo);
            }else{
                segmentedText.segments.add(" " + String.format("%.2f", Math.abs((Globals.secondaryChartData.amount * 100d) / Globals.settingsStore.expense)) + " % ");
                segmentedText.marks.add(SegmentedText.codeTwo);
            }
        }

        //b1
        String dateOfToday = Globals.today();
        String queryClause;
        // b1 sums records dated up to and including today, of type 0 and of type 1, whose kind is
        // stateOutType. The two sums come from separate queries and are added together.
        queryClause = activity.dbHelper.colDate+"<='"+ dateOfToday +"' AND "+" "+ activity.dbHelper.colType+"=0 AND "+ activity.dbHelper.colKind+"= "+ Globals.stateOutType;
        double b1 = activity.dbHelper.sumMoney(queryClause, Globals.currentCurrency.name);
        queryClause = activity.dbHelper.colDate+"<='"+ dateOfToday +"' AND "+" "+ activity.dbHelper.colType+"=1 AND "+ activity.dbHelper.colKind+"= "+ Globals.stateOutType;
        b1 = b1 + activity.dbHelper.sumMoney(queryClause, Globals.currentCurrency.name);
        // The line appears only when b1 is negative. Its size is shown as a share of income, or of
        // expense when income is not positive: a b1 of -150 with an income of 1000 gives " 15.00 %
        // ".
        if (b1 < 0){
            segmentedText.segments.add("\n"+res.getString(R.string.s6b1)+" "); segmentedText.marks.add(SegmentedText.codeZero);
            if (Globals.settingsStore.income > 0) {
                segmentedText.segments.add(" " + String.format("%.2f", Math.abs(b1 * 100d / Globals.settingsStore.income)) + " % ");segmentedText.marks.add(SegmentedText.codeTwo);
            }else{
                segmentedText.segments.add(" " + String.format("%.2f", Math.abs(b1 * 100d / Globals.settingsStore.expense)) + " % ");segmentedText.marks.add(SegmentedText.codeTwo);
            }
            segmentedText.segments.add(" "+res.getString(R.string.s4ab2) + " "); segmentedText.marks.add(SegmentedText.codeZero);
            segmentedText.segments.add(" "+res.getString(R.string.s6b2) + " "); segmentedText.marks.add(SegmentedText.codeZero);
        }

        //b2
        dateOfToday = Globals.today();
        // b2 is the same kind of sum, taken over out-type records of types 3 and 4.
        queryClause = activity.dbHelper.colDate+"<='"+ dateOfToday +"' AND "+" "+ activity.dbHelper.colType+"=3 AND "+ activity.dbHelper.colKind+"= "+ Globals.stateOutType;
        double b2 = activity.dbHelper.sumMoney(queryClause, Globals.currentCurrency.name);
        queryClause = activity.dbHelper.colDate+"<='"+ dateOfToday +"' AND "+" "+ activity.dbHelper.colType+"=4 AND "+ activity.dbHelper.colKind+"= "+ Globals.stateOutType;
        b2 = b2 + activity.dbHelper.sumMoney(queryClause, Globals.currentCurrency.name);
        // The condition holds when -b2 exceeds income. A b2 of -1200 with an income of 1000 gives
        // 1200 - 1000 = 200 > 0, and the text shows |-(-1200) × 100 / 1000| = " 120.00 % ".
        if (0d - b2 - Globals.settingsStore.income  > 0){
            segmentedText.segments.add("\n"+res.getString(R.string.s7b1)+ " "); segmentedText.marks.add(SegmentedText.codeZero);
            if (Globals.settingsStore.income > 0) {
                segmentedText.segments.add(" " + String.format("%.2f",Math.abs(0d - b2 * 100d / Globals.settingsStore.income))+" % ");segmentedText.marks.add(SegmentedText.codeTwo);
            }else{
                segmentedText.segments.add(" "+ String.format("%.2f",Math.abs(0d - b2*100d/Globals.settingsStore.expense))+" % ");segmentedText.marks.add(SegmentedText.codeTwo);
            }
            segmentedText.segments.add(" "+res.getString(R.string.s7b2)+ " ");  segmentedText.marks.add(SegmentedText.codeZero);
        }else if (Globals.settingsStore.balance > 0){
            queryClause = activity.dbHelper.colDate+"<='"+ dateOfToday +"' AND "+" "+ activity.dbHelper.colType+"=0 AND "+ activity.dbHelper.colKind+"= "+ Globals.stateInType;
            double I1 = activity.dbHelper.sumMoney(queryClause, Globals.currentCurrency.name);
            queryClause = activity.dbHelper.colDate+"<='"+ dateOfToday +"' AND "+" "+ activity.dbHelper.colType+"=3 AND "+ activity.dbHelper.colKind+"= "+ Globals.stateInType;
            double I2 = activity.dbHelper.sumMoney(queryClause, Globals.currentCurrency.name);
            if (I1 - I2 > 0){
                segmentedText.segments.add("\n"+res.getString(R.string.labor) + " ");segmentedText.marks.add(SegmentedText.codeZero);
                segmentedText.segments.add(String.format("%.2f",Math.abs(I1*100d/Globals.settingsStore.income))+" % ");segmentedText.marks.add(SegmentedText.codeOne);
                segmentedText.segments.add(res.getString(R.string.passive) + " ");segmentedText.marks.add(SegmentedText.codeZero);
                segmentedText.segments.add(String.format("%.2f",Math.abs(I2*100d/Globals.settingsStore.income))+" % ");segmentedText.marks.add(SegmentedText.codeOne);
                segmentedText.segments.add(res.getString(R.string.s7a1));segmentedText.marks.add(SegmentedText.codeZero);
            }
        }

        // The second paragraph is joined and styled exactly like the first.
        master =segmentedText.joinSegments();
        spannableString=new SpannableString(master);

        applySpans(spannableString,segmentedText);

        tv_s2.setText(spannableString);

    }

    /**
     * Picks one of three images by comparing income plus the account total against expense plus
     * transfer. Above twice that sum gives smile2, above the sum gives smile1, and anything else
     * gives cry1. For example, an income of 1000, accounts of 500 and expense+transfer of 700 give
     * 1500 > 1400, so smile2.
     */
    public void updateFaceImage(){
        activity = (MainActivity)this.getActivity();
        ImageView face = (ImageView)rootView.findViewById(R.id.iv_face);

        double amount = activity.dbHelper.totalAccountMoney(Globals.currentCurrency.name);
        if (Globals.settingsStore.income + amount > (Globals.settingsStore.expense+Globals.settingsStore.transfer)*2d ){
            face.setImageResource(R.drawable.smile2);
        }else if (Globals.settingsStore.income + amount > Globals.settingsStore.expense+Globals.settingsStore.transfer ){
            face.setImageResource(R.drawable.smile1);
        }else{
            face.setImageResource(R.drawable.cry1);
        }
    }

    /**
     * Writes the profit label. A zero balance counts as non-negative and is shown in Green_Deep, a
     * negative one in Red, and the value is formatted by Globals.formatNumberPlain using the
     * currency's spinnerPosition.
     */
    void updateProfitText(){
        TextView ta = (TextView)rootView.findViewById(R.id.tv_amount);
        TextView taf = (TextView)rootView.findViewById(R.id.tv_amountfuture);

        if (Globals.settingsStore.balance>= 0) {
            ta.setTextColor(getResources().getColor(R.color.Green_Deep));
        }else{
            ta.setTextColor(getResources().getColor(R.color.Red));
        }
        ta.setText(getResources().getString(R.string.profit)+" "+Globals.formatNumberPlain(Globals.settingsStore.balance,Globals.currentCurrency.spinnerPosition));

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the container to the fragment machinery.
        rootView = inflater.inflate(R.layout.f_analysis, container, false);
        activity = (MainActivity)this.getActivity();

        // With no records the whole page is hidden; INVISIBLE keeps its space in the layout.
        if (Globals.settingsStore.recordCount <= 0){
           rootView.setVisibility(View.INVISIBLE);
        }else{
            rootView.setVisibility(View.VISIBLE);
        }

        return rootView;
    }

    // scales the ratio of balance to the remaining profit by the given base
    public String formatRatio(double income,double amount,double percentage){

        // left is the current balance plus the account total, and the result is |left / (income -
        // left)| × percentage − percentage, formatted to two decimals. Called with the balance as
        // income and the slice amount as percentage: a left of 300, a balance of 500 and an amount
        // of 10 give |300/200| × 10 − 10 = "5.00".
        double left = activity.dbHelper.currentBalance(Globals.currentCurrency.name)+activity.dbHelper.totalAccountMoney(Globals.currentCurrency.name);
        double ratio = Math.abs(left/(income-left))*percentage - percentage;
        return String.format("%.2f", ratio);

    }

    /**
     * Walks the segments in order and adds spans over each segment's range, from prefixLength(i)
     * to endOffset(i), chosen by marks.get(i). Mark 5 gets both underline and italic, and a mark
     * with no case leaves its segment with no span.
     */
    public void applySpans(SpannableString spannableString, SegmentedText segmentedText){

        // The three icons are loaded once per call. Their bounds span the intrinsic width and run
        // vertically from -10 to the intrinsic height, and ImageSpan draws each drawable within
        // those bounds.
        Drawable dd  = getResources().getDrawable(R.drawable.down);
        dd.setBounds(0, -10, dd.getIntrinsicWidth(), dd.getIntrinsicHeight());
        ImageSpan is  = new ImageSpan(dd);

        Drawable du  = getResources().getDrawable(R.drawable.up);
        du.setBounds(0, -10, du.getIntrinsicWidth(), du.getIntrinsicHeight());
        ImageSpan iu  = new ImageSpan(du);

        Drawable df = getResources().getDrawable(R.drawable.fair);
        df.setBounds(0, -10, df.getIntrinsicWidth(), df.getIntrinsicHeight());
        ImageSpan iair  = new ImageSpan(df);

        for (int i=0;i< segmentedText.segments.size();i++){
            switch(segmentedText.marks.get(i)){
                case 0:
                    spannableString.setSpan(new StyleSpan(android.graphics.Typeface.NORMAL), segmentedText.prefixLength(i), segmentedText.endOffset(i), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case 1:
                    spannableString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.Green)), segmentedText.prefixLength(i), segmentedText.endOffset(i), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case 2:
                    spannableString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.Red)), segmentedText.prefixLength(i), segmentedText.endOffset(i), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case 5:
                    spannableString.setSpan(new UnderlineSpan(), segmentedText.prefixLength(i), segmentedText.endOffset(i), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new StyleSpan(android.graphics.Typeface.ITALIC), segmentedText.prefixLength(i), segmentedText.endOffset(i), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case 6:
                    spannableString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.Blue_Sky)), segmentedText.prefixLength(i), segmentedText.endOffset(i), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case 11:
                    spannableString.setSpan(is, segmentedText.prefixLength(i), segmentedText.endOffset(i), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case 12:
                    spannableString.setSpan(iu, segmentedText.prefixLength(i), segmentedText.endOffset(i), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case 13:
                    spannableString.setSpan(iair, segmentedText.prefixLength(i), segmentedText.endOffset(i), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
            }
        }
    }
    @Override
    public void onResume(){
        if(Globals.debugMode)  Log.e("MyFragment5", "onResume "+String.valueOf(Globals.chartCount));
        super.onResume();
        activity = (MainActivity)this.getActivity();
        // After super.onResume, when Globals.chartCount is 5 the activity is asked to refresh
        // pages with the arguments 0 and "fragment5".
        if (Globals.chartCount == 5){
            activity.refreshPages(0,"fragment5");
        }
    }

    @Override
    public void onPause(){
        super.onPause();
        // Leaving the page sets slot 5 of Globals.pageEnabledFlags to 1.
        Globals.pageEnabledFlags[5] = 1;
    }

    /**
     * Sizes the income and expense bars from the screen width and writes both rate labels. The
     * expense rate is expense × 100 / income, forced to 100 when income is 0, and the income label
     * reads "100 %" unless income is 0.
     */
    public void updateBarWidths(){

        DisplayMetrics metrics = new DisplayMetrics();
        Display display = activity.getWindowManager().getDefaultDisplay();
        display.getMetrics(metrics);

        LinearLayout bllts = (LinearLayout)rootView.findViewById(R.id.ll_total);
        View vtinc = rootView.findViewById(R.id.v_income_total);
        View vtexp = rootView.findViewById(R.id.v_expense_total);
        TextView tte = (TextView)rootView.findViewById(R.id.tv_expenserate);
        TextView tti = (TextView)rootView.findViewById(R.id.tv_incomerate);

        double rate;
        rate = Globals.settingsStore.expense*100d/Globals.settingsStore.income;
        if (Globals.settingsStore.income == 0)
            rate = 100d;
        tte.setText(String.format("%.2f", rate)+" %");

        int wpixels = metrics.widthPixels;
        if (Globals.settingsStore.income == 0) {
            tti.setText("0 %");
        }else {
            tti.setText("100 %");
        }

        // the larger total takes the full width, the other is scaled to it
        RelativeLayout.LayoutParams params;
        // Ties go to this branch, for example, a width of 1080 with an income of 1000 and an
        // expense of 250 gives an expense bar of 270 px. The params are cast to
        // RelativeLayout.LayoutParams, so both bars must sit in a RelativeLayout.
        if (Globals.settingsStore.income >= Globals.settingsStore.expense) {
            params = (RelativeLayout.LayoutParams) vtinc.getLayoutParams();
            params.width = wpixels;
            vtinc.setLayoutParams(params);
            params = (RelativeLayout.LayoutParams) vtexp.getLayoutParams();
            params.width = (int) ((wpixels * Globals.settingsStore.expense) / Globals.settingsStore.income);
            // A width that truncates to 0 is raised to 1 pixel so that the smaller bar is still
            // drawn.
            if (params.width == 0)
                params.width = 1;
            vtexp.setLayoutParams(params);
        }else{
            params = (RelativeLayout.LayoutParams) vtexp.getLayoutParams();
            params.width = wpixels;
            vtexp.setLayoutParams(params);
            params = (RelativeLayout.LayoutParams) vtinc.getLayoutParams();
            // Same scaling when expense is larger: a width of 1080 with an expense of 2000 and an
            // income of 500 gives 270 px.
            params.width = (int) ((wpixels * Globals.settingsStore.income) / Globals.settingsStore.expense);
            if (params.width == 0)
                params.width = 1;
            vtinc.setLayoutParams(params);
        }
    }

}
