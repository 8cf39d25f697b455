/*
 * Binds a device by the 15-character IMEI typed into one field. Typed spaces are dropped, and the
 * text is cut back to 15 characters as it changes. bindDevice checks the trimmed text and passes
 * it to boundDev, which posts it with the user token. On a 200 code the user goes to the device
 * list or the control screen, picked by the fromSrc extra, and this screen closes. Other codes
 * show the server message and also close the screen, while a failed request leaves it open.
 */
package cn.com.jalnenor.community.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import cn.com.jalnenor.community.R;
import cn.com.jalnenor.community.base.BaseActivity;
import cn.com.jalnenor.community.bean.BoundEntity;
import cn.com.jalnenor.community.domain.Settings;
import cn.com.jalnenor.community.repository.FindRepository;
import cn.com.privemex.helper.RxHelper;
import cn.com.privemex.network.BaseCallBack;
import cn.com.privemex.utils.ToastUtils;

import com.kongzue.dialog.v3.WaitDialog;

public class InputAty extends BaseActivity {
    private LinearLayout llBackInput;
    private AppCompatEditText etInput;
    private TextView tvBoundInput;
    /**
     * Caller tag from the intent; only "DevManageAty" changes where a successful bind leads.
     */
    private String fromSrc;
    private FindRepository findRepository;
    @Override
    protected int getLayoutId() {
        return R.layout.aty_input;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        llBackInput=(LinearLayout)findViewById(R.id.ll_back_input_frag);
        etInput=(AppCompatEditText)findViewById(R.id.et_input);
        tvBoundInput=(TextView)findViewById(R.id.tv_bound_input);
    }

    @Override
    public void initData() {
        findRepository=new FindRepository();
        initListener();
        fromSrc=getIntent().getStringExtra("fromSrc");
        // setFilters replaces any filters the field already had, including a length limit from the
        // layout, so the 15-character cap is kept by the watcher added next.
        setEditTextInhibitInputSpace(etInput);
        setMaxLength(etInput,15);
    }

    private void initListener() {
        llBackInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        tvBoundInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindDevice();
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void back(){
        finish();
    }


    private void bindDevice(){
        // Emptiness and the length test below are both checked on the trimmed text.
        if (TextUtils.isEmpty(etInput.getText().toString().trim())){
            ToastUtils.showToast("请输入IMEI号");
            return;
        }
        // Exactly 15 is required, so 14 digits show the length tip and nothing is sent.
        if (etInput.getText().toString().trim().length() != 15){
            ToastUtils.showToast("请输入长度为15位的IMEI号");
            return ;
        }
        String imeiStr = etInput.getText().toString().trim();
        boundDev(imeiStr);
    }

    private void boundDev(String imeiStr){
        Log.w("dev", "imeiStr: " + imeiStr);
        // Every response path dismisses this dialog first.
        WaitDialog.show(this, null).setCancelable(true);
        // The three empty strings fill the remaining arguments of the bind request.
        findRepository.setBoundDevInfo(Settings.Companion.create(getApplicationContext()).getToken(),
                imeiStr,"","","")
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new BaseCallBack<BoundEntity>() {
                    @Override
                    protected void onNextResponse(BoundEntity response) {
                        WaitDialog.dismiss();
                        if (response.getCode() == 200){
                            // The constant is compared first, so a missing fromSrc extra sends the
                            // user to ControlAty.
                            if ("DevManageAty".equals(fromSrc)){
                                startActivity(new Intent(InputAty.this, DevManageAty.class));
                            }else {
                                startActivity(new Intent(InputAty.this, ControlAty.class));
                            }
                            // Finishing after starting the next screen removes this one from the
                            // back stack.
                            back();
                        }else {
                            ToastUtils.showToast(response.getMessage());
                            // A refused bind also closes the screen, so the user must reopen it to
                            // try another IMEI.
                            back();
                        }
                    }

                    @Override
                    protected void onErrorResponse(Throwable t) {
                        // A failed request only closes the dialog; the screen stays with the typed
                        // IMEI.
                        WaitDialog.dismiss();
                    }
                });
    }
    public static void setEditTextInhibitInputSpace (EditText editText) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Only a change whose inserted text is exactly one space is blocked; returning
                // null keeps any other input as it is.
                if (source.equals(" ")) {return "";}
                return null;
            }
        };
        editText.setFilters (new InputFilter[]{filter});
    }
        /**
         * Cuts the field back to maxLength whenever it grows past it and keeps the cursor inside
         * the new text.
         */
        public void setMaxLength(final EditText editText, final int maxLength) {
            editText.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    Editable editable = editText.getText();
                    // Pasting 20 characters gives a len of 20, which is cut to the first 15.
                    int len = editable.length();

                    if (len > maxLength) {
                        int selEndIndex = Selection.getSelectionEnd(editable);
                        String str = editable.toString();
                        //截取新字符串
                        String newStr = str.substring(0, maxLength);
                        // setText fires this watcher again, but the new length equals maxLength,
                        // so the second call changes nothing.
                        editText.setText(newStr);
                        editable = editText.getText();

                        //新字符串的长度
                        int newLen = editable.length();
                        //旧光标位置超过字符串长度
                        if (selEndIndex > newLen) {
                            selEndIndex = editable.length();
                        }
                        //设置新光标所在的位置
                        Selection.setSelection(editable, selEndIndex);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }

}
