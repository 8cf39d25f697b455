/*
 * Edits the licence plate text stored on the camera and returns the result to the caller. The
 * current value arrives as an intent extra, the field rejects punctuation and shows a live "n/10"
 * counter, and the save button sends at most ten characters to the camera through Repository.
 * Every exit, whether by the back button, the back key or a confirmed save, goes through back(),
 * which finishes with result code 1 and the value in the result extra.
 */
package cn.com.jalnenor.neutal.ui.activity.cam.gs;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.global.DashCamApplication;
import cn.com.jalnenor.neutal.network.Repository;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.network.BaseCallBack;
import cn.com.privemex.utils.ToastUtils;

import com.blankj.utilcode.util.KeyboardUtils;
import com.gyf.immersionbar.ImmersionBar;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GsLicensePlateActivity extends BaseCompatActivity {

    EditText input_edit;
    TextView edit_text;
    RelativeLayout mBack;
    RelativeLayout mComplete;

    /**
     * Passed back unchanged on cancel, and replaced only after the camera confirms a save.
     */
    private String mValue = "null";
    private Repository repository = new Repository();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_d_hi_car;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra gives null when the extra is absent, and the isEmpty check below
            // covers that case.
            mValue = intent.getStringExtra("arg_key_hi_setting_value");
        }

        // Reject input containing punctuation or special characters
        InputFilter emojiFilter = (source, start, end, dest, dstart, dend) -> {
            // A filter sees only the inserted chunk: returning "" drops the whole chunk if any
            // listed character appears in it, while null accepts it as typed, so pasting "AB-12"
            // inserts nothing.
            Pattern pattern = Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？_-]");
            Matcher emojiMatcher = pattern.matcher(source.toString());
            if (emojiMatcher.find()) {
                return "";
            }
            return null;
        };

        if (!TextUtils.isEmpty(mValue)) {
            input_edit.setText(mValue.trim());
            // The counter uses the trimmed length, so " AB123 " shows "5/10".
            edit_text.setText(mValue.trim().length() + "/10");
        }
        input_edit.setFilters(new InputFilter[]{emojiFilter});
        input_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Typing past ten characters is not blocked; the counter switches to the warning
                // colour instead, so 11 characters shows "11/10".
                edit_text.setText(editable.length() + "/10");
                if (editable.length() > 10) {
                    edit_text.setTextColor(getResources().getColor(R.color.ic_editt_bar));
                } else {
                    edit_text.setTextColor(getResources().getColor(R.color.ic_bg_view));
                }
            }
        });
    }

    public void onViewClicked(View view) {
        int i = view.getId();
        switch (i) {
            case R.id.ijk_back:
                back(mValue);
                break;
            case R.id.ijk_settings:
                // An empty field sends nothing, and more than ten characters sets an error on the
                // field instead of saving.
                if (TextUtils.isEmpty(input_edit.getText())) {
                    return;
                }
                KeyboardUtils.hideSoftInput(this);
                if (input_edit.getText().length() <= 10) {
                    getPropertyInGS("set", "CAR_NUM", input_edit.getText().toString().trim());
                } else {
                    input_edit.setError(getResources().getString(R.string.album_note));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key leaves with the last confirmed value, not with whatever is currently typed
        // in the field.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back(mValue);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != repository) {
            // Cancels any request still pending when the screen goes away.
            repository.unSubscribe();
        }
    }

    private void back(String value) {
        Intent intent = new Intent();
        intent.putExtra("arg_key_hi_setting_result", value);
        // Callers read the value from the result extra under result code 1.
        setResult(1, intent);
        finish();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }


    private void getPropertyInGS(String set, String car_num_key, String car_num_value) {
        repository.getPropertyInGS(set, car_num_key, car_num_value, new BaseCallBack<String>() {
            @Override
            protected void onErrorResponse(Throwable e) {
                ToastUtils.showToastError(DashCamApplication.getAppContext().getResources().getString(R.string.dash_setting_error));
            }

            @Override
            protected void onNextResponse(String o) {
                // The reply is matched by substring: "OK" counts as success, "5555" as not
                // supported and anything else as an error, and the screen closes only on success.
                if (o.contains("OK")) {
                    // Stores the trimmed text that was sent.
                    mValue = car_num_value;
                    back(mValue);
                    ToastUtils.showToast(getResources().getString(R.string.dash_setting_toast));
                } else if (o.contains("5555")) {
                    ToastUtils.showToast(getResources().getString(R.string.note_not_support));
                } else {
                    ToastUtils.showToast(DashCamApplication.getAppContext().getResources().getString(R.string.dash_setting_error));
                }
            }
        });
    }
}
