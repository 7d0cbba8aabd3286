/*
 * Shows one video item: a title, a collect star, a web page loaded from the item's link, a video
 * player, a comment bar and a share popup. startVideoWebView puts a VideoBean into the launching
 * intent, and initData reads it back, fills the views, wires the click handlers and hands the web
 * view and player to the presenter. The contract callbacks then update the screen: setHintText
 * changes the comment hint, showComentBar slides the bar open, and refreshVideo swaps in another
 * item. The video field must be assigned in initData before any click handler or refreshVideo
 * reads it.
 */
package com.beltatix.bigdata.mvp.ui.activity

import android.animation.IntEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import com.beltatix.bigdata.R
import com.beltatix.bigdata.app.config.AppKey
import com.beltatix.bigdata.app.extensions.dpToPx
import com.beltatix.bigdata.app.extensions.initwebview
import com.beltatix.bigdata.app.extensions.loadMiwoUrl
import com.beltatix.bigdata.app.utils.Apputils
import com.beltatix.bigdata.di.component.DaggerVideoWebActivityComponent
import com.beltatix.bigdata.di.module.VideoWebActivityModule
import com.beltatix.bigdata.mvp.contract.VideoWebviewActivityContract
import com.beltatix.bigdata.mvp.model.rspbean.VideoBean
import com.beltatix.bigdata.mvp.presenter.VideoWebActivityPresenter
import com.jakewharton.rxbinding2.view.RxView
import com.jess.arms.base.BaseActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.UiUtils
import com.jess.arms.widget.CustomPopupWindow
import com.umeng.socialize.bean.SHARE_MEDIA
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer
import kotlinx.android.synthetic.main.activity_video_web.*

class VideoWebActivity : BaseActivity<VideoWebActivityPresenter>(), VideoWebviewActivityContract.View {


    companion object {
        /**
         * The item travels as a Parcelable extra under AppKey.EXTRA_DATA, the same key initData
         * reads, so any other launcher must use that key.
         */
        fun startVideoWebView(context: Context,videoBean: VideoBean){
            val intent =  Intent(context, VideoWebActivity::class.java)
            intent.putExtra(AppKey.EXTRA_DATA,videoBean)
            context.startActivity(intent)
        }
    }

    // Assigned in initData and replaced in refreshVideo; reading it before initData throws
    // UninitializedPropertyAccessException.
    lateinit var video :VideoBean

    // Created on first access, which happens in initListener when the share-item handlers look up
    // their views, so the popup is built during initData.
    val shareWindow : CustomPopupWindow by lazy {
        Apputils.Utils.getShareWindow(llcoment)
    }

    override fun setHintText(content: String) {
        // Clears any typed text so the new hint is visible.
        et_comment.setText("")
        et_comment.hint = content
    }
    override fun showComentBar() {
        // Runs on the UI thread because it changes layout parameters; the bar grows from 0 to 54
        // dp.
        runOnUiThread {
            showSerachBar(llcoment, 0, dpToPx(54,this))
        }
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        // The window feature must be requested before the base class sets the content view from
        // the returned layout id.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        return R.layout.activity_video_web
    }

    override fun initData(savedInstanceState: Bundle?) {
        video = intent.getParcelableExtra<VideoBean>(AppKey.EXTRA_DATA)
        //布局初始化
        tv_title.text = video.title
        // Only an is_collect of exactly 1 shows the star as selected.
        iv_star.isSelected = video.is_collect == 1
        initListener()
        bridgeview.initwebview(rl_pathloading)
        bridgeview.loadMiwoUrl(video.go_url)
        mPresenter.initJsBridge(bridgeview)
        mPresenter.initVideo(videoplayer,video)
        //loading 初始化
        Apputils.Utils.setPathandStart(rl_pathloading)
    }

    private fun initListener() {
        RxView.clicks(iv_back).subscribe {
            finish()
        }
        RxView.clicks(tv_send).subscribe {
            // Both commenting and collecting need a login; otherwise the login screen opens and
            // the click is dropped.
            if(!Apputils.Utils.checkIsLogin(this)){
                LoginActivity.startLoginActivity(this)
                return@subscribe
            }
            mPresenter.doComment(et_comment.text.toString(),video)
        }

        RxView.clicks(iv_star).subscribe {
            if(!Apputils.Utils.checkIsLogin(this)){
                LoginActivity.startLoginActivity(this)
                return@subscribe
            }
            // The star flips at once, before doCollect runs, so the icon does not wait for the
            // request.
            iv_star.isSelected = !iv_star.isSelected

            mPresenter.doCollect(video)
        }

        RxView.clicks(tv_share).subscribe {
            shareWindow.showAtLocation(llcoment, Gravity.BOTTOM, 0, 0)
            // Dims the activity window to 60% while the popup is shown.
            Apputils.Utils.setbackgroudAlpa(this,0.6f)
        }

        // Each share entry passes its own SHARE_MEDIA platform and then closes the popup.
        RxView.clicks(shareWindow.contentView.findViewById<View>(R.id.ll_qq)).subscribe {
            mPresenter.ShareWeb(video,SHARE_MEDIA.QQ)
            shareWindow.dismiss()
        }
        RxView.clicks(shareWindow.contentView.findViewById<View>(R.id.ll_qqzone)).subscribe {
            mPresenter.ShareWeb(video,SHARE_MEDIA.QZONE)
            shareWindow.dismiss()
        }
        RxView.clicks(shareWindow.contentView.findViewById<View>(R.id.ll_wechat)).subscribe {
            mPresenter.ShareWeb(video,SHARE_MEDIA.WEIXIN)
            shareWindow.dismiss()
        }
        RxView.clicks(shareWindow.contentView.findViewById<View>(R.id.ll_wechatzone)).subscribe {
            mPresenter.ShareWeb(video,SHARE_MEDIA.WEIXIN_CIRCLE)
            shareWindow.dismiss()
        }
        RxView.clicks(shareWindow.contentView.findViewById<View>(R.id.ll_sina)).subscribe {
            mPresenter.ShareWeb(video,SHARE_MEDIA.SINA)
            shareWindow.dismiss()
        }
    }

    override fun showLoading() {

    }

    override fun hideLoading() {

    }

    override fun showMessage(message: String?) {
        UiUtils.SnackbarText(message)
    }

    override fun launchActivity(intent: Intent?) {

    }

    override fun killMyself() {

    }
    override fun setupActivityComponent(appComponent: AppComponent?) {
            DaggerVideoWebActivityComponent.builder()
                    .appComponent(appComponent)
                    .videoWebActivityModule(VideoWebActivityModule(this))
                    .build()
                    .inject(this)
    }

    fun showSerachBar(view: View, startValue: Int, endValue: Int) {
        // The animator counts 0 to 100 over 200 ms, and each tick turns the count into a fraction
        // that interpolates the height. If 54 dp is 162 px, a count of 50 gives a fraction of 0.5
        // and a height of 81 px.
        val valueAnimator = ValueAnimator.ofInt(0, 100)
        valueAnimator.duration = 200
        valueAnimator.addUpdateListener { animation ->
            val value = animation.animatedValue as Int
            val fraction = value / 100f
            val mEvaluator = IntEvaluator()
            // The view's parent must be a LinearLayout, or this cast throws.
            val layoutParams = view.layoutParams as LinearLayout.LayoutParams
            layoutParams.height = mEvaluator.evaluate(fraction, startValue, endValue)!!
            view.layoutParams = layoutParams
            view.requestLayout()
        }
        valueAnimator.setTarget(view)
        valueAnimator.start()
    }

    override fun onBackPressed() {
        // When the player takes the back press, the activity stays open.
        if (JCVideoPlayer.backPress()) {
            return
        }
        super.onBackPressed()
    }

    override fun onPause() {
        // Releases every player when the activity leaves the foreground, so playback does not
        // continue in the background.
        JCVideoPlayer.releaseAllVideos()
        super.onPause()
    }

    override fun setCollectState() {

    }

    override fun refreshVideo(video: VideoBean) {
        // Later comment, collect and share clicks read this field, so they act on the new item.
        this.video = video
        //布局初始化
        tv_title.text = video.title
        iv_star.isSelected = video.is_collect == 1
        bridgeview.loadMiwoUrl(video.go_url)
        mPresenter.initVideo(videoplayer,video)
    }

}
