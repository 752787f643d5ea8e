/*
 * Runs on a background thread to download the store page for this app and cut the version text out
 * of it into fragment.latestVersion. The base address comes from the system property
 * expensemanager.storeUrl, with a built-in store address as the fallback, and the app id is chosen
 * by showTotals as in RateClickListener. The handler is signalled only when every step succeeds;
 * on any failure the error is logged and no message is sent, so the banner is never updated.
 */
package com.example.expensemanager2;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.uieasier.cashflowlite.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

class VersionCheckTask implements Runnable {
	final OverviewFragment fragment;
	private final Handler resultHandler;
	VersionCheckTask(OverviewFragment fragment, Handler resultHandler){
		this.fragment = fragment;
	    this.resultHandler = resultHandler;
	}

	public void run() {
	    try {	    	
	    	// Shared with the main thread: UpdateHandler reads this field after the message below
	    	// arrives.
	    	fragment.latestVersion = "";
	    	String urlString = System.getProperty("expensemanager.storeUrl", "https://play.google.com/store/apps/details?id=");
	    	if (AppGlobals.showTotals){
				urlString = urlString + fragment.activity.getResources().getString(R.string.id_ratelite);
	    	} else {
				urlString = urlString + fragment.activity.getResources().getString(R.string.id_rate);
	    	}
	    	
	    	URL FGPSitetUrl = new URL(urlString);
	
	        HttpURLConnection connection = (HttpURLConnection) FGPSitetUrl.openConnection();
	        // Timeouts are in milliseconds: 10 seconds to read and 15 to connect. A timeout throws
	        // and ends up in the catch below.
	        connection.setReadTimeout(10000);
	        connection.setConnectTimeout(15000);
	        connection.setRequestMethod("GET");
	        connection.setDoInput(true);
	        connection.connect();	    
	        
	        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
	        String line = null;
	        StringBuilder sb = new StringBuilder();
	        // The whole page is buffered, with each line ending in "\n" again.
	        while ((line = reader.readLine()) != null) 
	        {
	        	sb.append(line + "\n");        	
	        }
	        reader.close();
	
	        fragment.latestVersion = sb.toString();
	
	        if (!fragment.latestVersion.contains("softwareVersion"))
	        	throw new IllegalStateException("no version on the page");
	        // Skips the 15-character marker plus two more characters. The version runs up to the
	        // next "</div>"; if there is none, indexOf returns -1, substring throws, and the catch
	        // handles it.
	        int versionIndex = fragment.latestVersion.indexOf("softwareVersion")+17;
	        int endVersionIndex = fragment.latestVersion.indexOf("</div>", versionIndex);
	
	        fragment.latestVersion = fragment.latestVersion.substring(versionIndex,
	                endVersionIndex);
	
	
	        fragment.latestVersion = fragment.latestVersion.trim();
	        

	    } catch (Exception e) {
	        // Returning here skips the message, so UpdateHandler never sees a failed check.
	        Log.e("?", e.toString());
	        return;
	    }

	    // Signal the version found
	    Message message = new Message();
	    message.what = 1;
	    resultHandler.sendMessage(message);
	}
}
