/*
 * Shows one bound device's details, passed in through the intent, and lets the user rename it.
 * initData reads the serialized entry, fills the name field and the read-only labels, and creates
 * the repository. The edit icon checks the trimmed name and calls changeDevName only when the name
 * has changed. A reply with code 200 posts an RxBus event and closes the screen. Separately,
 * dispatchTouchEvent hides the soft keyboard when a press lands outside the focused EditText.
 */
package cn.com.jalnenor.community.ui.activity

import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import cn.com.jalnenor.community.R
import cn.com.jalnenor.community.base.BaseActivity
import cn.com.jalnenor.community.bean.BoundMngEntity
import cn.com.jalnenor.community.bean.ChangeDeviceName
import cn.com.jalnenor.community.domain.Settings
import cn.com.jalnenor.community.repository.FindRepository
import cn.com.privemex.helper.RxHelper
import cn.com.privemex.network.BaseCallBack
import cn.com.privemex.rxbus.RxBus
import cn.com.privemex.utils.ToastUtils

import kotlinx.android.synthetic.main.aty_dev_detail.*

/**
 * 设备详情页
 */
class DevDetailAty : BaseActivity(), View.OnClickListener {
    override fun getLayoutId(): Int {
        return R.layout.aty_dev_detail
    }

    // Set in initData; its nickname is compared with the edited text so an unchanged name sends no
    // request.
    private var dataBean: BoundMngEntity.DataBean? = null
    private var findRepository: FindRepository? = null
    override fun initData() {
        // The cast to a non-null type throws if the extra is missing or of another type, so
        // dataBean is non-null from here on.
        dataBean = intent.getSerializableExtra("deviceDetai") as BoundMngEntity.DataBean
        et_device_name.setText(dataBean?.nickname)
        tv_imei.text = dataBean?.imei
        tv_iccid.text = dataBean?.iccid
        tv_create_time.text = dataBean?.createTime

        // Replaces any layout filters with one 20-character cap; pasting 25 characters keeps the
        // first 20.
        et_device_name.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(20)))
        findRepository = FindRepository()

    }

    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ll_back_dev_dtl -> back()
            // Tapping the field enables and focuses it and puts the cursor at the end, so typing
            // appends to the current name.
            R.id.et_device_name -> {
                et_device_name.isEnabled = true
                et_device_name.setSelection(et_device_name.text.length)
                et_device_name.isFocusable = true
                et_device_name.requestFocus()
                et_device_name.setSelection(et_device_name.length())
            }
            R.id.iv_edt -> {
                // 修改设备名称
                et_device_name.isEnabled = true
                et_device_name.setSelection(et_device_name.text.length)
                et_device_name.isFocusable = true
                et_device_name.requestFocus()
                et_device_name.setSelection(et_device_name.length())
                hintKbOne()
                // A blank name such as "   " trims to empty, so only a toast is shown and no
                // request is sent.
                if (TextUtils.isEmpty(et_device_name.text.toString().trim())) {
                    ToastUtils.showToast("请输入修改名称")
                    return
                }
                // Both sides are compared after trimming the input, so "abc " matches a stored
                // "abc"; a null nickname lets any non-blank name through.
                if (et_device_name.text.toString().trim() != dataBean?.nickname) {
                    changeDevName()
                }
            }
            else -> {
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The back key is consumed here, so the default handler never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun back() {
        finish()
    }


    private fun changeDevName() {
        if (dataBean != null) {
            // The !! relies on initData having created the repository first; the token is read
            // from Settings on every call.
            findRepository!!.changeDevName(
                Settings.create(applicationContext).token,
                dataBean!!.userDevId,
                et_device_name.getText().toString().trim()
            ).compose(RxHelper.rxSchedulerHelper())
                .subscribe(object :
                    BaseCallBack<ChangeDeviceName>() {
                    override fun onNextResponse(changeDeviceName: ChangeDeviceName) {
                        // Any code other than 200 shows the server message and keeps the screen
                        // open for another try.
                        if (changeDeviceName.code == 200) {
                            ToastUtils.showToast("修改成功")
                            // Sends this fixed pair of values to RxBus subscribers before the
                            // activity finishes.
                            RxBus.get().send(9527,7777)
                            finish()
                        } else {
                            ToastUtils.showToast(changeDeviceName.message)
                        }
                    }

                    override fun onErrorResponse(throwable: Throwable) {}
                })
        }
    }

    /**
     * 隐藏键盘
     */
    private fun hintKbOne() {
        val imm = this.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // This only acts when the input method is active, and it toggles the keyboard with these
        // flags rather than always hiding it.
        if (imm.isActive) {
            imm.toggleSoftInput(
                InputMethodManager.SHOW_IMPLICIT,
                InputMethodManager.HIDE_NOT_ALWAYS
            )
        }
    }

    private fun hintKbTwo() {
        val imm = this.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager

        // This does nothing when no view has focus or the focused view has no window token.
        if (imm.isActive && currentFocus != null) {
            if (currentFocus!!.windowToken != null) {
                imm.hideSoftInputFromWindow(
                    currentFocus!!.windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS
                )
            }
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The check runs only on a press-down. Returning true when the keyboard was really hidden
        // swallows that tap, so it does not also reach the view beneath.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val view = currentFocus
            if (isShouldHideInput(view, ev)) {    //判断点击位置
                val v: View? = view
                if (view != null) {
                    if (hideInputMethod(this, v!!)) {   //隐藏键盘
                        return true
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }


    /**
     * 隐藏键盘
     *
     * @param context
     * @param v
     * @return
     */
    fun hideInputMethod(context: Context, v: View): Boolean {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // This returns the framework's result, which is true only when a keyboard was actually
        // hidden; dispatchTouchEvent uses it to decide whether to consume the touch.
        return imm.hideSoftInputFromWindow(v.windowToken, 0)
    }

    /**
     * 判断是否点击外部区域
     *
     * @param v
     * @return
     */
    fun isShouldHideInput(v: View?, event: MotionEvent): Boolean {
        // If the focused view is not an EditText, or nothing has focus, the keyboard is left
        // alone.
        if (v is EditText) {
            val mLeft = intArrayOf(0, 0)
            v.getLocationInWindow(mLeft)
            val top = mLeft[1]
            val bottom = top + v.getHeight()
            val left = mLeft[0]
            val right = left + v.getWidth()
            // The touch point is compared with the field's bounds in window coordinates, and
            // points on the edges count as outside. For example, with the field at (100,200), 300
            // wide and 50 high, a touch at (150,220) is inside and returns false. A touch at
            // (150,260) is below the bottom edge at 250 and returns true.
            return !(event.x > left && event.x < right && event.y > top && event.y < bottom)
        }
        return false
    }
}
