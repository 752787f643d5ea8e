package com.example.expensemanager2;

import android.app.ProgressDialog;
import android.content.Intent;
import android.provider.MediaStore;

class LoadingTask implements Runnable {

    final LoadingClickListener2 owner;
    private final ProgressDialog progressDialog;

    LoadingTask(LoadingClickListener2 owner, ProgressDialog progressDialog) {
        this.owner = owner;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        final Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        owner.activity.startActivityForResult(intent, 1);
        progressDialog.dismiss();
    }
}
