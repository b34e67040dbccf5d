/*
 * Launch screen that does first-run housekeeping, starts the UDP broadcaster when app_mode is 1,
 * fades in the background, and then routes onward. On the first launch it clears the image cache
 * once, guarded by the app_first_load flag. When the one-second fade ends, app_mode 0 sends the
 * user to ModelActivity and any other value goes straight to MainFragmentActivity. The splash then
 * finishes, so back does not return to it.
 */
package com.drametro.android.konepad;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.LinearLayout;

import com.drametro.android.konepad.common.AboutPreferences;
import com.drametro.android.konepad.holder.ImageLoaderHolder;
import com.drametro.android.konepad.service.UdpBroadcasterService;

public class SplashActivity extends Activity {
	private String TAG = SplashActivity.class.getSimpleName().toString();
	
	
	private Context mContext;
	private ImageLoaderHolder mImageLoaderHolder;
	@SuppressLint("NewApi")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash);
        
        mContext= this;
        mImageLoaderHolder = ImageLoaderHolder.create();
        
		
		// The cache is cleared only while this flag is not true. Saving true right afterwards
		// limits the clearing to one launch.
		boolean isfirst = AboutPreferences.getBooleanPreference("app_first_load");
		if(!isfirst){
			mImageLoaderHolder.clearAllCache();
			AboutPreferences.saveBooleanPreference("app_first_load", true);
		}
		
		//将模式保存下去后，做判断：如果是单机版，则开启广播服务
		int alone=AboutPreferences.getIntPreference("app_mode");
		// The service is started here on each launch in mode 1, because ModelActivity starts it
		// only at the moment that mode is chosen.
		if (alone==1) {
			Log.e(TAG, "是单机版，去开线程了");
			Intent intent = new Intent(SplashActivity.this, UdpBroadcasterService.class);
			startService(intent);
		}
       
		startAnim();
	}
	
	
	private void startAnim() {
		LinearLayout layout_splash_bg = (LinearLayout)findViewById(R.id.layout_splash_bg);
		// Alpha rises from 0.1 to fully opaque over the 1000 ms set below.
		AlphaAnimation animail = new AlphaAnimation(0.1f, 1);
		animail.setDuration(1000) ;
		layout_splash_bg.startAnimation(animail);
		animail.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				//处理模式
				int appmode=AboutPreferences.getIntPreference("app_mode");
				Intent intent = new Intent();
				if (appmode==0) {
					//说明是第一次启动，选择模式
					intent.setClass(SplashActivity.this, ModelActivity.class);
				}else{
					intent.setClass(SplashActivity.this, MainFragmentActivity.class);
				}
				SplashActivity.this.startActivity(intent);
				SplashActivity.this.finish();
			}
		});
	}
}
