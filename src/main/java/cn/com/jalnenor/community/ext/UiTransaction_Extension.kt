/*
 * Builds router navigations and finishes activities with a slide-in-from-right transition pair.
 */
package cn.com.jalnenor.community.ext

import cn.com.jalnenor.community.R
import cn.com.jalnenor.community.base.BaseActivity
import com.chenenyu.router.IRouter
import com.chenenyu.router.Router

fun routerWithAnim(path : String) : IRouter{
    return Router.build(path).anim(
        R.anim.slide_in_from_right,
        R.anim.slide_out_to_left
    )
}

fun routerWithAnim(path : String , key : String , value : Any) : IRouter{
    // Attaches one extra under key before the animations are set.
    return Router.build(path).with(key,value).anim(
        R.anim.slide_in_from_right,
        R.anim.slide_out_to_left
    )
}

fun BaseActivity.finishWithAnim(enterAnim : Int = R.anim.slide_in_from_right, exitAnim : Int = R.anim.slide_out_to_left){
    this.finish()
    // Called right after finish() so the closing transition uses these animations; the defaults
    // repeat the forward pair.
    this.overridePendingTransition(
        enterAnim,
        exitAnim
    )
}
