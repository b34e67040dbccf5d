/*
 * Manages the room settings panel. A grid lists every room from RoomDao, and picking one stores
 * its fields in AboutPreferences, creates a BindHolder for its IP and shows its details.
 * mRoomEntiy is the selected room shared by all handlers: it starts as the room saved under
 * "choose_roomid", is replaced on a grid click and is cleared on delete, and edit and delete
 * refuse to act while it is null. Adding and editing go through DialogAddRoomHolder, whose
 * callback reloads the list and the selection.
 */
package com.drametro.android.konepad.holder;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drametro.android.konepad.R;
import com.drametro.android.konepad.adapter.main.NewRoomAdapter;
import com.drametro.android.konepad.common.AboutPreferences;
import com.drametro.android.konepad.dao.room.RoomDao;
import com.drametro.android.konepad.model.room.RoomEntiy;
import com.drametro.android.konepad.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间设置的主要内容
 */
public class NewRoomSettingHolder {

    private TextView tv_add_room_info;
    private LinearLayout layout_xiougai_room_info;
    private LinearLayout layout_delete_room_info;

    private GridView gv_show_room_gridview;

    private TextView tv_show_room_number;
    private TextView tv_show_room_ip;
    private TextView tv_show_wine_account;
    private TextView tv_show_wine_ip;
    private TextView tv_show_wine_password;
    private TextView tv_show_product;
    private TextView tv_show_sound;
    private TextView tv_show_wine_server_address;

    private Context mContext;

    private RoomEntiy mRoomEntiy;
    /**
     * Backs the grid's adapter and is reassigned after every add, edit or delete, then pushed to
     * the adapter with updateListView; grid positions index into this list.
     */
    private List<RoomEntiy> roomlist = new ArrayList<RoomEntiy>();

    private NewRoomAdapter mNewRoomAdapter;
    private RoomDao mRoomDao;
    private DialogAddRoomHolder mDialogAddRoomHolder;

    private View mView;

    /**
     * Loads the rooms before InitView because the adapter is built from this list, then shows the
     * saved selection.
     */
    public NewRoomSettingHolder(Context context, View view) {
        mContext = context;
        mView = view;
        mRoomDao = new RoomDao(mContext);
        roomlist = mRoomDao.getAllRoomList();
        InitView();
        InitData();
    }

    private void InitView() {
        tv_add_room_info = (TextView) mView.findViewById(R.id.tv_add_room_info);
        tv_add_room_info.setOnClickListener(new Myonclick());

        layout_xiougai_room_info = (LinearLayout) mView
                .findViewById(R.id.layout_xiougai_room_info);
        layout_xiougai_room_info.setOnClickListener(new Myonclick());

        layout_delete_room_info = (LinearLayout) mView
                .findViewById(R.id.layout_delete_room_info);
        layout_delete_room_info.setOnClickListener(new Myonclick());

        gv_show_room_gridview = (GridView) mView
                .findViewById(R.id.gv_show_room_gridview);
        mNewRoomAdapter = new NewRoomAdapter(mContext, roomlist);
        gv_show_room_gridview.setAdapter(mNewRoomAdapter);
        gv_show_room_gridview.setOnItemClickListener(new myitemonclick());

        tv_show_room_number = (TextView) mView
                .findViewById(R.id.tv_show_room_number);
        tv_show_room_ip = (TextView) mView.findViewById(R.id.tv_show_room_ip);
        tv_show_wine_account = (TextView) mView
                .findViewById(R.id.tv_show_wine_account);
        tv_show_wine_ip = (TextView) mView.findViewById(R.id.tv_show_wine_ip);
        tv_show_wine_password = (TextView) mView
                .findViewById(R.id.tv_show_wine_password);
        tv_show_product = (TextView) mView.findViewById(R.id.tv_show_product);
        tv_show_sound = (TextView) mView.findViewById(R.id.tv_show_sound);
        tv_show_wine_server_address = (TextView) mView
                .findViewById(R.id.tv_show_wine_server_address);
    }

    /**
     * If the saved id matches no room, mRoomEntiy becomes null and the detail fields keep whatever
     * text they had.
     */
    private void InitData() {
        String roomid = AboutPreferences
                .getStringPreference("choose_roomid");
        mRoomEntiy = mRoomDao.GetRoomEntiyByID(roomid);
        if (mRoomEntiy != null) {
            setShowRoomInfo();
        }
    }

    /**
     * Copies the selected room's fields into preferences; "choose_roomid" is the key InitData
     * reads back. It then creates a BindHolder with the room's IP.
     */
    private void SetRoomInfo() {
        AboutPreferences.saveStringPreference(
                "choose_roomid", mRoomEntiy.getRoomsID());
        AboutPreferences.saveStringPreference(
                "roomsID", mRoomEntiy.getRoomsID());
        AboutPreferences.saveStringPreference(
                "roomsIP", mRoomEntiy.getRoomsIP());

        AboutPreferences.saveStringPreference(
                "drinksID",
                mRoomEntiy.getDrinksID());
        AboutPreferences.saveStringPreference(
                "drinksIP",
                mRoomEntiy.getDrinksIP());
        AboutPreferences.saveStringPreference(
                "drinksPSW",
                mRoomEntiy.getDrinksPSW());

        AboutPreferences.saveStringPreference(
                "mode_a61_a70", mRoomEntiy.getA61a70());
        AboutPreferences.saveStringPreference(
                "roommac", mRoomEntiy.getMac());
        new BindHolder(mContext, mRoomEntiy.getRoomsIP());
    }

    private void setShowRoomInfo() {
        tv_show_room_number.setText(mRoomEntiy.getRoomsID());
        tv_show_room_ip.setText(mRoomEntiy.getRoomsIP());

        tv_show_wine_account.setText(mRoomEntiy.getDrinksID());
        tv_show_wine_ip.setText(mRoomEntiy.getDrinksIP());
        tv_show_wine_password.setText(mRoomEntiy.getDrinksPSW());

        // "1" shows "A61" and "2" shows "A70"; any other value leaves the previous text in place.
        String a61a70 = mRoomEntiy.getA61a70();

        if ("1".equals(a61a70)) {
            tv_show_product.setText("A61");
        } else if ("2".equals(a61a70)) {
            tv_show_product.setText("A70");
        }

        // Sound mode is a boolean, so one branch always applies: false shows "2.1", true shows
        // "5.1".
        boolean music = mRoomEntiy.isSoundway();

        if (!music) {
            tv_show_sound.setText("2.1");
        } else if (music) {
            tv_show_sound.setText("5.1");
        }

        tv_show_wine_server_address.setText(mRoomEntiy.getMac());
    }

    private void setClearRoomInfo() {
        tv_show_room_number.setText("");
        tv_show_room_ip.setText("");

        tv_show_wine_account.setText("");
        tv_show_wine_ip.setText("");
        tv_show_wine_password.setText("");

        tv_show_product.setText("");
        tv_show_sound.setText("");

        tv_show_wine_server_address.setText("");
    }

    private class Myonclick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.tv_add_room_info:
                // Adding opens the dialog with no room and the value 1; editing passes the
                // selected room and the value 2. Both register the same callback.
                mDialogAddRoomHolder = new DialogAddRoomHolder(mContext, null,
                        1);
                mDialogAddRoomHolder.SetAddRoomListener(new mmAddRoomListener());
                break;
            case R.id.layout_xiougai_room_info:
                if (mRoomEntiy == null) {
                    ToastUtil
                            .myToast(
                                    mContext,
                                    mContext.getString(R.string.toast_please_choose_room),
                                    1000);
                } else {
                    mDialogAddRoomHolder = new DialogAddRoomHolder(mContext,
                            mRoomEntiy, 2);
                    mDialogAddRoomHolder
                            .SetAddRoomListener(new mmAddRoomListener());
                }
                break;
            case R.id.layout_delete_room_info:
                if (mRoomEntiy == null) {
                    ToastUtil
                            .myToast(
                                    mContext,
                                    mContext.getString(R.string.toast_please_choose_room),
                                    1000);
                } else {
                    // Clears the details, deletes the room and reloads the grid, then drops the
                    // selection, so edit and delete prompt for a room until another is picked.
                    setClearRoomInfo();
                    mRoomDao.deleteRoom(mRoomEntiy);
                    roomlist = mRoomDao.getAllRoomList();
                    mNewRoomAdapter.updateListView(roomlist);
                    mRoomEntiy = null;

                }
                break;
            }
        }
    }

    private class myitemonclick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {

            // Re-reads the room from RoomDao by the clicked item's id instead of using the list
            // entry, then persists it to preferences, binds it and shows it.
            mRoomEntiy = mRoomDao.GetRoomEntiyByID(roomlist.get(position)
                    .getRoomsID());
            SetRoomInfo();
            setShowRoomInfo();
            mNewRoomAdapter.updateView();
        }
    }

    /**
     * Called by DialogAddRoomHolder after a save. It reloads all rooms into the grid and re-reads
     * the selection from "choose_roomid", so an edited selected room shows its new values.
     */
    private class mmAddRoomListener implements DialogAddRoomHolder.AddRoomListener {
        @Override
        public void AddRoomOk() {
            roomlist = mRoomDao.getAllRoomList();
            mNewRoomAdapter.updateListView(roomlist);
            InitData();
        }
    }

}
