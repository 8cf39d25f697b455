/*
 * Shows app information with a version row, a back button, links to two documents and an update
 * check. Both the version row and about_chickvision read the installed package's versionName and
 * packageName from PackageManager and start a CheckVersionAsyncTask. They differ only in that
 * checkUpdateApp calls setType(2) before execute. The protocol and policy rows open
 * AboutProtocolActivity with a "click" extra of 1 or 2, which that screen uses to choose its page.
 */
package cn.com.jalnenor.core.activity.about

import android.content.pm.PackageManager
import android.os.Bundle
import cn.com.jalnenor.community.base.BaseActivity
import cn.com.jalnenor.community.ext.clickWithTrigger
import cn.com.jalnenor.community.ext.finishWithAnim
import cn.com.jalnenor.community.update.CheckVersionAsyncTask
import cn.com.jalnenor.core.R
import cn.com.privemex.utils.SystemUtil
import com.chenenyu.router.annotation.Route
import kotlinx.android.synthetic.main.activity_about.*

@Route(value = ["/main/me/about/activity"])
class AboutActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_about

    override fun initView(savedInstanceState: Bundle?) {
        // The right-hand text comes from SystemUtil.packageName, not from the PackageInfo that is
        // read when the row is clicked.
        about_version.setRightText(SystemUtil.packageName(this))
        about_version.clickWithTrigger {
            try {
                val packageManager = this.packageManager
                // getPackageName()是应用的包名，0代表是获取版本信息
                val packInfo = packageManager.getPackageInfo(packageName, 0)
                // No setType call here, so this task keeps whatever type it starts with, unlike
                // checkUpdateApp.
                val task = CheckVersionAsyncTask(
                    this,
                    packInfo.versionName,
                    packInfo.packageName
                )
                task.execute()
            } catch (e: PackageManager.NameNotFoundException) {
                // If the lookup fails, the error is only printed and no version check starts.
                e.printStackTrace()
            }
        }
        personal_user_back.clickWithTrigger {
            finishWithAnim(0, R.anim.activity_close)
        }
        about_protocol.clickWithTrigger {

            val bundle = Bundle()
            // The value 1 makes AboutProtocolActivity show the user service agreement, and 2 below
            // shows the privacy policy.
            bundle.putInt("click", 1)
            startActivity(AboutProtocolActivity::class.java, bundle)
        }

        about_policy.clickWithTrigger {

            val bundle = Bundle()
            bundle.putInt("click", 2)
            startActivity(AboutProtocolActivity::class.java, bundle)
        }

        about_chickvision.clickWithTrigger {
            checkUpdateApp()
        }

    }

    private fun checkUpdateApp() {
        try {
            val packageManager = this.packageManager
            // getPackageName()是应用的包名，0代表是获取版本信息
            val packInfo = packageManager.getPackageInfo(packageName, 0)
            val task = CheckVersionAsyncTask(
                this,
                packInfo.versionName,
                packInfo.packageName
            )
            task.setType(2)
            task.execute()
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
    }

    // Nothing to load; all wiring happens in initView.
    override fun initData() {

    }


}
