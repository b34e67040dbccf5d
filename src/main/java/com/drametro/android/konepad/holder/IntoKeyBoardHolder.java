/*
 * Drives the search box of a screen from broadcasts sent by a separate keyboard. A click on the
 * search area broadcasts a request to show the keyboard; keyboard broadcasts then append, delete
 * or clear characters, close the keyboard or report a word count. Each change updates the TextView
 * and is forwarded to the SearchBottonListener, which must be set before any click or broadcast
 * arrives. The receiver is registered in the constructor and stays registered until
 * UnRegisterReceiver is called.
 */
package com.drametro.android.konepad.holder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drametro.android.konepad.Listener.SearchBottonListener;
import com.drametro.android.konepad.R;

public class IntoKeyBoardHolder {

	private RelativeLayout layout_search_singerandsong;// 搜索键盘弹出键
	private TextView tv_search_singerandsong;// 搜索关键词
	private String mKeyword = "";// 搜索关键字
	/**
	 * Guards against sending a second show-keyboard broadcast; reset only by the end-keyword
	 * broadcast.
	 */
	private boolean isSearch = false;// 判断是否弹出键盘
	private SearchBottonListener mSearchListener;
	private int mKeynumber;

	private Context mContext;
	private View mView;
	private KeyBoardBroadcastReceiver mKeyBoard;

	public IntoKeyBoardHolder(Context mContext, View mView) {
		this.mContext = mContext;
		this.mView = mView;
		InitView();
		initBroadcastReceiver();
	}

	private void InitView() {

		tv_search_singerandsong = (TextView) mView
				.findViewById(R.id.tv_search_singerandsong);
		layout_search_singerandsong = (RelativeLayout) mView
				.findViewById(R.id.layout_search_singerandsong);

		layout_search_singerandsong.setOnClickListener(new searchOnlcick());
	
	}

	public void setSearchListener(SearchBottonListener mSearchListener) {
		this.mSearchListener = mSearchListener;
	}

	private class searchOnlcick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.layout_search_singerandsong:// 单击键盘
				// While the keyboard is open, further clicks do nothing.
				if (isSearch == false) {
					isSearch = true;
					// 发送广播显示键盘
					Intent broadcastIntent = new Intent(
							"broadcaset_action_show_keyboard");
					mContext.sendBroadcast(broadcastIntent);
					// 改变界面显示
					mSearchListener.ShowSearchViewStatus();
				}
				break;
			default:
				break;
			}
		}
	}
	
	
	/**
	 * 初始化广播接收器
	 */
	private void initBroadcastReceiver()
	{
		mKeyBoard = new KeyBoardBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("broadcaset_action_send_keyword"); 
		intentFilter.addAction("broadcaset_action_qingchu_keyword");
		intentFilter.addAction("broadcaset_action_tuige_keyword");
		intentFilter.addAction("broadcaset_action_end_keyword");
		intentFilter.addAction("broadcaset_action_wordnumber");
		mContext.registerReceiver(mKeyBoard, intentFilter);
	}

	private class KeyBoardBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();
			if ("broadcaset_action_send_keyword".equals(action)) {// 单击字母或数字
				String Keyword = intent.getStringExtra("initent_search_keywordv2");
				// Each broadcast appends its text, e.g. "A" then "B" gives "AB", and the full
				// keyword is sent each time.
				mKeyword = mKeyword + Keyword;
				tv_search_singerandsong.setText(mKeyword);
				mSearchListener.SendKeyWord(mKeyword);

			} else if ("broadcaset_action_qingchu_keyword".equals(action)) {// 清除
				// Clearing an already empty keyword sends no callback.
				if (!"".equals(mKeyword)) {
					mKeyword = "";
					mSearchListener.QingchuKeyword();
					tv_search_singerandsong.setText(mKeyword);
				}

			} else if ("broadcaset_action_tuige_keyword".equals(action)) {// 单击退格

				if (!"".equals(mKeyword)) {
					// Backspace on "AB" gives "A" and sends it; on "A" it clears and calls
					// QingchuKeyword instead; an empty keyword is left alone.
					if (mKeyword.length() > 1) {
						mKeyword = mKeyword.substring(0, mKeyword.length() - 1);
						mSearchListener.SendKeyWord(mKeyword);

					} else if (mKeyword.length() == 1) {
						mKeyword = "";
						mSearchListener.QingchuKeyword();
					}
					tv_search_singerandsong.setText(mKeyword);
				}

			} else if ("broadcaset_action_end_keyword".equals(action)) {// 关闭键盘
				isSearch = false;
				mSearchListener.EndKeyword();

			}else if("broadcaset_action_wordnumber".equals(action)){
				// Defaults to 0 when the broadcast has no count.
				mKeynumber = intent.getIntExtra("initent_wordnumber", 0);
				mSearchListener.WordNumber(mKeynumber);
			}
		}

	}
	
	
	/**
	 * Resets the text without notifying the listener.
	 */
	public void ChangeTitle() {
		mKeyword = "";
		tv_search_singerandsong.setText(mKeyword);
	}

	/**
	 * 给外部设置
	 * 
	 * @param keyword
	 */
	public void SetKeyWord(String keyword) {
		// Replaces the keyword without notifying the listener; later typed characters are appended
		// to this value.
		this.mKeyword = keyword;
		tv_search_singerandsong.setText(mKeyword);

	}
	
	
	public void UnRegisterReceiver(){
		// Must be called once when the screen goes away; unregistering a receiver that is not
		// registered throws.
		mContext.unregisterReceiver(mKeyBoard);
	}
}
