/*
 * Fetches a conversion rate on a background thread and stores it as text in
 * activity.conversionResult. The base address comes from the system property
 * expensemanager.rateUrl, with a built-in default, and fromCode and toCode are added as query
 * parameters. The whole page is read, and the part between two fixed HTML markers is cut out and
 * stripped of tags and newlines. Any exception leaves an empty result. A message is posted in both
 * cases, so TransferResultHandler can show the rate or the not-found text.
 */
package com.example.expensemanager2;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

class CurrencyRateFetcher implements Runnable {
    final MainActivity activity;
    private final String fromCode, toCode;
    private final Handler handler;

    CurrencyRateFetcher(MainActivity activity, String fromCode, String toCode, Handler handler){
        this.activity = activity;
        this.fromCode = fromCode;
        this.toCode = toCode;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            String urlPath = System.getProperty("expensemanager.rateUrl", " https://www.google.com/finance/converter") + "?a=1&" + "from=" + fromCode + "&to=" + toCode;
            URL url = new URL(urlPath);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Read timeout is 10 s and connect timeout 15 s. Exceeding either throws into the
            // catch and leaves an empty result.
            conn.setReadTimeout(10000);
            conn.setConnectTimeout(15000);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            conn.connect();

            BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(conn.getInputStream(), "UTF-8"));
            String line;
            StringBuilder stringBuilder = new StringBuilder();
            try {
                while ((line = bufferedReader.readLine()) != null) {
                    // Each line gets a newline added back. These are removed again after the cut.
                    stringBuilder.append(line + "\n");
                }
            } finally {
                bufferedReader.close();
            }
            // conversionResult is overwritten in steps on this thread and is read by the handler
            // only after the message below. If either marker is missing, indexOf gives -1,
            // substring throws and the catch sets the result to empty.
            activity.conversionResult = stringBuilder.toString();
            // Cut the rate text out of the converter page.
            activity.conversionResult = activity.conversionResult.substring(
                    activity.conversionResult.indexOf("<div id=currency_converter_result>"),
                    activity.conversionResult.indexOf("<input type=submit value=\"Convert\">"));
            // replaceAll takes regular expressions, but these patterns contain no special
            // characters, so they match literally.
            activity.conversionResult = activity.conversionResult.replaceAll("<div id=currency_converter_result>", "");
            activity.conversionResult = activity.conversionResult.replaceAll("<span class=bld>", "");
            activity.conversionResult = activity.conversionResult.replaceAll("</span>", "");
            activity.conversionResult = activity.conversionResult.replaceAll("\n", "");
            // Text longer than 20 characters becomes "error". It is not empty, so
            // TransferResultHandler shows it as it is.
            if (activity.conversionResult.length() > 20) {
                activity.conversionResult = "error";
            }
        } catch (Exception e) {
            Log.e("e", "" + e.toString());
            activity.conversionResult = "";
        }
        // The message is sent on success and on failure alike, so the UI is always updated.
        Message msg = new Message();
        msg.what = 1;
        handler.sendMessage(msg);
    }
}
