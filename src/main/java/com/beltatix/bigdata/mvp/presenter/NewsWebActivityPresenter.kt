/*
 * Presenter for a news page shown in a bridged web view. It registers the page's JavaScript
 * handlers, loads the URL, and turns page requests into model calls for praise, comment, reply,
 * collect and share. Page callbacks are stored in fields and answered once the network result
 * arrives. The commentType and replayBean fields link talkTalk to doComment: a reply request
 * switches the next send to reply mode, and a successful send switches it back. initBridgeWebview
 * must run before doComment, which calls into the web view.
 */
package com.beltatix.bigdata.mvp.presenter

import android.app.Application
import android.support.v7.app.AppCompatActivity

import com.beltatix.bigdata.app.config.AppKey
import com.beltatix.bigdata.app.utils.Apputils
import com.beltatix.bigdata.app.utils.RxUtils
import com.beltatix.bigdata.mvp.contract.NewsWebActivityContract
import com.beltatix.bigdata.mvp.model.bean.JsCommentbean
import com.beltatix.bigdata.mvp.model.bean.JsReplayBean
import com.beltatix.bigdata.mvp.model.bean.JsReqcommentBean
import com.beltatix.bigdata.mvp.model.bean.ShareDataBean
import com.beltatix.bigdata.mvp.model.bean.UrlBean
import com.beltatix.bigdata.mvp.model.reqbean.ReqNormalCollect
import com.beltatix.bigdata.mvp.model.reqbean.ReqPraise
import com.beltatix.bigdata.mvp.model.reqbean.Reqcomentbean
import com.beltatix.bigdata.mvp.model.rspbean.BaseData
import com.beltatix.bigdata.mvp.model.rspbean.CollectionBean
import com.beltatix.bigdata.mvp.model.rspbean.CommentBean
import com.beltatix.bigdata.mvp.model.rspbean.InfoBean
import com.beltatix.bigdata.mvp.model.rspbean.RspOriginBean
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

import javax.inject.Inject

import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

/**
 * Two RxErrorHandler parameters are injected: zanTalk reports errors through rxErrorHandler, and
 * every other stream uses mErrorHandler.
 */
class NewsWebActivityPresenter @Inject
constructor(
        val rxErrorHandler: RxErrorHandler,
        val mGson: Gson,
        val mErrorHandler: RxErrorHandler,
        val application: Application,
        view: NewsWebActivityContract.View,
        model: NewsWebActivityContract.Model)
    : BasePresenter<NewsWebActivityContract.Model, NewsWebActivityContract.View>(model, view) {

    // Assigned only in initBridgeWebview; the success path of a top-level comment in doComment
    // reads it, so reaching that path first throws an uninitialized-property error.
    lateinit var webview: ObservableWebView

    // Page callbacks are kept so the answer can be sent after the asynchronous request finishes;
    // talkfunction is answered only by a successful reply in doComment.
    private var talkfunction: CallBackFunction? = null
    private var linkfunciton: CallBackFunction? = null
    // The view must be an AppCompatActivity or this cast throws while the presenter is being
    // built.
    val context = mRootView as AppCompatActivity;

    // Read on first use and then cached, so a token saved later is not seen by this presenter.
    val apiToken by lazy { DataHelper.getStringSF(context, AppKey.API_TOKEN) }

    // Filled by talkTalk and read with non-null assertions by doComment whenever commentType is 2.
    var replayBean: JsReplayBean? = null
    internal var zanfunction: CallBackFunction? = null
    // 1 means a comment on the article itself and 2 a reply to an existing comment.
    var commentType = 1

    /**
     * 添加阅读记录
     * @param url
     */
    fun addScanRecord(url: String) {
        // The response body is ignored; only failures have an effect, through the error handler.
        mModel.read(url)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(object : ErrorHandleSubscriber<BaseData<Any>>(mErrorHandler) {
                    override fun onNext(t: BaseData<Any>) {
                    }
                })
    }

    /**
     * 加载资讯
     * @param bridgewebview
     */
    fun initBridgeWebview(bridgewebview: ObservableWebView, url: String) {
        webview = bridgewebview
        // Each handler stores the page callback before dispatching, so a later asynchronous result
        // can answer the page.
        webview.registerHandler("talkTalk") { data, function ->
            talkfunction = function
            talkTalk(data)
        }
        webview.registerHandler("zanTalk") { data, function ->
            zanfunction = function
            zanTalk(data)
        }
        webview.registerHandler("linkOther") { data, function ->
            linkfunciton = function
            linkOther(data, function)
        }

        // These two handlers answer the page at once with an empty string instead of waiting for
        // any result.
        webview.registerHandler("share_out") { data, function ->
            share_out(data)
            function.onCallBack("")
        }
        webview.registerHandler("read_book") { data, function ->
            readbook(data)
            function.onCallBack("")
        }
        // When a token is stored it is sent as a "token" request header on the initial page load
        // only.
        if (!apiToken.isNullOrEmpty()) {
            val extraHeader: MutableMap<String, String> = HashMap();
            extraHeader.put("token", apiToken)
            webview.loadUrl(url, extraHeader);
        } else {
            webview.loadUrl(url)
        }

    }

    /**
     * 评论
     * @param json
     */
    fun talkTalk(json: String) {
        // When the user is not logged in, the login screen opens and the stored page callback is
        // never answered.
        if (!Apputils.Utils.checkIsLogin(context = context)) {
            LoginActivity.startLoginActivity(context)
        } else {
            replayBean = mGson.fromJson(json, JsReplayBean::class.java)

            // The view updates are posted to the main thread; the hint shown is the prompt text
            // supplied by the page.
            AndroidSchedulers.mainThread().createWorker().schedule {

                mRootView.showComment()
                mRootView.resetHint(replayBean!!.tishi);

            }
            // This is set right away, before the posted UI block runs, so the next doComment
            // builds a reply.
            commentType = 2
        }

    }

    /**
     * 点赞
     * @param json
     */
    fun zanTalk(json: String) {
        if (!Apputils.Utils.checkIsLogin(context = context)) {
            LoginActivity.startLoginActivity(context)
        } else {
            // Parsing happens inside map, so malformed JSON reaches the error handler rather than
            // throwing here. On success the page gets back the same JSON it sent, not the server
            // response.
            Observable.just(json)
                    .map {
                        mGson.fromJson(json, JsCommentbean::class.java)
                    }
                    .map {
                        // The trailing 1 is passed unchanged for every praise request.
                        ReqPraise(it.groupId, it.id, 1)
                    }
                    .flatMap { mModel.doPraise(it) }
                    .compose(RxUtils.applySchedulers(mRootView))
                    .subscribe(object : ErrorHandleSubscriber<BaseData<String>>(rxErrorHandler) {
                        override fun onNext(t: BaseData<String>) {
                            zanfunction!!.onCallBack(json)
                        }
                    })
        }
    }

    /**
     * 图集精选
     * @param json
     * @param function
     */
    private fun linkOther(json: String, function: CallBackFunction) {
        // The JSON is parsed on the io scheduler, and the title and page reload happen on the main
        // thread.
        Observable.just(json)
                .map {
                    mGson.fromJson(it, InfoBean::class.java)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ErrorHandleSubscriber<InfoBean>(mErrorHandler) {
                    override fun onNext(t: InfoBean) {

                        mRootView.resetTitle(t.title);
                        mRootView.reloadurl(t)
                    }

                })
    }

    /**
     * 分享
     * @param json
     */
    fun share_out(json: String) {
        // Each type from 1 to 5 selects one platform; for example, type 4 shares to WEIXIN. Any
        // other type shares nothing and reports no error.
        val shareDataBean = mGson.fromJson(json, ShareDataBean::class.java);

        when (shareDataBean.type) {
            1 -> ShareWeb(shareDataBean, SHARE_MEDIA.QQ)
            2 -> ShareWeb(shareDataBean, SHARE_MEDIA.QZONE);
            3 -> ShareWeb(shareDataBean, SHARE_MEDIA.SINA);
            4 -> ShareWeb(shareDataBean, SHARE_MEDIA.WEIXIN);
            5 -> ShareWeb(shareDataBean, SHARE_MEDIA.WEIXIN_CIRCLE);
        };
    }

    /**
     * 解析阅读链接
     * @param data
     */
    private fun readbook(data: String) {
        Observable.just(data)
                .map {
                    mGson.fromJson(data, UrlBean::class.java)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {

                }
    }

    /**
     * 执行评论
     * @param content
     * @param infoBean
     */
    fun doComment(content: String, infoBean: InfoBean) {
        // Only a zero-length string is rejected, and the message depends on the mode; text made of
        // spaces is still sent.
        if (content.isEmpty()) {
            when (commentType) {
                1 -> UiUtils.SnackbarText("评论内容不能为空哟～")
                2 -> UiUtils.SnackbarText("回复内容不能为空哟～")
            }
        } else {
            Observable.just(content)
                    .map {
                        val reqcomment = Reqcomentbean()
                        reqcomment.content = content;

                        // A top-level comment takes its ids from the article, converted with
                        // toInt. A reply takes the list id, group id and talk id of the comment
                        // the page chose.
                        if (commentType == 1) {
                            reqcomment.list_id = infoBean.id.toInt()
                            reqcomment.table_id = infoBean.groupId.toInt()
                        } else {
                            reqcomment.list_id = replayBean!!.id
                            reqcomment.table_id = replayBean!!.groupId
                            reqcomment.id = replayBean!!.talkId
                        }
                        reqcomment
                    }

                    .flatMap { mModel.docomment(it) }
                    .compose(RxUtils.applySchedulers(mRootView))
                    .subscribe(object : ErrorHandleSubscriber<BaseData<CommentBean>>(mErrorHandler) {
                        // Runs only when the request succeeds; the input hint is reset to the
                        // default prompt in both modes.
                        override fun onNext(t: BaseData<CommentBean>) {
                            mRootView.resetHint("请输入你的评论");

                            if (commentType == 1) {
                                UiUtils.SnackbarText("评论成功")
                                // The new comment is sent as JSON to the page's afterTalk handler,
                                // and whatever the page answers is shown in a snackbar.
                                webview.callHandler("afterTalk", mGson.toJson(t.data), { data -> UiUtils.SnackbarText(data) });
                            } else {

                                // The reply is sent back to the page with its ids turned into
                                // strings, together with the original prompt text.
                                val jsReplayBean = JsReqcommentBean();
                                jsReplayBean.nickname = t.data!!.nickname
                                jsReplayBean.setReply(t.data!!.content)
                                jsReplayBean.talkId = replayBean!!.talkId.toString();
                                jsReplayBean.groupId = replayBean!!.groupId.toString();
                                jsReplayBean.listId = replayBean!!.id.toString()
                                jsReplayBean.tishi = replayBean!!.tishi;

                                UiUtils.SnackbarText("回复成功")
                                talkfunction!!.onCallBack(mGson.toJson(jsReplayBean));
                            }
                            // Reply mode is cleared only after success; after a failed reply,
                            // commentType stays 2 and the next send is still a reply.
                            commentType = 1;
                        }
                    })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * 分享网页
     * @param infodata
     * @param share
     */
    fun ShareWeb(infodata: ShareDataBean, share: SHARE_MEDIA) {
        // The thumbnail is always attached here, even when shareThumb is empty.
        val thumb = UMImage(context, infodata.shareThumb);
        val web = UMWeb(infodata.shareUrl);
        web.setThumb(thumb);
        web.setDescription(infodata.shareSummary);
        web.setTitle(infodata.shareName);

        // Share results go to the common listener held in AppKey.
        ShareAction(context).withMedia(web).setPlatform(share).setCallback(AppKey.umShareListener).share();

    }

    /**
     * 分享网页
     * @param infodata
     * @param share
     */
    fun ShareWeb(infodata: InfoBean, share: SHARE_MEDIA) {
        val web = UMWeb(infodata.go_url);
        // Unlike the ShareDataBean overload, the thumbnail is attached only when the article has
        // one; the description comes from the sources field.
        if (!infodata.thumb.isNullOrEmpty()) {
            val thumb = UMImage(context, infodata.thumb);
            web.setThumb(thumb);
        }
        web.setDescription(infodata.sources);
        web.setTitle(infodata.title);

        ShareAction(context).withMedia(web).setPlatform(share).setCallback(AppKey.umShareListener).share();
    }

    /**
     * 收藏
     * @param infoBean
     */
    fun doCollect(infoBean: InfoBean) {
        // The request carries the article id and group id. The response content is not checked
        // before the local state changes.
        Observable.just(infoBean)
                .map {
                    val reqNormalCollect = ReqNormalCollect()
                    reqNormalCollect.list_id = infoBean.id
                    reqNormalCollect.table_id = infoBean.groupId
                    reqNormalCollect
                }

                .flatMap { mModel.doCollect(it) }
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(object : ErrorHandleSubscriber<BaseData<Any>>(mErrorHandler) {
                    override fun onNext(t: BaseData<Any>) {
                        // Flips the collected flag on the object shared through AppKey, for any of
                        // the three supported types. A value of 1 becomes 0, and any other value
                        // becomes 1, so 0 and 2 both become 1. Objects of other types are left as
                        // they are.
                        val mchaneObject = AppKey.mchaneObject;
                        if (mchaneObject is InfoBean) {
                            if (mchaneObject.is_collect == 1) {
                                mchaneObject.is_collect = 0;
                            } else {
                                mchaneObject.is_collect = 1;
                            }
                        } else if (mchaneObject is RspOriginBean) {
                            if (mchaneObject.is_collect == 1) {
                                mchaneObject.is_collect = 0;
                            } else {
                                mchaneObject.is_collect = 1;
                            }
                        } else if (mchaneObject is CollectionBean) {
                            if (mchaneObject.is_collect == 1) {
                                mchaneObject.is_collect = 0;
                            } else {
                                mchaneObject.is_collect = 1;
                            }
                        }
                    }
                });
    }

}
