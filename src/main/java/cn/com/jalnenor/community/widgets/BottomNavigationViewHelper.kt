/*
 * Uses reflection on the bottom navigation's item views so the selected item's label neither grows
 * nor shifts. closeAnimation first sets every icon to 20dp square. For each item it then sets
 * shiftAmount to zero, sets both scale factors to 1 and gives the large label the small label's
 * text size. Last, it calls updateMenuView so the changed fields take effect.
 */
package cn.com.jalnenor.community.widgets

import android.util.TypedValue
import android.view.View
import android.widget.TextView
import cn.com.jalnenor.community.App
import cn.com.jalnenor.community.R
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.lang.reflect.Field

object BottomNavigationViewHelper {




    fun closeAnimation(view: BottomNavigationView) {
        // Assumes the navigation view's first child is its menu view; the cast throws otherwise.
        val menuView = view.getChildAt(0) as BottomNavigationMenuView


        adjustNavigationIcoSize(view)

        /**通过反射获取相关数据**/
        for (i in 0 until menuView.childCount) {

            val itemView = menuView.getChildAt(i) as BottomNavigationItemView
            val mLargeLabel = getField<TextView>(itemView.javaClass,itemView,"largeLabel")
            val mSmallLabel =  getField<TextView>(itemView.javaClass,itemView,"smallLabel")
            val mShiftAmount = 0f
            val mScaleUpFactor = 1f
            val mScaleDownFactor = 1f
            /**修改类中属性的数值**/
            val textSizeDimen = mSmallLabel?.textSize

            setField(itemView.javaClass,itemView,"shiftAmount",mShiftAmount)
            setField(itemView.javaClass,itemView,"scaleUpFactor",mScaleUpFactor)
            setField(itemView.javaClass,itemView,"scaleDownFactor",mScaleDownFactor)
            // The small label must be found, or the !! throws; a missing large label is simply
            // skipped.
            mLargeLabel?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeDimen!!)
        }

        /**将修改之后的数据更新到控件上**/
        menuView.updateMenuView()
    }

    /**
     * Looks the field up by name on the item's own class. It prints the stack trace and returns
     * null when the field is absent or inaccessible. The cast to T is unchecked, so a wrong type
     * fails only where the caller uses the value.
     */
    private fun <T> getField(targetClazz: Class<*>,instance: Any,fieldName: String): T? {
        var field: Field? = null
        try {
            field = targetClazz.getDeclaredField(fieldName)
            field!!.isAccessible = true
            return field.get(instance) as T
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * Failures are printed and ignored, so a field that is not found leaves the default behaviour
     * in place.
     */
    private fun setField(targetClazz: Class<*>,instance: Any,fieldName: String,value: Any?) {
        var field: Field? = null
        try {
            field = targetClazz.getDeclaredField(fieldName)
            field!!.isAccessible = true
            field.set(instance, value)
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }

    }

    private fun adjustNavigationIcoSize(navigation: BottomNavigationView) {
        val menuView = navigation.getChildAt(0) as BottomNavigationMenuView
        for (i in 0 until menuView.childCount) {
            val iconView = menuView.getChildAt(i).findViewById(R.id.icon) as View
            val layoutParams = iconView.layoutParams
            val displayMetrics = App.getInstance().resources!!.displayMetrics
            // 20dp is converted with the app's display metrics, e.g. 60px at a density of 3.
            layoutParams.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, displayMetrics).toInt()
            layoutParams.width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, displayMetrics).toInt()
            iconView.layoutParams = layoutParams
        }
    }


}
