/*
 * Shows a short toast from a string resource id, centered on screen instead of at the default
 * position.
 */
package com.example.expensemanager2;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastHelper {

    public static void showCenteredToast(Context context, int textId) {
        Toast toast = Toast.makeText(context, textId, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
