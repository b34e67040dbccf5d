package com.drametro.android.konepad.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.drametro.android.konepad.dao.room.RoomDao;
import com.drametro.android.konepad.model.room.RoomEntiy;
import com.litesuits.orm.db.assit.QueryBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** RoomDao over the LiteOrm replacement. */
@RunWith(RobolectricTestRunner.class)
public class RoomDaoTest {

	private static RoomEntiy room(String id) {
		RoomEntiy room = new RoomEntiy();
		room.setRoomsID(id);
		room.setRoomsIP("127.0.0.1");
		room.setRoomsName("A" + id);
		room.setShowMusic(true);
		room.setShowMovie(false);
		return room;
	}

	@Test
	public void savedRoomReadsBack() {
		RoomDao dao = new RoomDao(RuntimeEnvironment.getApplication());
		dao.deletleAllRoom();
		dao.AddSaveRoom(room("8001"));

		RoomEntiy back = new RoomDao(RuntimeEnvironment.getApplication()).GetRoomEntiyByID("8001");
		assertEquals("127.0.0.1", back.getRoomsIP());
		assertEquals("A8001", back.getRoomsName());
		assertTrue(back.isShowMusic() && !back.isShowMovie());
		assertEquals(1, dao.getAllRoomList().size());
	}

	/** Callers close the shared handle (SongMusicDao) and pass where text that can fail (SingerFragment). */
	@Test
	public void closedHandleAndFailingWhere() {
		RoomDao dao = new RoomDao(RuntimeEnvironment.getApplication());
		dao.dataBase.getWritableDatabase().close();
		dao.AddSaveRoom(room("8002"));
		assertEquals("A8002", dao.GetRoomEntiyByID("8002").getRoomsName());
		assertEquals(0, dao.dataBase.query(new QueryBuilder<RoomEntiy>(RoomEntiy.class).where("nosuch = ?", new String[] { "1" })).size());
	}
}
