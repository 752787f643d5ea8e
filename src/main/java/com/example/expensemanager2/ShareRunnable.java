/*
 * Worker body for sharing: builds the same eight-column CSV as ExportRunnable from every stored
 * transaction, writes it to a date-named file in the cashflow folder on external storage, then
 * starts a chooser for an ACTION_SEND intent limited to one package. Unlike the export it does not
 * empty the folder first and posts no success message; only a failure sends what 2 to the
 * activity's handler.
 */
package com.example.expensemanager2;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Message;

import com.uieasier.cashflowlite.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

class ShareRunnable implements Runnable {
    final ShareClickListener parent;
    private final ProgressDialog dialog;

    ShareRunnable(ShareClickListener shareClickListener, ProgressDialog progressdialog) {
        parent = shareClickListener;

        dialog = progressdialog;

    }

    @Override
    public void run() {
        String basePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        File file = new File(Environment.getExternalStorageDirectory(), "cashflow");
        // The folder is created if missing and earlier files stay in place; a second share on the
        // same day reuses the same name, and FileOutputStream overwrites that file.
        if (!file.exists()) file.mkdirs();

        String todayStr = AppConfig.today();
        // resultMessage holds the full path, basePath/cashflow/<today>.csv, and is read back below
        // both to write the file and to share it.
        parent.owner.resultMessage = (new StringBuilder()).append(basePath)
                .append("/cashflow/").append(todayStr).append(".csv")
                .toString();

        // Each row has eight columns: date, kind label, currency, amount, category, type label,
        // memo and account.
        List transactions = parent.owner.dbHelper.loadAllTransactions();
        String outStr = "";
        for (int k = 0; k < transactions.size(); k++) {
            Transaction transaction = (Transaction) transactions.get(k);
            // Each row starts from outStr, so outStr accumulates all lines in order; with no
            // transactions the file is written empty and still shared.
            String row = (new StringBuilder()).append(outStr)
                    .append(transaction.date).append(",").toString();
            // stateTransferType rows get the goal string and stateOtherType rows the transfer
            // string; these labels are not quoted.
            if (transaction.kind == AppConfig.stateInType)
                row = (new StringBuilder())
                        .append(row)
                        .append(parent.owner.getResources().getString(
                                R.string.income)).append(",").toString();
            else if (transaction.kind == AppConfig.stateOutType)
                row = (new StringBuilder())
                        .append(row)
                        .append(parent.owner.getResources().getString(
                                R.string.expense)).append(",").toString();
            else if (transaction.kind == AppConfig.stateTransferType)
                row = (new StringBuilder())
                        .append(row)
                        .append(parent.owner.getResources().getString(
                                R.string.goal)).append(",").toString();
            else if (transaction.kind == AppConfig.stateOtherType)
                row = (new StringBuilder())
                        .append(row)
                        .append(parent.owner.getResources().getString(
                                R.string.transfer)).append(",").toString();

            String rowCurrency = (new StringBuilder()).append(row)
                    .append(ExportRunnable.csvField(transaction.currency)).append(",").toString();
            // An unknown currency name falls back to index 0 so that get() never receives -1.
            int index = AppConfig.findTypeEntryIndex(transaction.currency);
            if (index == -1)
                index = 0;
            Currency typeitem = AppConfig.currencies.get(index);
            // The amount is written as stored, without quoting.
            String rowAmount = (new StringBuilder()).append(rowCurrency)
                    .append(transaction.amount).append(",").toString();
            String rowCategory;
            // Goal rows put the goal name in the category column, quoted by csvField when needed.
            if (transaction.kind == AppConfig.stateTransferType) {
                rowCategory = (new StringBuilder()).append(rowAmount)
                        .append(ExportRunnable.csvField(transaction.goal)).append(",").toString();
            } else if (transaction.kind == AppConfig.stateOtherType) {
                // For stateOtherType the category text must parse as an int within the range of
                // AppConfig.transferTypeLabelIds.
                rowCategory = (new StringBuilder())
                        .append(rowAmount)
                        .append(parent.owner.getResources().getString(
                                AppConfig.transferTypeLabelIds[Integer
                                        .parseInt(transaction.category)]))
                        .append(",").toString();
            } else if (transaction.category.equals(AppConfig.otherCategory))
                rowCategory = (new StringBuilder())
                        .append(rowAmount)
                        .append(parent.owner.getResources().getString(
                                R.string.c_others)).append(",").toString();
            else if (transaction.category.equals(AppConfig.transferFeeCategory))
                rowCategory = (new StringBuilder())
                        .append(rowAmount)
                        .append(parent.owner.getResources().getString(
                                R.string.c_transferfee)).append(",").toString();
            else
                rowCategory = (new StringBuilder()).append(rowAmount).append(ExportRunnable.csvField(transaction.category))
                        .append(",").toString();
            // Goal and transfer rows leave the type column empty but keep its comma; other rows
            // look up typeLabelIds by kind and then type, so both must be in range.
            String rowLabel;
            if (transaction.kind == AppConfig.stateTransferType
                    || transaction.kind == AppConfig.stateOtherType)
                rowLabel = (new StringBuilder()).append(rowCategory).append(",").toString();
            else
                rowLabel = (new StringBuilder())
                        .append(rowCategory)
                        .append(parent.owner.getResources().getString(
                                AppConfig.typeLabelIds[transaction.kind][transaction.type]))
                        .append(",").toString();
            String rowMemo = (new StringBuilder()).append(rowLabel)
                    .append(ExportRunnable.csvField(transaction.memo)).append(",").toString();
            // The account column ends the line with a newline instead of a comma.
            String rowNote = (new StringBuilder()).append(rowMemo)
                    .append(ExportRunnable.csvField(transaction.account)).append("\n").toString();
            outStr = rowNote;
        }

        try {
            File file1 = new File(parent.owner.resultMessage);
            OutputStream outstream1 = new FileOutputStream(file1);
            try {
                // Encoded with AppConfig.defaultEncoding, picked in the encoding spinner; an
                // unsupported name throws and leads to the failure message.
                outstream1.write(outStr
                        .getBytes(AppConfig.defaultEncoding));
                outstream1.flush();
            } finally {
                outstream1.close();
            }
            // Offer the exported file to Dropbox
            File fileBackup = new File(parent.owner.resultMessage);
            // The stream extra is a file Uri built from the path just written, sent with a generic
            // binary MIME type.
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM,
                    Uri.fromFile(fileBackup));
            shareIntent.setType("application/octet-stream");
            // setPackage limits the intent to that single package.
            shareIntent.setPackage("com.dropbox.android");

            // The chooser is started on the activity, and its result is not observed here.
            parent.owner.startActivity(Intent.createChooser(shareIntent,
                    parent.owner.getResources().getString(R.string.selectbackup)));
        } catch (Exception exception) {
            // Any exception from writing the file or starting the chooser sends what 2, which
            // ExportHandler shows as the export failure text.
            Message message1 = new Message();
            message1.what = 2;
            parent.owner.handler.sendMessage(message1);
        }
        // Runs after both the success and the failure path.
        dialog.dismiss();
    }
}
