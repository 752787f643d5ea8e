/*
 * Binds each entry of AppState.goalItems to an allocation row and wires the row's interaction.
 * getView shows the goal's name, picture and target, and its current amount plus any allocation
 * typed in. It attaches focus and click listeners that open the calculator, and an
 * AllocateTextWatcher that feeds AppState.chartValues and the summary views. A row tap opens a
 * goal editor dialog. Rows are looked up by position in AppState.goalItems, the same index the
 * watcher uses for its chart slot.
 */
package com.example.expensemanager2;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.uieasier.cashflowlite.R;

/**
 * {@link android.widget.Adapter} powering {@link GoalActivity}'s ListView.
 * Most of the logic lives in the listener classes; this class's job is to
 * inflate the row layout and wire the listeners to the shared activity state.
 * Row layout: {@code lv_item_goal_allocate.xml}.
 * 
 * @see GoalActivity
 * @see GoalItem
 * @see CalculatorDialog
 */
public class GoalListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    GoalActivity activity;
    DatabaseHelper dbHelper;

    public GoalListAdapter(GoalActivity activity) {
        this.activity = activity;
        // The adapter opens its own DatabaseHelper with the shared database name and version 1.
        dbHelper = new DatabaseHelper(activity, DatabaseHelper.dbName,
                null, 1);
        inflater = (LayoutInflater) activity
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The row count follows AppState.goalItems directly, so the list view must be notified
        // whenever that list changes.
        return AppState.goalItems.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are addressed by position in AppState.goalItems, not through getItem or getItemId.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its old text, listeners and tags, which is why the text watcher is
        // swapped below.
        if (convertView == null) {
            inflater = (LayoutInflater) activity
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(
                    R.layout.lv_item_goal_allocate, null);
        }

        RelativeLayout background = (RelativeLayout) convertView
                .findViewById(R.id.bk);
        final ImageView allocateButton = (ImageView) convertView
                .findViewById(R.id.iv_allocate);

        // The last row gets the allocate1 image and every other row gets the allocate image.
        if (position == AppState.goalItems.size() - 1) {
            Drawable draw = activity.getResources().getDrawable(
                    R.drawable.allocate1);
            allocateButton.setImageDrawable(draw);
        } else {
            Drawable draw = activity.getResources().getDrawable(
                    R.drawable.allocate);
            allocateButton.setImageDrawable(draw);
        }

        final TextView allocateEdit = (TextView) convertView
                .findViewById(R.id.tv_allocate);
        final TextView allocatePercent = (TextView) convertView
                .findViewById(R.id.tv_allocatepercent);
        TextView goalName = (TextView) convertView
                .findViewById(R.id.tv_goalname);
        TextView goalAmount = (TextView) convertView
                .findViewById(R.id.tv_goalmoney);
        final TextView currentAmount = (TextView) convertView
                .findViewById(R.id.tv_currentmoney);
        final TextView percentLabel = (TextView) convertView
                .findViewById(R.id.tv_percent);
        final ProgressBar goalBar = (ProgressBar) convertView
                .findViewById(R.id.pb_goal);
        final TextView rateLabel = (TextView) convertView
                .findViewById(R.id.tv_rate);

        goalName.setText(AppState.goalItems.get(position).name);

        ImageView pictureView = (ImageView) convertView
                .findViewById(R.id.iv_picture);
        Bitmap bitmap = null;

        // Goals without stored icon bytes show the frame resource; the others are decoded and
        // scaled to AppState.thumbnailSize.
        if (AppState.goalItems.get(position).icon == null) {
            bitmap = BitmapFactory.decodeResource(activity.getResources(),
                    R.drawable.frame);
        } else {
            bitmap = AppState.decodeScaledBitmap(
                    AppState.goalItems.get(position).icon,
                    AppState.thumbnailSize);
        }
        pictureView.setImageBitmap(bitmap);

        double amount = Double
                .parseDouble(AppState.goalItems.get(position).amount);
        goalAmount.setText(AppState.formatNumberPlain(amount,
                AppState.currentCurrency.spinnerPosition));

        double current = Double
                .parseDouble(AppState.goalItems.get(position).current);

        double toAward = 0.0;
        try {
            // On a recycled row this is the text left from the previous binding; empty or
            // non-numeric text throws and falls back to the editor state's firstOperand.
            toAward = Double.parseDouble(allocateEdit.getText().toString());
        } catch (Exception e) {
            toAward = Double.parseDouble(activity.editorState.firstOperand);
        }

        currentAmount.setText(""
                + AppState.formatNumberPlain(current + toAward,
                        AppState.currentCurrency.spinnerPosition));
        // Both max and progress are truncated to int, e.g. a target of 99.9 gives a max of 99.
        goalBar.setMax((int) amount);
        goalBar.setProgress((int) (current + toAward));
        // Percentage with three decimals, e.g. current 30 plus 20 typed against a target of 200
        // shows "25.000 %".
        String percent = String.format("%.3f",
                (toAward + current) * 100.0 / amount);
        percentLabel.setText(percent + " %");

        // Each setOn...Listener call replaces the listener from a previous binding, so only the
        // text watcher needs explicit removal.
        allocateEdit.setOnFocusChangeListener(new AllocateFocusListener(
                this, allocateEdit));

        allocateEdit.setOnClickListener(new AllocateClickListener(
                this, allocateEdit));

        // The watcher is kept as a tag keyed by R.id.tv_allocate; without removing it, a recycled
        // field would also update the old row's chartValues slot and views.
        Object oldWatcher = allocateEdit.getTag(R.id.tv_allocate);
        if (oldWatcher instanceof AllocateTextWatcher) {
            allocateEdit.removeTextChangedListener((AllocateTextWatcher) oldWatcher);
        }
        AllocateTextWatcher allocateWatcher = new AllocateTextWatcher(
                this, allocateEdit, allocatePercent, position, current,
                currentAmount, goalBar, amount, percentLabel);
        allocateEdit.addTextChangedListener(allocateWatcher);
        allocateEdit.setTag(R.id.tv_allocate, allocateWatcher);

        // A fresh editor dialog is built on every bind and handed to the row's tap listener;
        // ColorDrawable(0) gives it a transparent window background.
        final Dialog dialog = new Dialog(activity);

        // 去掉标题
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_goal_editor);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        RelativeLayout goalGroup = (RelativeLayout) convertView
                .findViewById(R.id.llll);
        goalGroup.setOnClickListener(new GoalItemClickListener2(
                this, position, dialog));

        // The same llll container as goalGroup; its first layout pass sets the height of the
        // background image.
        final RelativeLayout rlGoal = (RelativeLayout) convertView
                .findViewById(R.id.llll);
        final ImageView ivBK = (ImageView) convertView
                .findViewById(R.id.iv_bk);
        ViewTreeObserver vto = rlGoal.getViewTreeObserver();
        // A new listener is added on each bind; it removes itself after its first callback.
        vto.addOnGlobalLayoutListener(new ImageHeightSyncListener(
                this, rlGoal, ivBK));

        return convertView;
    }
}
