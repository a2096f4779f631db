/*
 * Startup screen that checks for a usable network before opening the main screen. onCreate shows
 * the splash layout and calls chkStatus, which looks up the mobile and Wi-Fi network info. If an
 * available type is connected or connecting, go waits _splashTime milliseconds, then starts Kana;
 * otherwise noNet shows a dialog whose only button closes this activity.
 */
package com.dallanor.kana;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;

public class splash extends Activity {
	protected boolean _active = true;
	protected int _splashTime = 400; // 延迟时间，毫秒
	/**
	 * Flags set to 1 when the matching NetworkInfo is non-null; they choose the branch in
	 * chkStatus.
	 */
	int is3g=0;
	int isWifi=0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		chkStatus();
	}

	void chkStatus() {
		ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobNetInfo = connMgr.getNetworkInfo(
				ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiNetInfo = connMgr.getNetworkInfo(
				ConnectivityManager.TYPE_WIFI);
		if (mobNetInfo != null){
			try{
				is3g=1;
			}catch (Exception e){}
		}
		if (wifiNetInfo != null){
			try{
				isWifi=1;
			}catch (Exception e){}
		}
		// With both types present, one connected or connecting type is enough: Wi-Fi off but
		// mobile connecting still calls go.
		if (is3g==1 && isWifi==1) {
			if (!connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
					.isConnectedOrConnecting()
					&& !connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
					.isConnectedOrConnecting()) {
				noNet();
			} else {
				go();
			}
		}else if(is3g==1 && isWifi==0){
			if (connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
					.isConnectedOrConnecting()) {
				go();
			} else {
				noNet();
			}
		}else if(is3g==0 && isWifi==1){
			if (connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
					.isConnectedOrConnecting()) {
				go();
			} else {
				noNet();
			}
		}else{
			// Neither network type was reported, so there is nothing to check.
			noNet();
		}
	}

	private void go() {// 判断网络后执行的操作

		/** 显示 _splashTime 后，自动启动下一个activity */
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				Intent kanaIntent = new Intent(splash.this, Kana.class);
				splash.this.startActivity(kanaIntent);
				// Finishing here keeps the splash out of the back stack, so Back from Kana does
				// not return to it.
				splash.this.finish();
			}
		}, _splashTime);
	}

	private void noNet() {
		new AlertDialog.Builder(this)
				.setTitle(R.string.help)
				.setIcon(R.drawable.ic_launcher)
				.setMessage(R.string.no_net)
				.setPositiveButton(R.string.quit,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												int which) {
								// The quit button closes the activity instead of continuing
								// without a network.
								finish();
							}
						}).show();
	}
}
