/*
 * Factory that hands out one cached view model per class through a process-wide singleton, so
 * several activities share the same instance until cleanInstance drops the factory.
 */
package cn.com.privemex.basekt

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import java.util.HashMap

/**
 * 共享的ViewModel对象的缓存.
 */

class ShareViewModelFactory
/**
 * 私有构造方法
 */
private constructor() : ViewModelProvider.NewInstanceFactory() {
    /**
     * ViewModel共享的缓存.用于多个Activity共享同一个ViewModel对象
     */
    private val mShareCache: MutableMap<String, ViewModel> = HashMap()

    /**
     * override to hook all ViewModel to cache instances
     */

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        //从缓存中获取ViewModel对象实例
        var viewModel: ViewModel? = mShareCache[modelClass.name]
        // Keyed by class name: the first request creates and stores the instance, later ones reuse
        // it.
        if(viewModel == null){
            //缓存为空, 创建一个新的ViewModel对象实例并保存起缓存中
            viewModel = super.create(modelClass)
            mShareCache[modelClass.name] = viewModel
        }
        // The unchecked cast holds because each entry was created from the class whose name is its
        // key.
        return viewModel as T
    }

    companion object {
        @Volatile
        private var sInstance: ShareViewModelFactory? = null

        /**
         * 为了解决多个Activity同享同一个ViewModel.
         *
         * 注意: 在以后App再也不用的时候, 调用[cleanInstance]释放
         *
         * @return 共享ViewModelFactory实例
         */
        val instance: ShareViewModelFactory
            get() {
                // The lock is taken only while no instance exists; the second check keeps two
                // threads from each building one.
                if (null == sInstance) {
                    synchronized(this) {
                        if (null == sInstance) {
                            sInstance = ShareViewModelFactory()
                        }
                    }
                }
                return sInstance as ShareViewModelFactory
            }


        /**
         * 清空单例工厂.
         */
        @JvmStatic
        fun cleanInstance() {
            // The next read of instance builds a new factory with an empty cache.
            sInstance = null
        }
    }
}
