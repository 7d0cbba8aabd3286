/*
 * Shows a tabbed pager with a search bar that expands and collapses by width, and sends search
 * queries to the presenter together with the index of the current tab. initData reads the start
 * tab from the launch extra, gives the pager and tab strip to the presenter, installs a page
 * listener that keeps `type` current, selects the start page, then wires the click and
 * editor-action streams. The search bar's width is animated between 0 and the screen width minus
 * 60 dp. Every search uses the `type` value at the moment of the search, so the category always
 * follows the visible tab.
 */
package com.beltatix.bigdata.mvp.ui.activity

import android.annotation.SuppressLint
import android.animation.IntEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.astuetz.PagerSlidingTabStrip
import com.beltatix.bigdata.R
import com.beltatix.bigdata.app.config.AppKey
import com.beltatix.bigdata.app.extensions.dpToPx
import com.beltatix.bigdata.di.component.DaggerDecorateComponent
import com.beltatix.bigdata.di.module.DecorateModule
import com.beltatix.bigdata.mvp.contract.DecorateContract
import com.beltatix.bigdata.mvp.presenter.DecoratePresenter
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.jess.arms.base.BaseActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DeviceUtils
import com.jess.arms.utils.UiUtils

import io.reactivex.android.schedulers.AndroidSchedulers

class DecorateActivity : BaseActivity<DecoratePresenter>(), DecorateContract.View {
    override fun showLoading() {
    }

    override fun launchActivity(intent: Intent?) {
    }

    override fun hideLoading() {
    }

    override fun killMyself() {
    }

    override fun useFragment(): Boolean =true

    override fun showMessage(message: String?) {
    }

    override fun initView(savedInstanceState: Bundle?): Int =R.layout.activity_decorate

    override fun setupActivityComponent(appComponent: AppComponent?) {
        DaggerDecorateComponent.builder().appComponent(appComponent)
                .decorateModule(DecorateModule(this))
                .build().inject(this)
    }

    /**
     * Tab index used as the search category; it starts from the launch extra and is then
     * overwritten by onPageSelected whenever the user changes page.
     */
    var type:Int=0
    override fun initData(savedInstanceState: Bundle?) {
        // Falls back to 0, the first tab, when the extra is missing.
        type=intent.getIntExtra(AppKey.EXTRA_DATA,0)
        mPresenter.initPagerSlide(findViewById(R.id.vp_content),findViewById(R.id.pagertab))
        // The listener is set on the tab strip, which relays the pager's page events.
        findViewById<PagerSlidingTabStrip>(R.id.pagertab).setOnPageChangeListener(object :ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                type=position
            }
        })
        // Only 0 and 1 move the pager; any other value leaves the pager on its current item while
        // `type` keeps that value until a page is selected.
        when(type){
            0->findViewById<ViewPager>(R.id.vp_content).setCurrentItem(0)
            1->findViewById<ViewPager>(R.id.vp_content).setCurrentItem(1)
        }
        initListener()
    }

    /**
     * 搜索框宽度动画
     */
    fun showSerachBar(startValue:Int,endValue:Int){
        // Animates a 0 to 100 progress value rather than pixels; each frame turns it into a
        // fraction, and IntEvaluator maps that fraction onto the requested width range.
        val valueAnimator= ValueAnimator.ofInt(0,100)
        valueAnimator.duration=200//设置动画时间(毫秒)
        valueAnimator.addUpdateListener(object :ValueAnimator.AnimatorUpdateListener{
            override fun onAnimationUpdate(animation: ValueAnimator?) {
                val animatorValue = animation?.animatedValue as Int
                // Example: with startValue 0, endValue 900 and an animated value of 50, the
                // fraction is 0.5 and the layout width becomes 450 px.
                val fraction:Float = animatorValue / 100f
                val mEvaluator=IntEvaluator()
                val layoutParams = findViewById<RelativeLayout>(R.id.rl_search).getLayoutParams()
                layoutParams.width = mEvaluator.evaluate(fraction, startValue, endValue)
                findViewById<RelativeLayout>(R.id.rl_search).setLayoutParams(layoutParams)
                findViewById<RelativeLayout>(R.id.rl_search).requestLayout()
            }
        })
        // The update listener writes the layout params itself, so the target is not what drives
        // the resize.
        valueAnimator.setTarget(findViewById<RelativeLayout>(R.id.rl_search))
        valueAnimator.start()
    }

    @SuppressLint("CheckResult")
    private fun initListener(){
        /**
         * 返回
         */
        RxView.clicks(findViewById< ImageView>(R.id.iv_back))
                .subscribe {
                    finish()
                }
        /**
         * 展示搜索框
         */
        RxView.clicks(findViewById< ImageView>(R.id.iv_search))
                .subscribe {
                    // Opens the bar from width 0 to the screen width minus 60 dp converted to
                    // pixels.
                    showSerachBar(0,UiUtils.getScreenWidth(this)-dpToPx(60,this))
                }
        /**
         * 隐藏搜索框
         */
        RxView.clicks(findViewById< TextView>(R.id.tv_cancel))
                .subscribe {
                    // Cancel runs the same range in reverse, which collapses the bar to 0.
                    showSerachBar(UiUtils.getScreenWidth(this)-dpToPx(60,this),0)
                }
        /**
         * 搜索
         */
        RxView.clicks(findViewById< ImageView>(R.id.iv_searchhide))
                .subscribe {
                    // On empty input a snackbar is shown, the bar stays open and no search is
                    // made.
                    if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_search).text)){
                      UiUtils.SnackbarText("搜索内容不能为空")
                    }else{
                        showSerachBar(UiUtils.getScreenWidth(this)-dpToPx(60,this),0)
                        //隐藏键盘
                        DeviceUtils.hideSoftKeyboard(this,findViewById<EditText>(R.id.et_search))
                        // Reads the text after the keyboard is hidden; the query is passed as
                        // typed, without trimming.
                        mPresenter.searchData(type,findViewById<EditText>(R.id.et_search).text.toString())
                    }
                }
        // A keyboard editor action, such as the search key, runs the same collapse, keyboard
        // hiding and search steps, but without the empty-text check.
        RxTextView.editorActionEvents(findViewById<EditText>(R.id.et_search))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    showSerachBar(UiUtils.getScreenWidth(this)-dpToPx(60,this),0)
                    //隐藏键盘
                    DeviceUtils.hideSoftKeyboard(this,findViewById<EditText>(R.id.et_search))
                    mPresenter.searchData(type,findViewById<EditText>(R.id.et_search).text.toString())
                }
    }
    companion object {
        /**
         * type picks the start tab (0 or 1) and is read back in initData under AppKey.EXTRA_DATA.
         */
        fun startDecorateActivity(context:Context,type:Int){
            val intent = Intent(context,DecorateActivity::class.java)
            intent.putExtra(AppKey.EXTRA_DATA,type)
            context.startActivity(intent)
        }
    }
}
