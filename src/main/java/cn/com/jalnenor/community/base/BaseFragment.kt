/*
 * Base fragment that inflates getLayoutId, then in onViewCreated runs initView on that view
 * followed by initData. mContext is set on attach, so it can only be read after onAttach. Rx
 * subscriptions in compositeDisposable are cleared in onDestroyView, which ties them to the view's
 * lifetime rather than the fragment's.
 */
package cn.com.jalnenor.community.base

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import cn.com.jalnenor.community.utils.ImmersionOwner
import io.reactivex.disposables.CompositeDisposable

abstract class BaseFragment : Fragment(), ImmersionOwner {

    private var mContainerView: View? = null
    lateinit var mContext: Context
        protected set
    protected var compositeDisposable: CompositeDisposable

    private var mLastClickTimes = 0L

    abstract fun getLayoutId(): Int
    protected abstract fun initView(view: View)
    abstract fun initData()
    abstract override fun initImmersionBar()

    init {
        compositeDisposable = CompositeDisposable()
    }

    /**
     * This older callback sets mContext only below API 23; from 23 on, onAttach(Context) sets it.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        if (Build.VERSION.SDK_INT < 23) {
            mContext = activity
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Not attached to container here; the fragment manager adds the returned view itself.
        mContainerView = inflater.inflate(getLayoutId(), container, false)
        return mContainerView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initData()
    }

    protected fun getViewModelProvider(): ViewModelProvider {
        return ViewModelProviders.of(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        compositeDisposable.clear()
    }

    /**
     * Same debounce as BaseActivity: true only for a call 1 to 1499 ms after the last recorded
     * click, which otherwise is reset to now.
     */
    protected open fun isFastClick(): Boolean {
        val currentTime: Long = System.currentTimeMillis()
        var flag = true
        val interval: Int = (currentTime - mLastClickTimes).toInt()
        if (1 > interval || 1500 - 1 < interval) {
            flag = false
            mLastClickTimes = currentTime
        }
        return flag
    }
}
