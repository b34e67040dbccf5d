/*
 * Shows a screen for ordering songs from a phone. It displays AppConfig.SOCKET_IP as the binding
 * code and renders a QR code that carries that address along with fixed values. onCreateView
 * inflates the layout, InitView fills the views and calls EncodeZxing, and the back button pops
 * the fragment off the back stack.
 */
package com.drametro.android.konepad.fragment.music;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.drametro.android.konepad.BackHandledFragment;
import com.drametro.android.konepad.Listener.BackListener;
import com.drametro.android.konepad.R;
import com.drametro.android.konepad.common.AppConfig;
import com.drametro.android.konepad.holder.BackBtnHolder;
import com.drametro.android.konepad.util.ToolUtil;

/**
 * 手机点歌
 */
public class PhoneFragment extends BackHandledFragment {
	private Context mContext;
	private View mView;
	private BackBtnHolder mBackBtnHolder;
	private TextView tv_subtitle_name,tv_settopbox_binding_code;
	private ImageView img_my_zxing;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_phone, container, false);

		InitView();
		mBackBtnHolder = new BackBtnHolder(mContext, mView);
		mBackBtnHolder.setBackListener(new mBackListener());
		return mView;
	}

	private void InitView() {
		((TextView) mView.findViewById(R.id.tv_subtitle_jiantou)).setText("＜");
		tv_subtitle_name = (TextView) mView.findViewById(R.id.tv_subtitle_name);
		tv_subtitle_name.setText(mContext
				.getString(R.string.textshow_music_phone_order));
		tv_settopbox_binding_code =(TextView) mView.findViewById(R.id.tv_settopbox_binding_code);
		tv_settopbox_binding_code.setText(AppConfig.SOCKET_IP);
		img_my_zxing = (ImageView) mView.findViewById(R.id.img_my_zxing);
		String uNo = "11111111";
		String ip = AppConfig.SOCKET_IP;
		String pin = "123456";
		// The payload joins the fixed number, the address, the fixed pin and an "H5#" entry
		// followed by the address, separated by the literal text /n.
		String res = uNo + "/n" + ip + "/n" + pin + "/n" + "H5#" + ip;
		EncodeZxing(res);

	}

	/**
	 * 二维码生成的地方
	 * 
	 * @param contents
	 */
	public void EncodeZxing(String contents) {
		// Width and height come from the same dimension resource, so the code is square, sized in
		// pixels by getDimension.
		int  WIDTH = (int) getResources().getDimension(R.dimen.phone_scan_zxing_width_height);
		int  HEIGHT = (int) getResources().getDimension(R.dimen.phone_scan_zxing_width_height);
		MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
		try {
			// ZXing builds the module matrix at the requested size, and the result of
			// ToolUtil.bitMatrix2Bitmap is set on the ImageView.
			BitMatrix bitMatrix = multiFormatWriter.encode(contents,
					BarcodeFormat.QR_CODE, WIDTH, HEIGHT); // 生成二维码
			Bitmap bitmap = ToolUtil.bitMatrix2Bitmap(bitMatrix);
			img_my_zxing.setImageBitmap(bitmap);
		} catch (WriterException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private class mBackListener implements BackListener {

		@Override
		public void onBack() {
			// The back button pops this fragment off the back stack.
			getFragmentManager().popBackStack();
		}

	}

	@Override
	protected boolean onBackPressed() {
		return false;
	}
}
