/*
 * Shows a list of warning messages for a user id passed in the starting Intent, and opens a detail
 * screen when one is tapped. initData reads the extras and wires an adapter over a mutable list.
 * It then requests one page of warnings. The callback appends that page to the shared list and
 * refreshes the adapter. An item click starts WarnDetail with the message id and marks that row
 * read.
 */
package cn.com.jalnenor.community.ui.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import cn.com.jalnenor.community.R
import cn.com.jalnenor.community.adapter.WarnAdpter
import cn.com.jalnenor.community.base.BaseActivity
import cn.com.jalnenor.community.bean.Message
import cn.com.jalnenor.community.bean.WarnBean
import cn.com.jalnenor.community.viewmodel.ControlViewModel
import cn.com.privemex.helper.RxHelper
import cn.com.privemex.network.BaseCallBack

import kotlinx.android.synthetic.main.activity_warn.*

class WarnActivity : BaseActivity(), WarnAdpter.OnItemOnclicklisenler{


    companion object{
        const val TAG ="WarnActivity"
    }


    private lateinit var mviewmouble:ControlViewModel
    private var mid = 0
    private lateinit var mtoken: String
    private lateinit var mlistdata: MutableList<Message>
    private lateinit var mwarnadpter: WarnAdpter

    override fun initView(savedInstanceState: Bundle?) {
        back.setOnClickListener {
            finish()
        }

    }

    override fun initData() {
        // A null intent or a missing "userid" extra both fall back to user id 0.
        mid = intent?.getIntExtra("userid",0) ?: 0
        mtoken = intent?.getStringExtra("token") ?: ""
        mviewmouble =ControlViewModel()

        // The adapter keeps this same list object, so later addAll calls and read-flag changes
        // appear once notifyDataSetChanged runs, without handing it a new list.
        mlistdata = ArrayList()
        mwarnadpter = WarnAdpter(this,mlistdata)
        mwarnadpter.setOnItemlisenler(this)

        warn_recycy.adapter = mwarnadpter
        warn_recycy.layoutManager = LinearLayoutManager(this)

        getWarnData()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_warn
    }

    private fun  getWarnData(){

        // Requests page 1 with up to 10 entries; this is the only request, so no further pages are
        // loaded.
        mviewmouble.getWarnData(mid,1,10)
            .compose(RxHelper.rxSchedulerHelper())
            .subscribe(object : BaseCallBack<WarnBean>(){
                override fun onNextResponse(t: WarnBean?) {
                    Log.d(TAG,"ttt ${t!!.data.list}")
                    // Entries are appended only for code 200; any other code leaves the list
                    // unchanged and shows nothing.
                    if(t.code==200){
                        mlistdata.addAll(t.data.list)
                        mwarnadpter.notifyDataSetChanged()
                    }
                }

                override fun onErrorResponse(throwable: Throwable?) {

                    Log.d(TAG,"加载 警告信息 出错")
                    Toast.makeText(this@WarnActivity, "加载 警告信息 出错", Toast.LENGTH_SHORT).show()
                }


            })
    }

    // WarnDetail reads the id back under the same "id" key. The clicked row is then set to read =
    // 1 locally, and the whole list is redrawn.
    override fun onItemClick(msg: Message, position: Int) {
        var intent = Intent(this@WarnActivity, WarnDetail::class.java)
        intent.putExtra("id", msg.id)
        startActivity(intent)

        mlistdata.get(position).read = 1
        mwarnadpter.notifyDataSetChanged()
    }
}
