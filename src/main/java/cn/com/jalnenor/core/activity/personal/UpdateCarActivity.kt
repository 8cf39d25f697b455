/*
 * Lets the user edit the car model held in Settings and send it through UserModifyViewModel.
 * initView fills the field with the current value, and on submit sends only carModel, then closes
 * with result code 1 once the model calls back.
 */
package cn.com.jalnenor.core.activity.personal

import android.os.Bundle
import cn.com.jalnenor.community.base.BaseActivity
import cn.com.jalnenor.community.base.viewModelDelegate
import cn.com.jalnenor.community.domain.Settings
import cn.com.jalnenor.community.domain.request.UpdateUserParams
import cn.com.jalnenor.community.widgets.clickWithTrigger
import cn.com.jalnenor.core.R
import cn.com.jalnenor.core.viewmodel.UserModifyViewModel
import com.gyf.immersionbar.ImmersionBar
import kotlinx.android.synthetic.main.activity_update_car.*

class UpdateCarActivity : BaseActivity() {
    private val model by viewModelDelegate(UserModifyViewModel::class)

    override fun getLayoutId(): Int {
        return R.layout.activity_update_car
    }

    override fun initView(savedInstanceState: Bundle?) {
        modify_name.setText(Settings.create().carModel)
        update_name.clickWithTrigger {
            UpdateUserParams().let {
                it.carModel = modify_name.text.toString()
                // The screen stays open until updateUserInfo runs this callback, so the caller can
                // tell a submitted edit by result code 1.
                model.updateUserInfo(it) {
                    setResult(1, intent)
                    finish()
                }
            }
        }
        // Leaving here sets no result, so the caller gets RESULT_CANCELED.
        personal_back.clickWithTrigger {
            finish()
        }
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.color_toolbar)
                .init()
    }

    override fun initData() {

    }
}
