/*
 * Shows the signed-in user's profile values read from Settings and lets each one be edited.
 * Avatar, nickname and car open other screens, while gender, address and birthday are picked in
 * dialogs here, and each pick sends a fresh UpdateUserParams with one field assigned through the
 * view model. initViewData fills the rows, initData wires the clicks and the location observer,
 * and onActivityResult reruns initViewData when request code 0 comes back with result 1. Leaving
 * by the back key or the back button goes through initBack, which posts an update event, fetches
 * the user and opens PersonalActivity with a bundle before finishing.
 */
package cn.com.jalnenor.core.activity.personal

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.lifecycle.Observer

import cn.com.jalnenor.community.base.BaseActivity
import cn.com.jalnenor.community.base.viewModelDelegate
import cn.com.jalnenor.community.domain.Settings
import cn.com.jalnenor.community.domain.request.UpdateUserParams
import cn.com.jalnenor.community.ext.loadCircle
import cn.com.jalnenor.community.ext.finishWithAnim
import cn.com.jalnenor.community.utils.RxBus
import cn.com.jalnenor.community.utils.UpdateUserEvent
import cn.com.jalnenor.community.widgets.SettingBar
import cn.com.jalnenor.community.widgets.clickWithTrigger
import cn.com.jalnenor.community.widgets.dialog.BaseDialog
import cn.com.jalnenor.community.widgets.dialog.DateDialog
import cn.com.jalnenor.core.R
import cn.com.jalnenor.core.viewmodel.UserModifyViewModel

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItems
import com.chenenyu.router.annotation.Route
import com.gyf.immersionbar.ImmersionBar
import com.lljjcoder.Interface.OnCityItemClickListener
import com.lljjcoder.bean.CityBean
import com.lljjcoder.bean.DistrictBean
import com.lljjcoder.bean.ProvinceBean
import com.lljjcoder.style.cityjd.JDCityConfig
import com.lljjcoder.style.cityjd.JDCityPicker

/**
 *  用户资料修改
 */

@Route(value = ["/find/personal/activity"])
class UserModifyActivity : BaseActivity() {

    private val model: UserModifyViewModel by viewModelDelegate(UserModifyViewModel::class)

    override fun getLayoutId(): Int
        = R.layout.activity_user_modify


    override fun initView(savedInstanceState: Bundle?) {

        initViewData()

    }

    /**
     * Each row reads Settings.create() on its own. This runs at start and again from
     * onActivityResult, so rows edited on other screens show the values Settings holds afterwards.
     */
    private fun initViewData() {

        // 头像
        val modifyImg = findViewById<ImageView>(R.id.modify_img)
        modifyImg.loadCircle(Settings.create().headImgUrl)

        // 昵称
        val modifyName = findViewById<SettingBar>(R.id.modify_name)
        modifyName.setRightText(Settings.create().nickname)

        // 性别
        val modifyGender = findViewById<SettingBar>(R.id.modify_gender)
        // A stored 0 shows 女 and any other value shows 男. This must stay in step with the index
        // mapping in the gender dialog below.
        val gender = if (Settings.create().gender == 0) "女" else "男"
        modifyGender.setRightText(gender)

        // 生日
        val modifyBirthday = findViewById<SettingBar>(R.id.modify_birthday)
        modifyBirthday.setRightText(Settings.create().birthday)

        // 地址
        val modifyAddress = findViewById<SettingBar>(R.id.modify_address)
        modifyAddress.setRightText(Settings.create().address)

        // 电话
        val modifyPhone = findViewById<SettingBar>(R.id.modify_phone)
        modifyPhone.setRightText(Settings.create().account)

        // 车型
        val modifyCar = findViewById<SettingBar>(R.id.modify_car)
        modifyCar.setRightText(Settings.create().carModel)

    }

    override fun initData() {

        // 头像
        val modifyImg = findViewById<RelativeLayout>(R.id.modify_avatar)
        modifyImg.clickWithTrigger {
            // Request code 0 is the only code onActivityResult reacts to, so the other edit
            // screens must also be opened with 0 for their changes to refresh this page.
            startActivity(UpdateAvatarActivity::class.java, 0)
        }

        // 昵称
        val modifyName = findViewById<SettingBar>(R.id.modify_name)
        modifyName.clickWithTrigger {
            startActivity(UpdateNameActivity::class.java, 0)
        }

        val genderBar = findViewById<SettingBar>(R.id.modify_gender)

        // 性别选择
        val genderList = listOf("男","女")
        genderBar.clickWithTrigger {
            MaterialDialog(this).title(R.string.user_gender).apply {
                listItems(items = genderList) { _, index, text ->
                    val params = UpdateUserParams()
                    // List index 0 is "男" and stores 1, and index 1 is "女" and stores 0, which
                    // matches the display rule in initViewData. The row text is set right away,
                    // without waiting for updateUserInfo.
                    val gender = if (index == 0) 1 else 0
                    params.gender = gender
                    genderBar.setRightText(text)
                    model.updateUserInfo(params)
                }
            }.show()
        }

        val addressBar = findViewById<SettingBar>(R.id.modify_address)
        val tabs = listOf("更新")

        // 地址选择
        addressBar.clickWithTrigger {
            val cityPicker = JDCityPicker()
            val cityConfig = JDCityConfig.Builder().build()
            // With three levels shown, onSelected receives a province, a city and a district.
            cityConfig.showType = JDCityConfig.ShowType.PRO_CITY_DIS
            cityPicker.apply {
                init(this@UserModifyActivity)
                setConfig(cityConfig)
                setOnCityItemClickListener(object: OnCityItemClickListener() {
                    override fun onSelected(province: ProvinceBean, city: CityBean, district: DistrictBean) {
                        val params = UpdateUserParams()
                        // The names are joined with "·", so A, B and C become "A·B·C". The same
                        // string is shown in the row and sent as the address.
                        addressBar.setRightText(province.name +  "·" +city.name + "·" + district.name)
                        params.address = (province.name +  "·" +city.name + "·" + district.name)
                        model.updateUserInfo(params)
                    }

                    override fun onCancel() {}
                })
                showCityPicker()
            }
        }
        // Whenever mLocation emits a value, it is treated like a manual pick: it is shown in the
        // address row and sent as the address. The observer follows this activity's lifecycle.
        model.mLocation.observe(this, Observer {
            val params = UpdateUserParams()
            val addressBar = findViewById<SettingBar>(R.id.modify_address)
            addressBar.setRightText(it)
            params.address = it
            model.updateUserInfo(params)
        })

        // 生日
        val modifyBirthday = findViewById<SettingBar>(R.id.modify_birthday)
        modifyBirthday.clickWithTrigger {

            DateDialog.Builder(this)
                    .setTitle("请选择日期")
                    // 确定按钮文本
                    .setConfirm("确定")
                    // 设置取消按钮
                    .setCancel("取消")
                    // 设置监听
                    .setListener(object : DateDialog.OnListener{
                        override fun onSelected(dialog: BaseDialog?, year: Int, month: Int, day: Int) {
                            val params = UpdateUserParams()
                            // The parts are joined without zero padding, so year 2000, month 5 and
                            // day 3 give "2000-5-3". The values are used exactly as DateDialog
                            // passes them, and the same string is shown in the row.
                            params.birthday = ("$year-$month-$day")
                            model.updateUserInfo(params)
                            val modifyBirthday = findViewById<SettingBar>(R.id.modify_birthday)
                            modifyBirthday.setRightText(("$year-$month-$day"))
                        }
                    })
                    .show()
        }

        // 车型
        val modifyCar = findViewById<SettingBar>(R.id.modify_car)
        modifyCar.clickWithTrigger {
            startActivity(UpdateCarActivity::class.java, 0)
        }

        val personalBack = findViewById<LinearLayout>(R.id.personal_back)
        personalBack.clickWithTrigger {
            initBack()
        }

    }

    /**
     * 返回页面回调
     * requestCode，表示请求码，也就是你在startActivityForResult(Intent intent,int requestCode)方法里面传入的参数。通过这个我们可以区分不同的Intent返回的数据。
    resultCode，表示结果码，也就是你在B窗体中setResult(int resultCode,Intent intent)方法里面传入的参数。
    intent，即返回的数据。
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        Log.d("ltnq requestCode", requestCode.toString())
        Log.d("ltnq resultCode", resultCode.toString())
        // Only request code 0 with result code 1 refreshes the rows. Any other code or result
        // leaves them as they were.
        if (requestCode == 0 && resultCode == 1) {
            initViewData()
        }
    }

    /**
     * 返回
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            initBack()
            // For the back key, super is not called and false is returned. Leaving the screen
            // therefore depends entirely on initBack completing.
            return false
        } else {
            return super.onKeyDown(keyCode, event)
        }
    }

    /**
     *  返回
     */
    private fun initBack() {

        // 更新用户基本信息
        RxBus.get().post(UpdateUserEvent())

        // The event is posted before the user is fetched. Opening PersonalActivity and finishing
        // happen only inside this callback, so if it never runs, the screen stays open.
        model.getUserId(Settings.create().userId) {

            val readBundle = Bundle()
            readBundle.putString("user_nickname", it.nickname)
            readBundle.putString("user_headImgUrl", it.headImgUrl)
            readBundle.putString("user_sign", it.sign)
            readBundle.putInt("user_gender", it.gender)
            readBundle.putInt("user_followCount", it.followCount)
            readBundle.putInt("user_fansCount", it.fansCount)
            // The id comes from Settings, not from the fetched user object.
            readBundle.putInt("user_userId", Settings.create().userId)

            startActivity(PersonalActivity::class.java, readBundle)
            // This screen finishes only after PersonalActivity has been started, using the close
            // animation for the exit.
            finishWithAnim(0, R.anim.activity_close)

        }

    }

    override fun initImmersionBar() {
        super.initImmersionBar()

        // Sets a dark status-bar font over the toolbar colour and fits content to the system
        // windows.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.color_toolbar)
                .init()
    }


}
