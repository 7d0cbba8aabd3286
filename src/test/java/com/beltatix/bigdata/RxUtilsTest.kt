package com.beltatix.bigdata

import android.content.Intent
import com.beltatix.bigdata.app.utils.RxUtils
import com.jess.arms.mvp.IView
import org.junit.Test

class RxUtilsTest {
    // Requests are bound to an activity's or fragment's lifecycle; any other view is refused at once.
    @Test(expected = IllegalArgumentException::class)
    fun refusesViewThatIsNeitherActivityNorFragment() {
        RxUtils.bindToLifecycle<Any>(object : IView {
            override fun showLoading() {}
            override fun hideLoading() {}
            override fun showMessage(message: String?) {}
            override fun launchActivity(intent: Intent?) {}
            override fun killMyself() {}
        })
    }
}
