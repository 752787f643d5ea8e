package com.example.expensemanager2;

import android.app.ProgressDialog;
import android.content.Intent;
import android.provider.MediaStore;

/** Opens the gallery picker for the record picture (request 1234, read in MainActivity.onActivityResult). */
class ImageImportTask implements Runnable {

    final ImageSourceClickListener parent;
    private final ProgressDialog progressDialog;

    ImageImportTask(ImageSourceClickListener parent, ProgressDialog progressDialog) {
        this.parent = parent;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        final Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        parent.activity.startActivityForResult(intent, 1234);
        progressDialog.dismiss();
    }
}
