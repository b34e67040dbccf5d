/*
 * Binds the widgets of a TV output settings page, fills them from saved preferences, and turns
 * each user change into a named order with a string value that goes through
 * AloneOrderSettingXmlHolder. The constructor looks up the views, and the caller then runs
 * setShowInfoFromXml, which restores the widget states and only after that attaches the listeners.
 * Because of that order, the first restore sends no orders. HDMI and SPDIF audio output are kept
 * exclusive by the two toggles, and mPostion holds the current scroll text size as an index into
 * textsize. The same numeric codes are used when reading the preferences and when sending orders.
 */
package com.drametro.android.konepad.holder;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.drametro.android.konepad.R;
import com.drametro.android.konepad.common.AboutPreferences;
import com.drametro.android.konepad.util.ToastUtil;

public class AlonePageShowHolder {
	private String TAG = "AloneShowHolder";
	private Context mContext;

	private TextView tv_TV_brightness_value; // 电视亮度刻度
	private ToggleButton togbtn_switching_HDMI_audio; // HDMI 播放转换
	private RadioGroup rg_alone_show_HDMI_audio; // HDMI 播放模式
	private RadioButton rbtn_show_HDMI_decode; // HDMI 解码
	private RadioButton rbtn_show_HDMI_transparent_transmission; // HDMI 透传
	private ToggleButton togbtn_switching_SPDIF_audio; // SPDIF 播放转换
	private RadioGroup rg_alone_show_SPDIF_audio; // SPDIF 播放模式
	private RadioButton rbtn_show_SPDIF_decode; // SPDIF 解码
	private RadioButton rbtn_show_SPDIF_transparent_transmission; // SPDIF 透传
	private RadioGroup rg_alone_show_HDMI_resolving_power;// HDMI 分辨力
	private RadioButton rbtn_show_HDMI_1080p;
	private RadioButton rbtn_show_HDMI_1080i;
	private RadioButton rbtn_show_HDMI_720p;
	private RadioButton rbtn_show_HDMI_AV_CVBS;

	private ImageView img_setting_textsize_left; // 左
	private ImageView img_setting_textsize_right; // 右
	private TextView tv_rolling_subtitle_font_size; // 字体大小
	/**
	 * Index into textsize for the current scroll text size, moved by the left and right arrows. It
	 * keeps its previous value (0 before any match) when the saved size is not in the table.
	 */
	private int mPostion;

	private TextView tv_modify_scrolling_subtitles; // 修改滚动字幕信息
	private SeekBar sbr_TV_brightness; // 电视亮度
	/**
	 * The only sizes the arrows can step through, from smallest to largest. The clamp to 2 in
	 * Myonclick equals the last index of this table.
	 */
	private final int[] textsize = { 20, 30, 35 }; // 字体大小

	private AloneOrderSettingXmlHolder mAloneSettingXmlHolder;

	public AlonePageShowHolder(Context mContext, View alonepageshowview) {
		this.mContext = mContext;
		// The order holder is created before the views are bound, so every listener attached later
		// can use it.
		mAloneSettingXmlHolder = new AloneOrderSettingXmlHolder(mContext);
		InitView(alonepageshowview);
	}

	private void InitView(View alonepageshowview) {
		tv_TV_brightness_value = (TextView) alonepageshowview
				.findViewById(R.id.tv_TV_brightness_value);
		togbtn_switching_HDMI_audio = (ToggleButton) alonepageshowview
				.findViewById(R.id.togbtn_switching_HDMI_audio);
		rg_alone_show_HDMI_audio = (RadioGroup) alonepageshowview
				.findViewById(R.id.rg_alone_show_HDMI_audio);
		rbtn_show_HDMI_decode = (RadioButton) alonepageshowview
				.findViewById(R.id.rbtn_show_HDMI_decode);
		rbtn_show_HDMI_transparent_transmission = (RadioButton) alonepageshowview
				.findViewById(R.id.rbtn_show_HDMI_transparent_transmission);
		togbtn_switching_SPDIF_audio = (ToggleButton) alonepageshowview
				.findViewById(R.id.togbtn_switching_SPDIF_audio);
		rg_alone_show_SPDIF_audio = (RadioGroup) alonepageshowview
				.findViewById(R.id.rg_alone_show_SPDIF_audio);
		rbtn_show_SPDIF_decode = (RadioButton) alonepageshowview
				.findViewById(R.id.rbtn_show_SPDIF_decode);
		rbtn_show_SPDIF_transparent_transmission = (RadioButton) alonepageshowview
				.findViewById(R.id.rbtn_show_SPDIF_transparent_transmission);

		rg_alone_show_HDMI_resolving_power = (RadioGroup) alonepageshowview
				.findViewById(R.id.rg_alone_show_HDMI_resolving_power);
		rbtn_show_HDMI_1080p = (RadioButton) alonepageshowview
				.findViewById(R.id.rbtn_show_HDMI_1080p);
		rbtn_show_HDMI_1080i = (RadioButton) alonepageshowview
				.findViewById(R.id.rbtn_show_HDMI_1080i);
		rbtn_show_HDMI_720p = (RadioButton) alonepageshowview
				.findViewById(R.id.rbtn_show_HDMI_720p);
		rbtn_show_HDMI_AV_CVBS = (RadioButton) alonepageshowview
				.findViewById(R.id.rbtn_show_HDMI_AV_CVBS);

		img_setting_textsize_left = (ImageView) alonepageshowview
				.findViewById(R.id.img_setting_textsize_left);
		img_setting_textsize_right = (ImageView) alonepageshowview
				.findViewById(R.id.img_setting_textsize_right);
		tv_rolling_subtitle_font_size = (TextView) alonepageshowview
				.findViewById(R.id.tv_rolling_subtitle_font_size);
		tv_modify_scrolling_subtitles = (TextView) alonepageshowview
				.findViewById(R.id.tv_modify_scrolling_subtitles);
		sbr_TV_brightness = (SeekBar) alonepageshowview
				.findViewById(R.id.sbr_TV_brightness);
		// Sets the brightness range to 0 to 100, the same range of numbers that is shown in
		// tv_TV_brightness_value and sent as setHDMIBrightness.
		sbr_TV_brightness.setMax(100);
		// This listener is attached here rather than in setViewListener, so the subtitle dialog
		// works even if setShowInfoFromXml has not run yet.
		tv_modify_scrolling_subtitles.setOnClickListener(new Myonclick());
	}

	/**
	 * 显示设置内容，通过读取保存的设置
	 */
	public void setShowInfoFromXml() {
		// HDMI 播放转换
		boolean isOpenHDMIVoice = AboutPreferences
				.getBooleanPreference("isOpenHDMIVoice");
		// No listener is attached yet on the first call, so restoring the toggle only changes the
		// view and sends no order.
		togbtn_switching_HDMI_audio.setChecked(isOpenHDMIVoice);
		if (isOpenHDMIVoice) {
			rg_alone_show_HDMI_audio.setVisibility(View.VISIBLE);
			Log.e(TAG, "HDMI 真");
		} else {
			rg_alone_show_HDMI_audio.setVisibility(View.GONE);
			Log.e(TAG, "HDMI 假");
		}
		// SPDIF 播放转换
		boolean isOpenSPDIFVoice = AboutPreferences
				.getBooleanPreference("isOpenSPDIFVoice");
		togbtn_switching_SPDIF_audio.setChecked(isOpenSPDIFVoice);
		if (isOpenSPDIFVoice) {
			rg_alone_show_SPDIF_audio.setVisibility(View.VISIBLE);
			Log.e(TAG, "SPDIF 真");
		} else {
			rg_alone_show_SPDIF_audio.setVisibility(View.GONE);
			Log.e(TAG, "SPDIF 假");
		}
		// 滚动字幕文字大小
		int textSize = AboutPreferences.getIntPreference("textSize");
		// The stored number is shown as it is, even when it is not one of the three entries in
		// textsize.
		tv_rolling_subtitle_font_size.setText(textSize
				+ mContext.getString(R.string.textshow_text_size));
		// Finds the stored size in the table. For example, a stored 30 gives mPostion 1, and a
		// stored 25 matches nothing, so mPostion stays unchanged.
		for (int i = 0; i < textsize.length; i++) {
			if (textsize[i] == textSize)
				mPostion = i;
		}
		// HDMI 设置模式
		int hdmiSoundType = AboutPreferences
				.getIntPreference("hdmiSoundType");
		// Only codes 2 and 3 are mapped. Any other stored value leaves both HDMI mode buttons as
		// they were.
		switch (hdmiSoundType) {
		case 2: // 解码
			rbtn_show_HDMI_decode.setChecked(true);
			break;
		case 3: // 透传
			rbtn_show_HDMI_transparent_transmission.setChecked(true);
			break;
		}
		// SPDIF 设置模式
		int spdifSoundType = AboutPreferences
				.getIntPreference("spdifSoundType");
		// Uses the same 2/3 codes that the SPDIF mode listener sends as setSPDIFOutPutModeSPDIF.
		switch (spdifSoundType) {
		case 2: // 解码
			rbtn_show_SPDIF_decode.setChecked(true);
			break;
		case 3: // 透传
			rbtn_show_SPDIF_transparent_transmission.setChecked(true);
			break;
		}
		// HDMI 分辨力
		int hdmiResolution = AboutPreferences
				.getIntPreference("hdmiResolution");
		// Codes 0 to 3 match the values that HDMIResolvingOnCheckedChange sends. Any other value
		// leaves the resolution group unchecked.
		switch (hdmiResolution) {
		case 0: // 1080p
			rbtn_show_HDMI_1080p.setChecked(true);
			break;
		case 1: // 1080i
			rbtn_show_HDMI_1080i.setChecked(true);
			break;
		case 2: // 720p
			rbtn_show_HDMI_720p.setChecked(true);
			break;
		case 3: // AV CVBS
			rbtn_show_HDMI_AV_CVBS.setChecked(true);
			break;
		}

		// 电视亮度
		int systemvolume = AboutPreferences
				.getIntPreference("HDMIBrightness");
		// SeekBar clamps the progress to 0..100, but the label on the next line shows the raw
		// stored number.
		sbr_TV_brightness.setProgress(systemvolume);
		tv_TV_brightness_value.setText(systemvolume + "");
		// Listeners are attached last so the setChecked and setProgress calls above do not send
		// orders on this first restore.
		setViewListener();
	}

	/**
	 * 为每个按钮添加对应的监听事件
	 */
	private void setViewListener() {
		img_setting_textsize_left.setOnClickListener(new Myonclick());
		img_setting_textsize_right.setOnClickListener(new Myonclick());
		rg_alone_show_HDMI_resolving_power
				.setOnCheckedChangeListener(new HDMIResolvingOnCheckedChange());
		sbr_TV_brightness.setOnSeekBarChangeListener(TVbrightnessListener);
		// HDMI 播放开关
		togbtn_switching_HDMI_audio
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							// Unchecking SPDIF fires its listener synchronously. That hides the
							// SPDIF group and sends setSPDIFOutPutModeSPDIFOnOff "0" before the
							// HDMI "1" order below, but only if SPDIF was checked.
							togbtn_switching_SPDIF_audio.setChecked(false);
							rg_alone_show_HDMI_audio.setVisibility(View.VISIBLE);
							// 发送 order 信号
							mAloneSettingXmlHolder.SettingXmlOrder(
									"setHDMIOutPutModeOnOff", "1");
							Log.e(TAG, "HDMI 开");
						} else {
							rg_alone_show_HDMI_audio.setVisibility(View.GONE);
							// 发送 order 信号
							mAloneSettingXmlHolder.SettingXmlOrder(
									"setHDMIOutPutModeOnOff", "0");
							Log.e(TAG, "HDMI 关");
						}
					}
				});
		// SPDIF 播放开关
		togbtn_switching_SPDIF_audio
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							// Mirror of the HDMI toggle: turning SPDIF on first switches HDMI off
							// through its listener, which sends setHDMIOutPutModeOnOff "0" if HDMI
							// was on.
							togbtn_switching_HDMI_audio.setChecked(false);
							rg_alone_show_SPDIF_audio
									.setVisibility(View.VISIBLE);
							// 发送 order 信号
							mAloneSettingXmlHolder.SettingXmlOrder(
									"setSPDIFOutPutModeSPDIFOnOff", "1");
							Log.e(TAG, "SPDIF 开");
						} else {
							rg_alone_show_SPDIF_audio
									.setVisibility(View.GONE);
							// 发送 order 信号
							mAloneSettingXmlHolder.SettingXmlOrder(
									"setSPDIFOutPutModeSPDIFOnOff", "0");
							Log.e(TAG, "SPDIF 关");
						}
					}
				});

		// HDMI 的播放模式 ：解码 和透传模式 ;发送 order 信号
		rg_alone_show_HDMI_audio
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Maps the checked button to the order value: 2 for decode and 3 for
						// pass-through, the same codes read from hdmiSoundType.
						switch (checkedId) {
						case R.id.rbtn_show_HDMI_decode: // 解码
							mAloneSettingXmlHolder.SettingXmlOrder(
									"setHDMIOutPutMode", "2");
							break;
						case R.id.rbtn_show_HDMI_transparent_transmission: // 透传
							mAloneSettingXmlHolder.SettingXmlOrder(
									"setHDMIOutPutMode", "3");
							break;
						}
					}
				});
		// SPDIF 的播放模式 ：解码 和透传模式 ;发送 order 信号
		rg_alone_show_SPDIF_audio
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						switch (checkedId) {
						case R.id.rbtn_show_SPDIF_decode: // 解码
							// 发送 order 信号
							mAloneSettingXmlHolder.SettingXmlOrder(
									"setSPDIFOutPutModeSPDIF", "2");
							break;
						case R.id.rbtn_show_SPDIF_transparent_transmission: // 透传
							// 发送 order 信号
							mAloneSettingXmlHolder.SettingXmlOrder(
									"setSPDIFOutPutModeSPDIF", "3");
							break;
						}
					}
				});

	}

	// 电视亮度的监听事件 seekbar
	private SeekBar.OnSeekBarChangeListener TVbrightnessListener = new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			// The value is read and sent only when the finger is lifted. onProgressChanged is
			// empty, so the label stays unchanged while dragging and only one order is sent per
			// drag.
			String progress = Integer.toString(seekBar.getProgress());
			tv_TV_brightness_value.setText(progress);
			Log.e(TAG, "电视亮度：" + progress);
			// 发送 order 信号
			mAloneSettingXmlHolder.SettingXmlOrder(
					"setHDMIBrightness",
					progress);
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
		}
	};

	/**
	 * 点击事件
	 * 
	 */
	private class Myonclick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.img_setting_textsize_left: // 左
				// Stepping below index 0 shows a toast, puts the index back to 0 and sends
				// nothing. From index 1 it moves to 0 and sends "20".
				mPostion = mPostion - 1;
				if (mPostion < 0) {
					ToastUtil.myToast(mContext,
							mContext.getString(R.string.toast_textsize_minimum_reached), 1000);
					mPostion = 0;
				} else
					mAloneSettingXmlHolder
							.SettingXmlOrder(
									"setScrollTextSize",
									textsize[mPostion] + "");
				// The label is refreshed in both branches, so after a rejected step it still shows
				// the current size.
				tv_rolling_subtitle_font_size
						.setText(textsize[mPostion]
								+ mContext.getString(R.string.textshow_text_size));
				break;
			case R.id.img_setting_textsize_right: // 右
				// From index 1 this moves to 2 and sends "35". From 2 it reaches 3, which fails
				// the bound check, so a toast shows and the index is clamped back to 2 without
				// sending an order.
				mPostion = mPostion + 1;
				if (mPostion >= textsize.length) {
					ToastUtil.myToast(mContext,
							mContext.getString(R.string.toast_textsize_maximum_reached), 1000);
					mPostion = 2;
				} else
					mAloneSettingXmlHolder
							.SettingXmlOrder(
									"setScrollTextSize",
									textsize[mPostion] + "");
				tv_rolling_subtitle_font_size
						.setText(textsize[mPostion]
								+ mContext.getString(R.string.textshow_text_size));
				break;
			case R.id.tv_modify_scrolling_subtitles: // 修改滚动字幕信息
				// Each click constructs a new DialogSubtitleHolder with the page's context. The
				// holder itself does not keep a reference to it.
				new DialogSubtitleHolder(mContext);
				break;
			}
		}
	}

	private class HDMIResolvingOnCheckedChange implements
			RadioGroup.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Sends the resolution as code 0 to 3 in the same order as the buttons: 1080p, 1080i,
			// 720p, then AV CVBS.
			switch (checkedId) {
			case R.id.rbtn_show_HDMI_1080p: // 1080p
				mAloneSettingXmlHolder.SettingXmlOrder(
						"setHDMIFBLModeHDMI", "0");
				break;
			case R.id.rbtn_show_HDMI_1080i: // 1080i
				mAloneSettingXmlHolder.SettingXmlOrder(
						"setHDMIFBLModeHDMI", "1");
				break;
			case R.id.rbtn_show_HDMI_720p: // 720p
				mAloneSettingXmlHolder.SettingXmlOrder(
						"setHDMIFBLModeHDMI", "2");
				break;
			case R.id.rbtn_show_HDMI_AV_CVBS: // AV CVBS
				mAloneSettingXmlHolder.SettingXmlOrder(
						"setHDMIFBLModeHDMI", "3");
				break;
			}
		}
	}
}
