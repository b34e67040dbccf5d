/*
 * First-run screen where the user picks one of two app modes. Each choice stores app_mode in
 * preferences, and value 1 also starts UdpBroadcasterService. The activity then opens
 * MainFragmentActivity and finishes. SplashActivity reads the same key on later launches to decide
 * whether to show this screen.
 */
package com.drametro.android.konepad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.drametro.android.konepad.common.AboutPreferences;
import com.drametro.android.konepad.service.UdpBroadcasterService;

public class ModelActivity extends Activity {
	
	private TextView tv_model_danjiban;
	private TextView tv_model_wangluoban;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_mode);
        InitView();
	}
	
	private void InitView() {
		tv_model_danjiban=(TextView) findViewById(R.id.tv_model_danjiban);
		tv_model_wangluoban=(TextView) findViewById(R.id.tv_model_wangluoban);
		// One listener class serves both views, and onClick dispatches on the id of the clicked
		// view.
		tv_model_danjiban.setOnClickListener(new Myonclick());
		tv_model_wangluoban.setOnClickListener(new Myonclick());
	}

	class Myonclick implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_model_danjiban:
				//单机版
				AboutPreferences.saveIntPreference("app_mode", 1);
				// The service starts the moment mode 1 is chosen. On later launches SplashActivity
				// starts it whenever app_mode is 1.
				startService(new Intent(ModelActivity.this, UdpBroadcasterService.class));
				break;
			case R.id.tv_model_wangluoban:
				//网络版
				AboutPreferences.saveIntPreference("app_mode", 2);
				break;
			}
			// Runs after the switch for either choice, so both modes lead to the main screen.
			// finish removes this chooser from the back stack.
			Intent mIntent = new Intent(ModelActivity.this,MainFragmentActivity.class);
			ModelActivity.this.startActivity(mIntent);
			ModelActivity.this.finish();
		}
		
	}
}
