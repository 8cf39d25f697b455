/*
 * Drives the post-writing screen: it fetches temporary upload credentials, sends a post, loads
 * tags and fetches a share link. Each request goes through the repository and RxHelper's scheduler
 * transformer, and its result comes back through the given callback. getOSSsts stores the
 * credentials in lateinit fields and postShareUrl stores the cover in coverUrl as a side step.
 * Those fields can therefore be read only after the matching call has delivered data.
 */
package cn.com.jalnenor.core.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData

import cn.com.jalnenor.community.api.HttpResponse
import cn.com.jalnenor.community.base.BaseViewModel
import cn.com.jalnenor.community.domain.request.PostGetTopicResponse
import cn.com.jalnenor.community.domain.request.PostParams
import cn.com.jalnenor.community.domain.request.PostTagResponse
import cn.com.jalnenor.community.domain.request.oss.OSSstsResponse
import cn.com.jalnenor.core.repository.PostDynamicRepository
import cn.com.privemex.helper.RxHelper
import cn.com.privemex.network.BaseCallBack
import cn.com.privemex.utils.ToastUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PostDynamicViewModel(private var repository: PostDynamicRepository = PostDynamicRepository()) : BaseViewModel() {

    /**
     * accessKeyId, accessKeySecret and securityToken are assigned together, and only by a code 200
     * reply to getOSSsts that carries data. Reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var accessKeyId: String
    lateinit var accessKeySecret: String
    lateinit var securityToken: String
    lateinit var coverUrl: String
    val mLocation = MutableLiveData<String>()

    fun getOSSsts(token:String, onSuccess: () -> Unit) {
        repository.getOSSsts(token).compose(RxHelper.rxSchedulerHelper())
            .subscribe(object : BaseCallBack<HttpResponse<OSSstsResponse>>() {
                override fun onNextResponse(t: HttpResponse<OSSstsResponse>?) {
                    // onSuccess runs on every code 200 reply, even one without data, so a first
                    // reply with null data leaves the key fields unassigned when the callback
                    // fires.
                    if (t != null && t.code == 200) {
                        if (t.data != null) {
                            accessKeyId = t.data!!.accessKeyId
                            accessKeySecret = t.data!!.accessKeySecret
                            securityToken = t.data!!.securityToken
                        }
                        onSuccess.invoke()
                    } else {
                        ToastUtils.showToast(t?.message)
                    }
                }

                override fun onErrorResponse(throwable: Throwable?) {
                    ToastUtils.showToast("$throwable")
                }
            })
    }

    fun sendPost(params: PostParams, onSuccess: (Int) -> Unit) {
        Log.d("test","ppppppppppppppp")
        repository.sendPost(params).compose(RxHelper.rxSchedulerHelper())
            .subscribe(object : BaseCallBack<HttpResponse<PostGetTopicResponse?>>() {
                override fun onNextResponse(t: HttpResponse<PostGetTopicResponse?>?) {
                    // Callers get the new topicId on success and -1 when the server rejects the
                    // post. A code 200 reply without data, or a transport error, never calls
                    // onSuccess.
                    if (t != null && t.code == 200) {
                        Log.d("test","p00000000")
                        if (t.data != null) {
                            onSuccess.invoke(t.data!!.topicId)
                        }
                    } else {
                        onSuccess.invoke(-1)
                        ToastUtils.showToast(t?.message)
                    }
                }

                override fun onErrorResponse(throwable: Throwable?) {
                    ToastUtils.showToast("$throwable")
                }
            })
    }

    fun getTagList(onSuccess: (List<PostTagResponse>) -> Unit) {
        repository.getTagList().compose(RxHelper.rxSchedulerHelper())
            .subscribe(object : BaseCallBack<HttpResponse<List<PostTagResponse>?>?>() {
                override fun onNextResponse(t: HttpResponse<List<PostTagResponse>?>?) {
                    // There is no code check here: any reply with non-null data is delivered, and
                    // errors are swallowed without a toast.
                    t?.data?.apply {
                        onSuccess.invoke(this)
                    }
                }

                override fun onErrorResponse(throwable: Throwable?) {
                }
            })
    }

    /**
     * Runs two requests in sequence. The topic info is fetched first only to store its cover. Then
     * flatMap, running on the io scheduler, discards that value and requests the share URL for the
     * same topicId, and the result is observed on the main thread.
     */
    fun postShareUrl(topicId:Int,onSuccess: (String) -> Unit) {
        repository.getTopicInfo(topicId)
            .compose(RxHelper.rxSchedulerHelper())
            .doOnNext { it ->
                it?.let {
                    it.data?.apply {
                        // keep the topic's cover on the view model, not on the response
                        this@PostDynamicViewModel.coverUrl = "${coverUrl}"
                    }
                }
        }
            .observeOn(Schedulers.io())
            .flatMap {
                repository.postShareUrl(topicId)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it != null && it.code == 200) {
                    it.data?.apply {
                        onSuccess.invoke(this)
                    }
                } else {
                    ToastUtils.showToast(it?.message)
                }
            },{
                Log.d("ltnq SMS",it.toString())
            })
    }
}
