/*
 * Shows a dialog with a QR code for the string given to the constructor, plus a close button. The
 * constructor shows the dialog and then encodes the string into the image view. EncodeZxing can be
 * called again later to redraw the image with other content. The Activity is used only to read the
 * code's pixel size from resources.
 */
package com.drametro.android.konepad.holder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.drametro.android.konepad.R;
import com.drametro.android.konepad.util.ToolUtil;
import com.drametro.android.konepad.view.BaseAlertDialog;

/**
 * 
 * @类描述：单人点歌中的自己录制
 * @功能描述: 分享录音二维码对话框
 */
public class DialogShareRecordHolder {

	private Context mContext;

	private Activity mActivity;

	private BaseAlertDialog mRecordShareDialog;

	private ImageView img_record_share_zxing; // dialog显示二维码
	private ImageView imgbtn_close_alone_record_share; // 关闭二维码

	private String minfo;

	public DialogShareRecordHolder(Context mContext, String info, Activity mActivity) {

		this.mContext = mContext;
		this.minfo = info;
		this.mActivity = mActivity;
		InitView();
	}

	private void InitView() {

		if (mRecordShareDialog == null) {
			mRecordShareDialog = new BaseAlertDialog(mContext);
		}

		// The window type is set before show(), so the window is added as a system alert. That
		// type needs the system alert window permission on Android.
		mRecordShareDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		mRecordShareDialog.show();
		mRecordShareDialog.setContentView(R.layout.dialog_show_share_record_info);
		mRecordShareDialog.setCanceledOnTouchOutside(false);

		img_record_share_zxing = (ImageView) mRecordShareDialog.findViewById(R.id.img_record_share_zxing);
		imgbtn_close_alone_record_share = (ImageView) mRecordShareDialog
				.findViewById(R.id.imgbtn_close_alone_record_share);

		imgbtn_close_alone_record_share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mRecordShareDialog != null && mRecordShareDialog.isShowing()) {
					mRecordShareDialog.dismiss();
				}
			}
		});
		EncodeZxing(minfo);
	}

	/**
	 * 
	 * @方法名： EncodeZxing
	 * @返回类型 void
	 * @功能描述 : 生成二维码
	 */

	public void EncodeZxing(String contents) {

		// Width and height come from the same dimension resource, so the code is square.
		// getDimension returns pixels as a float and the cast drops the fraction, so 240.6 becomes
		// 240.
		final int WIDTH = (int) mActivity.getResources().getDimension(R.dimen.dialog_record_share_zxing_width_height);
		final int HEIGHT = (int) mActivity.getResources().getDimension(
				R.dimen.dialog_record_share_zxing_width_height);

		MultiFormatWriter formatWriter = new MultiFormatWriter();

		try {
			// A failure in encoding or in converting the matrix is printed and swallowed. The
			// image view then keeps whatever it showed before.
			BitMatrix bitMatrix = formatWriter.encode(contents, BarcodeFormat.QR_CODE, WIDTH, HEIGHT);
			Bitmap bitmap = ToolUtil.bitMatrix2Bitmap(bitMatrix);
			img_record_share_zxing.setImageBitmap(bitmap);
		} catch (WriterException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
