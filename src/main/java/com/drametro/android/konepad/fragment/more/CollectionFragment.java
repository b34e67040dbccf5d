/*
 * Shows the user's favourite songs. onCreate sends the favourites request with opcode 200018, and
 * the reply arrives on sodHandler as -200018. showCollectionList hands the reply text to a
 * LoadDataTask, which pulls out the song ids in the background and looks them up through
 * SongMusicDao. Back on the UI thread it refills mCollectionList in place and refreshes the
 * adapter. When the adapter reports that a favourite was deleted, the same request is sent again,
 * so the whole list reloads.
 */
package com.drametro.android.konepad.fragment.more;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.drametro.android.konepad.BackHandledFragment;
import com.drametro.android.konepad.Listener.BackListener;
import com.drametro.android.konepad.Listener.DeleteCollectionSongEndListener;
import com.drametro.android.konepad.R;
import com.drametro.android.konepad.adapter.music.SongNameAdapter;
import com.drametro.android.konepad.async.ThreadPoolFactory;
import com.drametro.android.konepad.dao.music.SongMusicDao;
import com.drametro.android.konepad.holder.BackBtnHolder;
import com.drametro.android.konepad.holder.SocketOperateHolder;
import com.drametro.android.konepad.model.music.SongEntity;
import com.drametro.android.konepad.socket.UniversalSocketThread;
import com.drametro.android.konepad.view.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏
 */
public class CollectionFragment extends BackHandledFragment {
	private final String TAG = "CollectionFragment";
	private TextView tv_subtitle_name;
	private FrameLayout layout_search_button;
	private CustomRecyclerView rl_music_classsong_list;

	private SongNameAdapter mSongNameAdapter;
	private View mView;
	private Context mContext;
	private BackBtnHolder mBackBtnHolder;
	private SocketOperateHolder mSocketOperateHolder;
	private UniversalSocketThread mSocketClient;
	private LoadDataTask loadDataTask;
	private SongMusicDao mSongMusicDao;
	/**
	 * The adapter is built on this same list instance, so onPostExecute clears and refills it in
	 * place instead of assigning a new list.
	 */
	private List<SongEntity> mCollectionList = new ArrayList<SongEntity>();
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		mSongMusicDao = new SongMusicDao(mContext);
		mSocketOperateHolder = new SocketOperateHolder();
		// The request goes out as soon as the fragment is created, before any view exists;
		// onPostExecute later uses the adapter that InitView creates.
		sendMessages(200018, mSocketOperateHolder.getCollectionList());
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater
				.inflate(R.layout.fragment_class_song, container, false);
		InitView();
		mBackBtnHolder = new BackBtnHolder(mContext, mView);
		mBackBtnHolder.setBackListener(new mBackListener());
		return mView;
	}

	private void InitView() {
		TextView tv_subtitle_jiantou = (TextView) mView
				.findViewById(R.id.tv_subtitle_jiantou);
		tv_subtitle_jiantou.setText("＜");
		tv_subtitle_name = (TextView) mView.findViewById(R.id.tv_subtitle_name);
		tv_subtitle_name.setText(" " + mContext.getString(R.string.main_order_more) + " / " + mContext.getString(R.string.alone_more_my_collection));
		layout_search_button = (FrameLayout) mView.findViewById(R.id.layout_search_button);
		layout_search_button.setVisibility(View.GONE);
		rl_music_classsong_list = (CustomRecyclerView) mView.findViewById(R.id.rl_music_classsong_list);
		
		// The adapter reads from the shared mCollectionList, so in-place changes followed by
		// notifyDataSetChanged are enough to redraw it.
		mSongNameAdapter = new SongNameAdapter(mContext,this,mCollectionList,true,true);
		// After a favourite is removed through the adapter, this listener asks the server for the
		// full list again.
		mSongNameAdapter.setDeleteCollectionSongEndListener(new mDeleteCollectionSongEndListener());
		rl_music_classsong_list.setAdapter(mSongNameAdapter);
		
		//适配布局
		StaggeredGridLayoutManager mStaggeredGridLayoutManager = null;
		DisplayMetrics dm2 = getResources().getDisplayMetrics();
		int heightPixels2 = dm2.heightPixels;
		// The row count depends on the screen height in pixels. A height of exactly 800 gives 4
		// horizontal rows; 1536 and every other height give 5.
		if(heightPixels2 == 1536){
			mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(5,
	                StaggeredGridLayoutManager.HORIZONTAL);
			
		}else if(heightPixels2 == 800){
			mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(4,
	                StaggeredGridLayoutManager.HORIZONTAL);
		}else{
			mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(5,
	                StaggeredGridLayoutManager.HORIZONTAL);
		}
        rl_music_classsong_list.setLayoutManager(mStaggeredGridLayoutManager);
        rl_music_classsong_list.setAdapter(mSongNameAdapter);
        //固定Item宽高
        rl_music_classsong_list.setHasFixedSize(true); 
	}

	
	//=======================服务器回掉===================================
	Handler sodHandler = new Handler() {
		public void handleMessage(Message msg) {
			// msg.what carries the opcode; the reply to the 200018 request is matched here as
			// -200018.
			int opcode = (int) msg.what;
			String result = (String) msg.obj;
			Log.e(TAG, "收藏数据：" + result);
			switch (opcode) {
			case -200018:		//获取收藏列表
				showCollectionList(result);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 填充收藏列表
	 * @param values
	 */
	private void showCollectionList(String values){
		// A null or empty reply leaves the currently shown list unchanged.
		if(values==null||"".equals(values)){
			return ;
		}
		// An AsyncTask can execute only once, so a task that is running or already finished is
		// cancelled and dropped. A PENDING task survives this check and keeps the values it was
		// built with.
		if(loadDataTask!=null && (AsyncTask.Status.RUNNING.name().equals(loadDataTask.getStatus().name())||AsyncTask.Status.FINISHED.name().equals(loadDataTask.getStatus().name()))){
			loadDataTask.cancel(true);
			loadDataTask = null;
		}
		if(loadDataTask==null){
			loadDataTask = new LoadDataTask(values);
		}
		// Only a task that is not already running is started, on the shared executor from
		// ThreadPoolFactory.getPriorInstance().
		if(!AsyncTask.Status.RUNNING.name().equals(loadDataTask.getStatus().name())){
			loadDataTask.executeOnExecutor(ThreadPoolFactory.getPriorInstance());
		}
	}
	
	/**
	 * @Description: 加载收藏歌曲数据
	 */
	class LoadDataTask extends AsyncTask<String, Integer, List<SongEntity>> {
		/**
		 * Holds the reply text given at construction; doInBackground reads this field and ignores
		 * its params argument.
		 */
		String values;
		public LoadDataTask(String values){
			this.values = values;
		}
		
		@Override
		protected List<SongEntity> doInBackground(String... params) {
			List<SongEntity> result = new ArrayList<SongEntity>();
			try {
				// The id list is the text after the "getCollectList#" marker, cut at its last
				// comma. For example, "getCollectList#3,7,9," gives "3,7,9,", then
				// lastIndexOf(",") is 5, leaving "3,7,9". Without the marker, the result stays
				// empty.
				if(values.indexOf("getCollectList#")>-1){
					String sqlId = values.substring(values.indexOf("getCollectList#") + "getCollectList#".length());
					sqlId = sqlId.substring(0,sqlId.lastIndexOf(","));
					mSongMusicDao = new SongMusicDao(mContext);
					result = mSongMusicDao.getSongByIds(sqlId);
				}
			} catch (Exception e) {
			}
			return result;
		}

		@Override
		protected void onPostExecute(List<SongEntity> result) {
			// Runs on the UI thread. Clearing before adding makes the list hold exactly the latest
			// reply, or nothing when the result is null.
			mCollectionList.clear();
			if(result!=null){
				mCollectionList.addAll(result);
			}
			mSongNameAdapter.updatalist(mCollectionList);
			mSongNameAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Each call starts a new UniversalSocketThread; mSocketClient only keeps a reference to the
	 * latest one.
	 */
	public void sendMessages(int opcode, String msg) {
		mSocketClient = new UniversalSocketThread(sodHandler, opcode, msg, true, false);
		mSocketClient.start();
	}
	
	private class mBackListener implements BackListener {
		@Override
		public void onBack() {
			getFragmentManager().popBackStack();
		}
	}
	
	/**
	 * 删除完毕
	 */
	private class mDeleteCollectionSongEndListener implements DeleteCollectionSongEndListener{
		@Override
		public void onEnd() {
			sendMessages(200018, mSocketOperateHolder.getCollectionList());
		}
	}

	@Override
	protected boolean onBackPressed() {
		
		// Always returns false; leaving this screen is handled by mBackListener through the
		// on-screen back button.
		return false;
	}

}
