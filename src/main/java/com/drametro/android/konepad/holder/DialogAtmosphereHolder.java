/*
 * Builds and at once shows an atmosphere-control dialog with two tabs: one of effect buttons and
 * one for sending free-text barrage messages. Each effect button sends a command string from
 * SocketOperateHolder with opcode 20000 on a new UniversalSocketThread. The send button prefixes
 * the typed text with AppConfig.MD5 and "0113#" and sends it on a SendMSGSocketThread. Both
 * threads get mHandler, which turns replies of type -20000 into success or failure toasts. A list
 * of preset barrage texts sits under the input box, and tapping one copies its text into the box.
 */
package com.drametro.android.konepad.holder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drametro.android.konepad.R;
import com.drametro.android.konepad.adapter.BarrageAdapter;
import com.drametro.android.konepad.common.AppConfig;
import com.drametro.android.konepad.model.BarrageEntiy;
import com.drametro.android.konepad.socket.SendMSGSocketThread;
import com.drametro.android.konepad.socket.UniversalSocketThread;
import com.drametro.android.konepad.util.ToastUtil;
import com.drametro.android.konepad.view.BaseAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @Description: 气氛控制holder
 */
public class DialogAtmosphereHolder {
	private Activity mActivity;
	private Context mContext;
	private BaseAlertDialog mAtmosphereDialog;
	private RelativeLayout layout_atmosphere_expression,
			layout_atmosphere_expression_operation;
	private RelativeLayout layout_atmosphere_barrage,
			layout_atmosphere_barrage_operation;
	/**
	 * Supplies the command strings for the effect buttons; one instance is made per holder.
	 */
	private SocketOperateHolder socketOperateHolder;
	private UniversalSocketThread mSocketClient;
	private Map<String, String> params;
	private EditText et_atmosphere_barrage;
	private SendMSGSocketThread sendThread;
	private TextView tv_send_atmosphere_barrage;
	/**
	 * Preset barrage texts, filled by getBarrageDate, handed to BarrageAdapter and also indexed by
	 * the item-click handler.
	 */
	private List<BarrageEntiy> mBarrageEntiyList = new ArrayList<BarrageEntiy>();

	/**
	 * The no-argument Handler binds to the Looper of the thread that builds the holder, so
	 * construction must happen on a Looper thread, normally the UI thread, for these toasts to run
	 * there.
	 */
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Messages without an obj are dropped, and only what == -20000 is acted on; any other
			// code falls to the empty default.
			if (msg.obj != null) {
				String result = (String) msg.obj.toString();
				switch (msg.what) {
				case -20000:
					// Any reply text containing "OK" counts as success, e.g. "OK#1"; everything
					// else, including an empty string, shows the failure toast.
					if (!result.contains("OK")) {
						ToastUtil.myToast(
								mContext,
								mContext.getString(R.string.get_server_failed),
								1000);
					} else {
						ToastUtil.myToast(
								mContext,
								mContext.getString(R.string.get_server_success),
								1000);
					}
					break;
				default:
					break;
				}
			}
		};
	};

	/**
	 * The Context must be an Activity, since it is cast without a check and any other Context
	 * throws ClassCastException. Creating the holder shows the dialog at once.
	 */
	public DialogAtmosphereHolder(Context mContext) {
		this.mContext = mContext;
		this.mActivity = (Activity) mContext;
		socketOperateHolder = new SocketOperateHolder();
		// The presets are loaded first so the list is full when SetChangeControl builds the
		// adapter from it.
		getBarrageDate();
		SetChangeControl();
	}

	/**
	 * Appends six fixed barrage texts; the list is never cleared, so a second call would add
	 * duplicates.
	 */
	private void getBarrageDate() {
		mBarrageEntiyList.add(new BarrageEntiy("“中国好声音”欢迎您！“我是歌手”欢迎您！“中国梦之声”欢迎您！"));
		mBarrageEntiyList.add(new BarrageEntiy("天哪，简直歌神附体，我还以为播的是原唱！"));
		mBarrageEntiyList.add(new BarrageEntiy("欢呼声在哪里？尖叫声在哪里？大家一起嗨起来！"));
		mBarrageEntiyList.add(new BarrageEntiy("哈哈哈，太逗了，搞笑，你是专业的！"));
		mBarrageEntiyList.add(new BarrageEntiy("祝你生日快乐！祝你生日快乐！祝你生日快乐！重要的事情说三遍！"));
		mBarrageEntiyList
				.add(new BarrageEntiy(
						"祝大家一帆风顺、二龙腾飞、三羊开泰、四季平安、五福临门、六六大顺、七星高照、八方来财、九九同心、十全十美、百事可乐！"));
	}

	/**
	 * 
	 * @Explain 显示气氛控制弹窗
	 * @return void
	 */
	private void SetChangeControl() {
		// One dialog per holder, created here on the first call.
		if (mAtmosphereDialog == null) {
			mAtmosphereDialog = new BaseAlertDialog(mContext);
		}
		mAtmosphereDialog.getWindow().setWindowAnimations(
				R.style.dialogWindowAnim);
		mAtmosphereDialog.setView(new EditText(mContext));
		mAtmosphereDialog.show();
		// The content layout is set after show(), and every findViewById below must follow this
		// line; earlier lookups would not find these ids and the setOnClickListener calls would
		// throw.
		mAtmosphereDialog.setContentView(R.layout.dialog_control_atmosphere);
		layout_atmosphere_expression = (RelativeLayout) mAtmosphereDialog
				.findViewById(R.id.layout_atmosphere_expression);
		layout_atmosphere_barrage = (RelativeLayout) mAtmosphereDialog
				.findViewById(R.id.layout_atmosphere_barrage);
		// Both tabs use the same listener type, which tells them apart by view id.
		layout_atmosphere_expression.setOnClickListener(new ChangeButton());
		layout_atmosphere_barrage.setOnClickListener(new ChangeButton());

		layout_atmosphere_expression_operation = (RelativeLayout) mAtmosphereDialog
				.findViewById(R.id.layout_atmosphere_expression_operation);
		layout_atmosphere_barrage_operation = (RelativeLayout) mAtmosphereDialog
				.findViewById(R.id.layout_atmosphere_barrage_operation);
		TextView tv_atmosphere_guzhang = (TextView) mAtmosphereDialog
				.findViewById(R.id.tv_atmosphere_guzhang);
		// Each effect button gets its own changeControlOnclick instance; the instances keep no
		// state, so the id switch alone picks the command.
		tv_atmosphere_guzhang.setOnClickListener(new changeControlOnclick());
		TextView tv_atmosphere_huanhu = (TextView) mAtmosphereDialog
				.findViewById(R.id.tv_atmosphere_huanhu);
		tv_atmosphere_huanhu.setOnClickListener(new changeControlOnclick());
		TextView tv_atmosphere_daocai = (TextView) mAtmosphereDialog
				.findViewById(R.id.tv_atmosphere_daocai);
		tv_atmosphere_daocai.setOnClickListener(new changeControlOnclick());
		TextView tv_atmosphere_koushao = (TextView) mAtmosphereDialog
				.findViewById(R.id.tv_atmosphere_koushao);
		tv_atmosphere_koushao.setOnClickListener(new changeControlOnclick());
		TextView tv_atmosphere_dianzan = (TextView) mAtmosphereDialog
				.findViewById(R.id.tv_atmosphere_dianzan);
		tv_atmosphere_dianzan.setOnClickListener(new changeControlOnclick());
		TextView tv_atmosphere_taileiren = (TextView) mAtmosphereDialog
				.findViewById(R.id.tv_atmosphere_taileiren);
		tv_atmosphere_taileiren.setOnClickListener(new changeControlOnclick());
		TextView tv_atmosphere_shengrikuaile = (TextView) mAtmosphereDialog
				.findViewById(R.id.tv_atmosphere_shengrikuaile);
		tv_atmosphere_shengrikuaile
				.setOnClickListener(new changeControlOnclick());
		TextView tv_atmosphere_yoyoyo = (TextView) mAtmosphereDialog
				.findViewById(R.id.tv_atmosphere_yoyoyo);
		tv_atmosphere_yoyoyo.setOnClickListener(new changeControlOnclick());

		et_atmosphere_barrage = (EditText) mAtmosphereDialog
				.findViewById(R.id.et_atmosphere_barrage);
		tv_send_atmosphere_barrage = (TextView) mAtmosphereDialog
				.findViewById(R.id.tv_send_atmosphere_barrage);
		tv_send_atmosphere_barrage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimming makes whitespace-only input empty, so "   " shows the fill-in toast
				// while "  hi " is sent as "hi".
				String msginfo = et_atmosphere_barrage.getText().toString()
						.trim();
				if (!"".equals(msginfo)) {
					sendSMG(msginfo);
				} else {
					ToastUtil.myToast(mContext,
							mContext.getString(R.string.toast_fill_in_content),
							1000);
				}

			}
		});

		// 弹幕
		ListView lst_atmosphere_barrage = (ListView) mAtmosphereDialog
				.findViewById(R.id.lst_atmosphere_barrage);
		BarrageAdapter mBarrageAdapter = new BarrageAdapter(mBarrageEntiyList);
		lst_atmosphere_barrage.setAdapter(mBarrageAdapter);
		// Tapping a preset only copies its text into the input box, using position as an index
		// into mBarrageEntiyList; nothing is sent until the send button is tapped, so the text can
		// be edited first.
		lst_atmosphere_barrage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				et_atmosphere_barrage.setText(mBarrageEntiyList.get(position)
						.getContent());
			}
		});

	}

	/**
	 * 
	 * @Explain 发送消息
	 * @param textString
	 * @return void
	 */
	private void sendSMG(String textString) {
		// Builds the payload as AppConfig.MD5 followed by "0113#" and the text, e.g. text "hi"
		// gives MD5 + "0113#hi"; the 1000 is passed through to SendMSGSocketThread.
		String md5 = AppConfig.MD5;
		sendThread = new SendMSGSocketThread(mHandler, md5 + "0113#"
				+ textString, 1000);
		sendThread.start();
		// The toast appears as soon as the thread starts, before any reply, so it confirms only
		// that sending began.
		ToastUtil.myToast(mContext,
				mContext.getString(R.string.atmosphere_message_alreadysend),
				1000);
	}

	/**
	 * 
	 * @Explain socket通信
	 * @param opcode
	 * @param msg
	 * @return void
	 */
	private void sendMessages(int opcode, String msg) {
		// A new thread is made on each call and replaces the field, so rapid taps can leave
		// several sends running at once.
		mSocketClient = new UniversalSocketThread(mHandler, opcode, msg, true,
				false);
		mSocketClient.start();
	}

	/**
	 * Switches between the two tabs. The tapped tab gets the selected background and its operation
	 * panel becomes visible, while the other tab is reset and its panel set to GONE so it takes no
	 * space. Ids other than the two tabs are ignored.
	 */
	private class ChangeButton implements View.OnClickListener {

		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.layout_atmosphere_expression:
				layout_atmosphere_expression
						.setBackgroundResource(R.drawable.dialog_atmosphere_default_seletor);
				layout_atmosphere_barrage
						.setBackgroundResource(R.drawable.dialog_atmosphere_default);
				layout_atmosphere_expression_operation
						.setVisibility(View.VISIBLE);
				layout_atmosphere_barrage_operation.setVisibility(View.GONE);
				break;
			case R.id.layout_atmosphere_barrage:
				layout_atmosphere_barrage
						.setBackgroundResource(R.drawable.dialog_atmosphere_default_seletor);
				layout_atmosphere_expression
						.setBackgroundResource(R.drawable.dialog_atmosphere_default);
				layout_atmosphere_expression_operation.setVisibility(View.GONE);
				layout_atmosphere_barrage_operation.setVisibility(View.VISIBLE);
				break;
			}
		}
	}

	/**
	 * Maps each of the eight effect buttons to its SocketOperateHolder command and sends it with
	 * opcode 20000; unmatched ids send nothing.
	 */
	private class changeControlOnclick implements View.OnClickListener {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_atmosphere_guzhang:
				sendMessages(20000, socketOperateHolder.Guzhang());
				break;
			case R.id.tv_atmosphere_huanhu:
				sendMessages(20000, socketOperateHolder.Huanhu());
				break;
			case R.id.tv_atmosphere_daocai:
				sendMessages(20000, socketOperateHolder.Daocai());
				break;
			case R.id.tv_atmosphere_koushao:
				sendMessages(20000, socketOperateHolder.Koushao());
				break;
			case R.id.tv_atmosphere_dianzan:
				sendMessages(20000, socketOperateHolder.Dianzan());
				break;
			case R.id.tv_atmosphere_taileiren:
				sendMessages(20000, socketOperateHolder.Taileirenliao());
				break;
			case R.id.tv_atmosphere_yoyoyo:
				sendMessages(20000, socketOperateHolder.Yoyoyo());
				break;
			case R.id.tv_atmosphere_shengrikuaile:
				sendMessages(20000, socketOperateHolder.Shengrikuaile());
				break;
			}
		}
	}
}
