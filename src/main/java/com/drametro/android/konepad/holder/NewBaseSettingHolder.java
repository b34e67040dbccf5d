/*
 * Wires a settings panel inside a given view. Room-level buttons toggle whether three page kinds
 * are shown, two rows start a background data update or a ReStartHolder, a toggle stores an
 * edition flag, and a radio group stores a language code. The constructor only binds views and
 * restores the toggle and language from AboutPreferences; UpdateRoomInfo must run afterwards to
 * load the DAO, the current room and the page list that the click handlers read and write. Each
 * visibility click persists the room, copies its flags onto matching pages, saves the pages to the
 * application and to "setinfo.dat", and broadcasts "broadcaset_action_change_mode".
 */
package com.drametro.android.konepad.holder;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.drametro.android.konepad.R;
import com.drametro.android.konepad.async.ThreadPoolFactory;
import com.drametro.android.konepad.async.UpdateDataTask;
import com.drametro.android.konepad.common.AboutPreferences;
import com.drametro.android.konepad.common.OrderMusicApplication;
import com.drametro.android.konepad.dao.room.RoomDao;
import com.drametro.android.konepad.model.PageEntity;
import com.drametro.android.konepad.model.room.RoomEntiy;
import com.drametro.android.konepad.util.LanguageObserverUtils;
import com.drametro.android.konepad.util.ModeUtil;
import com.drametro.android.konepad.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础设置的主类
 */
public class NewBaseSettingHolder {

    private TextView tv_botton_cloose_music;
    private TextView tv_botton_cloose_movie;
    private TextView tv_botton_cloose_hudong;
    private TextView tv_botton_cloose_more;

    private RelativeLayout layout_update_room_date;
    private RelativeLayout layout_qiehuan_to_danjiban;
    private ToggleButton togbtn_international_edition;

    private RadioGroup rg_language_set;
    private RadioButton rbtn_language_china;
    private RadioButton rbtn_language_fanti;
    private RadioButton rbtn_language_english;
    private RadioButton rbtn_language_malai;
    private RadioButton rbtn_language_hanwen;
    private RadioButton rbtn_language_riwen;

    private Context mContext;
    /**
     * Reused across clicks of the update row and replaced once it has finished, since an AsyncTask
     * instance can be executed only once.
     */
    private UpdateDataTask musicDBUpdateTask;
    private OrderMusicApplication mOrderMusicApplication;

    private RoomEntiy mRoomEntiy;
    private RoomDao mRoomDao;

    /**
     * UpdateRoomInfo replaces this with the application's list; the visibility handler edits its
     * entries in place and hands the same list back to the application.
     */
    private List<PageEntity> mAllPageEntityList = new ArrayList<PageEntity>();
    private View mView;

    /**
     * Binds and restores views only; mRoomDao, mRoomEntiy and the page list stay unset until
     * UpdateRoomInfo is called.
     */
    public NewBaseSettingHolder(Context context,
            OrderMusicApplication myApplication, View view) {
        mContext = context;
        mView = view;
        mOrderMusicApplication = myApplication;
        InitView();
    }

    /**
     * Reloads the room and page list from the application and paints the three toggle buttons:
     * pressed drawable for a shown page, default for a hidden one. It also creates mRoomDao, which
     * both click handlers use, so it has to run before either fires. With a null room the buttons
     * keep their current backgrounds.
     */
    public void UpdateRoomInfo() {
        mRoomDao = new RoomDao(mContext);
        mAllPageEntityList = mOrderMusicApplication.getmPageEntityList();
        mRoomEntiy = mOrderMusicApplication.getmRoomEntiy();
        if (mRoomEntiy != null) {
            if (mRoomEntiy.isShowMusic()) {
                tv_botton_cloose_music
                        .setBackgroundResource(R.drawable.a61_a70_pressed);
            } else {
                tv_botton_cloose_music
                        .setBackgroundResource(R.drawable.a61_a70_default);
            }

            if (mRoomEntiy.isShowMovie()) {
                tv_botton_cloose_movie
                        .setBackgroundResource(R.drawable.a61_a70_pressed);
            } else {
                tv_botton_cloose_movie
                        .setBackgroundResource(R.drawable.a61_a70_default);
            }

            if (mRoomEntiy.isShowHudong()) {
                tv_botton_cloose_hudong
                        .setBackgroundResource(R.drawable.a61_a70_pressed);
            } else {
                tv_botton_cloose_hudong
                        .setBackgroundResource(R.drawable.a61_a70_default);
            }
        }
    }

    private void InitView() {
        tv_botton_cloose_music = (TextView) mView
                .findViewById(R.id.tv_botton_cloose_music);
        tv_botton_cloose_movie = (TextView) mView
                .findViewById(R.id.tv_botton_cloose_movie);
        tv_botton_cloose_hudong = (TextView) mView
                .findViewById(R.id.tv_botton_cloose_hudong);
        tv_botton_cloose_more = (TextView) mView
                .findViewById(R.id.tv_botton_cloose_more);

        // Each button gets its own listener instance, but every instance branches on the clicked
        // view's id, so they all behave the same.
        tv_botton_cloose_music.setOnClickListener(new MyKtypeOnclick());
        tv_botton_cloose_movie.setOnClickListener(new MyKtypeOnclick());
        tv_botton_cloose_hudong.setOnClickListener(new MyKtypeOnclick());
        tv_botton_cloose_more.setOnClickListener(new MyKtypeOnclick());

        layout_update_room_date = (RelativeLayout) mView
                .findViewById(R.id.layout_update_room_date);
        layout_qiehuan_to_danjiban = (RelativeLayout) mView
                .findViewById(R.id.layout_qiehuan_to_danjiban);

        layout_update_room_date.setOnClickListener(new Myonclick());
        layout_qiehuan_to_danjiban.setOnClickListener(new Myonclick());

        togbtn_international_edition = (ToggleButton) mView
                .findViewById(R.id.togbtn_international_edition);
        rg_language_set = (RadioGroup) mView.findViewById(R.id.rg_language_set);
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

        // Restored before the listener is attached further down, so this setChecked does not write
        // the preference back.
        boolean isinternational = AboutPreferences
                .getBooleanPreference("is_international_edition");
        togbtn_international_edition.setChecked(isinternational);

        int language = AboutPreferences
                .getLanguageIntPreference("language_setting_type");
        // Maps the stored code to a button using the same pairs MyLanguageOnclick saves; for
        // example, 106 checks rbtn_language_fanti. A code with no case here checks no button.
        switch (language) {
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
        }
        // Attached after the initial setChecked, so restoring the saved language does not notify
        // observers.
        rg_language_set.setOnCheckedChangeListener(new MyLanguageOnclick());

        togbtn_international_edition
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                            boolean isChecked) {

                        // Both branches write the same key, storing isChecked as it is.
                        if (isChecked) {
                            AboutPreferences
                                    .saveBooleanPreference("is_international_edition",
                                            true);
                        } else {
                            AboutPreferences
                                    .saveBooleanPreference("is_international_edition",
                                            false);
                        }
                    }
                });

    }

    /**
     * Handles the four page-type buttons. Music, movie and hudong each flip one flag on the
     * current room, repaint their button and persist the room; "more" only shows a toast. After
     * the switch, every click, "more" included, resyncs the pages, saves them and broadcasts.
     */
    private class MyKtypeOnclick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.tv_botton_cloose_music:
                // With no room loaded the switch changes nothing, yet the save and broadcast after
                // it still run.
                if (mRoomEntiy != null) {
                    if (mRoomEntiy.isShowMusic()) {
                        mRoomEntiy.setShowMusic(false);
                        tv_botton_cloose_music
                                .setBackgroundResource(R.drawable.a61_a70_default);
                    } else {
                        mRoomEntiy.setShowMusic(true);
                        tv_botton_cloose_music
                                .setBackgroundResource(R.drawable.a61_a70_pressed);
                    }
                    // Writes the whole entity back through RoomDao right after the flag and
                    // background change.
                    mRoomDao.updataRoom(mRoomEntiy);
                }
                break;
            case R.id.tv_botton_cloose_movie:
                if (mRoomEntiy != null) {
                    if (mRoomEntiy.isShowMovie()) {
                        mRoomEntiy.setShowMovie(false);
                        tv_botton_cloose_movie
                                .setBackgroundResource(R.drawable.a61_a70_default);
                    } else {
                        mRoomEntiy.setShowMovie(true);
                        tv_botton_cloose_movie
                                .setBackgroundResource(R.drawable.a61_a70_pressed);
                    }
                    mRoomDao.updataRoom(mRoomEntiy);
                }
                break;
            case R.id.tv_botton_cloose_hudong:
                if (mRoomEntiy != null) {
                    if (mRoomEntiy.isShowHudong()) {
                        mRoomEntiy.setShowHudong(false);
                        tv_botton_cloose_hudong
                                .setBackgroundResource(R.drawable.a61_a70_default);
                    } else {
                        mRoomEntiy.setShowHudong(true);
                        tv_botton_cloose_hudong
                                .setBackgroundResource(R.drawable.a61_a70_pressed);
                    }
                    mRoomDao.updataRoom(mRoomEntiy);
                }
                break;
            case R.id.tv_botton_cloose_more:
                ToastUtil.myToast(mContext, mContext
                        .getString(R.string.toast_this_module_cannot_turned_off), 1000);
                break;
            }

            // Without a room there are no visibility flags to copy to the pages
            if (mRoomEntiy != null) {
                // Only pages titled "点歌", "观影" or "互动" are touched, taking the music, movie and
                // hudong flags respectively; other pages keep their show state. With an empty list
                // nothing changes, but the list is still saved and broadcast.
                for (int i = 0; i < mAllPageEntityList.size(); i++) {
                    String titlename = mAllPageEntityList.get(i).getTitlename();
                    if ("点歌".equals(titlename)) {
                        mAllPageEntityList.get(i).setShow(mRoomEntiy.isShowMusic());
                    } else if ("观影".equals(titlename)) {
                        mAllPageEntityList.get(i).setShow(mRoomEntiy.isShowMovie());
                    } else if ("互动".equals(titlename)) {
                        mAllPageEntityList.get(i).setShow(mRoomEntiy.isShowHudong());
                    }
                }
            }

            // Hands the edited list back to the application, so later readers of
            // getmPageEntityList see the new visibility.
            mOrderMusicApplication.setmPageEntityList(mAllPageEntityList);

            // Also persists the list to the file "setinfo.dat" through ModeUtil.
            ModeUtil.writePageEntityInfoToFile(mAllPageEntityList, "setinfo.dat");

            // The intent carries only the action and no extras.
            Intent broadcastIntent = new Intent("broadcaset_action_change_mode");
            mContext.sendBroadcast(broadcastIntent);
        }
    }

    private class Myonclick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.layout_update_room_date:
                // Looks up the room saved under "choose_roomid". The update proceeds only if that
                // room exists and its IP is not the empty string; otherwise the user is asked to
                // fill in room information.
                String uproomid = AboutPreferences.getStringPreference("choose_roomid");
                RoomEntiy lRoomEntiy = mRoomDao.GetRoomEntiyByID(uproomid);
                if (lRoomEntiy != null && !"".equals(lRoomEntiy.getRoomsIP())) {
                    // A finished task cannot be executed again, so it is dropped and a fresh
                    // UpdateDataTask is created below; a pending or running one is kept.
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
                    // Skips starting while the task is running, so repeated clicks during an
                    // update do not launch a second run. Otherwise the task runs on
                    // ThreadPoolFactory's prior executor with no arguments.
                    if (!AsyncTask.Status.RUNNING.name().equals(
                            musicDBUpdateTask.getStatus().name())) {
                        musicDBUpdateTask.executeOnExecutor(
                                ThreadPoolFactory.getPriorInstance(),
                                new String[0]);
                    }
                    // The "updating" toast is shown whether a new run started or one was already
                    // running.
                    ToastUtil.myToast(mContext, mContext
                            .getString(R.string.toast_database_update_ing),
                            1000);
                } else {
                    ToastUtil.myToast(mContext, mContext
                            .getString(R.string.toast_fill_room_information),
                            1000);
                }
                break;
            case R.id.layout_qiehuan_to_danjiban:
                // The instance is not kept; constructing it is the whole action.
                new ReStartHolder(mContext);
                break;
            }
        }
    }

    /**
     * 语言切换Holder
     */
    private class MyLanguageOnclick implements
            android.widget.RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Saves one code per button, using the same pairs InitView reads back: china 101,
            // english 102, hanwen 103, riwen 105, fanti 106, malai 107.
            switch (checkedId) {
            case R.id.rbtn_language_china:
                AboutPreferences.saveIntPreference(
                        "language_setting_type",
                        101);
                break;
            case R.id.rbtn_language_fanti:
                AboutPreferences.saveIntPreference(
                        "language_setting_type",
                        106);
                break;
            case R.id.rbtn_language_english:
                AboutPreferences.saveIntPreference(
                        "language_setting_type",
                        102);
                break;
            case R.id.rbtn_language_malai:
                AboutPreferences.saveIntPreference(
                        "language_setting_type",
                        107);
                break;
            case R.id.rbtn_language_hanwen:
                AboutPreferences.saveIntPreference(
                        "language_setting_type",
                        103);
                break;
            case R.id.rbtn_language_riwen:
                AboutPreferences.saveIntPreference(
                        "language_setting_type",
                        105);
                break;
            }
            // Observers are notified with the value 1 after every change, including a checkedId
            // that matched no case.
            LanguageObserverUtils.getInstance().notifyObservers(
                    Integer.parseInt("1"));
        }
    }

}
