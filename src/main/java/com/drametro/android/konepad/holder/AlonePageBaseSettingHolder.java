/*
 * Binds the standalone base-settings page. It looks up toggles, seek bars and a radio group in a
 * given content view, fills them from AboutPreferences, and then forwards each user change. Most
 * changes go out as a named command with a string value, through the AloneOrderSettingXmlHolder
 * this instance creates. The two popularity-sort toggles instead write straight back to
 * AboutPreferences. The constructor only binds views, so setBaseInfoFromXml must be called
 * afterwards to load values and attach listeners.
 */
package com.drametro.android.konepad.holder;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.drametro.android.konepad.R;
import com.drametro.android.konepad.common.AboutPreferences;

public class AlonePageBaseSettingHolder {
	private ToggleButton togbtn_automatic_switching_original; //自动切换原唱
	private ToggleButton togbtn_carousel_specified_playback_volume; //轮播点播歌指定音量
	private ToggleButton togbtn_intelligent_lighting; //智能灯光
	private ToggleButton togbtn_voice_switch; //语音开关
	private ToggleButton togbtn_singer_popular_sort; //歌手人气排序
	private ToggleButton togbtn_song_popular_sort; //歌曲人气排序
	private TextView tv_public_volume_value;
	private TextView tv_system_volume_value;
	private TextView tv_speech_sensitivity_value;
	private SeekBar sbr_public_volume;
	private SeekBar sbr_system_volume;
	private SeekBar sbr_speech_sensitivity_volume;
	private RadioGroup rg_alone_broadcast_mode;
	private RadioButton rbtn_base_setting_random; //随机播放
	private RadioButton rbtn_base_setting_my_collection; //我的收藏
	private RadioButton rbtn_base_setting_hot_song; //热门歌曲
	private RadioButton rbtn_base_setting_custom; //自定义
	private Context mContext;
	/**
	 * Receives every command this page sends; each instance creates its own in the constructor.
	 */
	private AloneOrderSettingXmlHolder mAloneSettingXmlHolder;
	/**
	 * Used only by the log lines in the seek bar listeners.
	 */
	private String TAG = "AloneBaseSettingHolder";
	
	/**
	 * The contentView must contain every id looked up in InitView; a missing view leaves a null
	 * field that fails at first use, and for the seek bars that first use is the setMax call in
	 * InitView itself.
	 */
	public AlonePageBaseSettingHolder(final Context context, View contentView)
	{
		mContext = context;	
		mAloneSettingXmlHolder = new AloneOrderSettingXmlHolder(context);
		InitView(contentView);
	}
	
	private void InitView(View contentView)
	{
		togbtn_automatic_switching_original = (ToggleButton) contentView.findViewById(R.id.togbtn_automatic_switching_original);
		togbtn_carousel_specified_playback_volume = (ToggleButton) contentView.findViewById(R.id.togbtn_carousel_specified_playback_volume);
		togbtn_intelligent_lighting = (ToggleButton) contentView.findViewById(R.id.togbtn_intelligent_lighting);
		togbtn_voice_switch = (ToggleButton) contentView.findViewById(R.id.togbtn_voice_switch);	
		togbtn_singer_popular_sort = (ToggleButton) contentView.findViewById(R.id.togbtn_singer_popular_sort);
		togbtn_song_popular_sort = (ToggleButton) contentView.findViewById(R.id.togbtn_song_popular_sort);
		tv_public_volume_value = (TextView) contentView.findViewById(R.id.tv_public_volume_value);
		tv_system_volume_value = (TextView) contentView.findViewById(R.id.tv_system_volume_value);
		tv_speech_sensitivity_value = (TextView) contentView.findViewById(R.id.tv_speech_sensitivity_value);
		sbr_public_volume = (SeekBar) contentView.findViewById(R.id.sbr_public_volume);
		// Both volume bars run 0 to 100, while the speech sensitivity bar stops at 32.
		// SeekBar.setProgress later clamps stored values into these ranges, e.g. a stored
		// recVolumeInc of 40 puts that bar at 32.
		sbr_public_volume.setMax(100);
		sbr_system_volume = (SeekBar) contentView.findViewById(R.id.sbr_system_volume);
		sbr_system_volume.setMax(100);
		sbr_speech_sensitivity_volume = (SeekBar) contentView.findViewById(R.id.sbr_speech_sensitivity_volume);
		sbr_speech_sensitivity_volume.setMax(32);
		rg_alone_broadcast_mode = (RadioGroup) contentView.findViewById(R.id.rg_alone_broadcast_mode);
		rbtn_base_setting_random = (RadioButton) contentView.findViewById(R.id.rbtn_base_setting_random);
		rbtn_base_setting_my_collection = (RadioButton) contentView.findViewById(R.id.rbtn_base_setting_my_collection);
		rbtn_base_setting_hot_song = (RadioButton) contentView.findViewById(R.id.rbtn_base_setting_hot_song);
		rbtn_base_setting_custom = (RadioButton) contentView.findViewById(R.id.rbtn_base_setting_custom);
	}
	
	/**
	 * Copies stored settings into the widgets and only then attaches the listeners, so this first
	 * setChecked/setProgress pass sends no commands and writes no preferences. On a second call
	 * the listeners from the first call are still attached, so any toggle or radio button whose
	 * state actually changes fires its command again.
	 */
	public void setBaseInfoFromXml(){
		boolean isRememberStatus = AboutPreferences.getBooleanPreference("isRememberStatus");
		togbtn_automatic_switching_original.setChecked(isRememberStatus);
		boolean isRememberVoice = AboutPreferences.getBooleanPreference("isRememberVoice");
		togbtn_carousel_specified_playback_volume.setChecked(isRememberVoice);
		// The voice toggle is checked when disableSpeech is true, and its listener sends the same
		// disableSpeech name back.
		boolean isSpeech = AboutPreferences.getBooleanPreference("disableSpeech");
		togbtn_voice_switch .setChecked(isSpeech);
		boolean isOpenAtomicLight = AboutPreferences.getBooleanPreference("isOpenAtomicLight");
		togbtn_intelligent_lighting .setChecked(isOpenAtomicLight);
		int publicvolume = AboutPreferences.getIntPreference("commonPlayDefaultVoice");
		sbr_public_volume.setProgress(publicvolume);
		int systemvolume = AboutPreferences.getIntPreference("pointDefaultVoice");
		sbr_system_volume.setProgress(systemvolume);
	
		int recvolume = AboutPreferences.getIntPreference("recVolumeInc");
		sbr_speech_sensitivity_volume.setProgress(recvolume);
		
		// The labels show the raw stored numbers, not the clamped bar positions. With a stored 40
		// the sensitivity label reads 40 while the bar sits at 32.
		tv_public_volume_value.setText(new StringBuilder(String.valueOf(publicvolume)).toString());
		tv_system_volume_value.setText(new StringBuilder(String.valueOf(systemvolume)).toString());
		tv_speech_sensitivity_value.setText(new StringBuilder(String.valueOf(recvolume)).toString());  
		
		// The popularity-sort flags are read with a different getter than the flags above, under
		// the same keys their listeners save to.
		boolean singerishot = AboutPreferences.getBooleanDefauleTruePreference("singer_hot_status");
		togbtn_singer_popular_sort.setChecked(singerishot);
		boolean songishot = AboutPreferences.getBooleanDefauleTruePreference("song_hot_status");
		togbtn_song_popular_sort.setChecked(songishot);
		
		/**
		 * 设置播放轮播方式初始化值
		 */
		int commonPlayMode = AboutPreferences.getIntPreference("commonPlayMode");
		// Stored mode 0, 1, 2 and 3 selects random, hot songs, my collection and custom;
		// MyOnCheckedChange sends these same numbers back. Any other value leaves the group in
		// whatever check state the layout gave it.
		switch (commonPlayMode) {
		case 0:
			rbtn_base_setting_random.setChecked(true);
			break;
		case 1:
			rbtn_base_setting_hot_song.setChecked(true);
			break;
		case 2:
			rbtn_base_setting_my_collection.setChecked(true);
			break;
		case 3:
			rbtn_base_setting_custom.setChecked(true);
			break;

		default:
			break;
		}
	
		setViewListener();
	}
	
	private void setViewListener(){
		// Each of these four listeners maps checked to "1" and unchecked to "0". It sends that
		// value under a command name that can differ from the preference key read at load, e.g.
		// isRememberStatus is read but setRecordLastYCBCStatus is sent. Nothing here writes the
		// preference itself.
		togbtn_automatic_switching_original.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked)
				mAloneSettingXmlHolder.SettingXmlOrder("setRecordLastYCBCStatus", "1");
				else mAloneSettingXmlHolder.SettingXmlOrder("setRecordLastYCBCStatus", "0");
			}
		});
		
		togbtn_carousel_specified_playback_volume.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked)
				mAloneSettingXmlHolder.SettingXmlOrder("setRecordLastVolumn", "1");
				else mAloneSettingXmlHolder.SettingXmlOrder("setRecordLastVolumn", "0");
			}
		});
		
		
		togbtn_voice_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked)
				mAloneSettingXmlHolder.SettingXmlOrder("disableSpeech", "1");
				else mAloneSettingXmlHolder.SettingXmlOrder("disableSpeech", "0");
			}
		});
	
		
		togbtn_intelligent_lighting.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked)
				mAloneSettingXmlHolder.SettingXmlOrder("setIsOpenAtomicLight", "1");
				else mAloneSettingXmlHolder.SettingXmlOrder("setIsOpenAtomicLight", "0");
			}
		});
		
		
		// The two popularity-sort toggles bypass the command holder and save the boolean under the
		// key setBaseInfoFromXml reads, so the next load sees the change.
		togbtn_singer_popular_sort.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked)
					AboutPreferences.saveBooleanPreference("singer_hot_status", true);
				else    AboutPreferences.saveBooleanPreference("singer_hot_status", false);
				
			}
		});
		
		
		togbtn_song_popular_sort.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked)
					AboutPreferences.saveBooleanPreference("song_hot_status", true);
				else   AboutPreferences.saveBooleanPreference("song_hot_status", false);
			}
		});
	
		rg_alone_broadcast_mode.setOnCheckedChangeListener(new MyOnCheckedChange());
		sbr_public_volume.setOnSeekBarChangeListener(publicvolumeListener);
		sbr_system_volume.setOnSeekBarChangeListener(systemvolumeListener);
		sbr_speech_sensitivity_volume.setOnSeekBarChangeListener(sensitivityListener);
	}
	
	/**
	 * Only onStopTrackingTouch acts. A drag sends one command with the final position when the
	 * finger lifts, not one per step, and programmatic setProgress never reaches it.
	 */
	private SeekBar.OnSeekBarChangeListener publicvolumeListener = new SeekBar.OnSeekBarChangeListener()
	{
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
		{		
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar)
		{
			
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar)
		{
			// Progress goes out as a decimal string, e.g. a bar released at 75 sends
			// setOrignalGBVolumn with "75" and shows 75 in the label.
			String progress = Integer.toString(seekBar.getProgress());
			Log.e(TAG, "公播音量："+progress);
			tv_public_volume_value.setText(new StringBuilder(String.valueOf(progress)).toString());
			mAloneSettingXmlHolder.SettingXmlOrder("setOrignalGBVolumn", progress);
		}

	};
	
	/**
	 * Same pattern for the system volume bar, sent as setOrignalDBVolumn.
	 */
	private SeekBar.OnSeekBarChangeListener systemvolumeListener = new SeekBar.OnSeekBarChangeListener()
	{
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
		{		
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar)
		{
			
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar)
		{
			String progress = Integer.toString(seekBar.getProgress());
			tv_system_volume_value.setText(new StringBuilder(String.valueOf(progress)).toString());
			Log.e(TAG, "系统音量："+progress);
             mAloneSettingXmlHolder.SettingXmlOrder("setOrignalDBVolumn", progress);
		}

	};
	
	/**
	 * Same pattern for speech sensitivity, with values 0 to 32 sent as setVolumeInc; its log line
	 * reuses the system-volume label.
	 */
	private SeekBar.OnSeekBarChangeListener sensitivityListener = new SeekBar.OnSeekBarChangeListener()
	{
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
		{		
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar)
		{
			
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar)
		{
			String progress = Integer.toString(seekBar.getProgress());
			tv_speech_sensitivity_value.setText(new StringBuilder(String.valueOf(progress)).toString());  
			Log.e(TAG, "系统音量："+progress);
			 mAloneSettingXmlHolder.SettingXmlOrder("setVolumeInc", progress);
		}

	};
	
	/**
	 * Switches on the id of the checked button, so one selection sends one setGBMode command. Ids
	 * not listed, including -1 when the check is cleared, send nothing.
	 */
	private class MyOnCheckedChange implements RadioGroup.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
			case R.id.rbtn_base_setting_random:
				mAloneSettingXmlHolder.SettingXmlOrder("setGBMode", "0");
				break;
			case R.id.rbtn_base_setting_hot_song:
				mAloneSettingXmlHolder.SettingXmlOrder("setGBMode", "1");
				break;
			case R.id.rbtn_base_setting_my_collection:
				mAloneSettingXmlHolder.SettingXmlOrder("setGBMode", "2");
				break;
			case R.id.rbtn_base_setting_custom:
				mAloneSettingXmlHolder.SettingXmlOrder("setGBMode", "3");
				break;

			default:
				break;
			}
		}
		
	}

}
