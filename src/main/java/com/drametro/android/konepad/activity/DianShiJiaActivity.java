/*
 * Remote-control screen whose buttons each send one fixed key code. A tap builds a RemoteHolder
 * with the button's code and three zeros, each turned into bytes by ByteUtil.intToByteL. The
 * holder object is not kept. The close button only finishes the activity.
 */
package com.drametro.android.konepad.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.drametro.android.konepad.R;
import com.drametro.android.konepad.holder.socket.RemoteHolder;
import com.drametro.android.konepad.util.ByteUtil;

/**
 * 点点歌台遥控页面<br>
 */

public class DianShiJiaActivity extends Activity {
	/** 声音- */
	private RelativeLayout layout_volume_jian_value;
	/** 声音+ */
	private RelativeLayout layout_volume_jia_value;
	/** 左 */
	private ImageView imgbtn_dianshijia_left;
	/** 右 */
	private ImageView imgbtn_dianshijia_right;
	/** 上 */
	private ImageView imgbtn_dianshijia_top;
	/** 下 */
	private ImageView imgbtn_dianshijia_bottom;
	/** OK */
	private RelativeLayout layout_dianshijia_btn_ok;
	/** BREAK */
	private LinearLayout layout_dianshijia_break;

	private ImageView imgbtn_close_page;

	/**
	 * Passed to every RemoteHolder built on a tap.
	 */
	private Context mContext;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_dianshijia);
		mContext = this;
		// Views are looked up only after setContentView has loaded the layout.
		InitView(this);
	}
	

	private void InitView(Activity mView) {
		layout_volume_jian_value = (RelativeLayout) mView
				.findViewById(R.id.layout_volume_jian_value);
		layout_volume_jia_value = (RelativeLayout) mView
				.findViewById(R.id.layout_volume_jia_value);
		imgbtn_dianshijia_left = (ImageView) mView
				.findViewById(R.id.imgbtn_dianshijia_left);
		imgbtn_dianshijia_right = (ImageView) mView
				.findViewById(R.id.imgbtn_dianshijia_right);
		imgbtn_dianshijia_top = (ImageView) mView
				.findViewById(R.id.imgbtn_dianshijia_top);
		imgbtn_dianshijia_bottom = (ImageView) mView
				.findViewById(R.id.imgbtn_dianshijia_bottom);
		layout_dianshijia_btn_ok = (RelativeLayout) mView
				.findViewById(R.id.layout_dianshijia_btn_ok);
		layout_dianshijia_break = (LinearLayout) mView
				.findViewById(R.id.layout_dianshijia_break);
		imgbtn_close_page = (ImageView) mView
				.findViewById(R.id.imgbtn_close_page);

		// Each view gets its own Myonclick, but all share one switch on the view id.
		layout_volume_jian_value.setOnClickListener(new Myonclick());
		layout_volume_jia_value.setOnClickListener(new Myonclick());
		imgbtn_dianshijia_left.setOnClickListener(new Myonclick());
		imgbtn_dianshijia_right.setOnClickListener(new Myonclick());
		imgbtn_dianshijia_top.setOnClickListener(new Myonclick());
		imgbtn_dianshijia_bottom.setOnClickListener(new Myonclick());
		layout_dianshijia_btn_ok.setOnClickListener(new Myonclick());
		layout_dianshijia_break.setOnClickListener(new Myonclick());
		imgbtn_close_page.setOnClickListener(new Myonclick());
	}

	private class Myonclick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Each case differs only in its first code; the other three values are always 0.
			switch (v.getId()) {
			case R.id.imgbtn_close_page:
				finish();
				break;
			case R.id.layout_dianshijia_btn_ok:
				// 0x00000106 is 262 in decimal, inside the 257–264 range the other buttons use.
				new RemoteHolder(mContext, ByteUtil.intToByteL(0x00000106),
						ByteUtil.intToByteL(0), ByteUtil.intToByteL(0),
						ByteUtil.intToByteL(0));
				break;
			case R.id.imgbtn_dianshijia_left:
				// Left sends 259, right 260, up 257 and down 258.
				new RemoteHolder(mContext, ByteUtil.intToByteL(259),
						ByteUtil.intToByteL(0), ByteUtil.intToByteL(0),
						ByteUtil.intToByteL(0));
				break;
			case R.id.imgbtn_dianshijia_right:
				new RemoteHolder(mContext, ByteUtil.intToByteL(260),
						ByteUtil.intToByteL(0), ByteUtil.intToByteL(0),
						ByteUtil.intToByteL(0));
				break;
			case R.id.imgbtn_dianshijia_top:
				new RemoteHolder(mContext, ByteUtil.intToByteL(257),
						ByteUtil.intToByteL(0), ByteUtil.intToByteL(0),
						ByteUtil.intToByteL(0));
				break;
			case R.id.imgbtn_dianshijia_bottom:
				new RemoteHolder(mContext, ByteUtil.intToByteL(258),
						ByteUtil.intToByteL(0), ByteUtil.intToByteL(0),
						ByteUtil.intToByteL(0));
				break;
			case R.id.layout_volume_jian_value:
				// Volume down sends 264 and volume up sends 263.
				new RemoteHolder(mContext, ByteUtil.intToByteL(264),
						ByteUtil.intToByteL(0), ByteUtil.intToByteL(0),
						ByteUtil.intToByteL(0));
				break;
			case R.id.layout_volume_jia_value:
				new RemoteHolder(mContext, ByteUtil.intToByteL(263),
						ByteUtil.intToByteL(0), ByteUtil.intToByteL(0),
						ByteUtil.intToByteL(0));
				break;
			case R.id.layout_dianshijia_break:
				// This button sends 261.
				new RemoteHolder(mContext, ByteUtil.intToByteL(261),
						ByteUtil.intToByteL(0), ByteUtil.intToByteL(0),
						ByteUtil.intToByteL(0));
				break;

			}
		}
	}
}
