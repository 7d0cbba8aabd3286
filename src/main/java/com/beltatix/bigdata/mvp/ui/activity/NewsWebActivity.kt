/*
 * Shows a news item in a web view, with a title bar and a comment bar that slide in and out, and
 * handles comment, share, collect and back actions. startInfoActivity passes an InfoBean as an
 * intent extra, and initData reads it into infodata, which every later action uses. The presenter
 * calls back through the view methods such as reloadurl, resetHint, resetTitle, isColoected and
 * showComment. Lifting a finger after scrolling up hides both bars and after scrolling down shows
 * them again, by animating their heights. Activity results are forwarded to UMShareAPI.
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
import com.beltatix.bigdata.app.extensions.loadMiwoUrl
import com.beltatix.bigdata.app.utils.Apputils
import com.beltatix.bigdata.di.component.DaggerNewsWebActivityComponent
import com.beltatix.bigdata.di.module.NewsWebActivityModule
import com.beltatix.bigdata.mvp.contract.NewsWebActivityContract
import com.beltatix.bigdata.mvp.model.rspbean.InfoBean
import com.beltatix.bigdata.mvp.presenter.NewsWebActivityPresenter
import com.beltatix.bigdata.mvp.ui.view.ObservableScrollViewCallbacks
import com.beltatix.bigdata.mvp.ui.view.ScrollState
import com.jakewharton.rxbinding2.view.RxView
import com.jess.arms.base.BaseActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DeviceUtils
import com.jess.arms.widget.CustomPopupWindow
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

import kotlinx.android.synthetic.main.activity_news_web.*

class NewsWebActivity : BaseActivity<NewsWebActivityPresenter>(), NewsWebActivityContract.View {
    override fun useFragment(): Boolean = false
    // Built on first access. initListener reads its contentView to bind the five share targets, so
    // the popup is created during initData.
    val shareWindow: CustomPopupWindow by lazy { Apputils.Utils.getShareWindow(llcoment) }

    override fun reloadurl(infobean: InfoBean) {
        // Replacing the bean means later comment, collect and share actions act on the reloaded
        // item.
        this.infodata = infobean
        newwebview.loadMiwoUrl(infobean.go_url)
    }

    // Set in initData before initListener runs. Reading it earlier throws
    // UninitializedPropertyAccessException.
    lateinit var infodata: InfoBean
    override fun showComment() {
        // Grows the comment bar from height 0 to 54dp.
        showSerachBar(llcoment, 0, 54.dpToPx(this))
    }

    override fun resetHint(hint: String) {
        et_comment.setText("")
        et_comment.setHint(hint)
    }

    override fun resetTitle(title: String) {
        tv_title.setText(title)
    }

    override fun isColoected(iscoloected: Int) {
        // Only the value 1 marks the star as selected. Any other value clears it.
        iv_star.isSelected = iscoloected == 1
    }

    override fun initData(savedInstanceState: Bundle?) {
        val data: InfoBean? = intent.getParcelableExtra<InfoBean>(AppKey.EXTRA_DATA)
        // Without the extra, the activity closes before any view or listener is wired.
        if (data == null) {
            finish()
            return
        }
        infodata = data
        newwebview.initwebview(rl_pathloading)
        // Listeners are bound only after infodata is assigned, because initListener reads it right
        // away.
        initListener()
        mPresenter.initBridgeWebview(newwebview, infodata.go_url)
        mPresenter.addScanRecord(infodata.go_url)
        Apputils.Utils.setPathandStart(rl_pathloading)
    }

    private fun initListener() {
        isColoected(infodata.is_collect)
        // When is_self is 0 the title names the source. Any other value shows the item's own
        // title.
        if (infodata.is_self == 0) {
            resetTitle("来源•${infodata.sources}")
        } else {
            resetTitle(infodata.title)
        }
        RxView.clicks(tv_send).subscribe {
            // A logged-out user is sent to the login screen instead, and the typed text stays in
            // the field.
            if (Apputils.Utils.checkIsLogin(this)) {
                mPresenter.doComment(et_comment.text.toString(), infodata)
                DeviceUtils.hideSoftKeyboard(this, tv_send)
            }else{
                LoginActivity.startLoginActivity(this)
            }
        }
        RxView.clicks(tv_share).subscribe {
            shareWindow.showAtLocation(llcoment, Gravity.BOTTOM, 0, 0)
            Apputils.Utils.setbackgroudAlpa(this,0.6f)
        }
        // Each share target hands the bean and its platform to the presenter, then closes the
        // popup.
        RxView.clicks(shareWindow.contentView.findViewById<View>(R.id.ll_qq)).subscribe {
            mPresenter.ShareWeb(infodata, SHARE_MEDIA.QQ)
            shareWindow.dismiss();
        }
        RxView.clicks(shareWindow.contentView.findViewById<View>(R.id.ll_qqzone)).subscribe {
            mPresenter.ShareWeb(infodata, SHARE_MEDIA.QZONE)
            shareWindow.dismiss();
        }
        RxView.clicks(shareWindow.contentView.findViewById<View>(R.id.ll_wechat)).subscribe {
            mPresenter.ShareWeb(infodata, SHARE_MEDIA.WEIXIN)
            shareWindow.dismiss();
        }
        RxView.clicks(shareWindow.contentView.findViewById<View>(R.id.ll_wechatzone)).subscribe {
            mPresenter.ShareWeb(infodata, SHARE_MEDIA.WEIXIN_CIRCLE)
            shareWindow.dismiss();
        }
        RxView.clicks(shareWindow.contentView.findViewById<View>(R.id.ll_sina)).subscribe {
            mPresenter.ShareWeb(infodata, SHARE_MEDIA.SINA)
            shareWindow.dismiss();
        }
        RxView.clicks(iv_back).subscribe {
            finish()
        }
        RxView.clicks(iv_star).subscribe{
            if (Apputils.Utils.checkIsLogin(this)){
                // The star flips before the presenter request is made. A later isColoected call
                // can overwrite it.
                iv_star.isSelected = !iv_star.isSelected
                mPresenter.doCollect(infodata)
            }else{
                LoginActivity.startLoginActivity(this)
            }
        }
        newwebview.setScrollViewCallbacks(object : ObservableScrollViewCallbacks {
            override fun onScrollChanged(scrollY: Int, firstScroll: Boolean, dragging: Boolean) {
            }
            override fun onDownMotionEvent() {}
            // Only the finger-lift event moves the bars. UP hides them, DOWN shows them, and null
            // or any other state does nothing.
            override fun onUpOrCancelMotionEvent(scrollState: ScrollState?) {
                when (scrollState) {
                    ScrollState.UP -> dismis()
                    ScrollState.DOWN -> show()
                }
            }
        })
    }

    fun show() {
        // A height of 0 marks the bars as collapsed, so repeated DOWN events do not restart the
        // animation.
        if (llcoment.height == 0) {
            // The 45dp top padding equals the title bar's height, so the content sits below the
            // bar. dismis sets it back to 0.
            rl_partent.setPadding(0, 45.dpToPx(this), 0, 0)
            showSerachBar(llcoment, 0, 54.dpToPx(this))
            showSerachBar(ll_title, 0, 45.dpToPx(this))
        }
    }

    fun dismis() {
        if (llcoment.height != 0) {
            rl_partent.setPadding(0, 0, 0, 0)
            showSerachBar(llcoment, 54.dpToPx(this), 0)
            showSerachBar(ll_title, 45.dpToPx(this), 0)
        }
    }

    override fun setupActivityComponent(appComponent: AppComponent?) {
        DaggerNewsWebActivityComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .newsWebActivityModule(NewsWebActivityModule(this))
                .build()
                .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_news_web
    }

    override fun showLoading() {}

    override fun launchActivity(intent: Intent?) {}

    override fun hideLoading() {}

    override fun killMyself() {}

    override fun showMessage(message: String?) {}

    // Runs a value from 0 to 100 and turns it into a fraction for IntEvaluator. For example, at 50
    // with start 0 and end 54dp (162px at density 3), the height is set to 81px. The view's
    // layoutParams must be RelativeLayout.LayoutParams, or the cast throws.
    fun showSerachBar(view: View, startValue: Int, endValue: Int) {
        val valueAnimator = ValueAnimator.ofInt(0, 100)
        valueAnimator.duration = 200
        valueAnimator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                val animatorValue = animation.animatedValue as Int
                val fraction = animatorValue / 100f
                val mEvaluator = IntEvaluator()
                val layoutParams = view.layoutParams as RelativeLayout.LayoutParams
                // Setting layoutParams again and requesting layout makes each new height take
                // effect on that frame.
                layoutParams.height = mEvaluator.evaluate(fraction, startValue, endValue)!!
                view.layoutParams = layoutParams
                view.requestLayout()
            }
        })
        valueAnimator.setTarget(view)
        valueAnimator.start()
    }

    companion object {
        /**
         * Entry point. The bean goes in as a Parcelable extra under AppKey.EXTRA_DATA, the key
         * initData reads.
         */
        fun startInfoActivity(context: Context, infobean: InfoBean) {
            val intent = Intent(context, NewsWebActivity::class.java)
            intent.putExtra(AppKey.EXTRA_DATA, infobean)
            context.startActivity(intent)
        }
    }

    override fun onDestroy() {
        // Child views are removed and the web view is destroyed before super.onDestroy runs.
        newwebview.removeAllViews()
        newwebview.destroy()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes every result to the share library so it receives what the platform apps return.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }
}
