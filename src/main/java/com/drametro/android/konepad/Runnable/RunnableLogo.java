package com.drametro.android.konepad.Runnable;

import android.os.Handler;
import android.os.Message;

import com.drametro.android.konepad.common.AppConfig;
import com.drametro.android.konepad.common.HandleWhatConfig;
import com.drametro.android.konepad.util.FTPHelper;

/**
 * Downloads konepad_logo.png into AppConfig.TEMP_DB_PATH from the FTP server under two sets of
 * credentials, the second from a specific remote directory, and then notifies a Handler. Each
 * download has its own try block, so a failure in the first does not skip the second.
 * HANDLE_WHAT_DOWNLOAD_LOGO is sent whether or not either download succeeded.
 */
public class RunnableLogo implements Runnable {
	private FTPHelper mFtpHelper;
	private FTPHelper _OtherFTPHelper;
	private Handler mHandler;

	public RunnableLogo(Handler mHandler) {
		this.mHandler=mHandler;
		mFtpHelper = new FTPHelper(AppConfig.FTP_URL,
				AppConfig.FTP_USERNAME, AppConfig.FTP_PASSWORD);
		_OtherFTPHelper = new FTPHelper(AppConfig.FTP_URL,
				"OTHER_FTP_USERNAME", "OTHER_FTP_PASSWORD");
	}

	@Override
	public void run() {
		try {
			mFtpHelper.DownloadLogo("konepad_logo.png",
					AppConfig.TEMP_DB_PATH, "");
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			_OtherFTPHelper.DownloadLogo("konepad_logo.png",
					AppConfig.TEMP_DB_PATH,
					"/hda/linux/config/pic/vgalogo/");
		} catch (Exception e) {
			e.printStackTrace();
		}
		Message msg = new Message();
		msg.what = HandleWhatConfig.HANDLE_WHAT_DOWNLOAD_LOGO;
		mHandler.sendMessage(msg);
	}

}
