/*
 * Shows the crash screen opened by CustomActivityOnCrash: it prints the stack trace carried in the
 * launching intent, wires one button to restart or close the app according to the crash
 * configuration, and copies the full error details to the clipboard on request.
 */
package cn.com.jalnenor.neutal.error;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import cat.ereza.customactivityoncrash.config.CaocConfig;

import cn.com.jalnenor.neutal.R;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.utils.ToastUtils;

import com.gyf.immersionbar.ImmersionBar;

public class CustomErrorActivity extends BaseCompatActivity {

    /**
     * Filled by CustomErrorActivity_ViewBinding and must be bound before initView runs, or the
     * setOnClickListener call below throws a NullPointerException.
     */
    Button copy_text;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom_error;
    }
    @Override
    protected void initView(Bundle savedInstanceState) {
        //抓到的异常信息
        final String errorInformation = CustomActivityOnCrash.getStackTraceFromIntent(getIntent());

        ((TextView) findViewById(R.id.error_details)).setText(errorInformation);

        //按钮的点击事件
        Button restartButton = (Button) findViewById(R.id.restart_button);
        // The configuration travels in the same intent as the trace; without it neither restart
        // nor close is possible, so the screen finishes right after showing the trace.
        final CaocConfig config = CustomActivityOnCrash.getConfigFromIntent(getIntent());

        if (config == null) {
            finish();
            return;
        }

        // Restarting needs both the flag and a target activity class; if either is missing, the
        // button keeps its layout text and closes the app instead.
        if (config.isShowRestartButton() && config.getRestartActivityClass() != null) {
            restartButton.setText(R.string.restart_app);
            restartButton.setOnClickListener(v -> CustomActivityOnCrash.restartApplication(CustomErrorActivity.this, config));
        }
        else {
            restartButton.setOnClickListener(v -> CustomActivityOnCrash.closeApplication(CustomErrorActivity.this, config));
        }

        copy_text.setOnClickListener(v -> {
            // Copies the full details from getAllErrorDetailsFromIntent, not only the stack trace
            // shown above; with no clipboard service nothing is copied and no toast appears.
            String errorInformation1 = CustomActivityOnCrash.getAllErrorDetailsFromIntent(this,getIntent());
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                ClipData clip = ClipData.newPlainText(getString(R.string.customactivityoncrash_error_activity_error_details_clipboard_label), errorInformation1);
                clipboard.setPrimaryClip(clip);
                ToastUtils.showToast("复制到剪贴板");
            }
        });
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).
                statusBarDarkFont(true).
                fitsSystemWindows(true).
                statusBarColor(R.color.ic_toolbar_).
                init();
    }
}
