/*
 * Offers six tiles, each of which sends the server a live-feed command. A click maps the tile's
 * view id to a command string from SocketOperateHolder and sends it with opcode 200004 on a new
 * UniversalSocketThread. The reply comes back to mContronlHandle as -200004, and a toast reports
 * success if the reply text contains "OK", failure otherwise. The header sets a title from two
 * string resources, and the back button pops this fragment.
 */
package com.drametro.android.konepad.fragment.more;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drametro.android.konepad.BackHandledFragment;
import com.drametro.android.konepad.Listener.BackListener;
import com.drametro.android.konepad.R;
import com.drametro.android.konepad.holder.BackBtnHolder;
import com.drametro.android.konepad.holder.SocketOperateHolder;
import com.drametro.android.konepad.socket.UniversalSocketThread;
import com.drametro.android.konepad.util.ToastUtil;

/**
 * 大厅直播
 */
public class LiveZBFragment extends BackHandledFragment {
	/**
	 * All six tiles use the same listener class; the clicked view's id alone decides which command
	 * is sent.
	 */
	private RelativeLayout layout_livezb_0,layout_livezb_1,layout_livezb_2,layout_livezb_3,layout_livezb_4,layout_livezb_5;
	private TextView tv_livezb_title;
	private View mView;
	private Context mContext;
	private BackBtnHolder mBackBtnHolder;
	private SocketOperateHolder socketOperateHolder;
	
	private UniversalSocketThread mSocketClient;				//Socket通信对象
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		socketOperateHolder = new SocketOperateHolder();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_livezb, container, false);
		InitView();
		mBackBtnHolder = new BackBtnHolder(mContext, mView);
		mBackBtnHolder.setBackListener(new mBackListener());
		return mView;
	}
	
	private void InitView(){
		TextView tv_subtitle_jiantou = (TextView) mView
				.findViewById(R.id.tv_subtitle_jiantou);
		tv_subtitle_jiantou.setText("＜");
		tv_livezb_title = (TextView) mView.findViewById(R.id.tv_livezb_title);
		tv_livezb_title.setText(" " + mContext.getString(R.string.main_order_more) + " / " + mContext.getString(R.string.textshow_more_hall));
		//直播view
		layout_livezb_0 = (RelativeLayout) mView.findViewById(R.id.layout_livezb_0);
		layout_livezb_1 = (RelativeLayout) mView.findViewById(R.id.layout_livezb_1);
		layout_livezb_2 = (RelativeLayout) mView.findViewById(R.id.layout_livezb_2);
		layout_livezb_3 = (RelativeLayout) mView.findViewById(R.id.layout_livezb_3);
		layout_livezb_4 = (RelativeLayout) mView.findViewById(R.id.layout_livezb_4);
		layout_livezb_5 = (RelativeLayout) mView.findViewById(R.id.layout_livezb_5);
		
		// Each tile gets its own Myclick instance. Myclick holds no state, so every instance
		// behaves the same.
		layout_livezb_0.setOnClickListener(new Myclick());
		layout_livezb_1.setOnClickListener(new Myclick());
		layout_livezb_2.setOnClickListener(new Myclick());
		layout_livezb_3.setOnClickListener(new Myclick());
		layout_livezb_4.setOnClickListener(new Myclick());
		layout_livezb_5.setOnClickListener(new Myclick());
		
		
	}
	
	/**
	 * 点击监听
	 */
	private class Myclick implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// Ids other than the six tiles fall to default and send nothing.
			switch (v.getId()) {
				case R.id.layout_livezb_0:
					// Tile 0 uses getLiveZB and tiles 1 to 5 use the matching getLiveCCTV1 to
					// getLiveCCTV5 commands; all six share opcode 200004.
					sendMessages(200004, socketOperateHolder.getLiveZB());
					break;
				case R.id.layout_livezb_1:
					sendMessages(200004, socketOperateHolder.getLiveCCTV1());
					break;
				case R.id.layout_livezb_2:
					sendMessages(200004, socketOperateHolder.getLiveCCTV2());
					break;
				case R.id.layout_livezb_3:
					sendMessages(200004, socketOperateHolder.getLiveCCTV3());
					break;
				case R.id.layout_livezb_4:
					sendMessages(200004, socketOperateHolder.getLiveCCTV4());
					break;
				case R.id.layout_livezb_5:
					sendMessages(200004, socketOperateHolder.getLiveCCTV5());
					break;
	
				default:
					break;
			}
		}
	}
	
	/**
	 * Every click starts a fresh socket thread; mSocketClient only keeps a reference to the most
	 * recent one, and its reply is delivered to mContronlHandle.
	 */
	private void sendMessages(int opcode, String msg) {
		mSocketClient = new UniversalSocketThread(mContronlHandle, opcode, msg, true,false);
		mSocketClient.start();
	}
	
	

	//============================服务器回调================================
	@SuppressLint("HandlerLeak")
	Handler mContronlHandle = new Handler() {
		public void handleMessage(Message msg) {
			int opcode = msg.what;
			// msg.obj must be non-null for any opcode, because toString is called before the
			// opcode is checked.
			String msgString = msg.obj.toString();
			switch (opcode) {
			// 操作控制是否成功
			case -200004:
				// A reply counts as success if "OK" appears anywhere in its text. Each result
				// toast is shown with a duration argument of 1000.
				if (msg.obj.toString().contains("OK")) {
					ToastUtil.myToast(mContext, mContext.getString(R.string.toast_zb_success), 1000);
				} else {
					ToastUtil.myToast(mContext, mContext.getString(R.string.toast_zb_fail), 1000);
				}
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	protected boolean onBackPressed() {
		
		// Always returns false; leaving is handled by mBackListener through the on-screen back
		// button.
		return false;
	}

	private class mBackListener implements BackListener {
		@Override
		public void onBack() {
			getFragmentManager().popBackStack();
		}
	}
}
