/*
 * Supplies a two-tab screen with localized titles, one fragment per tab and matching tab entities.
 * The three lists share one order, so index i in each refers to the same tab. reLoadData rebuilds
 * all three.
 */
package cn.com.jalnenor.core.viewmodel

import androidx.lifecycle.MutableLiveData

import cn.com.jalnenor.community.App
import cn.com.jalnenor.community.R
import cn.com.jalnenor.community.base.BaseFragment
import cn.com.jalnenor.community.base.BaseViewModel
import cn.com.jalnenor.community.domain.TabEntity
import cn.com.jalnenor.core.fragment.PostEmerFragment
import cn.com.jalnenor.core.fragment.PostVideoFragment

import com.flyco.tablayout.listener.CustomTabEntity

class PostFileViewModel : BaseViewModel() {

    var isSelectVideo:Boolean = false
    var mVideoName:String? = null
    var titles = mutableListOf<String>(App.getInstance().getString(R.string.postfile_video),
        App.getInstance().getString(R.string.postfile_emer))
    /**
     * The fragment order must match titles: index 0 is PostVideoFragment and index 1 is
     * PostEmerFragment.
     */
    var fragments = mutableListOf<BaseFragment>(PostVideoFragment(), PostEmerFragment())
    val tabEntities = ArrayList<CustomTabEntity>()
    /**
     * Holds the selected tab index for observers; nothing in this class writes it.
     */
    val mTabSelect = MutableLiveData<Int>()

    init {

        for (i in titles.indices) {
            tabEntities.add(TabEntity(titles[i]))
        }
    }

    fun reLoadData(){
        titles = mutableListOf<String>(App.getInstance().getString(R.string.postfile_video),
            App.getInstance().getString(R.string.postfile_emer))
        fragments = mutableListOf<BaseFragment>(PostVideoFragment(), PostEmerFragment())
        // tabEntities is a val, so it is cleared and refilled in place. Titles and fragments get
        // new lists, so code still holding the old lists keeps the old instances.
        tabEntities.clear()
        for (i in titles.indices) {
            tabEntities.add(TabEntity(titles[i]))
        }

    }
}
