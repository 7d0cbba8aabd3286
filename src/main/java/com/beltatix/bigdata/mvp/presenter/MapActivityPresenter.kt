/*
 * Shows housing markers on a map screen from replies on a long-lived socket, and fetches list
 * popups through the model. socketConnect opens the socket and, on success, calls the view's init
 * and starts socketReadMsg. socketReadMsg gathers byte chunks in builder until they form a
 * complete JSON object, and mapMoveChange then turns that reply into region or community markers.
 * newArea, oldArea, rentArea and locationcitydata set the listing context and either replay a
 * cached region list or send a signed request through socketSendMsg. The callbacks share type,
 * maptype, builder, the three region caches and the marker-id set, and initRxsoket reconnects
 * whenever the status stream reports a disconnect.
 */
package com.beltatix.bigdata.mvp.presenter

import android.app.Application
import android.util.Base64
import com.beltatix.bigdata.app.config.AppKey
import com.beltatix.bigdata.app.extensions.DelegatesExt
import com.beltatix.bigdata.app.utils.MD5Utils
import com.beltatix.bigdata.app.utils.RxSocket
import com.beltatix.bigdata.app.utils.RxUtils
import com.beltatix.bigdata.mvp.contract.MapActivityContract
import com.beltatix.bigdata.mvp.model.reqbean.ReqmapChangeBean
import com.beltatix.bigdata.mvp.model.reqbean.Reqmaphomelist
import com.beltatix.bigdata.mvp.model.rspbean.BaseData
import com.beltatix.bigdata.mvp.model.rspbean.BaseListData
import com.beltatix.bigdata.mvp.model.rspbean.CityBean
import com.beltatix.bigdata.mvp.model.rspbean.HomeBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jess.arms.mvp.BasePresenter
import com.jess.arms.utils.UiUtils
import com.trello.rxlifecycle2.android.ActivityEvent
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.UnsupportedEncodingException
import java.nio.ByteBuffer
import javax.inject.Inject
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

class MapActivityPresenter @Inject
constructor(  val application: Application,
              val mGson:Gson,val rxErrorHandler: RxErrorHandler, model:MapActivityContract.Model, rootView: MapActivityContract.View)
    :BasePresenter<MapActivityContract.Model,MapActivityContract.View>(model, rootView){

    // Resolved on first use, so the first socketConnect call creates or fetches the shared
    // RxSocket instance.
    val socket by lazy {
        RxSocket.getInstance()
    }

    // ip is read once at construction, but port is read lazily when the first connection is made.
    val ip= AppKey.mapHost

    val port by lazy { AppKey.mappConfig.port }

    // Null means no partial message is pending, and every fully handled or discarded message
    // resets it to null.
    var builder: StringBuilder? = null                //长链接接受消息
    var isfirst:Boolean = false                         //判断第一次进入
    // Chooses which region cache mapMoveChange fills when a region-level reply arrives.
    var type = 1                                       //1新房 2二手房 3 租房
    var maptype =  1                                  //1街道 2社区
    // Once a region list for a type is cached, the matching area method redraws from it instead of
    // sending a request.
    var newreginBean :List<HomeBean>?=null
    var oldreginBean : List<HomeBean>?=null
    var rentreginBean : List<HomeBean>?=null
    // Ids of community markers now on the map, used to skip duplicates and to decide when to wipe
    // the markers.
    var maphomeBeens = HashSet<Int>()
    // JSON text of the saved city, kept as a preference under AppKey.LOCATION_CITY with an empty
    // default.
    var savedcity by DelegatesExt.preference(application, AppKey.LOCATION_CITY,"")
    // Parsed only once, so later writes to savedcity are not seen by this presenter instance.
    val currentCity by lazy {
        mGson.fromJson(savedcity, CityBean.ListEntity::class.java)
    }


    /**
     * 长链接
     */
    fun socketConnect() {
        // connectRx emits one Boolean, and only true leads to view init and the start of reading.
        socket.connectRx(ip,port)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(object : ErrorHandleSubscriber<Boolean>(rxErrorHandler){
                    override fun onNext(t: Boolean) {
                        if(t){
                            mRootView.init()
                            socketReadMsg()
                        }else {
                            UiUtils.SnackbarText("长链接失败，请稍后重试")
                        }
                    }

                })
    }

    fun socketSendMsg(reqmapChangeBean: ReqmapChangeBean) {
        // Example: a millisecond string "1234567890123" loses its last three characters and
        // becomes "1234567890".
        val time = System.currentTimeMillis().toString()
        // The signed text uses city_id, house_type and time in this fixed order after a leading
        // '#'.
        val str = "#city_id=" + reqmapChangeBean.city_id + "&" + "house_type=" + reqmapChangeBean.house_type +"&"+ "time=" + time.substring(0, time.length - 3)
        // The bean carries the same truncated time that went into the signed text, so the sign and
        // the time field match.
        reqmapChangeBean.time = time.substring(0, time.length - 3)
        Timber.tag("sssssss").w(str)
        // sign is whatever MD5Utils.encryptStr returns for the text above.
        reqmapChangeBean.sign = MD5Utils.encryptStr(str)
        val json = mGson.toJson(reqmapChangeBean)
        Timber.tag("sssssss").w(json)
        // The JSON is written as raw UTF-8 bytes, and no delimiter or length prefix is added here.
        val byteBuffer = ByteBuffer.wrap(json.toByteArray(Charsets.UTF_8))
        // A false result from write means the send failed and only shows a snackbar, with no
        // retry.
        socket.write(byteBuffer).compose(RxUtils.applySchedulers(mRootView)).subscribe(object :ErrorHandleSubscriber<Boolean>(rxErrorHandler){
            override fun onNext(t: Boolean) {
                if(!t){
                    UiUtils.SnackbarText("发送失败，请稍后重试")
                }
            }
        })
    }

    /**
     * socket 接收消息
     */
    fun socketReadMsg() {
       // Read until the screen is destroyed (it starts after onResume, so not bound to the next pause).
       socket.read().compose((mRootView as RxAppCompatActivity).bindUntilEvent<ByteArray>(ActivityEvent.DESTROY))
               .subscribe(object :ErrorHandleSubscriber<ByteArray>(rxErrorHandler){
           // Each emission is one chunk of bytes, which can be part of a message rather than a
           // whole one.
           override fun onNext(bytes: ByteArray) {
               // The qualified this points to the presenter's field from inside the anonymous
               // subscriber.
               if (this@MapActivityPresenter.builder == null) {
                   isfirst = true
                   builder =  StringBuilder(String(bytes, Charsets.UTF_8))
               } else {
                   builder!!.append(String(bytes, Charsets.UTF_8))
                   isfirst = false
               }
               // An incomplete message (JSONException) leaves builder untouched, so the next chunk
               // is appended to it. A complete one that can't be used is dropped with the buffer.
               try {
                   mapMoveChange()
               }catch (e:JSONException){
                   Timber.tag("========").w(e.toString())
               }catch (e:Exception){
                   builder = null
                   Timber.tag("========").w(e.toString())
               }
           }
       })
    }



    /**
     * 地图移动 街道标点
     */
     @Throws(JSONException::class)
    private fun mapMoveChange()  {

        // Set before parsing, but the per-item handler below sets it again from each item's
        // map_level.
        maptype=2
            Timber.tag("dadaddada").w(builder.toString())
        // A buffer that does not start with '{' is thrown away whole, so a chunk that begins
        // mid-message is lost as well.
        if(!builder.toString().startsWith("{")){
           builder = null
            return
        }else{
           // throws while the buffered message is still incomplete
           JSONObject(builder.toString())
           Timber.tag("--------").w(builder.toString())
        }
               // Parsing uses a TypeToken to keep the nested generic types, and runs on the
               // trimmed buffer.
               val reply = mGson.fromJson<BaseData<BaseListData<HomeBean>>>(builder.toString().trim(), object : TypeToken<BaseData<BaseListData<HomeBean>>>() {

            }.type)
            // A reply that is not a success clears the buffer and shows the server's msg.
            if(!reply.isSuccess()){
                builder =null
                UiUtils.SnackbarText(reply.msg)
                return
            }
            // A null or empty list only clears the buffer, and markers and caches stay as they
            // are.
            if(reply.data!!.list==null ||reply.data!!.list.size==0 ){
                builder =null
                return
            }

           Observable.just(reply.data!!.list)
                    .map<List<HomeBean>> {
                        // The first item's map_level decides whether the whole list is cached for
                        // the current type, so with type 2 a region list goes into oldreginBean.
                        if (reply.data!!.list[0].map_level.equals("region")) {
                            if (type == 1) {
                                newreginBean = reply.data!!.list
                            } else if (type == 2) {
                                oldreginBean = reply.data!!.list
                            } else if (type == 3) {
                                rentreginBean = reply.data!!.list
                            }
                        }
                        it
                    }
                    .flatMap { Observable.fromIterable(it) }
                    .subscribe(object :ErrorHandleSubscriber<HomeBean>(rxErrorHandler){
                        override fun onNext(t: HomeBean) {
                            // Each item is routed on its own, with region items drawn as area
                            // markers and all other items as community markers.
                            if (t.map_level.equals("region")) {
                                maptype = 1
                                mRootView.addAreMarker(t)
                            } else {
                                maptype = 2
                                // The set is wiped together with the view's markers when it is
                                // empty or holds 100 ids. So after 100 community markers, the next
                                // item clears the map and starts a new set.
                                if (maphomeBeens.size == 0 || maphomeBeens.size >= 100) {
                                    maphomeBeens.clear()
                                    mRootView.clearMarker()
                                }
                                // Items whose id is already drawn are skipped, so repeated replies
                                // don't stack markers.
                                if (!maphomeBeens.contains(t.id)) {
                                    maphomeBeens.add(t.id)
                                    mRootView.addHomeMarker(t)
                                }

                            }
                        }
                    })
                        // No scheduler is applied above, so the chain has run to the end before
                        // the buffer is reset.
                        builder = null
        }



    /**
     * 新房 二手房 切换时，清空集合数据
     */

    fun clearMapHome() {
        // Only the id set is cleared, and the empty set makes the next community item also clear
        // the view's markers.
        maphomeBeens.clear()
    }

    /**
     * 新房选择
     */
    fun newArea() {
        // Clears markers, then sends a request centred on the saved city at zoom 12 with "xinfang"
        // if no region list is cached, or else redraws the cached list.
        type = 1
        mRootView.clearMarker()
        if (newreginBean == null) {
            socketSendMsg(ReqmapChangeBean(currentCity.lon, currentCity.lat, 1, 10, 12f, "xinfang", currentCity.id))
        } else {
            Observable.fromIterable(newreginBean!!).subscribe {
                mRootView.addAreMarker(it)
                maptype =1
            }
        }
    }

    /**
     * 二手房选择
     */
    fun oldArea() {
        // Same flow as newArea with "ershoufang" and the oldreginBean cache.
        type = 2
        mRootView.clearMarker()
        if (oldreginBean == null) {
            socketSendMsg(ReqmapChangeBean(currentCity.lon, currentCity.lat, 1, 10, 12f, "ershoufang", currentCity.id))
        } else {
            Observable.fromIterable(oldreginBean!!).subscribe {
                mRootView.addAreMarker(it)
                maptype =1
            }

        }
    }

    /**
     * 租房选择
     */
    fun rentArea() {

        // Same flow as newArea with "zufang" and the rentreginBean cache.
        type = 3
        mRootView.clearMarker()
        if (rentreginBean == null) {
            socketSendMsg(ReqmapChangeBean(currentCity.lon, currentCity.lat, 1, 10, 12f, "zufang", currentCity.id))
        } else {
            Observable.fromIterable(rentreginBean!!).subscribe {
                mRootView.addAreMarker(it)
                maptype =1
            }


        }
    }

    /**
     * 当前定位城市 初始化小区标点
     */
    fun locationcitydata(type: Int) {
        AppKey.bdLocation!!.longitude
        mRootView.clearMarker()
        // The parameter shadows the type field, so the field is not changed here and a region
        // reply is still cached under the current field value.
        when (type) {
            // Requests are centred on the device location at zoom 14, while the city id still
            // comes from the saved city.
            1 -> socketSendMsg(ReqmapChangeBean(AppKey.bdLocation!!.longitude, AppKey.bdLocation!!.latitude, 1, 10, 14f, "xinfang", currentCity.id))
            2 -> socketSendMsg(ReqmapChangeBean(AppKey.bdLocation!!.longitude, AppKey.bdLocation!!.latitude, 1, 10, 14f, "ershoufang", currentCity.id))
            3 -> socketSendMsg(ReqmapChangeBean(AppKey.bdLocation!!.longitude, AppKey.bdLocation!!.latitude, 1, 10, 14f, "zufang", currentCity.id))
        }
    }

    /**
     *  定位自己位置
     */

    fun location(zoom: Int) {
        // With no location fix, the map centres on the saved city at the zoom given by the caller.
        if (AppKey.bdLocation == null) {
            mRootView.setMylocationData(currentCity.lat, currentCity.lon, zoom)
        } else {
            // A fix without a city name also falls back to the saved city, and the zoom control is
            // hidden.
            if (AppKey.bdLocation!!.city.isNullOrEmpty()){
                if (currentCity != null) {
                    mRootView.setMylocationData(currentCity.lat, currentCity.lon, zoom)
                    mRootView.setZoomVisiable(false)
                }
            }else{
                // Matching is by substring, so the device position is used at fixed zoom 14 only
                // when the fix's city name contains the saved city's name.
                if (AppKey.bdLocation!!.city.contains(currentCity.city)) {
                    mRootView.setMylocationData(AppKey.bdLocation!!.latitude, AppKey.bdLocation!!.longitude, 14)
                    mRootView.setZoomVisiable(true)
                } else {
                    mRootView.setMylocationData(currentCity.lat, currentCity.lon, zoom)
                    mRootView.setZoomVisiable(false)
                }
            }
        }

    }

    /**
     * 重连 监听
     */

     fun initRxsoket(){
        // Statuses are handled on the main thread and bound to the view's lifecycle, and each
        // DIS_CONNECT starts a new connect that resumes reading on success.
        socket.socketStatusListener().subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe { socketStatus->
                    if (socketStatus == RxSocket.SocketStatus.DIS_CONNECT && mRootView!=null) {
                        socketConnect()
                    }
                    Timber.d("socketStatus:" + socketStatus.name)
                }
    }



    override fun onDestroy() {
        // The disconnect is started before the base class tears down the presenter.
        socket.disConnect().subscribe {
            if(it) Timber.d("断开成功")
        }
        super.onDestroy()
    }


    /**
     *租房
     */

    fun getmapRenthome(reginid: String, name: String) {
        // The rent list for the region comes from the model, and the reply goes to the view's
        // popup together with the region name.
        mModel.getRentlist(Reqmaphomelist(reginid, name, null))
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(object :ErrorHandleSubscriber<BaseData<BaseListData<HomeBean>>>(rxErrorHandler){
                    override fun onNext(t: BaseData<BaseListData<HomeBean>>) {
                        mRootView.showpopListview(t, name)
                    }
                })
    }

    /**
     * 二手房
     *
     */
    fun getmapOldhome(reginid: String, name: String) {
        // Same flow as getmapRenthome but through the model's getershoulist.
        mModel.getershoulist(Reqmaphomelist(reginid, name, null))
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(object : ErrorHandleSubscriber<BaseData<BaseListData<HomeBean>>>(rxErrorHandler){
                    override fun onNext(t: BaseData<BaseListData<HomeBean>>) {
                        mRootView.showpopListview(t, name)
                    }
                })
    }

    // A null input returns an empty string, and otherwise the UTF-8 bytes are Base64-encoded with
    // no line breaks, so "ab" gives "YWI=".
    fun getBase64(str: String?): String {
        var result = ""
        if (null != str) {
            try {
                val encode = str.toByteArray(Charsets.UTF_8)
                result = Base64.encodeToString(encode, Base64.NO_WRAP)
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }

        }
        return result
    }


}
