/*
 * Shows a restart confirmation dialog as soon as the holder is constructed. Confirming saves app
 * mode 0 and starts the app's launch intent with FLAG_ACTIVITY_CLEAR_TOP. Cancelling only closes
 * the dialog.
 */
package com.drametro.android.konepad.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.drametro.android.konepad.R;
import com.drametro.android.konepad.common.AboutPreferences;
import com.drametro.android.konepad.view.BaseAlertDialog;

/**
 * 程序重启需要的一些页面和方法
 */
public class ReStartHolder {

    private Context mContext;
    private Activity mActivity;

    private BaseAlertDialog mReStartDialog;// 重启程序的确认框
    private Button btn_commit_restartok;
    private Button btn_commit_restartno;

    /**
     * Creating the holder is enough to display the dialog, because the constructor calls InitView
     * right away.
     */
    public ReStartHolder(Context mContext) {
        this.mContext = mContext;
        this.mActivity = (Activity) mContext;
        InitView();
    }

    private void InitView() {
        // 显示重启程序的确认窗
        if (mReStartDialog == null) {
            mReStartDialog = new BaseAlertDialog(mContext);
        }
        // The window animation is set before show(), so it applies when the dialog first appears.
        mReStartDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);// 设置窗口弹出动画
        mReStartDialog.show();
        // setContentView runs after show(), and the button lookups must follow it, because
        // findViewById searches the content set here.
        mReStartDialog.setContentView(R.layout.dialog_restart_app);
        // Touches outside the dialog do not close it, so the buttons are the visible way to
        // answer.
        mReStartDialog.setCanceledOnTouchOutside(false);
        btn_commit_restartok = (Button) mReStartDialog.findViewById(R.id.btn_commit_restartok);
        btn_commit_restartno = (Button) mReStartDialog.findViewById(R.id.btn_commit_restartno);
        btn_commit_restartok.setOnClickListener(new Myclick());
        btn_commit_restartno.setOnClickListener(new Myclick());
    }

    private class Myclick implements View.OnClickListener {
        public void onClick(View v) {
            switch (v.getId()) {
                // Confirm dismisses the dialog if it is still showing, stores app_mode 0, and
                // starts the package's launch intent with CLEAR_TOP so activities above it are
                // removed.
                case R.id.btn_commit_restartok:// 重启确定
                    if (mReStartDialog != null && mReStartDialog.isShowing()) {
                        mReStartDialog.dismiss();
                    }
                    // 保存程序当前的模式
                    AboutPreferences.saveIntPreference("app_mode", 0);
                    // 获取本应用的启动intent
                    Intent start = mActivity.getPackageManager()
                            .getLaunchIntentForPackage(mActivity.getBaseContext().getPackageName());
                    // 清理已打开的页面
                    start.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(start);
                    break;
                // Cancel only dismisses the dialog, and no preference is changed.
                case R.id.btn_commit_restartno:// 重启取消
                    if (mReStartDialog != null && mReStartDialog.isShowing()) {
                        mReStartDialog.dismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
