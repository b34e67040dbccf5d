/*
 * Tests how the app finds and binds its box and rooms. It covers the first standalone start from
 * the found-box dialog, binding a typed IP, resetting back to the mode choice, and adding,
 * editing, choosing and deleting network rooms. It also covers copying the box passwords at start,
 * the catalogue update and its failure, and fetching the logo. The helpers find the newest dialog
 * that holds a given view and tap tabs by title. A pause command that reaches the box serves as
 * proof that the binding works.
 */
package com.drametro.android.konepad.bind;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drametro.android.konepad.AppRunner;
import com.drametro.android.konepad.KonepadTest;
import com.drametro.android.konepad.ModelActivity;
import com.drametro.android.konepad.R;
import com.drametro.android.konepad.common.AboutPreferences;
import com.drametro.android.konepad.common.AppConfig;
import com.drametro.android.konepad.dao.moive.LocalMovieDao;
import com.drametro.android.konepad.dao.room.AloneRoomDao;
import com.drametro.android.konepad.dao.room.RoomDao;
import com.drametro.android.konepad.model.PageEntity;
import com.drametro.android.konepad.model.room.RoomEntiy;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Finding and binding the box, the rooms, rebinding at start, the catalogue update from the box and the logo. */
public class BindTest extends KonepadTest {

	/** Taps the tab with this title. */
	private void tab(String title) {
		AdapterView<?> tabs = (AdapterView<?>) top().findViewById(R.id.hlist_about_page);
		for (int i = 0; i < tabs.getAdapter().getCount(); i++) {
			// Tabs are matched by title, not position, so this works whatever modules are shown.
			// When no title matches, no tab is tapped and only idle runs.
			if (title.equals(((PageEntity) tabs.getAdapter().getItem(i)).getTitlename())) {
				tabs.performItemClick(tabs.getChildAt(i), i, i);
			}
		}
		idle();
	}

	/** The last dialog shown that holds this view. */
	private static Dialog dialog(int id) {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		// Searches from the newest dialog back, so when dialogs stack the last one opened wins.
		// Returns null if no dialog holds the id.
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (shown.get(i).findViewById(id) != null) {
				return shown.get(i);
			}
		}
		return null;
	}

	private static void type(Dialog d, int id, String text) {
		((EditText) d.findViewById(id)).setText(text);
	}

	private static String text(android.view.View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private List<String> songs() {
		RecyclerView rv = (RecyclerView) top().findViewById(R.id.rl_music_song_name_list);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < rv.getChildCount(); i++) {
			names.add(text(rv.getChildAt(i), R.id.tv_music_songname_songname));
		}
		return names;
	}

	private void openSongNames() {
		tab("点歌");
		click(R.id.layout_into_music_song_name);
		// Returns once the song list shows at least one row.
		waitUntil(() -> !songs().isEmpty());
	}

	/** Mode 1: 更多 → settings → the Software tab. */
	private void openSoftware() {
		tab("更多");
		click(R.id.layout_into_setting);
		click(R.id.tv_alone_Software_setting);
	}

	/** Mode 2: 更多 → settings behind 888888 (rooms tab first). */
	private void openNetworkSettings() {
		tab("更多");
		click(R.id.layout_more_setting);
		// The password dialog is located through its et_password field, because other dialogs may
		// still be open.
		Dialog p = dialog(R.id.et_password);
		type(p, R.id.et_password, "888888");
		click(p.findViewById(R.id.btn_commit_inputok));
	}

	/** Taps pause on the control bar and waits until the box takes it with a valid token. */
	private void boxTakesCommands() {
		click(R.id.layout_btn_suspend);
		// commands() is matched by whole element, so the box must have recorded ZT as a command of
		// its own.
		waitUntil(() -> box.commands().contains("ZT"));
		assertTrue(box.commands().contains("ZT"));
	}

	@Test
	public void firstStandaloneStartListsTheFoundBoxAndPickingItBindsStoresAndUpdates() {
		runner.launch();
		click(R.id.tv_model_danjiban);
		// Finding the box gets a 25 s limit here instead of the 8 s waitUntil allows.
		runner.waitFor(() -> dialog(R.id.lst_alone_ip_list) != null, 25000);
		Dialog d = dialog(R.id.lst_alone_ip_list);
		ListView list = (ListView) d.findViewById(R.id.lst_alone_ip_list);
		idle();
		assertEquals(1, list.getChildCount());
		assertEquals("机顶盒IP：127.0.0.1", text(list.getChildAt(0), R.id.tv_aloneip_item_ip));
		assertEquals("机顶盒MAC：00:1A:2B:3C:4D:5E", text(list.getChildAt(0), R.id.tv_aloneip_item_mac));
		// Picking the box closes the dialog, stores its IP as the first AloneRoomDao room, and is
		// followed by a catalogue update that must end in the success toast.
		list.performItemClick(list.getChildAt(0), 0, 0);
		idle();
		assertFalse(d.isShowing());
		assertEquals(BOX_IP, new AloneRoomDao(AppRunner.app()).getAllRoomList().get(0).getRoomIP());
		waitToast("曲库更新成功");
		boxTakesCommands();
	}

	@Test
	public void softwareTabBindsATypedIpAndReconnectGoesBackToTheModeChoice() {
		startIn(1);
		openSoftware();
		EditText ip = (EditText) top().findViewById(R.id.et_software_into_ip);
		ip.setText("127.0.0.256");
		click(R.id.tv_alone_roomip_confirm);
		assertEquals("请输入正确的IP地址", lastToast());
		ip.setText(" 127.0.0.2 ");
		click(R.id.tv_alone_roomip_confirm);
		assertEquals("IP设置成功", lastToast());
		assertEquals("127.0.0.2", AppConfig.SOCKET_IP);
		assertEquals("127.0.0.2", new AloneRoomDao(AppRunner.app()).getAllRoomList().get(0).getRoomIP());
		// A new IP replaces the stored room rather than adding a second one.
		assertEquals(1, new AloneRoomDao(AppRunner.app()).getAllRoomList().size());
		// Binds back to BOX_IP so that the pause command below reaches the box.
		ip.setText(BOX_IP);
		click(R.id.tv_alone_roomip_confirm);
		boxTakesCommands();

		click(R.id.tv_reset_pc_network);
		// After the restart is confirmed and 1.5 s pass, app_mode is back to 0 and ModelActivity
		// is on top again.
		click(dialog(R.id.btn_commit_restartok).findViewById(R.id.btn_commit_restartok));
		runner.settle(1500);
		assertEquals(0, AboutPreferences.getIntPreference("app_mode"));
		assertTrue(top() instanceof ModelActivity);
	}

	@Test
	public void roomsAreAddedEditedChosenAndDeleted() {
		startIn(2);
		openNetworkSettings();
		GridView grid = (GridView) top().findViewById(R.id.gv_show_room_gridview);
		// The only room at the start is "1", the one startIn(2) stored.
		assertEquals("1", text(top().getWindow().getDecorView(), R.id.tv_show_room_number));

		click(R.id.tv_add_room_info);
		Dialog d = dialog(R.id.et_add_room_number);
		type(d, R.id.et_add_room_number, "802");
		// 127.0.0 has only three parts and must be refused before anything is added.
		type(d, R.id.et_add_room_ip, "127.0.0");
		type(d, R.id.et_add_wine_account, "w802");
		type(d, R.id.et_add_wine_ip, BOX_IP);
		type(d, R.id.et_add_wine_password, "pw");
		type(d, R.id.et_add_wine_server_address, "http://127.0.0.1/");
		click(d.findViewById(R.id.tv_product_type_a70));
		click(d.findViewById(R.id.tv_add_roominfo_submit));
		assertEquals("请输入正确的IP地址", lastToast());
		type(d, R.id.et_add_room_ip, "127.0.0.2");
		click(d.findViewById(R.id.tv_add_roominfo_submit));
		assertEquals("包厢802添加成功", lastToast());
		click(d.findViewById(R.id.tv_add_roominfo_cancel));
		// The new room 802 appears after room 1 in the grid.
		assertEquals(Arrays.asList("1", "802"), Arrays.asList(text(grid.getChildAt(0), R.id.tv_new_room_name),
				text(grid.getChildAt(1), R.id.tv_new_room_name)));

		// 选中 802，改成 A61 盒子、地址 127.0.0.1
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		idle();
		assertEquals("802", AboutPreferences.getStringPreference("choose_roomid"));
		click(R.id.layout_xiougai_room_info);
		d = dialog(R.id.et_add_room_number);
		assertEquals("802", ((EditText) d.findViewById(R.id.et_add_room_number)).getText().toString());
		type(d, R.id.et_add_room_ip, BOX_IP);
		click(d.findViewById(R.id.tv_product_type_a61));
		click(d.findViewById(R.id.tv_add_roominfo_submit));
		assertEquals("包厢802修改成功", lastToast());
		click(d.findViewById(R.id.tv_add_roominfo_cancel));
		assertEquals(BOX_IP, text(top().getWindow().getDecorView(), R.id.tv_show_room_ip));
		assertEquals("A61", text(top().getWindow().getDecorView(), R.id.tv_show_product));

		// 再选一次：A61 按盒子返回的编码算令牌（不同于 A70 的），盒子认它
		String a70 = AppConfig.MD5;
		// The commands are cleared first, so get(0) is the first command sent after choosing the
		// room again.
		box.commands().clear();
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		waitUntil(() -> !a70.equals(AppConfig.MD5));
		assertEquals("GET_KONE_CODE", box.commands().get(0));
		boxTakesCommands();

		click(R.id.layout_delete_room_info);
		// Deleting the chosen room 802 leaves room 1 alone. A second delete, with no room chosen,
		// gets the choose-a-room toast.
		assertEquals(1, grid.getAdapter().getCount());
		click(R.id.layout_delete_room_info);
		assertEquals("请选择一个包厢", lastToast());
	}

	@Test
	public void nextStartRebindsTheStoredBoxAndCopiesItsPasswords() {
		// The box is given values that differ from its defaults: pwdSet 4321 and the delete-song
		// switch on. After start, the app must hold these together with the box's other passwords.
		box.passwords().put("pwdSet", "4321");
		box.settings().put("isOpenDeleteSongPassword", true);
		startIn(1);
		waitUntil(() -> "4321".equals(AboutPreferences.getStringPreference("pwdSet")));
		assertEquals("4321", AboutPreferences.getStringPreference("pwdSet"));
		assertEquals("1234", AboutPreferences.getStringPreference("pwdDelete"));
		assertEquals("88888888", AboutPreferences.getStringPreference("pwdWn"));
		assertTrue(AboutPreferences.getBooleanPreference("pwdDeleteState"));
		assertFalse(AboutPreferences.getBooleanPreference("pwdSetState"));
	}

	@Test
	public void catalogueUpdateFetchesTheBoxFilesAndTheListsShowTheNewRows() {
		startIn(1);
		openSongNames();
		// The three rows checked later arrive only with the update, so they must be absent before
		// it.
		assertFalse(songs().contains("夜空的回信"));
		openSoftware();
		click(R.id.tv_manually_update_database);
		// A second tap while the update is running gets the same busy toast instead of starting
		// another update.
		assertEquals("数据库正在更新，请稍候", lastToast());
		click(R.id.tv_manually_update_database);
		assertEquals("数据库正在更新，请稍候", lastToast());
		waitToast("曲库更新成功");
		openSongNames();
		assertTrue(songs().containsAll(Arrays.asList("夜空的回信", "青石板路", "约定的海")));
		// The update also fills the movie table: YHD00018 must now be found, with its name.
		assertEquals("山城夜话", new LocalMovieDao(AppRunner.app()).getLocalMovieListByMovieID("YHD00018").getMovieName());
	}

	/** The network base settings update from a room whose box doesn't answer: a failure, and the catalogue stays. */
	@Test
	public void failedUpdateKeepsTheCatalogue() {
		startIn(2);
		openSongNames();
		List<String> before = songs();
		RoomDao rooms = new RoomDao(AppRunner.app());
		RoomEntiy room = rooms.GetRoomEntiyByID("1");
		room.setRoomsIP("127.0.0.2");
		rooms.AddSaveRoom(room);
		openNetworkSettings();
		GridView grid = (GridView) top().findViewById(R.id.gv_show_room_gridview);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		click(R.id.tv_new_base_setting);
		click(R.id.layout_update_room_date);
		waitToast("曲库更新失败");
		openSongNames();
		// The visible rows must equal the earlier ones exactly, order included.
		assertEquals(before, songs());
	}

	@Test
	public void logoIsFetchedFromTheBoxAndShown() throws Exception {
		startIn(2);
		ImageView view = (ImageView) top().findViewById(R.id.img_music_pad_logo);
		// Waits in real time until the logo view has a drawable.
		waitUntil(() -> view.getDrawable() != null);
		assertNotNull(view.getDrawable());
		// the second download (the box's boot logo) overwrites the first and is the one kept
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/box/hda/linux/config/pic/vgalogo/konepad_logo.png")),
				Files.readAllBytes(Paths.get(AppConfig.TEMP_DB_PATH + "konepad_logo.png")));
	}
}
