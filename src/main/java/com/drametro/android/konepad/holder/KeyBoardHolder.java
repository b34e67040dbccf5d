/*
 * Connects an on-screen letter keyboard inside an activity to the rest of the app through
 * broadcast intents. The constructor reads the peeler-skin preference and looks up the views. It
 * attaches click and slider listeners, then registers a receiver that switches the background
 * image between an SD-card skin file and a bundled drawable. Letter keys, word-number buttons, the
 * qingchu and tuige buttons, and slide gestures on two layouts each send a broadcast with its own
 * action string. The six word-number buttons share one highlight state, which setClearWordnumber
 * resets. onDestroy must be called to unregister the receiver added in the constructor.
 */
package com.drametro.android.konepad.holder;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drametro.android.konepad.Listener.SliderListener;
import com.drametro.android.konepad.R;
import com.drametro.android.konepad.common.AboutPreferences;
import com.drametro.android.konepad.view.SliderRelativeLayout;

/**
 * Holds the views found in the given activity. mContext is used both to register the receiver and
 * to send every broadcast, so it must stay usable until onDestroy.
 */
public class KeyBoardHolder {
	private Context mContext;
	private TextView tv_wordnumber_1,tv_wordnumber_2,tv_wordnumber_3,tv_wordnumber_4,tv_wordnumber_5,tv_wordnumber_6;
	private TextView tv_show_qingchu,tv_show_tuige;
	private ImageView imgbg_keyboard_background;
	private SliderRelativeLayout layout_keyboard_end,layout_custom_keyboard_id;
	private SkinBroadcastReceiver mSkinBroadcastReceiver;
	private ImageLoaderHolder mImageLoaderHolder;
	/**
	 * Read once at construction and used only to pick the first background. Later skin changes
	 * arrive through SkinBroadcastReceiver instead.
	 */
	private boolean ispeelerSkin;
	/**
	 * Order matters here. ispeelerSkin and mImageLoaderHolder must be set before InitView, because
	 * InitView may call SDcardSkin, which uses both.
	 */
	public KeyBoardHolder(Context context,Activity mActivity) {
		mContext = context;
		ispeelerSkin = AboutPreferences.getBooleanPreference("is_peeler_skin");
		mImageLoaderHolder = ImageLoaderHolder.create();
		InitView(mActivity);
		initBroadcastReceiver();
	}

	private TextView tv_show_A,tv_show_S,tv_show_D,tv_show_F,tv_show_G,tv_show_H,tv_show_J,tv_show_K,tv_show_L;
	private TextView tv_show_Q,tv_show_W,tv_show_E,tv_show_R,tv_show_T,tv_show_Y,tv_show_U,tv_show_I,tv_show_O,tv_show_P;
	private TextView tv_show_Z,tv_show_X,tv_show_C,tv_show_V,tv_show_B,tv_show_N,tv_show_M;
	private void InitView(Activity mActivity){
		
		// Looked up before the skin check so that SDcardSkin has a target view.
		imgbg_keyboard_background = (ImageView)mActivity.findViewById(R.id.imgbg_keyboard_background);
		
		// When the preference is false, nothing is loaded here and the background stays as the
		// layout defines it; DefaultInitView is not called.
		if(ispeelerSkin){
			SDcardSkin();
		}
		
		tv_show_Q = (TextView)mActivity.findViewById(R.id.tv_show_Q);
		tv_show_W = (TextView)mActivity.findViewById(R.id.tv_show_W);
		tv_show_E = (TextView)mActivity.findViewById(R.id.tv_show_E);
		tv_show_R = (TextView)mActivity.findViewById(R.id.tv_show_R);
		tv_show_T = (TextView)mActivity.findViewById(R.id.tv_show_T);
		tv_show_Y = (TextView)mActivity.findViewById(R.id.tv_show_Y);
		tv_show_U = (TextView)mActivity.findViewById(R.id.tv_show_U);
		tv_show_I = (TextView)mActivity.findViewById(R.id.tv_show_I);
		tv_show_O = (TextView)mActivity.findViewById(R.id.tv_show_O);
		tv_show_P = (TextView)mActivity.findViewById(R.id.tv_show_P);
		
		tv_show_A = (TextView)mActivity.findViewById(R.id.tv_show_A);
		tv_show_S = (TextView)mActivity.findViewById(R.id.tv_show_S);
		tv_show_D = (TextView)mActivity.findViewById(R.id.tv_show_D);
		tv_show_F = (TextView)mActivity.findViewById(R.id.tv_show_F);
		tv_show_G = (TextView)mActivity.findViewById(R.id.tv_show_G);
		tv_show_H = (TextView)mActivity.findViewById(R.id.tv_show_H);
		tv_show_J = (TextView)mActivity.findViewById(R.id.tv_show_J);
		tv_show_K = (TextView)mActivity.findViewById(R.id.tv_show_K);
		tv_show_L = (TextView)mActivity.findViewById(R.id.tv_show_L);
		
		
		tv_show_Z = (TextView)mActivity.findViewById(R.id.tv_show_Z);
		tv_show_X = (TextView)mActivity.findViewById(R.id.tv_show_X);
		tv_show_C = (TextView)mActivity.findViewById(R.id.tv_show_C);
		tv_show_V = (TextView)mActivity.findViewById(R.id.tv_show_V);
		tv_show_B = (TextView)mActivity.findViewById(R.id.tv_show_B);
		tv_show_N = (TextView)mActivity.findViewById(R.id.tv_show_N);
		tv_show_M = (TextView)mActivity.findViewById(R.id.tv_show_M);
		
		tv_wordnumber_1 = (TextView)mActivity.findViewById(R.id.tv_wordnumber_1);
		tv_wordnumber_2 = (TextView)mActivity.findViewById(R.id.tv_wordnumber_2);
		tv_wordnumber_3 = (TextView)mActivity.findViewById(R.id.tv_wordnumber_3);
		tv_wordnumber_4 = (TextView)mActivity.findViewById(R.id.tv_wordnumber_4);
		tv_wordnumber_5 = (TextView)mActivity.findViewById(R.id.tv_wordnumber_5);
		tv_wordnumber_6 = (TextView)mActivity.findViewById(R.id.tv_wordnumber_6);
		
		tv_show_qingchu = (TextView)mActivity.findViewById(R.id.tv_show_qingchu);
		tv_show_tuige = (TextView)mActivity.findViewById(R.id.tv_show_tuige);
		
		// Each letter key gets its own listener instance, but sendkeywordOnclick holds no state.
		// The letter is chosen inside onClick from the view id.
		tv_show_Q.setOnClickListener(new sendkeywordOnclick());
		tv_show_W.setOnClickListener(new sendkeywordOnclick());
		tv_show_E.setOnClickListener(new sendkeywordOnclick());
		tv_show_R.setOnClickListener(new sendkeywordOnclick());
		tv_show_T.setOnClickListener(new sendkeywordOnclick());
		tv_show_Y.setOnClickListener(new sendkeywordOnclick());
		tv_show_U.setOnClickListener(new sendkeywordOnclick());
		tv_show_I.setOnClickListener(new sendkeywordOnclick());
		tv_show_O.setOnClickListener(new sendkeywordOnclick());
		tv_show_P.setOnClickListener(new sendkeywordOnclick());
		
		tv_show_A.setOnClickListener(new sendkeywordOnclick());
		tv_show_S.setOnClickListener(new sendkeywordOnclick());
		tv_show_D.setOnClickListener(new sendkeywordOnclick());
		tv_show_F.setOnClickListener(new sendkeywordOnclick());
		tv_show_G.setOnClickListener(new sendkeywordOnclick());
		tv_show_H.setOnClickListener(new sendkeywordOnclick());
		tv_show_J.setOnClickListener(new sendkeywordOnclick());
		tv_show_K.setOnClickListener(new sendkeywordOnclick());
		tv_show_L.setOnClickListener(new sendkeywordOnclick());
		
		tv_show_Z.setOnClickListener(new sendkeywordOnclick());
		tv_show_X.setOnClickListener(new sendkeywordOnclick());
		tv_show_C.setOnClickListener(new sendkeywordOnclick());
		tv_show_V.setOnClickListener(new sendkeywordOnclick());
		tv_show_B.setOnClickListener(new sendkeywordOnclick());
		tv_show_N.setOnClickListener(new sendkeywordOnclick());
		tv_show_M.setOnClickListener(new sendkeywordOnclick());
		
		// Each of the six buttons shares one highlight scheme: tapping one clears all six and then
		// highlights itself.
		tv_wordnumber_1.setOnClickListener(new wordnumberOnclick());
		tv_wordnumber_2.setOnClickListener(new wordnumberOnclick());
		tv_wordnumber_3.setOnClickListener(new wordnumberOnclick());
		tv_wordnumber_4.setOnClickListener(new wordnumberOnclick());
		tv_wordnumber_5.setOnClickListener(new wordnumberOnclick());
		tv_wordnumber_6.setOnClickListener(new wordnumberOnclick());
		
		tv_show_qingchu.setOnClickListener(new qingchuOnclick());
		tv_show_tuige.setOnClickListener(new tuigeOnclick());
		
		layout_custom_keyboard_id = (SliderRelativeLayout)mActivity.findViewById(R.id.layout_custom_keyboard_id);
		layout_keyboard_end = (SliderRelativeLayout)mActivity.findViewById(R.id.layout_keyboard_end);
		// Both layouts share the same behaviour. A slide on either one sends the end-keyword
		// broadcast.
		layout_keyboard_end.setSliderListener(new mSliderListener());
		layout_custom_keyboard_id.setSliderListener(new mSliderListener());
		
	}
	
	
	/**
	 * Runs after InitView, so when onReceive runs, the background view and the image loader are
	 * already set. Only the two skin actions pass the filter.
	 */
	private void initBroadcastReceiver() {
		mSkinBroadcastReceiver = new SkinBroadcastReceiver();
		IntentFilter mIntentFilter = new IntentFilter();
		mIntentFilter.addAction("broadcaset_action_change_skin");
		mIntentFilter.addAction("broadcaset_action_default_skin");
		mContext.registerReceiver(mSkinBroadcastReceiver, mIntentFilter);
	}
	
	private class SkinBroadcastReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			String mAction = intent.getAction();
			// "change_skin" reloads the image from the stored skin path, and "default_skin"
			// reverts to the bundled drawable. The constructor's preference is not re-read here.
			if("broadcaset_action_change_skin".equals(mAction)){
				SDcardSkin();
			}else if("broadcaset_action_default_skin".equals(mAction)){
				DefaultInitView();
			}
		}
	}
	
	private void SDcardSkin(){
		// The file name is appended by plain string concatenation, so the stored skin_path must
		// already end with a separator. For example, "skins/blue/" gives
		// "skins/blue/img_class_type_item_bg.png".
		String songnamePath = AboutPreferences.getStringPreference("skin_path")+"img_class_type_item_bg.png";
		mImageLoaderHolder.displayFromSDCard(songnamePath, imgbg_keyboard_background);
	}
	private void DefaultInitView() {
		mImageLoaderHolder.displayForNoDefaultImageByID(R.drawable.img_class_type_item_bg, imgbg_keyboard_background);
	}
	
	
	/**
	 * Must be called once, matching the single registration in the constructor. Android's
	 * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered, so
	 * a second call fails.
	 */
	public void onDestroy() {
		mContext.unregisterReceiver(mSkinBroadcastReceiver);
	}
	private class sendkeywordOnclick implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// If the view id matches no case, the keyword stays empty and that empty string is
			// still broadcast.
			String mKeyWord = "";
			switch (v.getId()) {
			case R.id.tv_show_Q:
				mKeyWord ="Q";
				break;
			case R.id.tv_show_W:
				mKeyWord ="W";
				break;
			case R.id.tv_show_E:
				mKeyWord ="E";
				break;
			case R.id.tv_show_R:
				mKeyWord ="R";
				break;
				
			case R.id.tv_show_T:
				mKeyWord ="T";
				break;
			case R.id.tv_show_Y:
				mKeyWord ="Y";
				break;
			case R.id.tv_show_U:
				mKeyWord ="U";
				break;
			case R.id.tv_show_I:
				mKeyWord ="I";
				break;
				
			case R.id.tv_show_O:
				mKeyWord ="O";
				break;
			case R.id.tv_show_P:
				mKeyWord ="P";
				break;
			case R.id.tv_show_A:
				mKeyWord ="A";
				break;
			case R.id.tv_show_S:
				mKeyWord ="S";
				break;
				
			case R.id.tv_show_D:
				mKeyWord ="D";
				break;
			case R.id.tv_show_F:
				mKeyWord ="F";
				break;
			case R.id.tv_show_G:
				mKeyWord ="G";
				break;
			case R.id.tv_show_H:
				mKeyWord ="H";
				break;
				
			case R.id.tv_show_J:
				mKeyWord ="J";
				break;
			case R.id.tv_show_K:
				mKeyWord ="K";
				break;
			case R.id.tv_show_L:
				mKeyWord ="L";
				break;
			case R.id.tv_show_Z:
				mKeyWord ="Z";
				break;
				
			case R.id.tv_show_X:
				mKeyWord ="X";
				break;
			case R.id.tv_show_C:
				mKeyWord ="C";
				break;
			case R.id.tv_show_V:
				mKeyWord ="V";
				break;
			case R.id.tv_show_B:
				mKeyWord ="B";
				break;
			case R.id.tv_show_N:
				mKeyWord ="N";
				break;
			case R.id.tv_show_M:
				mKeyWord ="M";
				break;
				
				
			default:
				break;
			}
			// The letter travels in the "initent_search_keywordv2" extra. Afterwards the
			// word-number highlights are reset, so typing a letter drops any highlighted word
			// number.
			Intent mIntent = new Intent("broadcaset_action_send_keyword");
			mIntent.putExtra("initent_search_keywordv2", mKeyWord);
			mContext.sendBroadcast(mIntent);
			setClearWordnumber();
		}
		
	}
	
	private class wordnumberOnclick implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// Stays 0 only when the id matches no button; in that case 0 is broadcast and no
			// button is highlighted.
			int wordnumber= 0;
			// Clearing before the switch ensures that at most one of the six buttons is
			// highlighted after a tap.
			setClearWordnumber();
			switch (v.getId()) {
			case R.id.tv_wordnumber_1:
				wordnumber = 1;
				tv_wordnumber_1.setBackgroundResource(R.drawable.keyboard_btn_background3);
				break;
			case R.id.tv_wordnumber_2:
				wordnumber = 2;
				tv_wordnumber_2.setBackgroundResource(R.drawable.keyboard_btn_background3);
				break;
			case R.id.tv_wordnumber_3:
				wordnumber = 3;
				tv_wordnumber_3.setBackgroundResource(R.drawable.keyboard_btn_background3);
				break;
			case R.id.tv_wordnumber_4:
				wordnumber = 4;
				tv_wordnumber_4.setBackgroundResource(R.drawable.keyboard_btn_background3);
				break;
			case R.id.tv_wordnumber_5:
				wordnumber = 5;
				tv_wordnumber_5.setBackgroundResource(R.drawable.keyboard_btn_background3);
				break;
			case R.id.tv_wordnumber_6:
				// The sixth button sends 99 rather than 6, so receivers see 1 to 5 or 99 in the
				// "initent_wordnumber" extra.
				wordnumber = 99;
				tv_wordnumber_6.setBackgroundResource(R.drawable.keyboard_btn_background3);
				break;
			default:
				break;
			}
			// The broadcast is sent whether or not the tapped id matched, and it carries the
			// chosen number as an int extra.
			Intent mIntent = new Intent("broadcaset_action_wordnumber");
			mIntent.putExtra("initent_wordnumber", wordnumber);
			mContext.sendBroadcast(mIntent);
		}
	}
	
	private class qingchuOnclick implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// This listener is attached only to tv_show_qingchu. Any other id is ignored, so no
			// broadcast is sent and the highlights are left alone.
			switch (v.getId()) {
			case R.id.tv_show_qingchu:
				// The broadcast has no extras; receivers act on the action alone. Like a letter
				// key, this button also resets the word-number highlights.
				Intent mIntent = new Intent("broadcaset_action_qingchu_keyword");
				mContext.sendBroadcast(mIntent);
				setClearWordnumber();
				break;

			default:
				break;
			}
		}
	}
	private class tuigeOnclick implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// This listener is attached only to tv_show_tuige; any other id does nothing.
			switch (v.getId()) {
			case R.id.tv_show_tuige:
				// Sends an action-only broadcast, then resets the word-number highlights, the same
				// as the qingchu button.
				Intent mIntent = new Intent("broadcaset_action_tuige_keyword");
				mContext.sendBroadcast(mIntent);
				setClearWordnumber();
				break;

			default:
				break;
			}
		}
	}
	/**
	 * Called through SliderListener when either keyboard layout reports a slide. Unlike the button
	 * listeners, it leaves the word-number highlights untouched.
	 */
	private class mSliderListener implements SliderListener{

		@Override
		public void ProduceSlider() {
			// Carries no extras, so receivers cannot tell which of the two layouts produced the
			// slide.
			Intent mIntent = new Intent("broadcaset_action_end_keyword");
			mContext.sendBroadcast(mIntent);
		}
	}
	
	
	
	/**
	 * Sets all six word-number buttons back to keyboard_btn_background2. It is called by every
	 * letter, qingchu, tuige and word-number click, and by PageChangeKeyBaordEnd.
	 */
	private void setClearWordnumber() {
		tv_wordnumber_1.setBackgroundResource(R.drawable.keyboard_btn_background2);
		tv_wordnumber_2.setBackgroundResource(R.drawable.keyboard_btn_background2);
		tv_wordnumber_3.setBackgroundResource(R.drawable.keyboard_btn_background2);
		tv_wordnumber_4.setBackgroundResource(R.drawable.keyboard_btn_background2);
		tv_wordnumber_5.setBackgroundResource(R.drawable.keyboard_btn_background2);
		tv_wordnumber_6.setBackgroundResource(R.drawable.keyboard_btn_background2);
	}
	
	/**
	 * 当键入结束的时候调用清除数字组
	 */
	public void PageChangeKeyBaordEnd() {
		// Lets the owning screen reset the highlights from outside without sending any broadcast.
		setClearWordnumber();
	}

}
