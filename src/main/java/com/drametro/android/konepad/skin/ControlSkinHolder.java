/*
 * Applies a switchable look to thirteen image buttons on a control screen, using either pairs of
 * PNG files from a directory named by the "skin_path" preference or the app's built-in selector
 * drawables. The constructor registers a receiver on the given context straight away, so every
 * holder needs a matching onDestroy call. InitView must run before either skin broadcast arrives,
 * because both handlers write to the view fields it fills. On start the file skin is applied only
 * when the "is_peeler_skin" flag is set. After that, a change-skin broadcast reloads the files and
 * a default-skin broadcast restores the resource selectors.
 */
package com.drametro.android.konepad.skin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.ImageView;

import com.drametro.android.konepad.R;
import com.drametro.android.konepad.common.AboutPreferences;

import java.io.File;

public class ControlSkinHolder {

	private String Tag = "ControlSkinHolder";
	private String TAG = "MusicSkinHolder";
	/**
	 * Context the receiver is registered on in the constructor and unregistered from in onDestroy;
	 * both calls must use this same object.
	 */
	private Context mContext;
	/**
	 * Each of these thirteen views is looked up in InitView and only has its background replaced,
	 * never its image source.
	 */
	private ImageView imgbtn_service_seletor ;
	private ImageView imgbtn_score_seletor;
	private ImageView imgbtn_lighting_seletor;
	private ImageView imgbtn_atmosphere_seletor;
	private ImageView imgbtn_tuning_seletor;
	private ImageView imgbtn_volreduce_seletor;
	private ImageView imgbtn_mute_seletor;
	private ImageView imgbtn_volplus_seletor;
	private ImageView imgbtn_originalsong_seletor;
	private ImageView imgbtn_suspend_seletor;
	private ImageView imgbtn_duet_seletor;
	private ImageView imgbtn_song_seletor;
	private ImageView imgbtn_alreadyorder_seletor;
	/**
	 * Read once in InitView; the broadcast handlers ignore it and switch skins whatever its value.
	 */
	private boolean ispeelerSkin;
	private SkinBroadcastReceiver mSkinBroadcastReceiver;
	
	/**
	 * Registration happens here rather than in InitView, so the receiver is live before the views
	 * exist.
	 */
	public ControlSkinHolder(Context context) {
		mContext = context;
		initBroadcastReceiver();
	}
	
	/**
	 * findViewById searches the activity's current layout, so setContentView must already have
	 * been called; an id missing from that layout leaves the matching field null. When the flag is
	 * false nothing is applied, and the buttons keep whatever background the layout gave them.
	 */
	public void InitView(Activity mactivity) {
		imgbtn_service_seletor = (ImageView) mactivity.findViewById(R.id.imgbtn_service_seletor);
		imgbtn_score_seletor = (ImageView) mactivity.findViewById(R.id.imgbtn_score_seletor);
		imgbtn_lighting_seletor = (ImageView) mactivity.findViewById(R.id.imgbtn_lighting_seletor);
		imgbtn_atmosphere_seletor = (ImageView) mactivity.findViewById(R.id.imgbtn_atmosphere_seletor);
		imgbtn_tuning_seletor = (ImageView) mactivity.findViewById(R.id.imgbtn_tuning_seletor);
		imgbtn_volreduce_seletor = (ImageView) mactivity.findViewById(R.id.imgbtn_volreduce_seletor);
		imgbtn_mute_seletor = (ImageView) mactivity.findViewById(R.id.imgbtn_mute_seletor);
		imgbtn_volplus_seletor = (ImageView) mactivity.findViewById(R.id.imgbtn_volplus_seletor);
		imgbtn_originalsong_seletor = (ImageView) mactivity.findViewById(R.id.imgbtn_originalsong_seletor);
		imgbtn_suspend_seletor = (ImageView) mactivity.findViewById(R.id.imgbtn_suspend_seletor);
		imgbtn_duet_seletor = (ImageView) mactivity.findViewById(R.id.imgbtn_duet_seletor);
		imgbtn_song_seletor = (ImageView) mactivity.findViewById(R.id.imgbtn_song_seletor);
		imgbtn_alreadyorder_seletor = (ImageView) mactivity.findViewById(R.id.imgbtn_alreadyorder_seletor);
		// Only this flag decides whether the file skin is applied at start-up; DefaultInitView is
		// not called when it is false.
		ispeelerSkin = AboutPreferences.getBooleanPreference("is_peeler_skin");
		if (ispeelerSkin) {
			SDcardSkin();
		}
		
	}
	
	/**
	 * The lint suppression covers View.setBackground, which needs API level 16. For each button,
	 * the method appends a fixed file name to the preference value, which is read again for every
	 * path. The directory value must therefore end with a separator: "/x/skin/" gives
	 * "/x/skin/img_service_default.png", while "/x/skin" would give
	 * "/x/skinimg_service_default.png".
	 */
	@SuppressLint("NewApi") 
	private void SDcardSkin(){
		String servicePath1 = AboutPreferences.getStringPreference("skin_path") + "img_service_default.png";
		String servicePath2 = AboutPreferences.getStringPreference("skin_path") + "img_service_pressed.png";
		File servicefile1 = new File(servicePath1);
		File servicefile2 = new File(servicePath2);
		// Both the default and the pressed file must exist; if either is missing, this button
		// keeps its current background, which may be an earlier skin's image.
		if(servicefile1.exists() && servicefile2.exists()){
			StateListDrawable servicedrawable = new StateListDrawable();
			// The path-only BitmapDrawable constructor decodes the file without screen density
			// scaling, so the image is drawn at its raw pixel size.
			Drawable drawable1 = new BitmapDrawable(servicePath1);
			Drawable drawable2 = new BitmapDrawable(servicePath2);
			// A StateListDrawable uses the first entry whose state set matches, in the order
			// added, so the pressed image must be added first to win over the entries below.
			servicedrawable.addState(new int[]{android.R.attr.state_pressed}, drawable2);
			// Every entry after the first maps to the default image. For a button that is focused
			// but not pressed, the first entry fails and this one matches, so drawable1 is shown.
			servicedrawable.addState(new int[]{-android.R.attr.state_pressed}, drawable1);
			servicedrawable.addState(new int[]{-android.R.attr.state_focused}, drawable1);
			// An empty state set matches any state, so this entry is the fallback and only works
			// as the last entry.
			servicedrawable.addState(new int[]{}, drawable1);
			// setBackground swaps in the new drawable and drops the previous background from the
			// view.
			imgbtn_service_seletor.setBackground(servicedrawable);
		}
		
		String scorePath1 = AboutPreferences.getStringPreference("skin_path") + "img_score_default.png";
		String scorePath2 = AboutPreferences.getStringPreference("skin_path") + "img_score_pressed.png";
		File scorefile1 = new File(scorePath1);
		File scorefile2 = new File(scorePath2);
		if(scorefile1.exists() && scorefile2.exists()){
			// Each block builds its own StateListDrawable and bitmaps, even though the local name
			// is reused, so no two buttons hold the same drawable instance.
			StateListDrawable servicedrawable = new StateListDrawable();
			Drawable drawable1 = new BitmapDrawable(scorePath1);
			Drawable drawable2 = new BitmapDrawable(scorePath2);
			servicedrawable.addState(new int[]{android.R.attr.state_pressed}, drawable2);
			servicedrawable.addState(new int[]{-android.R.attr.state_pressed}, drawable1);
			servicedrawable.addState(new int[]{-android.R.attr.state_focused}, drawable1);
			servicedrawable.addState(new int[]{}, drawable1);
			imgbtn_score_seletor.setBackground(servicedrawable);
		}
		
		String lighting1 = AboutPreferences.getStringPreference("skin_path") + "img_lighting_default.png";
		String lighting2 = AboutPreferences.getStringPreference("skin_path") + "img_lighting_pressed.png";
		File lightingfile1 = new File(lighting1);
		File lightingfile2 = new File(lighting2);
		// Same pair rule as above: the lighting button changes only if both of its files are
		// present.
		if(lightingfile1.exists() && lightingfile2.exists()){
			StateListDrawable servicedrawable = new StateListDrawable();
			Drawable drawable1 = new BitmapDrawable(lighting1);
			Drawable drawable2 = new BitmapDrawable(lighting2);
			servicedrawable.addState(new int[]{android.R.attr.state_pressed}, drawable2);
			servicedrawable.addState(new int[]{-android.R.attr.state_pressed}, drawable1);
			servicedrawable.addState(new int[]{-android.R.attr.state_focused}, drawable1);
			servicedrawable.addState(new int[]{}, drawable1);
			imgbtn_lighting_seletor.setBackground(servicedrawable);
		}
		
		// Each block looks only at its own two files, so a skin directory may supply images for
		// only some buttons.
		String atmosphere1 = AboutPreferences.getStringPreference("skin_path") + "img_atmosphere_default.png";
		String atmosphere2 = AboutPreferences.getStringPreference("skin_path") + "img_atmosphere_pressed.png";
		File atmospherefile1 = new File(atmosphere1);
		File atmospherefile2 = new File(atmosphere2);
		if(atmospherefile1.exists() && atmospherefile2.exists()){
			StateListDrawable servicedrawable = new StateListDrawable();
			Drawable drawable1 = new BitmapDrawable(atmosphere1);
			Drawable drawable2 = new BitmapDrawable(atmosphere2);
			servicedrawable.addState(new int[]{android.R.attr.state_pressed}, drawable2);
			servicedrawable.addState(new int[]{-android.R.attr.state_pressed}, drawable1);
			servicedrawable.addState(new int[]{-android.R.attr.state_focused}, drawable1);
			servicedrawable.addState(new int[]{}, drawable1);
			imgbtn_atmosphere_seletor.setBackground(servicedrawable);
		}
		
		String tuning1 = AboutPreferences.getStringPreference("skin_path") + "img_tuning_default.png";
		String tuning2 = AboutPreferences.getStringPreference("skin_path") + "img_tuning_pressed.png";
		File tuningfile1 = new File(tuning1);
		File tuningfile2 = new File(tuning2);
		if(tuningfile1.exists() && tuningfile2.exists()){
			StateListDrawable servicedrawable = new StateListDrawable();
			Drawable drawable1 = new BitmapDrawable(tuning1);
			Drawable drawable2 = new BitmapDrawable(tuning2);
			servicedrawable.addState(new int[]{android.R.attr.state_pressed}, drawable2);
			servicedrawable.addState(new int[]{-android.R.attr.state_pressed}, drawable1);
			servicedrawable.addState(new int[]{-android.R.attr.state_focused}, drawable1);
			servicedrawable.addState(new int[]{}, drawable1);
			imgbtn_tuning_seletor.setBackground(servicedrawable);
		}
		
		// The skin files for this button are named with "vol_reduce", not the "volreduce" spelling
		// of the field and resource, so a skin must use these exact names.
		String volreduce1 = AboutPreferences.getStringPreference("skin_path") + "img_vol_reduce_default.png";
		String volreduce2 = AboutPreferences.getStringPreference("skin_path") + "img_vol_reduce_pressed.png";
		File volreducefile1 = new File(volreduce1);
		File volreducefile2 = new File(volreduce2);
		if(volreducefile1.exists() && volreducefile2.exists()){
			StateListDrawable servicedrawable = new StateListDrawable();
			Drawable drawable1 = new BitmapDrawable(volreduce1);
			Drawable drawable2 = new BitmapDrawable(volreduce2);
			servicedrawable.addState(new int[]{android.R.attr.state_pressed}, drawable2);
			servicedrawable.addState(new int[]{-android.R.attr.state_pressed}, drawable1);
			servicedrawable.addState(new int[]{-android.R.attr.state_focused}, drawable1);
			servicedrawable.addState(new int[]{}, drawable1);
			imgbtn_volreduce_seletor.setBackground(servicedrawable);
		}
		
		String mute1 = AboutPreferences.getStringPreference("skin_path") + "img_mute_default.png";
		String mute2 = AboutPreferences.getStringPreference("skin_path") + "img_mute_pressed.png";
		File mutefile1 = new File(mute1);
		File mutefile2 = new File(mute2);
		if(mutefile1.exists() && mutefile2.exists()){
			StateListDrawable servicedrawable = new StateListDrawable();
			Drawable drawable1 = new BitmapDrawable(mute1);
			Drawable drawable2 = new BitmapDrawable(mute2);
			servicedrawable.addState(new int[]{android.R.attr.state_pressed}, drawable2);
			servicedrawable.addState(new int[]{-android.R.attr.state_pressed}, drawable1);
			servicedrawable.addState(new int[]{-android.R.attr.state_focused}, drawable1);
			servicedrawable.addState(new int[]{}, drawable1);
			imgbtn_mute_seletor.setBackground(servicedrawable);
		}
		
		// As with the volume-down button, the file names use "vol_plus" while the field uses
		// "volplus".
		String volplus1 = AboutPreferences.getStringPreference("skin_path") + "img_vol_plus_default.png";
		String volplus2 = AboutPreferences.getStringPreference("skin_path") + "img_vol_plus_pressed.png";
		File volplusfile1 = new File(volplus1);
		File volplusfile2 = new File(volplus2);
		if(volplusfile1.exists() && volplusfile2.exists()){
			StateListDrawable servicedrawable = new StateListDrawable();
			Drawable drawable1 = new BitmapDrawable(volplus1);
			Drawable drawable2 = new BitmapDrawable(volplus2);
			servicedrawable.addState(new int[]{android.R.attr.state_pressed}, drawable2);
			servicedrawable.addState(new int[]{-android.R.attr.state_pressed}, drawable1);
			servicedrawable.addState(new int[]{-android.R.attr.state_focused}, drawable1);
			servicedrawable.addState(new int[]{}, drawable1);
			imgbtn_volplus_seletor.setBackground(servicedrawable);
		}
		
	    // The pressed and default names follow the same suffix pattern as every other button:
	    // "_default.png" and "_pressed.png".
	    String originalsong1 = AboutPreferences.getStringPreference("skin_path") + "img_originalsong_default.png";
	    String originalsong2 = AboutPreferences.getStringPreference("skin_path") + "img_originalsong_pressed.png";
		File originalsongfile1 = new File(originalsong1);
		File originalsongfile2 = new File(originalsong2);
		if(originalsongfile1.exists() && originalsongfile2.exists()){
			StateListDrawable servicedrawable = new StateListDrawable();
			Drawable drawable1 = new BitmapDrawable(originalsong1);
			Drawable drawable2 = new BitmapDrawable(originalsong2);
			servicedrawable.addState(new int[]{android.R.attr.state_pressed}, drawable2);
			servicedrawable.addState(new int[]{-android.R.attr.state_pressed}, drawable1);
			servicedrawable.addState(new int[]{-android.R.attr.state_focused}, drawable1);
			servicedrawable.addState(new int[]{}, drawable1);
			imgbtn_originalsong_seletor.setBackground(servicedrawable);
		}
		
		String suspend1 = AboutPreferences.getStringPreference("skin_path") + "img_suspend_default.png";
		String suspend2 = AboutPreferences.getStringPreference("skin_path") + "img_suspend_pressed.png";
		File suspendfile1 = new File(suspend1);
		File suspendfile2 = new File(suspend2);
		// A missing file here leaves the suspend button unchanged and does not stop the remaining
		// blocks.
		if(suspendfile1.exists() && suspendfile2.exists()){
			StateListDrawable servicedrawable = new StateListDrawable();
			Drawable drawable1 = new BitmapDrawable(suspend1);
			Drawable drawable2 = new BitmapDrawable(suspend2);
			servicedrawable.addState(new int[]{android.R.attr.state_pressed}, drawable2);
			servicedrawable.addState(new int[]{-android.R.attr.state_pressed}, drawable1);
			servicedrawable.addState(new int[]{-android.R.attr.state_focused}, drawable1);
			servicedrawable.addState(new int[]{}, drawable1);
			imgbtn_suspend_seletor.setBackground(servicedrawable);
		}
		
		String duet1 = AboutPreferences.getStringPreference("skin_path") + "img_duet_default.png";
		String duet2 = AboutPreferences.getStringPreference("skin_path") + "img_duet_pressed.png";
		File duetfile1 = new File(duet1);
		File duetfile2 = new File(duet2);
		if(duetfile1.exists() && duetfile2.exists()){
			StateListDrawable servicedrawable = new StateListDrawable();
			Drawable drawable1 = new BitmapDrawable(duet1);
			Drawable drawable2 = new BitmapDrawable(duet2);
			servicedrawable.addState(new int[]{android.R.attr.state_pressed}, drawable2);
			servicedrawable.addState(new int[]{-android.R.attr.state_pressed}, drawable1);
			servicedrawable.addState(new int[]{-android.R.attr.state_focused}, drawable1);
			servicedrawable.addState(new int[]{}, drawable1);
			imgbtn_duet_seletor.setBackground(servicedrawable);
		}
		
		// The song button is handled on its own; the already-ordered button below is a separate
		// file pair.
		String song1 = AboutPreferences.getStringPreference("skin_path") + "img_song_default.png";
		String song2 = AboutPreferences.getStringPreference("skin_path") + "img_song_pressed.png";
		File songfile1 = new File(song1);
		File songfile2 = new File(song2);
		if(songfile1.exists() && songfile2.exists()){
			StateListDrawable servicedrawable = new StateListDrawable();
			Drawable drawable1 = new BitmapDrawable(song1);
			Drawable drawable2 = new BitmapDrawable(song2);
			servicedrawable.addState(new int[]{android.R.attr.state_pressed}, drawable2);
			servicedrawable.addState(new int[]{-android.R.attr.state_pressed}, drawable1);
			servicedrawable.addState(new int[]{-android.R.attr.state_focused}, drawable1);
			servicedrawable.addState(new int[]{}, drawable1);
			imgbtn_song_seletor.setBackground(servicedrawable);
		}
		
		// This is the last of the thirteen pairs, and the order of the blocks has no effect on the
		// result.
		String alreadyorder1 = AboutPreferences.getStringPreference("skin_path") + "img_alreadyorder_default.png";
		String alreadyorder2 = AboutPreferences.getStringPreference("skin_path") + "img_alreadyorder_pressed.png";
		File alreadyorderfile1 = new File(alreadyorder1);
		File alreadyorderfile2 = new File(alreadyorder2);
		if(alreadyorderfile1.exists() && alreadyorderfile2.exists()){
			StateListDrawable servicedrawable = new StateListDrawable();
			Drawable drawable1 = new BitmapDrawable(alreadyorder1);
			Drawable drawable2 = new BitmapDrawable(alreadyorder2);
			servicedrawable.addState(new int[]{android.R.attr.state_pressed}, drawable2);
			servicedrawable.addState(new int[]{-android.R.attr.state_pressed}, drawable1);
			servicedrawable.addState(new int[]{-android.R.attr.state_focused}, drawable1);
			servicedrawable.addState(new int[]{}, drawable1);
			imgbtn_alreadyorder_seletor.setBackground(servicedrawable);
		}
		
	}
	
	/**
	 * Resets all thirteen backgrounds to packaged selector resources. It runs only on the
	 * default-skin broadcast, so it also undoes a file skin applied at start-up.
	 */
	private void DefaultInitView(){
		imgbtn_service_seletor.setBackgroundResource(R.drawable.btn_service_seletor);
		imgbtn_score_seletor.setBackgroundResource(R.drawable.btn_score_seletor);
		imgbtn_lighting_seletor.setBackgroundResource(R.drawable.btn_lighting_seletor);
		imgbtn_atmosphere_seletor.setBackgroundResource(R.drawable.btn_atmosphere_seletor);
		imgbtn_tuning_seletor.setBackgroundResource(R.drawable.btn_tuning_seletor);
		imgbtn_volreduce_seletor.setBackgroundResource(R.drawable.btn_volreduce_seletor);
		imgbtn_mute_seletor.setBackgroundResource(R.drawable.btn_mute_seletor);
		imgbtn_volplus_seletor.setBackgroundResource(R.drawable.btn_volplus_seletor);
		imgbtn_originalsong_seletor.setBackgroundResource(R.drawable.btn_originalsong_seletor);
		imgbtn_suspend_seletor.setBackgroundResource(R.drawable.btn_suspend_seletor);
		imgbtn_duet_seletor.setBackgroundResource(R.drawable.btn_duet_seletor);
		imgbtn_song_seletor.setBackgroundResource(R.drawable.btn_song_seletor);
		imgbtn_alreadyorder_seletor.setBackgroundResource(R.drawable.btn_alreadyorder_seletor);
		
	}
	
	/**
	 * The two action strings must match the sender's strings exactly, spelling included, or the
	 * broadcasts are never delivered here.
	 */
	private void initBroadcastReceiver() {
		mSkinBroadcastReceiver = new SkinBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("broadcaset_action_change_skin");
		intentFilter.addAction("broadcaset_action_default_skin");
		// No handler is passed, so onReceive runs on the main thread, which is what lets it touch
		// the views directly.
		mContext.registerReceiver(mSkinBroadcastReceiver, intentFilter);
	}
	
	/**
	 * Call once per holder; unregistering a receiver that is no longer registered throws
	 * IllegalArgumentException.
	 */
	public void onDestroy(){
		mContext.unregisterReceiver(mSkinBroadcastReceiver);
	}
	
	/**
	 * A non-static inner class, so it can call the holder's private methods and reach its view
	 * fields.
	 */
	private class SkinBroadcastReceiver extends BroadcastReceiver{


		@Override
		public void onReceive(Context context, Intent intent) {
			// Any other action that reaches this receiver falls through both tests and changes
			// nothing.
			String action = intent.getAction();
			if("broadcaset_action_change_skin".equals(action)){
				// Buttons whose file pair is missing in the new directory keep their previous
				// backgrounds, so a partial skin mixes old and new images.
				SDcardSkin();
			} else if ("broadcaset_action_default_skin".equals(action)) {
				// This branch restores the resource selectors whether or not a file skin is
				// currently shown.
				DefaultInitView();
			}
			
		}
		
	}

}
