/*
 * Runs on a background thread and launches the camera app with an image-capture intent whose
 * output is the file cashflow/image.jpg under external storage, creating that directory first if
 * it is absent. The capture result comes back to the activity's onActivityResult under request
 * code 1233, and the loading dialog shown by ImageSourceClickListener is dismissed here.
 */
package com.example.expensemanager2;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

class PhotoCaptureTask implements Runnable {

    final ImageSourceClickListener parent;
    private final ProgressDialog progressDialog;

    PhotoCaptureTask(ImageSourceClickListener parent, ProgressDialog progressDialog) {
        this.parent = parent;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        final Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        final String storagePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        final File photoDir = new File(Environment.getExternalStorageDirectory(), "cashflow");
        if (!photoDir.exists()) {
            photoDir.mkdirs();
        }
        // The file name is fixed, so every capture targets the same path.
        final File photoFile = new File(storagePath + "/cashflow/", "image.jpg");
        final Uri photoUri = Uri.fromFile(photoFile);
        intent.putExtra("output", photoUri);
        parent.activity.startActivityForResult(intent, 1233);
        progressDialog.dismiss();
    }
}
