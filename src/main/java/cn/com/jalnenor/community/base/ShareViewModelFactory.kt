/*
 * Singleton factory that caches one ViewModel per class name, so every owner using it gets the
 * same instance of a class. The cache lives as long as the factory; after cleanInstance, the next
 * access to instance builds a fresh, empty one.
 */
package cn.com.jalnenor.community.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ShareViewModelFactory private constructor() : ViewModelProvider.NewInstanceFactory() {

    // ViewModels shared across owners, keyed by class name
    private val mShareCache = HashMap<String, ViewModel>()

    /**
     * Returns the cached instance if present; otherwise builds one through the no-argument
     * constructor and caches it.
     */
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        var newInstance: T? = null
        val viewModel = mShareCache[modelClass.name]
        if (viewModel != null) {
            newInstance = viewModel as T?
        }
        if (newInstance == null) {
            newInstance = super.create(modelClass)
            mShareCache[modelClass.name] = newInstance!!
        }
        return newInstance
    }

    companion object {
        @Volatile
        private var sInstance: ShareViewModelFactory? = null

        val instance: ShareViewModelFactory
            get() {
                // Double-checked locking; the volatile field makes the built instance visible to
                // other threads.
                if (sInstance == null) {
                    synchronized(this) {
                        if (sInstance == null) {
                            sInstance = ShareViewModelFactory()
                        }
                    }
                }
                return sInstance as ShareViewModelFactory
            }

        @JvmStatic
        fun cleanInstance() {
            sInstance = null
        }
    }

}
