/*
 * Shows a drinks-ordering web page in an embedded WebView with JavaScript, wide viewport and zoom
 * enabled. The address comes from the stored "roommac" preference. A progress bar tracks loading
 * and hides at 100. Links followed from the page load in the same WebView.
 */
package com.drametro.android.konepad.fragment.more;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.drametro.android.konepad.BackHandledFragment;
import com.drametro.android.konepad.R;
import com.drametro.android.konepad.common.AboutPreferences;

/**
 * 预定酒水
 */
public class DrinkFragment extends BackHandledFragment {
	private String Tag = "DrinkFragment";
	
	private WebView webView_drink;
	private ProgressBar pb_drink;
	
	private View mView;
	private Context mContext;
	/**
	 * Overwritten with the "roommac" preference in InitView just before loadUrl, the only place it
	 * is read.
	 */
	private static String URL = "http://192.168.1.152/gdweb/gdpad/index.php?usertype=ld&mac=";
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_drink, container, false);
		InitView();
		return mView;
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void InitView() {
		//酒水的View
		webView_drink = (WebView) mView.findViewById(R.id.webView_drink);
		webView_drink.getSettings().setJavaScriptEnabled(true);
		webView_drink.setVerticalScrollbarOverlay(true);
		WebSettings settings = webView_drink.getSettings();
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setBuiltInZoomControls(true); //显示放大缩小 controler
		settings.setSupportZoom(true); //可以缩放
		
		//绑定进度
		if(webView_drink != null){
			pb_drink = (ProgressBar) mView.findViewById(R.id.pb_drink);
			webView_drink.setWebChromeClient(new WebChromeClient(){
				@Override
				public void onProgressChanged(WebView view, int newProgress) {
					// At 100 the bar is hidden. Any lower value makes it visible again if hidden
					// and sets the progress, so each new page load brings the bar back.
					if(newProgress == 100){
						pb_drink.setVisibility(View.GONE);
					}else{
						if(View.GONE == pb_drink.getVisibility()){
							pb_drink.setVisibility(View.VISIBLE);
						}
						pb_drink.setProgress(newProgress);
					}
					super.onProgressChanged(view, newProgress);
				}
				
			});
			//设置路径
			URL = AboutPreferences.getStringPreference("roommac");
			Log.e(Tag,"酒水的路径："+URL);
			webView_drink.loadUrl(URL);
			webView_drink.setWebViewClient(new WebViewClient(){
		        @Override
		        public boolean shouldOverrideUrlLoading(WebView view, String url) {
		            //覆写shouldOverrideUrlLoading实现内部显示网页
		            view.loadUrl(url);
		            // Loading the url in the same view and returning true keeps all navigation
		            // inside this WebView.
		            return true;
		        }
			});
		}
	}

	@Override
	protected boolean onBackPressed() {
		
		// Always returns false; this screen has no back-key handling of its own.
		return false;
	}
}
