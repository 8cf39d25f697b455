/*
 * Keeps a global handle to the running application object, which is assigned when onCreate runs.
 */
package com.example.capture

import cn.com.privemex.global.GlobalApplication

import kotlin.properties.Delegates

open class App :GlobalApplication() {

    companion object{
        /**
         * Delegates.notNull has no default value, so reading instance before onCreate has set it
         * throws IllegalStateException.
         */
        var instance: GlobalApplication by Delegates.notNull()
        private set
    }

    override fun onCreate() {
        super.onCreate()
        instance=this
    }
}
