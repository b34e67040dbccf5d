/*
 * Wires up the standalone-mode software settings panel: room IP entry, PC reconnect, manual
 * song-database update, module visibility buttons, an international-edition toggle and a language
 * radio group. The room entity and page list are fetched from the application object and shared
 * with it, so edits here change what the rest of the app sees. A module button flips a flag on the
 * room entity, copies the flags onto the matching page entries, writes the list to a file and
 * broadcasts a mode change. The language and edition choices go to preferences only, outside the
 * room entity.
 */
package com.drametro.android.konepad.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.drametro.android.konepad.R;
import com.drametro.android.konepad.async.ThreadPoolFactory;
import com.drametro.android.konepad.async.UpdateDataTask;
import com.drametro.android.konepad.common.AboutPreferences;
import com.drametro.android.konepad.common.OrderMusicApplication;
import com.drametro.android.konepad.dao.room.AloneRoomDao;
import com.drametro.android.konepad.model.PageEntity;
import com.drametro.android.konepad.model.room.AloneRoomEntiy;
import com.drametro.android.konepad.util.LanguageObserverUtils;
import com.drametro.android.konepad.util.ModeUtil;
import com.drametro.android.konepad.util.ToastUtil;
import com.drametro.android.konepad.util.ToolUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no view of its own; it binds to a panel that the caller has already inflated and passes
 * into the constructor.
 */
public class AlonePageSoftwareHolder {

	private Context mContext;
	private Activity mActivity;
	private OrderMusicApplication mOrderMusicApplication;
	/**
	 * This initial instance is replaced in InitView by the application's entity, which may be
	 * null; the null checks below exist for that case.
	 */
	AloneRoomEntiy mAloneRoomEntiy = new AloneRoomEntiy();
	/**
	 * Replaced in the constructor by the application's list, so the setShow calls in the click
	 * handler change the shared entries.
	 */
	private List<PageEntity> mAllPageEntityList = new ArrayList<PageEntity>();
	private RadioGroup rg_language_set;
	private RadioButton rbtn_language_english,rbtn_language_china,rbtn_language_hanwen,rbtn_language_riwen,rbtn_language_fanti,rbtn_language_malai;
	private ToggleButton togbtn_international_edition;
	private TextView tv_alone_roomip_confirm, tv_reset_pc_network,
			tv_manually_update_database, tv_software_setting_music,
			tv_software_setting_movie, tv_software_setting_interaction,
			tv_software_setting_more;
	private EditText et_software_into_ip;

	/**
	 * Kept across clicks so a running update can be seen and not started twice.
	 */
	private UpdateDataTask musicDBUpdateTask;
	private AloneRoomDao mAloneRoomDao;
	
	/**
	 * The context must be an Activity whose application is OrderMusicApplication, or the casts
	 * throw ClassCastException.
	 */
	public AlonePageSoftwareHolder(Context context, View mView) {
		mContext = context;
		mActivity = (Activity) mContext;
		mOrderMusicApplication = (OrderMusicApplication) mActivity
				.getApplication();
		mAllPageEntityList = mOrderMusicApplication.getmPageEntityList();
		mAloneRoomDao = new AloneRoomDao(mContext);
		// Runs last because InitView needs the application, the page list and the DAO to be set
		// already.
		InitView(mView);
	}

	/**
	 * Looks up every control, attaches listeners and fills each control from saved state.
	 */
	private void InitView(View mView) {
		mAloneRoomEntiy = mOrderMusicApplication.getmAloneRoomEntiy();
		et_software_into_ip = (EditText) mView
				.findViewById(R.id.et_software_into_ip);
		tv_alone_roomip_confirm = (TextView) mView
				.findViewById(R.id.tv_alone_roomip_confirm);
		tv_alone_roomip_confirm.setOnClickListener(new Myonclick());
		tv_reset_pc_network = (TextView) mView
				.findViewById(R.id.tv_reset_pc_network);
		tv_reset_pc_network.setOnClickListener(new Myonclick());
		tv_manually_update_database = (TextView) mView
				.findViewById(R.id.tv_manually_update_database);
		tv_manually_update_database.setOnClickListener(new Myonclick());
		tv_software_setting_music = (TextView) mView
				.findViewById(R.id.tv_software_setting_music);
		tv_software_setting_movie = (TextView) mView
				.findViewById(R.id.tv_software_setting_movie);
		tv_software_setting_interaction = (TextView) mView
				.findViewById(R.id.tv_software_setting_interaction);
		tv_software_setting_more = (TextView) mView
				.findViewById(R.id.tv_software_setting_more);
		
		// 多语言切换
		togbtn_international_edition = (ToggleButton) mView
				.findViewById(R.id.togbtn_international_edition);
		rg_language_set = (RadioGroup) mView
				.findViewById(R.id.rg_language_set);
		rbtn_language_china = (RadioButton) mView
				.findViewById(R.id.rbtn_language_china);
		rbtn_language_fanti = (RadioButton) mView
				.findViewById(R.id.rbtn_language_fanti);
		rbtn_language_english = (RadioButton) mView
				.findViewById(R.id.rbtn_language_english);
		rbtn_language_malai = (RadioButton) mView
				.findViewById(R.id.rbtn_language_malai);
		rbtn_language_hanwen = (RadioButton) mView
				.findViewById(R.id.rbtn_language_hanwen);
		rbtn_language_riwen = (RadioButton) mView
				.findViewById(R.id.rbtn_language_riwen);

		tv_software_setting_music.setOnClickListener(new MyKtypeOnclick());
		tv_software_setting_movie.setOnClickListener(new MyKtypeOnclick());
		tv_software_setting_interaction
				.setOnClickListener(new MyKtypeOnclick());
		tv_software_setting_more.setOnClickListener(new MyKtypeOnclick());
		// Each module button shows the pressed background when its flag is on and the default one
		// when it is off.
		if (mAloneRoomEntiy != null) {
			if (mAloneRoomEntiy.isShowMusic()) {
				tv_software_setting_music
						.setBackgroundResource(R.drawable.alone_setting_software_buton_bg_pressed);
			} else {
				tv_software_setting_music
						.setBackgroundResource(R.drawable.alone_setting_software_buton_bg_default);
			}
			if (mAloneRoomEntiy.isShowMovie()) {
				tv_software_setting_movie
						.setBackgroundResource(R.drawable.alone_setting_software_buton_bg_pressed);
			} else {
				tv_software_setting_movie
						.setBackgroundResource(R.drawable.alone_setting_software_buton_bg_default);
			}
			if (mAloneRoomEntiy.isShowHudong()) {
				tv_software_setting_interaction
						.setBackgroundResource(R.drawable.alone_setting_software_buton_bg_pressed);
			} else {
				tv_software_setting_interaction
						.setBackgroundResource(R.drawable.alone_setting_software_buton_bg_default);
			}
			if (mAloneRoomEntiy.isShowMore()) {
				tv_software_setting_more
						.setBackgroundResource(R.drawable.alone_setting_software_buton_bg_pressed);
			} else {
				tv_software_setting_more
						.setBackgroundResource(R.drawable.alone_setting_software_buton_bg_default);
			}
			et_software_into_ip.setText(mAloneRoomEntiy.getRoomIP());
		} else {
			// With no saved entity, all four buttons are drawn as on; clicks on them then change
			// nothing, because the handlers skip a null entity.
			tv_software_setting_music
					.setBackgroundResource(R.drawable.alone_setting_software_buton_bg_pressed);
			tv_software_setting_movie
					.setBackgroundResource(R.drawable.alone_setting_software_buton_bg_pressed);
			tv_software_setting_interaction
					.setBackgroundResource(R.drawable.alone_setting_software_buton_bg_pressed);
			tv_software_setting_more
					.setBackgroundResource(R.drawable.alone_setting_software_buton_bg_pressed);

		}
		// 初始化国际版与语言设置的显示
		boolean isinternational= AboutPreferences.getBooleanPreference("is_international_edition");
			// Set before its listener is attached further down, so restoring the saved value does
			// not write it back.
			togbtn_international_edition.setChecked(isinternational);
		int language = AboutPreferences.getLanguageIntPreference("language_setting_type");
		// Picks the radio button whose stored code matches; the listener is attached after this,
		// so the restore does not trigger a save or notify observers. A code not listed here
		// leaves every button unchecked.
		switch(language){
		case 101:
			rbtn_language_china.setChecked(true);
			break;
		case 102:
			rbtn_language_english.setChecked(true);
			break;
		case 103:
			rbtn_language_hanwen.setChecked(true);
			break;
		case 105:
			rbtn_language_riwen.setChecked(true);
			break;
		case 106:
			rbtn_language_fanti.setChecked(true);
			break;
		case 107:
			rbtn_language_malai.setChecked(true);
			break;
		default:
			break;
		}
		rg_language_set
				.setOnCheckedChangeListener(new MyLanguageOnclick());
		// 国际标准展现设置
		togbtn_international_edition
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					
					// Saves the new state at once, with no restart or broadcast; readers of the
					// preference pick it up whenever they next read it.
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if(isChecked){
							AboutPreferences.saveBooleanPreference("is_international_edition", true);
						}else{
							AboutPreferences.saveBooleanPreference("is_international_edition", false);
						}
					}
				});
	}

	/**
	 * 音乐 电影 互动 更多 点击事件
	 */
	private class MyKtypeOnclick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Each case toggles one flag and its background together, so the button always mirrors
			// the entity.
			switch (v.getId()) {
			case R.id.tv_software_setting_music:
				if (mAloneRoomEntiy != null) {
					if (mAloneRoomEntiy.isShowMusic()) {
						mAloneRoomEntiy.setShowMusic(false);
						tv_software_setting_music
								.setBackgroundResource(R.drawable.alone_setting_software_buton_bg_default);
					} else {
						mAloneRoomEntiy.setShowMusic(true);
						tv_software_setting_music
								.setBackgroundResource(R.drawable.alone_setting_software_buton_bg_pressed);
					}
				}
				break;
			case R.id.tv_software_setting_movie:
				if (mAloneRoomEntiy != null) {
					if (mAloneRoomEntiy.isShowMovie()) {
						mAloneRoomEntiy.setShowMovie(false);
						tv_software_setting_movie
								.setBackgroundResource(R.drawable.alone_setting_software_buton_bg_default);
					} else {
						mAloneRoomEntiy.setShowMovie(true);
						tv_software_setting_movie
								.setBackgroundResource(R.drawable.alone_setting_software_buton_bg_pressed);
					}
				}
				break;
			case R.id.tv_software_setting_interaction:
				if (mAloneRoomEntiy != null) {
					if (mAloneRoomEntiy.isShowHudong()) {
						mAloneRoomEntiy.setShowHudong(false);
						tv_software_setting_interaction
								.setBackgroundResource(R.drawable.alone_setting_software_buton_bg_default);
					} else {
						mAloneRoomEntiy.setShowHudong(true);
						tv_software_setting_interaction
								.setBackgroundResource(R.drawable.alone_setting_software_buton_bg_pressed);
					}
				}
				break;
			// This module is never switched off; the toast is all that happens, but the sync, file
			// write and broadcast below still run.
			case R.id.tv_software_setting_more:
				ToastUtil.myToast(
						mContext,
						mContext.getString(R.string.toast_this_module_cannot_turned_off),
						1000);
				break;
			default:
				break;
			}
			// Matches page entries by their exact title text and copies the three flags onto them;
			// entries with other titles, including the one for the more module, keep their
			// visibility.
			for (int i = 0; i < mAllPageEntityList.size(); i++) {
				String titlename = mAllPageEntityList.get(i).getTitlename();
				if ("点歌".equals(titlename)) {
					mAllPageEntityList.get(i).setShow(
							mAloneRoomEntiy.isShowMusic());
				} else if ("观影".equals(titlename)) {
					mAllPageEntityList.get(i).setShow(
							mAloneRoomEntiy.isShowMovie());
				} else if ("互动".equals(titlename)) {
					mAllPageEntityList.get(i).setShow(
							mAloneRoomEntiy.isShowHudong());
				}
			}
			// Hands the list back to the application so other readers see the new visibility.
			mOrderMusicApplication.setmPageEntityList(mAllPageEntityList);
			// Persists the visibility so it outlives the process; it is written on every click,
			// even one that changed nothing.
			ModeUtil.writePageEntityInfoToFile(mAllPageEntityList,
					"aloneInfo.dat");
			// Tells any receiver registered for this action to rebuild its pages from the updated
			// list.
			Intent broadcastIntent = new Intent(
					"broadcaset_action_change_mode");
			mContext.sendBroadcast(broadcastIntent);
		}

	}
	
	/**
	 * 设置语言
	 *
	 */
	private class MyLanguageOnclick implements RadioGroup.OnCheckedChangeListener{

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Writes the code for the chosen button, the same code the restore switch in InitView
			// reads back; an unknown id saves nothing.
			switch (checkedId) {
			case R.id.rbtn_language_china:
				AboutPreferences.saveIntPreference("language_setting_type", 101);
				break;
			case R.id.rbtn_language_fanti:
				AboutPreferences.saveIntPreference("language_setting_type", 106);
				break;
			case R.id.rbtn_language_english:
				AboutPreferences.saveIntPreference("language_setting_type", 102);
				break;
			case R.id.rbtn_language_malai:
				AboutPreferences.saveIntPreference("language_setting_type", 107);
				break;
			case R.id.rbtn_language_hanwen:
				AboutPreferences.saveIntPreference("language_setting_type", 103);
				break;
			case R.id.rbtn_language_riwen:
				AboutPreferences.saveIntPreference("language_setting_type", 105);
				break;
			default:
				break;
			}
			// Observers are notified after every change, even when nothing was saved, so they
			// re-read the language preference.
			LanguageObserverUtils.getInstance().notifyObservers(
					Integer.parseInt("1"));
		}
		
	}

	/**
	 * Handles the IP confirm, reconnect and database update buttons.
	 */
	class Myonclick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_alone_roomip_confirm:
				// 设置单机ip
				String roomip = et_software_into_ip.getText().toString().trim();
				// Bad input only shows a toast; the entity, the database and the binding stay as
				// they were.
				boolean isIPFormat = ToolUtil.isIPFormat(roomip);
				if (!isIPFormat) {
					ToastUtil.myToast(
							mContext,
							mContext.getString(R.string.toast_input_correct_ip_format),
							1000);
				} else {
					mAloneRoomEntiy.setRoomIP(roomip);
					// 插入数据库
					mAloneRoomDao.deletleAllRoom();
					mAloneRoomDao.AddSaveRoom(mAloneRoomEntiy);
					Log.e("写进数据库的是",mAloneRoomEntiy.getRoomIP());
					mOrderMusicApplication.setmAloneRoomEntiy(mAloneRoomEntiy);
					// The instance is not kept; its constructor, given the context and the new IP,
					// does all the work.
					new BindHolder(mContext, roomip);
					ToastUtil.myToast(
							mContext,
							mContext.getString(R.string.toast_set_ip_success),
							1000);
				}
				break;
			case R.id.tv_reset_pc_network:
				// 重新连接单机PC端
				new ReStartHolder(mContext);
				break;
			// An AsyncTask runs only once, so a finished task is dropped and a fresh one is made
			// before it can be executed again.
			case R.id.tv_manually_update_database:
				// 手动更新歌曲信息数据库
				if (musicDBUpdateTask != null
						&& AsyncTask.Status.FINISHED.name().equals(
								musicDBUpdateTask.getStatus().name())) {
					musicDBUpdateTask.cancel(true);
					musicDBUpdateTask = null;
				}
				if (musicDBUpdateTask == null) {
					musicDBUpdateTask = new UpdateDataTask(mContext,
							mOrderMusicApplication);
				}
				// Starts the task only if it is not already running, so repeated taps during an
				// update do not start a second one.
				if (!AsyncTask.Status.RUNNING.name().equals(
						musicDBUpdateTask.getStatus().name())) {
					musicDBUpdateTask
							.executeOnExecutor(ThreadPoolFactory
									.getPriorInstance(), new String[0]);
				}
				// Shown on every tap, whether a new run started or one was already in progress.
				ToastUtil.myToast(
						mContext,
						mContext.getString(R.string.toast_database_update_ing),
						1000);
				break;
			default:
				break;
			}
		}
	}
}
