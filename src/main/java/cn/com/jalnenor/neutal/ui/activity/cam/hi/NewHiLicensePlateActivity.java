/*
 * Edits a car-number setting on a connected camera. The input is prefilled from the launching
 * intent, and a counter tracks its length against a ten-character limit. On save, the text goes
 * through one of two request paths, chosen by Constant.DASHCA_MODEL. Every exit goes through back,
 * which returns the current mValue to the caller and finishes.
 */
package cn.com.jalnenor.neutal.ui.activity.cam.hi;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.api.Api;
import cn.com.jalnenor.neutal.constant.Constant;
import cn.com.jalnenor.neutal.global.DashCamApplication;
import cn.com.jalnenor.neutal.network.Repository;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.helper.RetrofitCreateHelper;
import cn.com.privemex.helper.RxHelper;
import cn.com.privemex.network.BaseCallBack;
import cn.com.privemex.utils.PreferencesUtil;
import cn.com.privemex.utils.ToastUtils;

import com.blankj.utilcode.util.KeyboardUtils;
import com.gyf.immersionbar.ImmersionBar;

public class NewHiLicensePlateActivity extends BaseCompatActivity {
    @BindView(R.id.ijk_settings)
    RelativeLayout mComplete;
    @BindView(R.id.ijk_back)
    RelativeLayout mBack;
    @BindView(R.id.input_edit)
    EditText input_edit;
    @BindView(R.id.edit_text)
    TextView edit_text;

    /**
     * Value returned to the caller. It starts as the intent extra, which is null when that extra
     * is absent. It changes only when a save path stores the new text, so backing out without
     * saving returns the original.
     */
    private String mValue = "null";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hi_car;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {

        Intent intent = getIntent();
        if (intent != null) {
            mValue = intent.getStringExtra("arg_key_hi_setting_value");
        }
        input_edit.setText(mValue);
        edit_text.setText("0/10");
        input_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The counter follows only edits made after this listener is attached. Past 10
                // characters the text turns ic_editt_bar; for example, 11 characters show "11/10"
                // in that color. At 10 or fewer it is ic_bg_view.
                edit_text.setText(editable.length() + "/10");
                if (editable.length() > 10) {
                    edit_text.setTextColor(getResources().getColor(R.color.ic_editt_bar));
                }else {
                    edit_text.setTextColor(getResources().getColor(R.color.ic_bg_view));
                }

            }
        });

    }


    @OnClick({R.id.ijk_back, R.id.ijk_settings})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ijk_back:
                back(mValue);
                break;
            case R.id.ijk_settings:
                KeyboardUtils.hideSoftInput(this);
                // The limit is checked on the raw text, spaces included, matching the counter. An
                // 11-character entry shows the error and sends nothing.
                if (input_edit.getText().length() <= 10) {
                    // Model values other than 1 and 2 make the save do nothing.
                    if (Constant.DASHCA_MODEL == 1)  {
                        setHiPlateNumber();
                    }else if (Constant.DASHCA_MODEL == 2) {
                        setNovaPlateNumber();
                    }
                }else {
                    input_edit.setError(getResources().getString(R.string.album_note));
                }

                break;
        }
    }

    /**
     * Sends the untrimmed text as CAR_NUM. Only a response containing "Success" stores the trimmed
     * text and closes the screen. A response containing "5555" shows the not-supported toast, and
     * any other response leaves the screen open silently.
     */
    private void setHiPlateNumber() {
        new Repository().setSetting("CAR_NUM", input_edit.getText().toString(), new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String httpShellDTO) {
                if (httpShellDTO.contains("Success")) {
                    mValue = input_edit.getText().toString().trim();
                    back(mValue);
                    ToastUtils.showToast(getResources().getString(R.string.dash_setting_toast));
                } else if (httpShellDTO.contains("5555")) {
                    ToastUtils.showToast(getResources().getString(R.string.note_not_support));
                }
            }

            @Override
            protected void onErrorResponse(Throwable throwable) {
                ToastUtils.showToast(throwable.toString());
            }
        });
    }

    private void setNovaPlateNumber() {
        // The trimmed text is stored before sending, so a later back returns it whether or not the
        // request succeeds. This path leaves the screen open after saving.
        mValue = input_edit.getText().toString().trim();
        new PreferencesUtil(this,true);
        RetrofitCreateHelper.createByXML("http://192.168.1.254", Api.class)
                .getSetting(1, Constant.Cmd.PLATE_NUMBER, mValue)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(novaCamBean -> {
                    // On success, copies the new value into the cached settings list. The first
                    // entry with command 6810 gets the id of its first menu's first option
                    // replaced, and break stops the scan there.
                    for (int j = 0; j < DashCamApplication.mCamSetting.size(); j++) {
                        if (DashCamApplication.mCamSetting.get(j).getCmd() == 6810) {
                            DashCamApplication.mCamSetting.get(j).getMenu().get(0).getOption().get(0).setId(mValue);
                            break;
                        }
                    }
                    ToastUtils.showToast(R.string.dash_setting_toast);
                }, throwable -> {
                    ToastUtils.showToast(R.string.dash_setting_error);
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key returns mValue just like the toolbar back view. Returning false
        // after finish skips the default key handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back(mValue);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void back(String value) {
        Intent intent = new Intent();
        intent.putExtra("arg_key_hi_setting_result", value);
        // The result code is the literal 1, not RESULT_OK.
        setResult(1, intent);
        finish();
    }
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.ic_toolbar_).init();
    }
}
