/*
 * Edits a vehicle number setting of at most 10 characters and returns the final value to the
 * screen that launched it. The starting value arrives in the launch intent and is kept in mValue.
 * An input filter blocks punctuation, and a text watcher keeps an "n/10" counter current. Saving
 * sends the text to Repository.setSetting under "CAR_NUM". mValue changes only when the reply
 * contains "Success". Every exit (toolbar back, hardware back, successful save) goes through
 * back(), which hands mValue to the caller with result code 1.
 */
package cn.com.jalnenor.neutal.ui.activity.cam.hi;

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

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.network.Repository;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.network.BaseCallBack;
import cn.com.privemex.utils.ToastUtils;

import com.blankj.utilcode.util.KeyboardUtils;
import com.gyf.immersionbar.ImmersionBar;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HiLicensePlateActivity extends BaseCompatActivity {
    @BindView(R.id.ijk_settings)
    RelativeLayout mComplete;
    @BindView(R.id.ijk_back)
    RelativeLayout mBack;
    @BindView(R.id.input_edit)
    EditText input_edit;
    @BindView(R.id.edit_text)
    TextView edit_text;

    /**
     * Value reported back to the caller. If the launch extra is absent, getStringExtra yields
     * null, which replaces this default. It is overwritten only by a successful save, so leaving
     * early returns the original value.
     */
    private String mValue = "null";

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            mValue = intent.getStringExtra("arg_key_hi_setting_value");
        }

        // Reject special characters typed into the plate number
        InputFilter filter = (source, start, end, dest, dstart, dend) -> {
            // Checks only the incoming chunk (source), not the existing text. If any listed ASCII
            // or full-width punctuation character appears in it, returning "" drops the whole
            // chunk; returning null keeps it unchanged. For example, pasting "AB-12" inserts
            // nothing because of "-", while typing "A" is accepted.
            Pattern pattern = Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？_-]");
            Matcher matcher = pattern.matcher(source.toString());
            if (matcher.find()) {
                return "";
            } else {
                return null;
            }
        };
        // setFilters replaces any filters set earlier, such as one from the layout, so typing is
        // not capped here; the 10-character limit is checked on save instead.
        input_edit.setFilters(new InputFilter[]{filter});


        // TextUtils.isEmpty treats null and "" alike, so a missing extra shows "0/10" and leaves
        // the field blank.
        if (TextUtils.isEmpty(mValue)) {
            edit_text.setText("0/10");
        } else {
            input_edit.setText(mValue);
            // The watcher is attached only after this setText, so the counter for the starting
            // text must be set by hand here.
            edit_text.setText(input_edit.length() + "/10");
        }

        input_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit. Example: 11 characters show "11/10" in the warning
                // colour, and deleting one shows "10/10" in the normal colour.
                edit_text.setText(s.length() + "/10");
                if (s.length() > 10) {
                    edit_text.setTextColor(getResources().getColor(R.color.ic_editt_bar));
                } else edit_text.setTextColor(getResources().getColor(R.color.ic_bg_view));
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_d_hi_car;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.ic_toolbar_).init();
    }


    @OnClick({
            R.id.ijk_back,
            R.id.ijk_settings})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ijk_back:
                back(mValue);
                break;
            case R.id.ijk_settings:
                // Empty input does nothing: the keyboard stays up and no request is sent.
                if (TextUtils.isEmpty(input_edit.getText())) {
                    return;
                }
                KeyboardUtils.hideSoftInput(this);
                // Text longer than 10 characters is never sent; the field shows an error instead,
                // and the screen stays open.
                if (input_edit.getText().length() <= 10) {
                    new Repository().setSetting("CAR_NUM", input_edit.getText().toString(), new BaseCallBack<String>() {
                        @Override
                        protected void onNextResponse(String s) {
                            // The reply is matched by substring. "Success" commits the text and
                            // closes the screen. A reply containing "5555" shows the not-supported
                            // message. Any other reply does nothing, so mValue keeps its old
                            // value.
                            if (s.contains("Success")) {
                                // The field is read again here, so an edit made while the request
                                // was pending is what gets stored and returned.
                                mValue = input_edit.getText().toString();
                                back(mValue);
                                // finish() does not stop this method, so the toast still appears
                                // after back() has set the result.
                                ToastUtils.showToast(getResources().getString(R.string.dash_setting_toast));
                            } else if (s.contains("5555")) {
                                ToastUtils.showToast(getResources().getString(R.string.note_not_support));
                            }
                        }

                        @Override
                        protected void onErrorResponse(Throwable t) {
                            // A failed request shows the raw Throwable text; mValue is unchanged
                            // and the screen stays open.
                            ToastUtils.showToast(t.toString());
                        }
                    });
                } else input_edit.setError(getResources().getString(R.string.album_note));
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key skips super and exits through back(), so it returns the same
        // result as the toolbar back row.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back(mValue);
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Result code 1 is set on every exit, saved or not. The caller reads
     * "arg_key_hi_setting_result", which can be null when the launch extra was missing.
     */
    private void back(String key) {
        Intent intent = new Intent();
        intent.putExtra("arg_key_hi_setting_result", key);
        setResult(1, intent);
        finish();
    }

}
