/*
 * Search screen where the user picks a listing type, types a keyword and sees results, with search
 * history shown in the same list. The presenter supplies the content by handing adapters back
 * through inittypeAdapter, initAdapter and switchAdapter. The activity forwards user actions to
 * mPresenter.searchData with the current keyword and housetype. A type panel (ll_content) slides
 * open and shut by animating its height between 0 and 90dp. housetype is shared state, read by
 * every search call and by the result title, and mPresenter.saveData is called on each pause.
 */
package com.beltatix.bigdata.mvp.ui.activity

import android.animation.IntEvaluator
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.beltatix.bigdata.R
import com.beltatix.bigdata.app.extensions.dpToPx
import com.beltatix.bigdata.di.component.DaggerSearchActivityComponent
import com.beltatix.bigdata.di.module.SearchActivityModule
import com.beltatix.bigdata.mvp.contract.SearchActivityContract
import com.beltatix.bigdata.mvp.presenter.SearchActivityPresenter
import com.beltatix.bigdata.mvp.ui.adapter.HotkeyAdapter
import com.beltatix.bigdata.mvp.ui.adapter.TypeAdapter
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.jess.arms.base.BaseActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DeviceUtils

import io.reactivex.android.schedulers.AndroidSchedulers

class SearchActivity : BaseActivity<SearchActivityPresenter>(), SearchActivityContract.View {


    override fun setSearchetString(keyword: String) {
        findViewById<EditText>(R.id.et_searchcontent).setText(keyword)
    }

    /**
     * Swaps the result list from history to another adapter and sets the title to the type and
     * keyword joined by a comma, so type "A" with keyword "park" gives "A,park".
     */
    override fun switchAdapter(adapter: BaseQuickAdapter<Any, BaseViewHolder>, keyword: String) {
        findViewById<TextView>(R.id.tv_title).text = housetype + "," + keyword
        findViewById<RecyclerView>(R.id.rv_search).adapter = adapter

    }

    override fun killMyself() {
    }

    /**
     * Currently selected type label. It starts at a fixed default, is replaced whenever a type is
     * tapped, and is passed to every searchData call.
     */
    var housetype="二手房"


    /**
     * Lays the type choices out five per row. Picking one stores it, shows it in tv_type,
     * collapses the panel from 90dp to 0 and reruns the search with whatever keyword is in the
     * box, so changing type refreshes results without pressing search.
     */
    override fun inittypeAdapter(adapter: TypeAdapter) {
        findViewById<RecyclerView>(R.id.rv_content).layoutManager = GridLayoutManager(this, 5)
        findViewById<RecyclerView>(R.id.rv_content).adapter = adapter
        adapter.setListener(object : TypeAdapter.TypechageListener {
            override fun typeChange(name: String) {
                housetype=name
                findViewById<TextView>(R.id.tv_type).text = name
                showSerachBar(dpToPx(90,this@SearchActivity), 0)
                mPresenter.searchData(findViewById<EditText>(R.id.et_searchcontent).text.toString(),housetype)
            }
        })
    }


    /**
     * Shows history in a vertical list with a placeholder when there are no items. The footer acts
     * as the clear-history button: tapping it asks the presenter to clear the history.
     */
    override fun initAdapter(adapter: HotkeyAdapter) {
        findViewById<RecyclerView>(R.id.rv_search).layoutManager = LinearLayoutManager(this)
        val emptyview = LayoutInflater.from(this).inflate(R.layout.empty_view, null, false)
        val footerview = LayoutInflater.from(this).inflate(R.layout.footer_view, null, false)
        adapter.setEmptyView(emptyview)
        adapter.addFooterView(footerview)
        RxView.clicks(footerview).subscribe {
            mPresenter.clearHis()
        }
        findViewById<RecyclerView>(R.id.rv_search).adapter = adapter
        adapter.notifyDataSetChanged()
    }

    /**
     * Listeners are wired first, then the presenter is asked to fill rv_content, set up the type
     * list and load the history.
     */
    override fun initData(savedInstanceState: Bundle?) {
        initListener()
        mPresenter.initHomeAdapter(findViewById<RecyclerView>(R.id.rv_content))
        mPresenter.inittype()
        mPresenter.loadHisData()
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_search
    }

    /**
     * Builds the Dagger component from the app component and a module holding this view, then
     * injects this activity. initData dereferences mPresenter, so injection has to have happened
     * by then.
     */
    override fun setupActivityComponent(appComponent: AppComponent?) {
        DaggerSearchActivityComponent.builder()
                .appComponent(appComponent)
                .searchActivityModule(SearchActivityModule(this))
                .build()
                .inject(this)
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun showMessage(message: String?) {
    }

    override fun launchActivity(intent: Intent?) {
    }


    /**
     * Animates ll_content's height from startValue to endValue, in pixels, over 200 ms. The
     * animator only counts from 0 to 100, and each tick turns that into a fraction that
     * IntEvaluator interpolates. For example, going from 0 to 270px (90dp at 3x density), a tick
     * at 50 gives fraction 0.5 and a height of 135.
     */
    fun showSerachBar(startValue: Int, endValue: Int) {
        val valueAnimator = ValueAnimator.ofInt(0, 100)
        valueAnimator.duration = 200
        valueAnimator.addUpdateListener { animation ->
            val animatorValue = animation.animatedValue as Int
            val fraction = animatorValue / 100f
            val mEvaluator = IntEvaluator()
            // The layout params are cast to LinearLayout.LayoutParams, so ll_content has to sit
            // inside a LinearLayout. The new height only takes effect after the params are
            // reassigned and a layout is requested.
            val layoutParams = findViewById<LinearLayout>(R.id.ll_content).layoutParams as LinearLayout.LayoutParams
            layoutParams.height = mEvaluator.evaluate(fraction, startValue, endValue)
            findViewById<LinearLayout>(R.id.ll_content).layoutParams = layoutParams
            findViewById<LinearLayout>(R.id.ll_content).requestLayout()
        }
        valueAnimator.setTarget(findViewById<LinearLayout>(R.id.ll_content))
        valueAnimator.start()
    }

    private fun initListener() {
        RxView.clicks(findViewById<RelativeLayout>(R.id.ll_type)).subscribe{

            // Uses the current height to pick a direction. A closed panel (height 0) opens to
            // 90dp, and any other height, including a panel caught mid-animation, closes from 90dp
            // to 0.
            if (findViewById<LinearLayout>(R.id.ll_content).height==0){
                showSerachBar(0,dpToPx(90,this))
            }else {
                showSerachBar(dpToPx(90,this),0 )
            }

        }

        // Only the keyboard's search action triggers a query, and other editor actions are
        // ignored. The soft keyboard is hidden after the search request is sent.
        RxTextView.editorActions(findViewById<EditText>(R.id.et_searchcontent)).observeOn(AndroidSchedulers.mainThread()).subscribe {
            if (it == EditorInfo.IME_ACTION_SEARCH) {
                mPresenter.searchData(findViewById<EditText>(R.id.et_searchcontent).text.toString(),housetype)
                DeviceUtils.hideSoftKeyboard(this@SearchActivity, findViewById<EditText>(R.id.et_searchcontent))
            }
        }


        // The search icon does the same as the keyboard's search key, using the current text and
        // housetype.
        RxView.clicks(findViewById<ImageView>(R.id.iv_search)).subscribe {
            mPresenter.searchData(findViewById<EditText>(R.id.et_searchcontent).text.toString(),housetype)
            DeviceUtils.hideSoftKeyboard(this@SearchActivity, findViewById<EditText>(R.id.et_searchcontent))
        }

        RxView.clicks(findViewById<TextView>(R.id.tv_cancel)).subscribe {
            finish()
        }
    }

    override
    /**
     * Asks the presenter to save its data before the superclass pause runs, each time the screen
     * leaves the foreground.
     */
    fun onPause() {
        mPresenter.saveData()
        super.onPause()

    }

}
