/*
 * Hosts a Baidu map that centers on a given point and draws one marker labelled with the
 * reverse-geocoded address. setMapOption stores the point, starts an asynchronous reverse geocode
 * and draws the marker at once with the current addr. When the geocode result arrives, addr is
 * updated and setlocation runs again with the stored point, redrawing the marker with the label.
 * initdata, called from onCreateView, creates the map and geocoder, so the view must exist before
 * setMapOption is called.
 */
package cn.com.jalnenor.community.ui.fragment

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import cn.com.jalnenor.community.R
import cn.com.privemex.utils.LogHelper

import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.MyLocationData
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.geocode.GeoCodeResult
import com.baidu.mapapi.search.geocode.GeoCoder
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult

class BaiduMapFragment : Fragment(), OnGetGeoCoderResultListener {
    private lateinit var mbaidumapview: MapView
    private lateinit var mBaiduMap: BaiduMap
    lateinit var geoCoder: GeoCoder

    /**
     * Last point accepted by setMapOption, kept so the geocode callback can redraw at the same
     * place.
     */
    private var mlat = 0.0
    private var mlong = 0.0

    /**
     * Address text for the marker. It is empty until a reverse geocode returns, and it carries
     * over to the next setMapOption call.
     */
    var addr = ""
    private var maddr_tv: TextView? = null


    private lateinit var mMoveMarker: Marker

    companion object {
        const val TAG = "BaiduMapFragment"
    }

    private var margment: String? = null



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }




    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val view = inflater.inflate(R.layout.fragment_baidumap, null)
        initdata(view)

        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

    }

    fun initdata(view: View) {

        mbaidumapview = view.findViewById(R.id.fragment_map)
        mbaidumapview.showScaleControl(false)
        mbaidumapview.showZoomControls(false)
        mBaiduMap = mbaidumapview.map
        geoCoder = GeoCoder.newInstance()
        // Results are delivered back to this fragment's onGetReverseGeoCodeResult.
        geoCoder.setOnGetGeoCodeResultListener(this)


    }

    fun setMapOption(lat: Double, lon: Double) {
        Log.d("ltnq","lat: $lat" + "\nlon: $lon")
        // For example, (0.0, 116.4) returns here without storing the point, geocoding or moving
        // the map.
        if (lat <= 0.0 || lon <= 0.0)
            return
        mlat = lat
        mlong = lon
        var lattt = LatLng(lat, lon)
        geoCoder.reverseGeoCode(ReverseGeoCodeOption().location(lattt));


        // The marker is drawn before the geocode answers, so this first draw uses whatever addr
        // holds from an earlier call, which is empty on first use.
        setlocation(lat, lon)
    }


    private fun setlocation(lat: Double, lon: Double) {
        var lattt = LatLng(lat, lon)
        //设置中心点
        val builder = MapStatus.Builder()
        // Centers on the point at zoom level 16 with an animated move.
        builder.target(lattt).zoom(16f)
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()))

        val locData = MyLocationData.Builder()
            .latitude(lat)
            .longitude(lon)
            .build()
        mBaiduMap.setMyLocationData(locData)

        // The fragment must be attached when this runs, because activity!! throws if it is
        // detached, including when a late geocode callback arrives.
        val inflater = activity!!
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.marker_layout,null )
        maddr_tv = view.findViewById(R.id.tv_address)
        // Both the empty string and "null" hide the address label, so the marker shows its layout
        // without text.
        if(addr =="null" || addr==""){
            maddr_tv!!.visibility = View.GONE
        } else {
            maddr_tv!!.setText(addr)
        }



        var options = MarkerOptions()
            .position(lattt)
            .icon(BitmapDescriptorFactory.fromView(view))

        // Clearing every overlay before adding keeps at most one marker, even though each
        // setMapOption call draws twice.
        mBaiduMap.clear()
        mMoveMarker = mBaiduMap.addOverlay(options)as Marker



    }

    override fun onGetGeoCodeResult(result: GeoCodeResult?) {

    }

    override fun onGetReverseGeoCodeResult(result: ReverseGeoCodeResult?) {
        LogHelper.d(result?.cityCode.toString())
        LogHelper.d(result?.address.toString())
        // A null address becomes the string "null" here; the marker then hides its address label.
        addr = result?.address.toString()
        // Redraws at the stored point rather than the result's location, so the marker stays where
        // setMapOption placed it.
        setlocation(mlat, mlong)
    }


}
