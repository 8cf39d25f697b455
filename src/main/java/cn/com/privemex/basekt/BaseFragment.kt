/*
 * Base fragment that inflates getLayoutId in onCreateView without attaching it to the container,
 * then calls initView with that view and initData from onViewCreated. Subclasses must also supply
 * initImmersionBar. Its CompositeDisposable is cleared in onDestroyView, so subscriptions end with
 * the view, not the fragment.
 */
package cn.com.privemex.basekt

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
import cn.com.privemex.utils.ImmersionOwner
import io.reactivex.disposables.CompositeDisposable

abstract class BaseFragment : Fragment(), ImmersionOwner {
    /**
     * Set in onAttach; being lateinit, reading it before attach throws.
     */
    protected lateinit var mContext: Context
    protected var compositeDisposable = CompositeDisposable()
    private var mLastClickTimes: Long = 0
    private var mContainerView: View? = null

    open override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // This overload assigns mContext only below API 23; onAttach(Context) always assigns it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            mContext = activity
        }
    }

    open override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mContainerView = inflater.inflate(getLayoutId(), container, false)
        return mContainerView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initData()
    }

    abstract fun getLayoutId(): Int

    protected abstract fun initView(view: View)

    abstract override fun initImmersionBar()

    abstract fun initData()

    /**
     * Scoped to this fragment, not its activity; each read builds a new provider.
     */
    protected val viewModelProvider: ViewModelProvider
        get() = ViewModelProviders.of(this)


    override fun onDestroyView() {
        super.onDestroyView()
        compositeDisposable.clear()
    }

    protected open fun isFastClick(): Boolean {
        val currentTime = System.currentTimeMillis()
        val timeInterval = (currentTime - mLastClickTimes).toInt()
        // Same rule as the activity: a gap of 1 to 1499 ms is fast and leaves the stored time
        // unchanged.
        return if (timeInterval !in 1 until 1500) { //点击间隔时间为1.5s
            mLastClickTimes = currentTime;
            false
        } else {
            true
        }
    }


}
