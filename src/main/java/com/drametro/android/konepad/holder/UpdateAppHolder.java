/*
 * Checks a remote version endpoint when created and, if the server's version number is higher than
 * the installed one, opens an update dialog with the download address. checkNewVersion stores the
 * isAuto mode and issues an HTTP GET whose JSON reply goes to mCheckVersionJsonBackHandler. That
 * handler reads isAuto to decide whether "latest version" and "check failed" outcomes are
 * announced through a "show_prompt" broadcast or kept silent.
 */
package com.drametro.android.konepad.holder;

import android.content.Context;
import android.content.Intent;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.drametro.android.konepad.common.AppConfig;
import com.drametro.android.konepad.util.FileUtil;
import com.drametro.android.konepad.util.HttpGetPostUtil;
import com.drametro.android.konepad.util.ToolUtil;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * @描述:<升级更新>
 */
public class UpdateAppHolder
{
	private Context mContext;

	/**
	 * true is a background check that stays quiet unless an update exists; false is a user-started
	 * check that also broadcasts the negative outcomes.
	 */
	private boolean isAuto = true;

	private String apkUrl = "";

	private String newVersionName;

	private String updateContent;

	/**
	 * 构造方法
	 */
	public UpdateAppHolder(Context context)
	{
		this.mContext = context;
		// 把context传进来, 然后比较服务器上的软件版本束好是否大于本地的软件版本号
		checkNewVersion(true);
		FileUtil.MakeDir(AppConfig.PATH_OF_APK_FILE_DOWNLOADED_DIR);
	}

	private JsonHttpResponseHandler mCheckVersionJsonBackHandler = new JsonHttpResponseHandler()
	{

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				JSONObject response) {
			try {
				// result = 200 表示请求成功，其他情况不做处理
				if (response.getInt("result") == 200) {

					JSONObject data = response.getJSONObject("data");

					String nowVersion = ToolUtil.getVersion(mContext);
					String getVersion = data.getString("version_num");
					if (compareVersion(getVersion, nowVersion) > 0)
					{
						newVersionName = data.getString("name");
						apkUrl = data.getString("download_url");
						new UpAppDialogHolder(mContext,apkUrl);
					} else
					{
						if (!isAuto)
						{
							Intent intent = new Intent("show_prompt");
							intent.putExtra("Toastmsg", "已经是最新版本");
							mContext.sendBroadcast(intent);
						}
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
				if (!isAuto)
				{
					Intent intent = new Intent("show_prompt");
					intent.putExtra("Toastmsg", "已经是最新版本");
					mContext.sendBroadcast(intent);
				}
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable) {
			if (!isAuto) {
				Intent intent = new Intent("show_prompt");
				intent.putExtra("Toastmsg",
						"检查失败");
				mContext.sendBroadcast(intent);
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, Throwable throwable,
				JSONObject errorResponse) {
			if (!isAuto) {
				Intent intent = new Intent("show_prompt");
				intent.putExtra("Toastmsg",
						"检查失败");
				mContext.sendBroadcast(intent);
			}
		}
	};

	public void checkNewVersion(boolean isAuto) {

		this.isAuto = isAuto;
		HttpGetPostUtil.get("http://update.example/Index/getVersion?id=14", mCheckVersionJsonBackHandler);
	}

	/**
	 * Compares numeric parts from left to right and pads the shorter version with zeros: "1.2.10"
	 * vs "1.2.9" returns 1 at the third part, and "1.2" vs "1.2.0" returns 0. A part that is not
	 * an integer throws NumberFormatException.
	 */
	private static int compareVersion(String a, String b) {
		String[] pa = a.trim().split("\\.");
		String[] pb = b.trim().split("\\.");
		int n = Math.max(pa.length, pb.length);
		for (int i = 0; i < n; i++) {
			int va = i < pa.length ? Integer.parseInt(pa[i].trim()) : 0;
			int vb = i < pb.length ? Integer.parseInt(pb[i].trim()) : 0;
			if (va != vb) {
				return va < vb ? -1 : 1;
			}
		}
		return 0;
	}
	

}
