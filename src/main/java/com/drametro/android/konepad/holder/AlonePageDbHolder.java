/*
 * Binds the standalone database page: a disk capacity list, two toggles and two clickable text
 * actions found in a given content view. setDBInfoFromXml reads booleans and one JSON string from
 * AboutPreferences, feeds the parsed disk entries to a DiskAdapter, fills the cloud account and
 * song count labels, and then attaches the toggle listeners. The auto-delete toggle and the import
 * action send commands through the AloneOrderSettingXmlHolder this instance creates, while the
 * cloud-song toggle writes its flag back to AboutPreferences.
 */
package com.drametro.android.konepad.holder;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drametro.android.konepad.R;
import com.drametro.android.konepad.adapter.DiskAdapter;
import com.drametro.android.konepad.common.AboutPreferences;
import com.drametro.android.konepad.model.DiskEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlonePageDbHolder {
	private Context mContext;
	private ListView lst_disk_capacity;
	private ToggleButton togbtn_auto_delete;
	private ToggleButton togbtn_show_cloud_song;
	private TextView tv_scan_hard_disk;
	private TextView tv_import_song_from_Udisk;
	private TextView tv_number_cloud_user;
	private TextView tv_number_cloud_all_library;
	
	private DiskAdapter mDiskAdapter;
	
	private AloneOrderSettingXmlHolder mAloneSettingXmlHolder;
	private List<DiskEntity> mDiskEntityList = new ArrayList<DiskEntity>();
	
	public AlonePageDbHolder(final Context context, View contentView) {
		mContext = context;	
		mAloneSettingXmlHolder = new AloneOrderSettingXmlHolder(context);
		InitView(contentView);
	}
	
	/**
	 * The adapter starts with the empty field list, so the ListView has an adapter before any data
	 * is loaded. Click listeners are attached here rather than in setViewListener, so they work
	 * even if setDBInfoFromXml is never called.
	 */
	private void InitView(View contentView){
		lst_disk_capacity = (ListView) contentView.findViewById(R.id.lst_disk_capacity);
		mDiskAdapter = new DiskAdapter(mContext,mDiskEntityList);
		lst_disk_capacity.setAdapter(mDiskAdapter);
		togbtn_auto_delete = (ToggleButton) contentView.findViewById(R.id.togbtn_auto_delete);
		togbtn_show_cloud_song =  (ToggleButton) contentView.findViewById(R.id.togbtn_show_cloud_song);
		tv_scan_hard_disk =  (TextView) contentView.findViewById(R.id.tv_scan_hard_disk);
		tv_import_song_from_Udisk =  (TextView) contentView.findViewById(R.id.tv_import_song_from_Udisk);
		tv_number_cloud_user = (TextView) contentView.findViewById(R.id.tv_number_cloud_user);
		tv_number_cloud_all_library =  (TextView) contentView.findViewById(R.id.tv_number_cloud_all_library);
		
		tv_scan_hard_disk.setOnClickListener(new Myonclick());
		tv_import_song_from_Udisk.setOnClickListener(new Myonclick());
	}
	
	private class Myonclick implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// Each text view gets its own Myonclick instance; the view id picks the action.
			switch (v.getId()) {
			case R.id.tv_scan_hard_disk:
				@SuppressWarnings("unused")
				DialogScanDiskHolder  mDialogScanDiskHolder = new DialogScanDiskHolder(mContext, 901);
				
				break;
			case R.id.tv_import_song_from_Udisk:
                // Import sends the importSongData command with an empty value.
                mAloneSettingXmlHolder.SettingXmlOrder("importSongData", "");
				break;

			default:
				break;
			}
		}
		
	}
	
	
	/**
	 * Toggle states are set before setViewListener runs, so loading sends no setAutoDelStatus
	 * command and rewrites no preference.
	 */
	public void setDBInfoFromXml(){
		/**
		 * 设置云端自动删除
		 */
		boolean isOpenAutoDelete =AboutPreferences.getBooleanPreference("isOpenAutoDelete");
		togbtn_auto_delete.setChecked(isOpenAutoDelete);
		
	    /**
         * 云端显示
         */
		boolean isShowCloud =AboutPreferences.getBooleanDefauleTruePreference("is_show_cloud_song");
		togbtn_show_cloud_song.setChecked(isShowCloud);
		
	    /**
	     * 设置所有的磁盘信息
	     */
		String diskinfo = AboutPreferences.getStringPreference("dbpag_infoabout_disk_cloud");
		// Expects a JSON object holding the setSongGroInfo array and the string keys cloudAccount,
		// authorization and songNumber. A missing key or malformed text throws JSONException,
		// which is printed and ends the block, so only the steps before the failure take effect.
		// For example, without songNumber the disk list and account label are already updated, but
		// the song count label keeps its old text.
		JSONObject Allobject;
		try {
			Allobject = new JSONObject(diskinfo);
			JSONArray dataArray = Allobject.getJSONArray("setSongGroInfo");
			Gson gson = new Gson();
	        // This local list shadows the field and goes to the adapter only through
	        // updateListView.
	        List<DiskEntity> mDiskEntityList =
	                gson.fromJson(dataArray.toString(), new TypeToken<ArrayList<DiskEntity>>() {
	                }.getType());
	        mDiskAdapter.updateListView(mDiskEntityList);
			
	        String clouduser = Allobject.getString("cloudAccount");
	        String author = Allobject.getString("authorization");
	        
	        // Authorization "1", "0" and "2" append the authorized, unauthorized and error text to
	        // the account, e.g. account A with "1" shows A followed by the authorized string. Any
	        // other value leaves the label unchanged.
	        if("1".equals(author))
	        tv_number_cloud_user.setText(new StringBuilder(String.valueOf(clouduser)).toString()
					+mContext.getString(R.string.textshow_cloud_authorized));
	        else if("0".equals(author))
			tv_number_cloud_user.setText(new StringBuilder(String.valueOf(clouduser)).toString()
					+mContext.getString(R.string.textshow_cloud_un_authorized)); 
	        else if("2".equals(author))
	        tv_number_cloud_user.setText(new StringBuilder(String.valueOf(clouduser)).toString()
					+mContext.getString(R.string.textshow_cloud_error_authorized)); 
	        String songnumber = Allobject.getString("songNumber");
	     
	        tv_number_cloud_all_library.setText(songnumber);
	        
		} catch (JSONException e) {
			e.printStackTrace();
		}
	    		
		// Runs after the try block, so the listeners are attached even when the JSON fails to
		// parse.
		setViewListener();
	}
	
	private void setViewListener(){
		togbtn_auto_delete.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked)
					mAloneSettingXmlHolder.SettingXmlOrder("setAutoDelStatus", "1");
					else mAloneSettingXmlHolder.SettingXmlOrder("setAutoDelStatus", "0");
			}
		});
		
		// The cloud-song toggle stores its flag under the key read at load and sends no command.
		togbtn_show_cloud_song.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked)
				{
					AboutPreferences.saveBooleanPreference("is_show_cloud_song", true);
				}
				
				else	
				{
					AboutPreferences.saveBooleanPreference("is_show_cloud_song", false);
					
				}	
				
			}
		});
		
	}
}
