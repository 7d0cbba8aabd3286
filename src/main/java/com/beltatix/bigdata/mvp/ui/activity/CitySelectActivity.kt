/*
 * Lets the user pick a city from a located city, a grid of hot cities, an indexed full list or a
 * search box. The activity only sets up views and forwards input. The presenter hands over the
 * adapters through initHotCityview and initCitylistview and the located name through
 * initLocationCity. Side-bar touches, location taps and debounced search text go back to the
 * presenter. initData wires the listeners first and then calls init and the two loads on the
 * presenter.
 */
package com.beltatix.bigdata.mvp.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import com.beltatix.bigdata.R
import com.beltatix.bigdata.di.component.DaggerCitySelectorActivityComponent
import com.beltatix.bigdata.di.module.CitySelectorActivityModule
import com.beltatix.bigdata.mvp.contract.CitySelectorActivityContract
import com.beltatix.bigdata.mvp.presenter.CitySelectorActivityPresenter
import com.beltatix.bigdata.mvp.ui.adapter.CityAdapter
import com.beltatix.bigdata.mvp.ui.adapter.HotcityAdapter
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.jess.arms.base.BaseActivity
import com.jess.arms.di.component.AppComponent
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.activity_city_select.*

class CitySelectActivity : BaseActivity<CitySelectorActivityPresenter>(), CitySelectorActivityContract.View {

    override fun initLocationCity(city: String) {

        tv_location.text = city

    }

    companion object {

        /**
         * Opens the screen with a plain intent that carries no extras.
         */
        fun startCitySelectActivity(context: Context){

            val intent = Intent(context,CitySelectActivity::class.java)

            context.startActivity(intent)

        }
    }

    override fun initHotCityview(adapter: HotcityAdapter) {

        // Five hot cities per row.
        val gridManager = GridLayoutManager(this,5)

        rv_hotcity.layoutManager = gridManager

        rv_hotcity.adapter = adapter

    }

    override fun initCitylistview(adapter: CityAdapter) {

        val manger = LinearLayoutManager(this)

        // Rows are separated by a 1-pixel divider inset by 10 on the left and the right, using the
        // divider colour resource.
        rv_citylist.addItemDecoration(HorizontalDividerItemDecoration.Builder(this).size(1).colorResId(R.color.color_divider).margin(10,10).build())

        rv_citylist.layoutManager = manger

        rv_citylist.adapter = adapter

    }

    override fun initView(savedInstanceState: Bundle?): Int {

        return R.layout.activity_city_select
    }

    override fun setupActivityComponent(appComponent: AppComponent?) {
        DaggerCitySelectorActivityComponent .builder()
                .appComponent(appComponent)
                .citySelectorActivityModule(CitySelectorActivityModule(this))
                .build()


                .inject(this)
    }

    override fun initData(savedInstanceState: Bundle?) {

        tv_title.text = "城市选择"

        initListener()
        mPresenter.init()
        mPresenter.loadAllCityData()
        mPresenter.loadHotCitydata()
    }

    override fun showLoading() {

    }

    override fun launchActivity(intent: Intent?) {
    }

    override fun hideLoading() {
    }

    override fun killMyself() {

    }

    override fun showMessage(message: String?) {
    }

    private fun initListener(){

        // Passes the touched index and the list to the presenter's scrollToHead.
        side_bar.setOnSelectIndexItemListener { index ->

            mPresenter.scrollToHead(index,rv_citylist)

        }

        RxView.clicks(iv_back).subscribe {
            finish()
        }

        RxView.clicks(tv_location).subscribe {

            // Sends whatever text tv_location currently shows, which initLocationCity sets.
            mPresenter.locationCityData(tv_location.text.toString())
        }

        // search once typing has paused
        RxTextView.textChangeEvents(et_content).debounce(500, TimeUnit.MILLISECONDS).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe {
                    // Search runs only after 500 ms with no new change, so typing three letters
                    // quickly triggers one search. debounce delivers on a computation thread, so
                    // observeOn brings it back to the main thread. RxBinding also emits the
                    // current text when subscribed, so searchData first gets the starting text.
                    mPresenter.searchData(it!!.text().toString())
                }
    }
}
