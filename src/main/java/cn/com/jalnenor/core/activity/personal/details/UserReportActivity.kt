/*
 * Screen where the user picks a report reason from a list and submits a report. initView wires up
 * the list and the buttons. initData loads the reasons from the view model and only then attaches
 * the adapter. The chosen reason is kept in reportInfoId and isReport between taps. Submitting
 * without a choice shows a prompt toast, while a finished send shows a confirmation toast and
 * closes the screen.
 */
package cn.com.jalnenor.core.activity.personal.details

import android.os.Bundle
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.jalnenor.community.base.BaseActivity
import cn.com.jalnenor.community.base.viewModelDelegate
import cn.com.jalnenor.community.domain.Settings
import cn.com.jalnenor.community.ext.clickWithTrigger
import cn.com.jalnenor.core.R
import cn.com.jalnenor.core.adapter.UserReportAdapter
import cn.com.jalnenor.core.viewmodel.UserDetailsViewModel

import cn.com.privemex.utils.ToastUtils

import com.chenenyu.router.annotation.Route
import com.gyf.immersionbar.ImmersionBar

@Route(value = ["/find/personal/userReport/activity"])
class UserReportActivity: BaseActivity() {

    internal val model by viewModelDelegate(UserDetailsViewModel::class)
    private lateinit var mReportAdapter: UserReportAdapter
    /**
     * Set true by the first item tap and never reset, so submitting is allowed once any reason has
     * been picked.
     */
    internal var isReport = false
    /**
     * Stays 0 until a reason is tapped, and each tap overwrites it with that item's id.
     */
    internal var reportInfoId = 0
    override fun getLayoutId(): Int {
        return R.layout.activity_user_report
    }

    override fun initView(savedInstanceState: Bundle?) {
        mReportAdapter = UserReportAdapter(this)
        findViewById<RecyclerView>(R.id.report_list).layoutManager = LinearLayoutManager(this)
        mReportAdapter.setClickDelegate {
            onItemClick = {
                reportInfoId = it.reportInfoId
                isReport = true
            }
        }
        findViewById<LinearLayout>(R.id.personal_user_report).clickWithTrigger {
            if (!isReport) {
                ToastUtils.showToast("请选择举报类型")
            } else {
                // Topic and target user ids come from the launch intent and fall back to 0 when
                // absent.
                model.sendReport(Settings.create().userId, intent.getIntExtra("user_topicId",0), reportInfoId, intent.getIntExtra("user_userId",0)) {
                    ToastUtils.showToast("已举报!")
                    finish()
                }
            }
        }
        findViewById<LinearLayout>(R.id.personal_user_back).clickWithTrigger {
            finish()
        }
    }

    override fun initData() {
        model.getReportList {
            mReportAdapter.addList(it)
            mReportAdapter.notifyDataSetChanged()
            // The adapter is attached only after data arrives, so the list shows nothing until the
            // first load completes.
            findViewById<RecyclerView>(R.id.report_list).adapter = mReportAdapter
        }
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        // Dark status bar icons on the toolbar colour, with the content laid out to fit system
        // windows.
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.color_toolbar)
            .init()
    }
}
