/*
 * Manages RoomEntiy rows in the room database opened by BaseRoomDao. It can list all rooms, look
 * one up by roomsID, save, update or delete a single room, or clear the table.
 */
package com.drametro.android.konepad.dao.room;

import android.content.Context;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.drametro.android.konepad.model.room.RoomEntiy;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间列表连接
 * 
 * 
 */
public class RoomDao extends BaseRoomDao {

	public RoomDao(Context context) {
		super(context);
	}

	/**
	 * 获取room列表
	 * 
	 * @return
	 */
	public List<RoomEntiy> getAllRoomList() {
		QueryBuilder queryBuilder = new QueryBuilder(RoomEntiy.class);
		List<RoomEntiy> room_list = dataBase.query(queryBuilder);
		return room_list;
	}

	/**
	 * 根据id获取room
	 * 
	 * @return
	 */
	public RoomEntiy GetRoomEntiyByID(String roomsID) {
		RoomEntiy roomEntity = null;
		// The room id is bound as a parameter rather than joined into the SQL text.
		QueryBuilder queryBuilder = new QueryBuilder(RoomEntiy.class).where(
				"roomsID = ?", new String[] { roomsID });
		List<RoomEntiy> templist = new ArrayList<RoomEntiy>();
		// If there is no handle, the query is skipped and the empty list leads to a null result.
		if (null != dataBase) {
			templist = dataBase.query(queryBuilder);
		}
		// When several rows share a roomsID, only the first row returned is used. Null means no
		// room was found.
		if (templist.size() > 0) {
			roomEntity = templist.get(0);
		}
		return roomEntity;
	}

	/**
	 * 删除所有房间号
	 */
	public void deletleAllRoom() {
		dataBase.deleteAll(RoomEntiy.class);
	}

	/**
	 * 更新指定房间
	 */
	public void updataRoom(RoomEntiy mRoomEntiy) {
		dataBase.update(mRoomEntiy);
	}

	/**
	 * 添加房间列表
	 */
	public void AddSaveRoom(RoomEntiy mRoomEntiy) {
		dataBase.save(mRoomEntiy);

	}

	/**
	 * 删除指定房间
	 */
	public void deleteRoom(RoomEntiy mRoomEntiy) {
		dataBase.delete(mRoomEntiy);
	}

}
