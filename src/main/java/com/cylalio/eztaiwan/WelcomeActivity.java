/*
 * Shows a waiting dialog at launch and checks for an active network. If there is one, a background
 * thread downloads each entry of the url string array into the cache directory, then opens
 * EzMainActivity on the UI thread and closes this screen. Without a network, a dialog sends the
 * user to the wireless settings, and onRestart runs the same check again on return. waitingState
 * records whether the waiting dialog is still up, so it is dismissed only once.
 */
package com.cylalio.eztaiwan;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class WelcomeActivity extends Activity{
	private boolean waitingState;
	private ProgressDialog waitingDialog;
	/**
	 * Cache directory, set by checkGo before the download thread starts; setCacheData writes into
	 * it.
	 */
	private File cachefile;
	/** Called when the activity is first created. */
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    //顯示正在等待的dialog
	    waitingDialog = ProgressDialog.show(this,getString(R.string.waitingDialogcache_title), getString(R.string.waitingDialogcache),true);
	    waitingDialog.setIcon(android.R.drawable.ic_dialog_map);
	    waitingState =true;
		setContentView(R.layout.main);	//設定開啟APP後要呈現的畫面外觀"將該檔案轉換成viewHierarchy的java語言程式碼後於螢幕上顯示"
		checkGo();
	}
	/**
	 * The downloads run on a separate thread, so the waiting dialog shows until they finish or
	 * fail.
	 */
	private void checkGo(){
		//將資料快取化
		cachefile =getCacheDir();
		//目前沒有網路時提示使用者開啟網路設定
		if (!checkInternetConnection()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(getString(R.string.internet_title))
					.setCancelable(false).setPositiveButton(getString(R.string.internet),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									showNetOptions();// 跳去設定網路
								}

							});
			AlertDialog alert = builder.create();
			alert.show();// dialog開啟
		}else{
			new Thread() {
			public void run() {
				try {
					//將url陣列中的檔案下載至快取
					setCacheData();
				} catch (MalformedURLException e1) {
					e1.printStackTrace();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				// The next screen opens even when setCacheData threw, since its exceptions are
				// only printed above.
				runOnUiThread(new Runnable() {
					public void run() {
						if(waitingState){
							//切換到EzMainActivity前先將dialog收起
							waitingDialog.dismiss();
							waitingState=false;
						}
						//切換至EzMainActivity物件
						Intent intent = new Intent();
						intent.setClass(WelcomeActivity.this, EzMainActivity.class);
						startActivity(intent);// 切換Activity
						WelcomeActivity.this.finish();
					}
				});
			}
			}.start();
		}
	}
	protected void showNetOptions() {// 設定網路
		Toast.makeText(this, getString(R.string.waitingInternet),
				Toast.LENGTH_LONG).show();
		Intent callInterentSetting = new Intent(
				Settings.ACTION_WIRELESS_SETTINGS);
		startActivity(callInterentSetting);
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// The waiting dialog from onCreate is still showing here, so the download path can dismiss
		// it.
		checkGo();
	}
	private void setCacheData() throws MalformedURLException, IOException {
		String[] url = getResources().getStringArray(R.array.url);
		for(int i = 0 ; i < url.length; i++){
			// Files are named by array index, so the entry at index 2 becomes 2.kml; an existing
			// file of that name is overwritten.
			File file = new File(cachefile, i + ".kml");
			URL u = new URL(url[i]);
			URLConnection conn = u.openConnection();
			InputStream is = conn.getInputStream();
			OutputStream os = new FileOutputStream(file);// 開啟file檔

			byte[] buff = new byte[1024 * 4];
			int n = -1;
			// Copies in 4 KB chunks until read returns -1; the finally block closes both streams
			// even if a read or write fails.
			try {
				while ((n = is.read(buff)) >= 0) {
					os.write(buff, 0, n);
				}
			} finally {
				os.close();
				is.close();
			}
		}
	}
	public boolean checkInternetConnection() {// 確認網路
		// get Connectivity Manager object to check connection
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		// Check for network connections
		NetworkInfo ni = cm.getActiveNetworkInfo();
		// No active network gives null, which counts as offline.
		if (ni == null) {
			return false;
		} else {
			return ni.isConnected();
		}
	}
}
