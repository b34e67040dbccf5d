/*
 * Reads and writes AloneRoomEntiy rows in the room database opened by BaseRoomDao. It can list all
 * rows, save one, delete one or clear the table, and each method is a single call on the inherited
 * DataBase handle.
 */
package com.drametro.android.konepad.dao.room;

import android.content.Context;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.drametro.android.konepad.model.room.AloneRoomEntiy;

import java.util.List;

/**
 * 单包房间列表连接
 *
 */
public class AloneRoomDao extends BaseRoomDao {
	public AloneRoomDao(Context context) {
		super(context);
	}

	/**
	 * 获取room列表
	 * 
	 * @return
	 */
	public List<AloneRoomEntiy> getAllRoomList() {
		// A QueryBuilder with no where or limit returns every row of the table.
		QueryBuilder queryBuilder = new QueryBuilder(AloneRoomEntiy.class);
		List<AloneRoomEntiy> room_list = dataBase.query(queryBuilder);
		return room_list;
	}

	/**
	 * 添加房间列表
	 */
	public void AddSaveRoom(AloneRoomEntiy mRoomEntiy) {
		dataBase.save(mRoomEntiy);

	}

	/**
	 * 删除所有单包数据
	 */
	public void deletleAllRoom() {
		dataBase.deleteAll(AloneRoomEntiy.class);
	}

	/**
	 * 删除指定房间
	 */
	public void deleteRoom(AloneRoomEntiy mRoomEntiy) {
		dataBase.delete(mRoomEntiy);
	}
}
