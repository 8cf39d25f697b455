/*
 * Shows a tabbed pager of fragments supplied by PostFileViewModel and, once a video has been
 * chosen, forwards its name to the video share screen. initView builds the adapter and keeps the
 * tab strip and pager in step in both directions, recording each tab pick in the model's
 * mTabSelect. initData then arms the post button, which reads mVideoName from the same model.
 */
package cn.com.jalnenor.core.activity

import android.os.Bundle
import cn.com.jalnenor.community.adapter.TabFragmentAdapter
import cn.com.jalnenor.community.base.BaseActivity
import cn.com.jalnenor.community.base.viewModelDelegate
import cn.com.jalnenor.community.ext.clickWithTrigger
import cn.com.jalnenor.community.ext.routerWithAnim
import cn.com.jalnenor.community.widgets.addOnPageChangeListener
import cn.com.jalnenor.community.widgets.setOnTabSelectListener
import cn.com.jalnenor.core.R
import cn.com.jalnenor.core.viewmodel.PostFileViewModel
import cn.com.privemex.utils.ToastUtils
import com.chenenyu.router.annotation.Route
import kotlinx.android.synthetic.main.activity_post_file.*

@Route(value = ["/main/find/post/activity"])
class PostFileActivity : BaseActivity() {

    private val model: PostFileViewModel by viewModelDelegate(PostFileViewModel::class)

    private lateinit var pagerAdapter: TabFragmentAdapter

    override fun getLayoutId(): Int = R.layout.activity_post_file

    override fun initView(savedInstanceState: Bundle?) {

        pagerAdapter = TabFragmentAdapter(supportFragmentManager)
        // Page i of the pager is driven by tab i of tabEntities, so fragments, titles and tab
        // entities must be listed in the same order.
        pagerAdapter.setFragment(model.fragments)
        pagerAdapter.setTitles(model.titles)
        pagerAdapter.notifyDataSetChanged()
        viewPager.adapter = pagerAdapter
        tab_layout.setTabData(model.tabEntities)

        // Keeps two pages on each side of the current one alive, so nearby tabs are not recreated
        // when switching.
        viewPager.offscreenPageLimit = 2
        viewPager.addOnPageChangeListener {
            onPageSelected = { position -> tab_layout.currentTab = position }
        }
        tab_layout.setOnTabSelectListener {
            // The jump has no scroll animation; its onPageSelected callback then sets currentTab
            // to the same index it already has.
            onTabSelect = { position ->
                viewPager.setCurrentItem(position, false)
                model.mTabSelect.value = position
            }
        }

        post_back.clickWithTrigger {
            finish()
        }


    }

    override fun initData() {

        post_dynamic.clickWithTrigger {
            // Null means no video has been picked, so the click stops after the toast.
            if(model.mVideoName == null){
                ToastUtils.showToast("请选择视频文件！")
                return@clickWithTrigger
            }
            var bundle = Bundle()
            // The share screen receives 1 under the path key and the video name under the url key.
            bundle.putInt("arg_key_file_browse_path_value", 1)
            bundle.putString("arg_key_file_browse_url", model.mVideoName)
            routerWithAnim("/main/video/share/activity")
                    .with(bundle)
                    .go(this)
            // Finishing after go drops this screen, so going back from the share screen skips it.
            finish()
        }

    }
}
