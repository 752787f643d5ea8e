/*
 * Clears the result text, shows an export progress dialog and starts ShareRunnable on a new
 * thread, which writes the CSV and opens a share chooser.
 */
package com.example.expensemanager2;

import android.app.ProgressDialog;
import android.view.View;

import com.uieasier.cashflowlite.R;

class ShareClickListener  implements View.OnClickListener{
final ExportActivity owner;
ShareClickListener(ExportActivity exportactivity) {
  owner = exportactivity;

  
}

public void onClick(View view)
{
  owner.resultText.setText("");
  ProgressDialog progressdialog = ProgressDialog.show(owner, "", owner.getResources().getString(R.string.export), true);
  (new Thread(new ShareRunnable (this, progressdialog))).start();
}
}
