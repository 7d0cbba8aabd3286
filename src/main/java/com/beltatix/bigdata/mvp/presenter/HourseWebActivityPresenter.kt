/*
 * Drives a web page showing one listing, wiring the page's JavaScript bridge to native actions:
 * dialing, opening a recommended listing, praising, commenting, replying and sharing.
 * initBridgeWebview must run first, because it sets the lateinit webview and registers the bridge
 * handlers. A "talkTalk" call from the page stores the reply target and its JS callback and
 * switches commentType to 2. doComment then reads that shared state, sends the request, answers
 * the page, and resets commentType to 1 on success. Network calls go through mModel, are threaded
 * by RxUtils.applySchedulers, and report failures to mErrorHandler.
 */
package com.beltatix.bigdata.mvp.presenter

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.support.v7.app.AppCompatActivity

import com.beltatix.bigdata.app.config.AppKey
import com.beltatix.bigdata.app.utils.Apputils
import com.beltatix.bigdata.app.utils.RxUtils
import com.beltatix.bigdata.mvp.contract.HourseWebActivityContract
import com.beltatix.bigdata.mvp.model.bean.HrefBean
import com.beltatix.bigdata.mvp.model.bean.JsCommentbean
import com.beltatix.bigdata.mvp.model.bean.JsReplayBean
import com.beltatix.bigdata.mvp.model.bean.JsReqcommentBean
import com.beltatix.bigdata.mvp.model.reqbean.ReqPraise
import com.beltatix.bigdata.mvp.model.reqbean.Reqcomentbean
import com.beltatix.bigdata.mvp.model.rspbean.BaseData
import com.beltatix.bigdata.mvp.model.rspbean.CommentBean
import com.beltatix.bigdata.mvp.model.rspbean.HomeBean
import com.beltatix.bigdata.mvp.ui.activity.LoginActivity
import com.beltatix.bigdata.mvp.ui.view.ObservableWebView
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.google.gson.Gson
import com.jess.arms.mvp.BasePresenter
import com.jess.arms.utils.DataHelper
import com.jess.arms.utils.UiUtils
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.HashMap
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

/**
 * The injected view must be an AppCompatActivity, since init casts it to one; any other view type
 * throws ClassCastException during construction.
 */
class HourseWebActivityPresenter @Inject
constructor(val mGson: Gson, val mErrorHandler: RxErrorHandler, val application: Application, view: HourseWebActivityContract.View, model: HourseWebActivityContract.Model) :
        BasePresenter<HourseWebActivityContract.Model, HourseWebActivityContract.View>(model, view) {

    // Assigned only in initBridgeWebview; doComment's comment branch throws
    // UninitializedPropertyAccessException if that has not run.
    lateinit var webview: ObservableWebView

    val context: AppCompatActivity
    // Set only by the "talkTalk" handler, so a reply submitted in doComment answers the page call
    // that started the reply.
    lateinit var callBackFunction: CallBackFunction
    // Read from shared preferences once, on first access; later token changes are not seen, and a
    // missing token becomes "".
    val apiToken: String by lazy {
        DataHelper.getStringSF(application, AppKey.API_TOKEN) ?: "" }
    var commentType = 1 //1评论，2回复
    // Reply target parsed in talkTalk; doComment dereferences it with !! whenever commentType is
    // 2.
    var replayBean: JsReplayBean? = null

    init {
        this.context = mRootView as AppCompatActivity
    }

    // Fire-and-forget view record: success is ignored, and errors go only to the error handler.
    fun addScanRecord(url: String) {
        mModel.read(url)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(object : ErrorHandleSubscriber<BaseData<Any>>(mErrorHandler) {
                    override fun onNext(t: BaseData<Any>?) {
                    }
                })
    }

    fun initBridgeWebview(bridgewebview: ObservableWebView, url: String) {
        this.webview = bridgewebview
        webview.registerHandler("linkOther") { data, function -> linkOther(data, function) }
        webview.registerHandler("zanTalk") { data, function -> zanTalk(data, function) }
        // The callback is never invoked here, so the page gets no answer from "open_on_side".
        webview.registerHandler("open_on_side") { data, function ->
            open_on_side(data)
        }
        webview.registerHandler("talkTalk") { data, function ->
            callBackFunction = function
            talkTalk(data)
        }
        // The token is sent as a "token" header only when it is non-empty.
        if (!apiToken.isNullOrEmpty()) {
            var maps = HashMap<String, String>()
            maps.put("token", apiToken)
            webview.loadUrl(url, maps)
        } else {
            webview.loadUrl(url)
        }
    }

    /**
     * 打开电话拨号
     */
    private fun open_on_side(json: String?) {
        // Gson returns null for null or empty JSON, and the check below then does nothing.
        val hrefBean = mGson.fromJson(json, HrefBean::class.java)
        if (hrefBean != null) {
            val uri = Uri.parse(hrefBean.href)
            // Only a tel: href opens the dialer, and ACTION_DIAL only prefills the number; any
            // other scheme shows a snackbar message.
            if ("tel".equals(uri.scheme, ignoreCase = true)) {
                val intent = Intent()
                intent.action = Intent.ACTION_DIAL
                intent.data = uri
                context.startActivity(intent)
            } else {
                UiUtils.SnackbarText("关闭webview")
            }
        }


    }

    /**
     * 推荐房源
     */
    private fun linkOther(json: String, function: CallBackFunction) {
        // JSON is parsed on the io thread and the view is updated on the main thread; a parse
        // error goes to the error handler, and the page is not called back.
        Observable.just(json).map { mGson.fromJson(it, HomeBean::class.java) }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ErrorHandleSubscriber<HomeBean>(mErrorHandler) {
                    override fun onNext(t: HomeBean) {
                        mRootView.reloadUrl(t.go_url)
                        mRootView.reSetTitle(t.name)
                        mRootView.isCollected(t.is_collect)
                        function.onCallBack("点击推荐房源")
                    }
                })
    }

    /**
     * 点赞
     */
    fun zanTalk(json: String, function: CallBackFunction) {
        // A logged-out user is sent to login and the praise stops, with no callback to the page.
        if (!Apputils.Utils.checkIsLogin(context)) {
            LoginActivity.startLoginActivity(context)
            return
        }
        Observable.just(json).debounce(200, TimeUnit.MILLISECONDS)
                .map { json1 -> mGson.fromJson(json1, JsCommentbean::class.java) }
                .map { commentbean -> ReqPraise(commentbean.groupId, commentbean.id, 1) }
                .flatMap { reqPraise -> mModel.doPraise(reqPraise) }
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(object : ErrorHandleSubscriber<BaseData<String>>(mErrorHandler) {
                    override fun onNext(t: BaseData<String>?) {
                        // On success the page receives its original JSON back.
                        function.onCallBack(json)
                    }
                })
    }

    /**
     * 回复评论
     */
    fun talkTalk(json: String) {
        // Unlike zanTalk, this does not return, so the reply state is set even while the login
        // screen opens.
        if (!Apputils.Utils.checkIsLogin(context)) {
            LoginActivity.startLoginActivity(context)
        }
        replayBean = mGson.fromJson(json, JsReplayBean::class.java)

        commentType = 2
    }


    /**
     * 提交评论
     */
    fun doComment(content: String, homeBean: HomeBean) {
        // Only a zero-length string is rejected; whitespace-only content is sent.
        if (content.length == 0) {
            when (commentType) {
                1 -> UiUtils.SnackbarText("评论内容不能为空哟～")
                2 -> UiUtils.SnackbarText("回复内容不能为空哟～")
            }
        } else {
            Observable.just(content).map { t ->
                val bean = Reqcomentbean()
                bean.content = content
                // A comment targets the listing's id and groupId, while a reply targets the stored
                // reply's id, groupId and talkId.
                if (commentType == 1) {
                    bean.list_id = homeBean.id
                    bean.table_id = homeBean.groupId
                } else {
                    bean.list_id = replayBean!!.id
                    bean.table_id = replayBean!!.groupId
                    bean.id = replayBean!!.talkId
                }
                bean
            }.flatMap { reqcomentbean -> mModel.docomment(reqcomentbean) }
                    .compose(RxUtils.applySchedulers(mRootView))
                    .subscribe(object : ErrorHandleSubscriber<BaseData<CommentBean>>(mErrorHandler) {
                        override fun onNext(t: BaseData<CommentBean>) {
                            mRootView.reSethint("请输入你的评论")
                            if(commentType==1) {
                                UiUtils.SnackbarText("评论成功")
                                // The new comment data is pushed to the page's "refreshConment"
                                // handler, and whatever the page answers is shown as a snackbar.
                                webview.callHandler("refreshConment", mGson.toJson(t.data), CallBackFunction {
                                    UiUtils.SnackbarText(it)
                                })
                            }else{
                                // The reply payload combines the server's nickname and content
                                // with the stored reply ids, turned into strings, and goes to the
                                // callback saved by talkTalk.
                                val jsReplayBean= JsReqcommentBean()
                                jsReplayBean.nickname=t.data!!.nickname
                                jsReplayBean.reply=t.data!!.content
                                jsReplayBean.talkId="${replayBean!!.talkId}"
                                jsReplayBean.groupId="${replayBean!!.groupId}"
                                jsReplayBean.listId="${replayBean!!.id}"
                                jsReplayBean.tishi=replayBean!!.tishi
                                UiUtils.SnackbarText("回复成功")
                                callBackFunction.onCallBack(mGson.toJson(jsReplayBean))
                            }
                            // The reset happens only on success, so a failed reply leaves the next
                            // submit in reply mode.
                            commentType = 1
                        }
                    })

        }
    }


    // Shares three_url with name as the title and sources as the description; a thumbnail is added
    // only when thumb is non-empty, and results go to AppKey.umShareListener.
    fun ShareWeb(infodata: HomeBean, share: SHARE_MEDIA) {
        val web = UMWeb(infodata.three_url)
        val picurl = infodata.thumb
        if (!picurl.isNullOrEmpty()) {
            val image=UMImage(context, picurl)
            web.setThumb(image)  //缩略图
        }
        web.setDescription(infodata.sources)//描述
        web.setTitle(infodata.name);
        ShareAction(context).withMedia(web).setPlatform(share)
                .setCallback(AppKey.umShareListener).share()
    }

}
