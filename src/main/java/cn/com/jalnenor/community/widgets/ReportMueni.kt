/*
 * Custom RelativeLayout that inflates R.layout.mueni_report and fills four TextViews from the
 * report_mueni XML attributes. It also makes the second and fourth TextViews tappable phone
 * numbers. A tap passes the shown text to callPhone, which first checks the CALL_PHONE permission.
 * It then shows a bottom menu whose item starts a direct call to that number.
 */
package cn.com.jalnenor.community.widgets

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.TypedArray
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.app.ActivityCompat

import cn.com.jalnenor.community.R
import cn.com.privemex.utils.ToastUtils

import sakura.bottommenulibrary.bottompopfragmentmenu.BottomMenuFragment
import sakura.bottommenulibrary.bottompopfragmentmenu.MenuItem

class ReportMueni @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr){

    private lateinit var moneText: TextView
    private lateinit var mtwo: TextView
    private lateinit var mfour: TextView
    private lateinit var mfive: TextView

    companion object{
        const val TAG = "ReportMueni"
    }

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.mueni_report,this);
        moneText = view.findViewById(R.id.one);
        mtwo = view.findViewById(R.id.two);
        mfour = view.findViewById(R.id.four);
        mfive = view.findViewById(R.id.five);
        // The listeners read the text when tapped, not when set, so they see the attribute values
        // assigned below. Empty text makes a tap do nothing.
        mtwo.setOnClickListener {
            if(mtwo.text.isNotEmpty()){
                callPhone(context,mtwo.text.toString())
            }
        };
        mfour.setOnClickListener {
            if(mfour.text.isNotEmpty()){
                callPhone(context,mfour.text.toString())
            }
        };
        // An attribute missing from the XML gives null, which leaves that TextView empty. The
        // TypedArray is recycled only after all four values are read.
        val types: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.report_mueni);
        moneText.text = types.getString(R.styleable.report_mueni_one);
        mtwo.text = types.getString(R.styleable.report_mueni_two);
        mfour.text = types.getString(R.styleable.report_mueni_four);
        mfive.text = types.getString(R.styleable.report_mueni_five);
        types.recycle();
    }

    /**
     * The context must be an Activity because it is cast to one for the bottom menu. Without the
     * permission, only a toast is shown and no menu appears. With it, clicking any menu item
     * starts ACTION_CALL with a tel: URI built from the number.
     */
    fun callPhone(context: Context, number: String){
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ToastUtils.showToast("没有电话权限 请先放权");
            return;
        }
        BottomMenuFragment(context as Activity)
            .addMenuItems(MenuItem("呼叫${number}"))
            .setOnItemClickListener(object : BottomMenuFragment.OnItemClickListener{
                override fun onItemClick(view: TextView?, position: Int) {
                    val intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:${number}"));
                    context.startActivity(intent);
                }

            })
            .show();
    }
}
