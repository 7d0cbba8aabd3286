/*
 * Shows a web page for a HomeBean passed in the launch intent, with a collapsible title bar, a
 * comment box and a share popup. initData prepares the webview together with its loading layout,
 * registers all listeners and then starts loading. The presenter uses the contract callbacks in
 * this class (title, hint, collected state, reload) to update the screen. The share popup is
 * created lazily and reused, and each of its entries forwards the same HomeBean to the presenter
 * with a different platform.
 */
package com.beltatix.bigdata.mvp.ui.activity

import android.animation.IntEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout

import com.beltatix.bigdata.R
import com.beltatix.bigdata.app.config.AppKey
import com.beltatix.bigdata.app.extensions.dpToPx
import com.beltatix.bigdata.app.extensions.initwebview
import com.beltatix.bigdata.app.utils.Apputils
import com.beltatix.bigdata.di.component.DaggerHourseWebActivityComponent
import com.beltatix.bigdata.di.module.HourseWebActivityModule
import com.beltatix.bigdata.mvp.contract.HourseWebActivityContract
import com.beltatix.bigdata.mvp.model.rspbean.HomeBean
import com.beltatix.bigdata.mvp.presenter.HourseWebActivityPresenter
import com.beltatix.bigdata.mvp.ui.view.ObservableScrollViewCallbacks
import com.beltatix.bigdata.mvp.ui.view.ScrollState
import com.jakewharton.rxbinding2.view.RxView
import com.jess.arms.base.BaseActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.widget.CustomPopupWindow
import com.umeng.socialize.bean.SHARE_MEDIA

import kotlinx.android.synthetic.main.activity_home_web.*

class HomeWebActivity : BaseActivity<HourseWebActivityPresenter>(), HourseWebActivityContract.View {

    // Empties the comment box before changing the hint, because a hint only shows when the field
    // holds no text.
    override fun reSethint(title: String) {
        et_comment.setText("")
        et_comment.hint = title
    }

    override fun reloadUrl(url: String) {
        obserwebview.loadUrl(url)
    }

    // Only the value 1 marks the star as selected; 0 or any other number clears it.
    override fun isCollected(iscollected: Int) {
        iv_star.isSelected = iscollected == 1
    }

    override fun reSetTitle(title: String) {
        tv_title.text = title
    }

    override fun launchActivity(intent: Intent?) {

    }

    override fun killMyself() {

    }

    override fun showMessage(message: String?) {

    }

    override fun showLoading() {

    }

    override fun hideLoading() {

    }

    // Built on first access, which happens inside initListener when the share entries are looked
    // up in its content view, so obserwebview must already be inflated by then.
    val shareWindow: CustomPopupWindow by lazy {
        Apputils.Utils.getShareWindow(obserwebview)
    }
    // Read once from the launch intent under the key that startHomeActivity writes. It can be null
    // if the activity starts without that extra, and loadWeb handles that case.
    val home by lazy {
        intent.getParcelableExtra<HomeBean>(AppKey.EXTRA_DATA)
    }

    // The webview gets its loading layout first, the listeners are registered next, and loading
    // starts last, so the click and scroll handlers exist before any page content arrives.
    override fun initData(savedInstanceState: Bundle?) {

        obserwebview.initwebview(rl_pathloading)
        initListener()
        loadWeb()
    }

    private fun loadWeb() {
        // Without a HomeBean there is nothing to show, so the screen closes before any of the
        // bean's fields are read.
        if (home == null) {
            finish()
            return
        }
        reSetTitle("来源•" + home.sources)
        // The bridge page loads three_url, while go_url is the value recorded as viewed.
        mPresenter.initBridgeWebview(obserwebview, home.three_url)
        mPresenter.addScanRecord(home.go_url)
        // Starts the loading animation on rl_pathloading, the same view passed to initwebview in
        // initData.
        Apputils.Utils.setPathandStart(rl_pathloading)
    }

    private fun initListener() {

        this.obserwebview.setScrollViewCallbacks(object : ObservableScrollViewCallbacks {
            override fun onScrollChanged(scrollY: Int, firstScroll: Boolean, dragging: Boolean) {
            }

            override fun onDownMotionEvent() {

            }

            // Only the end of a gesture is used: a DOWN state opens the 46dp title bar and an UP
            // state closes it. The height checks stop a bar that is already open or closed from
            // animating again. The top padding of rl_partent changes at once, while the bar height
            // animates.
            override fun onUpOrCancelMotionEvent(scrollState: ScrollState?) {
                if (scrollState == ScrollState.DOWN) {
                    if (ll_title.height == 0) {
                        rl_partent.setPadding(0, 46.dpToPx(this@HomeWebActivity), 0, 0)
                        showSerachBar(ll_title, 0, 46.dpToPx(this@HomeWebActivity))
                    }
                } else if (scrollState == ScrollState.UP) {
                    if (ll_title.height != 0) {
                        rl_partent.setPadding(0, 0, 0, 0)
                        showSerachBar(ll_title, 46.dpToPx(this@HomeWebActivity), 0)
                    }
                }
            }
        })

        RxView.clicks(tv_send)
                .subscribe {
                    mPresenter.doComment(et_comment.text.toString(), home)

                }
        RxView.clicks(iv_back)
                .subscribe {
                    finish()
                }
        RxView.clicks(tv_share)
                .subscribe {
                    // The popup opens at the bottom of the window, anchored through llcoment, and
                    // the activity background is dimmed to 0.6 alpha while it shows.
                    shareWindow.showAtLocation(llcoment, Gravity.BOTTOM, 0, 0)
                    Apputils.Utils.setbackgroudAlpa(this@HomeWebActivity, 0.6f)
                }
        RxView.clicks(shareWindow.contentView.findViewById<View>(R.id.ll_qq))
                .subscribe {
                    // Each share entry passes the same HomeBean to the presenter with a different
                    // SHARE_MEDIA target, then closes the popup.
                    mPresenter.ShareWeb(home, SHARE_MEDIA.QQ)
                    shareWindow.dismiss()
                }
        RxView.clicks(shareWindow.contentView.findViewById<View>(R.id.ll_qqzone))
                .subscribe {
                    mPresenter.ShareWeb(home, SHARE_MEDIA.QZONE)
                    shareWindow.dismiss()
                }
        RxView.clicks(shareWindow.contentView.findViewById<View>(R.id.ll_wechat))
                .subscribe {
                    mPresenter.ShareWeb(home, SHARE_MEDIA.WEIXIN)
                    shareWindow.dismiss()
                }
        RxView.clicks(shareWindow.contentView.findViewById<View>(R.id.ll_wechatzone))
                .subscribe {
                    mPresenter.ShareWeb(home, SHARE_MEDIA.WEIXIN_CIRCLE)
                    shareWindow.dismiss()
                }
        RxView.clicks(shareWindow.contentView.findViewById<View>(R.id.ll_sina))
                .subscribe {
                    mPresenter.ShareWeb(home, SHARE_MEDIA.SINA)
                    shareWindow.dismiss()
                }
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_home_web
    }

    companion object {
        /**
         * Stores the bean under AppKey.EXTRA_DATA, the key the home property reads back.
         */
        fun startHomeActivity(context: Context, homeBean: HomeBean) {
            val intent = Intent(context, HomeWebActivity::class.java)
            intent.putExtra(AppKey.EXTRA_DATA, homeBean)
            context.startActivity(intent)
        }
    }

    override fun setupActivityComponent(appComponent: AppComponent?) {
        DaggerHourseWebActivityComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .hourseWebActivityModule(HourseWebActivityModule(this))
                .build()
                .inject(this)
    }

    // Animates a view's height from startValue to endValue, in pixels, over 200 ms. The animator
    // only counts from 0 to 100. On each tick that count becomes a fraction, and IntEvaluator
    // interpolates between the two heights: for example, going from 0 to 138 at tick 50 gives a
    // fraction of 0.5 and a height of 69. The view's layout params must be
    // RelativeLayout.LayoutParams, or the cast fails.
    fun showSerachBar(view: View, startValue: Int, endValue: Int) {
        val valueAnimator = ValueAnimator.ofInt(0, 100)
        valueAnimator.duration = 200
        valueAnimator.addUpdateListener { animation ->
            val animatorValue = animation.animatedValue as Int
            val fraction = animatorValue / 100.0f
            val mEvaluator = IntEvaluator()
            val layoutParams = view.layoutParams as RelativeLayout.LayoutParams
            layoutParams.height = mEvaluator.evaluate(fraction, startValue, endValue)!!
            view.layoutParams = layoutParams
            view.requestLayout()
        }
        valueAnimator.setTarget(view)
        valueAnimator.start()
    }
}
