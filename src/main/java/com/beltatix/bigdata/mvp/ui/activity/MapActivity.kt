/*
 * Shows property listings as markers on a Baidu map and opens bottom sheets with details or house
 * lists when markers are tapped. Markers come from one of two sources: a HomeBean list passed in
 * the intent, plotted once as house markers, or, when no list is passed, a socket session run by
 * the presenter, which calls back into addAreMarker, addHomeMarker, clearMarker and
 * showpopListview. The field type picks the listing category, and hoursetype turns it into the
 * string sent in map requests. The map-status listener, onMarkerClick and the radio group share
 * currentzoom, type, count and isCityMatch. They use these to decide when to reload region markers
 * or send a new ReqmapChangeBean.
 */
package com.beltatix.bigdata.mvp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptor
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.MyLocationConfiguration
import com.baidu.mapapi.map.MyLocationData
import com.baidu.mapapi.model.LatLng
import com.beltatix.bigdata.R
import com.beltatix.bigdata.app.config.AppKey
import com.beltatix.bigdata.app.extensions.loadImgwithloading
import com.beltatix.bigdata.app.utils.Apputils
import com.beltatix.bigdata.di.component.DaggerMapActivityComponent
import com.beltatix.bigdata.di.module.MapActivityModule
import com.beltatix.bigdata.mvp.contract.MapActivityContract
import com.beltatix.bigdata.mvp.model.reqbean.ReqmapChangeBean
import com.beltatix.bigdata.mvp.model.rspbean.BaseData
import com.beltatix.bigdata.mvp.model.rspbean.BaseListData
import com.beltatix.bigdata.mvp.model.rspbean.HomeBean
import com.beltatix.bigdata.mvp.presenter.MapActivityPresenter
import com.beltatix.bigdata.mvp.ui.adapter.HomePageAdapter
import com.jakewharton.rxbinding2.view.RxView
import com.jess.arms.base.BaseActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.UiUtils
import com.rey.material.app.BottomSheetDialog
import io.reactivex.Observable
import kotlinx.android.synthetic.main.activity_map.*

class MapActivity : BaseActivity<MapActivityPresenter>(), MapActivityContract.View, BaiduMap.OnMapLoadedCallback,BaiduMap.OnMarkerClickListener {
    // Re-reads the intent extra on every access; null means no list was passed, and several checks
    // below use that to switch off the socket-driven behaviour.
    private val homeBeens: List<HomeBean>?
        get() = intent.getParcelableArrayListExtra(AppKey.EXTRA_DATA)
    // Lazy, so mapview.map is first fetched in initBaiduMap during initData and the same BaiduMap
    // is reused afterwards.
    val mBaiduMap by lazy { mapview.map }
    // 1 to 3 select the tabs in init and map to request strings in hoursetype; 4 and 5 only change
    // the title in initData and give an empty hoursetype.
    var type=1
    var bottomSheetDialog: BottomSheetDialog? = null
    var homelistSheetDialog: BottomSheetDialog? = null
    // Last zoom level seen; onMapStatusChangeFinish compares against it to tell a pan (same zoom)
    // from a zoom change.
    private var currentzoom: Float=0f
    // For types 4 and 5 this is empty, so no branch in onMarkerClick matches and house markers
    // open nothing.
    val hoursetype: String
        get() = when (type) {
            1 ->  "xinfang"//新房
            2 ->  "ershoufang"//二手房
            3 ->  "zufang"//租房
            else -> ""
        }
    // Inflated once and reused by every new dialog, which is why showBSDialog and show detach each
    // view from its old parent first; an Android view can only have one parent.
    val view by lazy {
        LayoutInflater.from(this@MapActivity).inflate(R.layout.bottomsheet_dialog_item, null)
    }
    val homelistview by lazy {
        LayoutInflater.from(this@MapActivity).inflate(R.layout.bottomsheet_dialog_list, null)
    }
    val emptyview by lazy {
        LayoutInflater.from(this@MapActivity).inflate(R.layout.error_view, null)
    }
    // Delegates to addAreaMark and drops the returned marker.
    override fun addAreMarker(home: HomeBean) {
        addAreaMark(home)
    }

    override fun clearMarker() {
        mBaiduMap.clear()
    }
    // The bean is stored in the overlay's extraInfo so onMarkerClick can read it back and tell
    // house markers from region markers.
    override fun addHomeMarker(home : HomeBean) {
        val overlay = mBaiduMap.addOverlay(getMarkerOption(home))
        val bundle = Bundle()
        bundle.putParcelable(AppKey.EXTRA_MAP_DATA, home)
        overlay.extraInfo = bundle
    }

    override fun setupActivityComponent(appComponent: AppComponent?) {
        DaggerMapActivityComponent.builder().appComponent(appComponent)
                .mapActivityModule(MapActivityModule(this@MapActivity))
                .build().inject(this)
    }

    // type is read before initBaiduMap and initListener so hoursetype is correct for the first
    // requests. show(false, "") builds the list sheet and its adapter without showing them; later
    // code depends on this, such as the cast in showpopListview.
    override fun initData(savedInstanceState: Bundle?) {
        type=intent.getIntExtra(AppKey.EXTRA_ID,1)
        initBaiduMap()
        initListener()
        show(false, "")
        mPresenter.location(12)
        // With no passed list, the socket is initialised before connecting; otherwise the passed
        // beans are drawn directly and no socket is opened.
        if(homeBeens==null){
            mPresenter.initRxsoket()
            mPresenter.socketConnect()
        }else{
            Observable.fromIterable(homeBeens)
                    .map { when(type){
                        4->{
                            rg_type.visibility=View.GONE
                            tv_title.visibility=View.VISIBLE
                            tv_title.text="写字楼"
                        }
                        5->{
                            rg_type.visibility=View.GONE
                            tv_title.visibility=View.VISIBLE
                            tv_title.text="商铺"
                        }
                    }
                        it
                    }
                    .subscribe({
                        addHomeMarker(it)
                    },{it.printStackTrace()})
        }
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_map
    }

    override fun showLoading() {
    }

    override fun launchActivity(intent: Intent?) {

    }

    override fun hideLoading() {
    }

    override fun showMessage(message: String?) {

    }

    override fun killMyself() {
    }

    // Checking a button in rg_type triggers the group's listener from initListener, if it is
    // already set, which loads that type's markers; types 4 and 5 check nothing.
    override fun init() {

        when (type) {
            1 -> rb_new.isChecked = true
            2 -> rb_old.isChecked = true
            3 -> rb_rent.isChecked = true
        }

    }


    // The locate button re-centres at the current zoom truncated to an int, so 13.7 becomes 13.
    private fun initListener() {
        RxView.clicks(iv_back).subscribe { finish() }
        RxView.clicks(iv_locate).subscribe {
            mPresenter.location(currentzoom.toInt())
        }

        // Each tab clears the presenter's map data and all overlays before loading. Only the first
        // change (count is 0) in a matched city asks for city data; later changes reset the zoom
        // to 12 and load region markers.
        rg_type.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_new -> {
                    type = 1
                    mPresenter.clearMapHome()
                    clearMarker()
                    if(isCityMatch&& count==0){
                        mPresenter.locationcitydata(1)
                    }else{
                        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(12f))
                        mPresenter.newArea()
                    }
                }
                R.id.rb_old -> {
                    type = 2
                    mPresenter.clearMapHome()
                    clearMarker()
                    if(isCityMatch&&count==0){
                        mPresenter.locationcitydata(2)
                    }else{
                        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(12f))
                        mPresenter.oldArea()
                    }
                }
                R.id.rb_rent -> {
                    type = 3
                    mPresenter.clearMapHome()
                    clearMarker()
                    if(isCityMatch&&count==0){
                        mPresenter.locationcitydata(3)
                    }else{
                        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(12f))
                        mPresenter.rentArea()
                    }

                }
            }
            // Incremented after every change, so the locationcitydata path is taken only once per
            // activity.
            count++
        }
    }

    var count = 0
    // Set only by setZoomVisiable.
    var isCityMatch=false
    // Registers this activity for marker clicks and map-loaded events, then shows the user's
    // position with a custom icon and blue accuracy fill.
    private fun initBaiduMap() {
        mBaiduMap.mapType = BaiduMap.MAP_TYPE_NORMAL
        mBaiduMap.setOnMarkerClickListener(this)
        // Given as (max, min) = (12, 18), so no limit is set; the status listener's zoom<12 check
        // (back to the region markers) needs zooming out below 12.
        mBaiduMap.setMaxAndMinZoomLevel(12f, 18f)
        mBaiduMap.setOnMapLoadedCallback(this)
        mBaiduMap.isMyLocationEnabled = true
        mapview.showZoomControls(false)
        val locationIcon = BitmapDescriptorFactory
                .fromResource(R.drawable.icon_redlocation)

        val config = MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, false, locationIcon)
        config.accuracyCircleFillColor=resources.getColor(R.color.color_blue)
        mBaiduMap.setMyLocationConfigeration(config)
        mBaiduMap.setOnMapStatusChangeListener(object : BaiduMap.OnMapStatusChangeListener {
            override fun onMapStatusChangeStart(mapStatus: MapStatus) {
            }

            // Socket mode only (no passed list, presenter maptype 2): zooming out below 12 clears
            // everything and reloads region markers for the presenter's type, not this activity's
            // type.
            override fun onMapStatusChange(mapStatus: MapStatus) {
                if(mPresenter.maptype==2&&mapStatus.zoom<12&&homeBeens==null){
                    if (mBaiduMap != null) {
                        mBaiduMap.clear()
                    }
                    mPresenter.clearMapHome()
                when(mPresenter.type){
                    1->mPresenter.newArea()
                    2->mPresenter.oldArea()
                    3->mPresenter.rentArea()
                }
                }
            }

            // Sends a request only when the zoom did not change and is at least 12. For example,
            // with currentzoom 14, a drag ending at 14 sends the new centre, but a pinch ending at
            // 15 only records 15; the next drag at 15 then sends.
            override fun onMapStatusChangeFinish(mapStatus: MapStatus) {
                val mcenterLatlng=mapStatus.target
                val mlat=mcenterLatlng.latitude
                val mlng=mcenterLatlng.longitude
                val mzoom=mapStatus.zoom
                if(currentzoom==mzoom&&mzoom>=12&&homeBeens==null&&mPresenter.maptype==2){
                    // Longitude comes before latitude, matching the call in onMarkerClick.
                    val req=ReqmapChangeBean(mlng,mlat,1,20,mzoom,hoursetype,mPresenter.currentCity.id)
                    mPresenter.socketSendMsg(req)
                }
                currentzoom=mzoom
            }

        })
    }

    // A null bean adds nothing and returns null. The label is the region name over the count, for
    // example a region with sum 35 shows the name, then "35套".
    fun addAreaMark(hourseBean: HomeBean?): Marker? {
        if (hourseBean == null) {
            return null
        }
        val bdStation = addMarker(hourseBean.region+"\n"+hourseBean.sum+"套")
        //坐标
        val options = MarkerOptions().position(LatLng(hourseBean.lat,hourseBean.lon))
                .icon(bdStation).zIndex(9).period(100).draggable(false)
        options.animateType(MarkerOptions.MarkerAnimateType.grow)
        val marker = mBaiduMap.addOverlay(options) as Marker
        val bundle = Bundle()
        bundle.putParcelable(AppKey.EXTRA_MAP_DATA, hourseBean)
        marker.extraInfo = bundle
        return marker
    }
    // Renders the item_marker layout with the given text into a bitmap used as the marker icon.
    private fun addMarker(content: String): BitmapDescriptor {
        val homeview = View.inflate(this, R.layout.item_marker, null)
        homeview.findViewById<TextView>(R.id.home_name).text = content
        return BitmapDescriptorFactory.fromView(homeview)
    }

    // Re-centres first, then places the location dot with a fixed accuracy of 20.
    override fun setMylocationData(lat: Double, lon: Double, zoom: Int) {
        changeMapCenter(lat,lon,zoom)
        val locData = MyLocationData.Builder()
                .accuracy(20f)
                .latitude(lat)
                .longitude(lon)
                .build()
        mBaiduMap.setMyLocationData(locData)

    }
    // currentzoom is updated before the status is applied, so if onMapStatusChangeFinish runs for
    // this move it compares against the new level.
    override fun changeMapCenter(lat: Double, lon: Double, zoom: Int) {
        val cenpt =  LatLng(lat, lon);
        val mMapStatus=  MapStatus.Builder().zoom(zoom.toFloat()).target(cenpt).build();
        currentzoom=zoom.toFloat();
        val mMapStatusUpdate =  MapStatusUpdateFactory.newMapStatus(mMapStatus);
        mBaiduMap.setMapStatus(mMapStatusUpdate);
    }

    // Seeds currentzoom with the map's initial level.
    override fun onMapLoaded() {
        currentzoom=mBaiduMap.mapStatus.zoom
    }

    // Markers without extraInfo are ignored. House markers of a new-house type show the detail
    // sheet. Second-hand and rental house markers open the list sheet with its progress spinner
    // and ask the presenter for houses; the results arrive through showpopListview. Region markers
    // zoom to 14 on the region and request its houses.
    override fun onMarkerClick(marker: Marker): Boolean {
        val extraInfo = marker.extraInfo
        if(extraInfo!=null){
            val home = extraInfo.getParcelable<HomeBean>(AppKey.EXTRA_MAP_DATA)
            if(home.map_level=="house") {
                    when(hoursetype){
                        "xinfang"->showBSDialog(home)
                        "ershoufang"-> {
                            this.home=home
                            homelistview.findViewById<View>(R.id.progress).visibility=View.VISIBLE
                            show(true,home.house_name)
                            mPresenter.getmapOldhome(home.region_id,home.house_name)
                        }
                        "zufang"-> {
                            this.home=home
                            homelistview.findViewById<View>(R.id.progress).visibility=View.VISIBLE
                            show(true,home.house_name)
                            mPresenter.getmapRenthome(home.region_id,home.house_name)
                        }
                    }
            }else if(home.map_level=="region"){
                // The request is sent directly here, in addition to whatever the status listener
                // does for this move.
                mBaiduMap.clear()
                currentzoom=14f
                changeMapCenter(home.lat,home.lon,14)
                val req=ReqmapChangeBean(home.lon,home.lat,1,20,14f,hoursetype,mPresenter.currentCity.id)
                mPresenter.socketSendMsg(req)
            }
        }
        return false
    }
  // The house whose list was last requested from a marker tap.
  var home:HomeBean?=null
    // An empty house_name is replaced in the bean itself, so the change persists. Names longer
    // than 10 characters are cut to 8 plus "...". For example, a 12-character second-hand name
    // becomes its first 8 characters, "...", then "约" and the count. The new-house label tests
    // house_name's length but displays name; take(8) returns the whole string when name is
    // shorter.
    private fun getMarkerOption(hourseBean : HomeBean):MarkerOptions {
        var bdStation:BitmapDescriptor? = null
        if (TextUtils.isEmpty(hourseBean.house_name)) {
            hourseBean.house_name = "未知房源"
        }
        if (hourseBean.house_name.length > 10) {
            // Offices and shops (types 4 and 5, no house-type string) show like new houses.
            when(hoursetype){
                "xinfang", ""->{
                bdStation = addMarker(hourseBean.name.take(8) + "..." + "\n" + hourseBean.price)
                }
                "ershoufang"->{
                bdStation = addMarker(hourseBean.house_name.substring(0, 8) + "..." + "\n" + "约" + hourseBean.sum+"套")
            }
                "zufang"->{
                bdStation = addMarker(hourseBean.house_name.substring(0, 8) + "..." + "\n" + "约" +  hourseBean.sum+"套")
            }
            }
        } else {
            when(hoursetype){
                "xinfang", ""->{
                bdStation = addMarker(hourseBean.name+"\n"+hourseBean.price)
            }
                "ershoufang"-> {
                bdStation = addMarker(hourseBean.house_name + "\n" + "约" + hourseBean.sum+"套")
            }
                "zufang"-> {
                bdStation = addMarker(hourseBean.house_name + "\n" + "约" + hourseBean.sum+"套")
            }
            }
        }

        //坐标
        val options = MarkerOptions().position(LatLng(hourseBean.lat,hourseBean.lon))
                .icon(bdStation).zIndex(9).period(100).draggable(false)
        options.animateType(MarkerOptions.MarkerAnimateType.grow)
        return options
    }
    // Clears overlays and destroys the map view and presenter before the base class teardown.
    override fun onDestroy() {
        mBaiduMap.clear()
        mapview.onDestroy()
        mPresenter.onDestroy()
        super.onDestroy()
    }

    // Also records whether the city matches, which the tab listener reads on its first change.
    override fun setZoomVisiable(isvisiable: Boolean) {
        if(isvisiable){
           isCityMatch=true
            iv_locate.visibility= View.VISIBLE
        }else{
            isCityMatch=false
            iv_locate.visibility =View.GONE
        }

    }

    // The dialog is built only when none is open; dismissing it nulls the reference, so the next
    // tap builds a fresh one around the same view.
    private fun showBSDialog(homebean: HomeBean) {
        if (bottomSheetDialog == null) {
            bottomSheetDialog = BottomSheetDialog(this)
            if(view.parent!=null){
                (view.parent as ViewGroup).removeView(view)
            }
            bottomSheetDialog!!
                    .contentView(view)
                    .heightParam(ViewGroup.LayoutParams.WRAP_CONTENT)
                    .inDuration(500)
                    .cancelable(true)
                    .canceledOnTouchOutside(true)
        }
        //设置图片
        view.findViewById<ImageView>(R.id.iv_pic).loadImgwithloading(
                Apputils.Utils.getImgUrl(homebean.thumb))
        //设置名称
        view.findViewById<TextView>(R.id.tv_name).text =homebean.name
        //设置均价
        view.findViewById<TextView>(R.id.tv_price).text =
                "均价"+homebean.price
        //设置面积
        view.findViewById<TextView>(R.id.tv_size).text =
                "建筑面积"+homebean.area
        // Replaced on every call, so a tap opens HomeWebActivity for the bean shown most recently.
        view.setOnClickListener {
            bottomSheetDialog!!.dismiss()
           HomeWebActivity.startHomeActivity(this,homebean)
        }
        bottomSheetDialog!!.setOnDismissListener { bottomSheetDialog = null }
        bottomSheetDialog!!.show()
    }

    // The adapter cast relies on show having attached a HomePageAdapter. The progress spinner is
    // hidden before the data is applied. An empty list closes the sheet, shows a toast and still
    // writes a count of 0.
    override fun showpopListview(data: BaseData<BaseListData<HomeBean>>,title:String) {
        homelistview.findViewById<View>(R.id.progress).visibility=View.GONE
        val rv=homelistview.findViewById<RecyclerView>(R.id.rvlist)
        val homeAdapter =rv.adapter as HomePageAdapter
        homeAdapter.setNewData(data.data!!.list)
        try {
            val homes=data.data!!.list
            if (homes.size==0){
                if(homelistSheetDialog!=null){
                    if (homelistSheetDialog!!.isShowing){
                        homelistSheetDialog!!.dismiss()
                    }
                }
                UiUtils.makeText(this,"未找到相关房源信息")
            }
            homelistview.findViewById<TextView>(R.id.areades).text ="房探为您找到房源 ："+homes.size+"套"
        }catch (e:Exception){
            e.printStackTrace()
        }
    }
    // With show false, this only prepares the dialog, title and adapter. The adapter and layout
    // manager are created only once because the view persists across dialogs.
    override  fun show(show: Boolean, title: String) {
        if(homelistSheetDialog == null){
            homelistSheetDialog = BottomSheetDialog(this)
            if(homelistview.parent!=null){
                (homelistview.parent as ViewGroup).removeView(homelistview)
            }
            homelistSheetDialog!!
                    .contentView(homelistview)
                    .heightParam(ViewGroup.LayoutParams.WRAP_CONTENT)
                    .inDuration(500)
                    .cancelable(true)
                    .canceledOnTouchOutside(true)
        }
        val rv=homelistview.findViewById<RecyclerView>(R.id.rvlist)
        homelistview.findViewById<TextView>(R.id.tv_name).text =title
        if(rv.adapter==null){
            val homeadapter=HomePageAdapter(ArrayList())
            rv.layoutManager= LinearLayoutManager(this@MapActivity)
            rv.adapter=homeadapter
        }
        homelistSheetDialog!!.setOnDismissListener { homelistSheetDialog = null }
        homelistSheetDialog!!.setOnDismissListener { homelistSheetDialog = null }
        // Closing dismisses the dialog, whose dismiss listener clears the reference.
        RxView.clicks(homelistview.findViewById<View>(R.id.tv_close)).subscribe {
            homelistSheetDialog!!.dismiss()
        }
        if(homelistSheetDialog!=null&&show){
            homelistSheetDialog!!.show()
        }
    }

    // Adds nothing beyond the base behaviour.
    override fun onPause() {
        super.onPause()
    }
}
