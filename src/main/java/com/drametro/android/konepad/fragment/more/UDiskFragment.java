/*
 * Lists the USB disk names reported by GetUDiskHolder in a horizontally scrolling staggered grid.
 * onCreate creates the holder and registers a scan-end listener, and onCreateView builds the
 * header and the list. When the holder delivers a result string, the listener takes the
 * tab-separated names after the "usbPlaySongScanUsbList#" marker, appends each one as an unpressed
 * UDiskEntity and refreshes the adapter. The back button pops this fragment off the back stack.
 */
package com.drametro.android.konepad.fragment.more;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.drametro.android.konepad.BackHandledFragment;
import com.drametro.android.konepad.Listener.BackListener;
import com.drametro.android.konepad.Listener.UDiskScanEndListener;
import com.drametro.android.konepad.R;
import com.drametro.android.konepad.adapter.UDiskAdapter;
import com.drametro.android.konepad.holder.BackBtnHolder;
import com.drametro.android.konepad.holder.socket.GetUDiskHolder;
import com.drametro.android.konepad.model.UDiskEntity;
import com.drametro.android.konepad.view.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class UDiskFragment extends BackHandledFragment {

	private String TAG = "CollectionFragment";
	private Context mContext;
	private View mView;
	private TextView tv_subtitle_name;

	/**
	 * Backing list shared with the adapter. Entries are only ever appended, so a second scan
	 * result adds its names again after the first ones.
	 */
	private List<UDiskEntity> mUDiskEntityList = new ArrayList<UDiskEntity>();
	private CustomRecyclerView rl_udisk_list;
	private UDiskAdapter mUDiskAdapter;
	private FrameLayout layout_search_button;
	private BackBtnHolder mBackBtnHolder;
	private GetUDiskHolder mGetUDiskHolder;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		// The scan listener is registered here, before the view and adapter exist.
		mGetUDiskHolder = new GetUDiskHolder(mContext);
		mGetUDiskHolder.setUDiskScanEndListener(new mUDiskScanEndListener());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_u_disk, container, false);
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
		tv_subtitle_name.setText(" "
				+ mContext.getString(R.string.main_order_more)
				+ " / "
				+ mContext.getString(R.string.textshow_more_usb_play));

		layout_search_button = (FrameLayout) mView
				.findViewById(R.id.layout_search_button);
		layout_search_button.setVisibility(View.GONE);

		rl_udisk_list = (CustomRecyclerView) mView
				.findViewById(R.id.rl_udisk_list);
		mUDiskAdapter = new UDiskAdapter(mContext, mUDiskEntityList);
		rl_udisk_list.setAdapter(mUDiskAdapter);
		DisplayMetrics dm2 = getResources().getDisplayMetrics();
		int screenHeight = dm2.heightPixels;
		StaggeredGridLayoutManager mStaggeredGridLayoutManager = null;
		// Span count here means rows, since the orientation is horizontal. A height of exactly 800
		// pixels gives 4 rows; any other height gives 5.
		if (screenHeight == 1536) {
			mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(5,
					StaggeredGridLayoutManager.HORIZONTAL);
		} else if (screenHeight == 800) {
			mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(4,
					StaggeredGridLayoutManager.HORIZONTAL);
		} else {
			mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(5,
					StaggeredGridLayoutManager.HORIZONTAL);
		}
		rl_udisk_list.setLayoutManager(mStaggeredGridLayoutManager);
		rl_udisk_list.setAdapter(mUDiskAdapter);
		rl_udisk_list.setHasFixedSize(true);
	}

	private class mBackListener implements BackListener {

		@Override
		public void onBack() {
			// Pops this fragment off the back stack.
			getFragmentManager().popBackStack();
		}

	}

	@Override
	protected boolean onBackPressed() {
		// Returns false, so this fragment does not consume the back press itself.
		return false;
	}

	private class mUDiskScanEndListener implements UDiskScanEndListener {

		@Override
		public void ScanEnd(String info) {
			int startindex = info
					.indexOf("usbPlaySongScanUsbList#");
			// indexOf returns -1 when the marker is absent, and the message is then ignored. The
			// marker may appear anywhere, and text before it is dropped.
			if (startindex > -1) {
				// skip past the "usbPlaySongScanUsbList#" prefix (23 chars)
				int start = startindex + 23;
				// Example: "usbPlaySongScanUsbList#A\tB" leaves "A\tB", which splits into "A" and
				// "B". An empty remainder still yields one empty name.
				String[] udisknameList = info.substring(start).split("\t");
				for (int i = 0; i < udisknameList.length; i++) {
					UDiskEntity mUDiskEntity = new UDiskEntity();
					mUDiskEntity.setName(udisknameList[i]);
					// Each new entry starts out not selected.
					mUDiskEntity.setIsPressed(false);
					mUDiskEntityList.add(mUDiskEntity);
				}
				mUDiskAdapter.updatalist(mUDiskEntityList);
				// The whole list, old and new entries, is handed to the adapter before the redraw.
				mUDiskAdapter.notifyDataSetChanged();
			}
		}

	}
}
