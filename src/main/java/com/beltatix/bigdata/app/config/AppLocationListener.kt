package com.beltatix.bigdata.app.config

import com.baidu.location.BDLocation
import com.baidu.location.BDLocationListener

/**
 * Hands each fix of the LocationClient to the callback set last; without one the fix is dropped.
 */
class AppLocationListener : BDLocationListener {

    var locationlistener: LoctionListener? = null

    override fun onReceiveLocation(location: BDLocation?) {
        if (location != null) {
            locationlistener?.locationComplete(location)
        }
    }

    interface LoctionListener {
        fun locationComplete(location: BDLocation)
    }
}
