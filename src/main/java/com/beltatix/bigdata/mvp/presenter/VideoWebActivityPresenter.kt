/*
 * Backs a video detail screen that pairs a video player with a JsBridge web page of comments,
 * turning page events and user actions into model requests and pushing results back to the page.
 * The page calls three registered handlers (comment reply, praise, open another video); for reply
 * and praise the presenter keeps the page's callback so it can answer once the network request
 * finishes. Reply state lives in commentType and replayBean: talkTalk switches to reply mode and
 * doComment reads that mode, then resets it after a successful send. initJsBridge must run before
 * doComment, because doComment uses the lateinit webview.
 */
package com.beltatix.bigdata.mvp.presenter

import android.app.Application
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.ImageView
import com.beltatix.bigdata.R
import com.beltatix.bigdata.app.config.AppKey
import com.beltatix.bigdata.app.extensions.loadImgwithloading
import com.beltatix.bigdata.app.utils.Apputils
import com.beltatix.bigdata.app.utils.RxUtils
import com.beltatix.bigdata.mvp.contract.VideoWebviewActivityContract
import com.beltatix.bigdata.mvp.model.bean.JsCommentbean
import com.beltatix.bigdata.mvp.model.bean.JsReplayBean
import com.beltatix.bigdata.mvp.model.bean.JsReqcommentBean
import com.beltatix.bigdata.mvp.model.reqbean.ReqNormalCollect
import com.beltatix.bigdata.mvp.model.reqbean.ReqPraise
import com.beltatix.bigdata.mvp.model.reqbean.Reqcomentbean
import com.beltatix.bigdata.mvp.model.rspbean.BaseData
import com.beltatix.bigdata.mvp.model.rspbean.CollectionBean
import com.beltatix.bigdata.mvp.model.rspbean.CommentBean
import com.beltatix.bigdata.mvp.model.rspbean.VideoBean
import com.beltatix.bigdata.mvp.ui.activity.LoginActivity
import com.github.lzyzsd.jsbridge.BridgeHandler
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.google.gson.Gson
import com.jess.arms.mvp.BasePresenter
import com.jess.arms.utils.DeviceUtils
import com.jess.arms.utils.UiUtils
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

class VideoWebActivityPresenter
@Inject constructor(val mGson: Gson, val mErrorHandler: RxErrorHandler, val application: Application, view: VideoWebviewActivityContract.View, model: VideoWebviewActivityContract.Model) : BasePresenter<VideoWebviewActivityContract.Model, VideoWebviewActivityContract.View>(model, view) {


    // Set by talkTalk from the page's JSON and read by doComment only while commentType is 2; it
    // keeps the last reply target until the next talkTalk replaces it.
    private var replayBean: JsReplayBean? = null
    // 1 sends a normal comment on the video, 2 sends a reply to the comment in replayBean;
    // talkTalk sets 2 and a successful doComment sets it back to 1.
    var commentType = 1//是普通评论还是回复评论 当前默认普通评论
    // Page callbacks kept so asynchronous results can be returned to the page; each new call of
    // the same handler overwrites the stored callback.
    private var talkFunction: CallBackFunction? = null
    private var zanFunction: CallBackFunction? = null
    private var linkFunction: CallBackFunction? = null
    lateinit var webview: BridgeWebView
    // Evaluated at construction, after BasePresenter has stored the view, so the injected view
    // must be an AppCompatActivity or this cast throws.
    val context = mRootView as AppCompatActivity



    fun initVideo(videoplayer: JCVideoPlayerStandard, video: VideoBean) {


        videoplayer.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY)
        videoplayer.startButton.setImageResource(R.drawable.btn_play)
        videoplayer.setUp(video.video, 0, "")
        videoplayer.backButton.setVisibility(View.GONE)

        // thumb is force-unwrapped, so a VideoBean without a thumbnail throws here.
        loadImgwithloading(videoplayer.thumbImageView,video.thumb!!)

    }

    fun initJsBridge(bridgeWebView: BridgeWebView) {
        this.webview = bridgeWebView
        // Each handler starts its action first and then stores the callback; talkTalk's callback
        // is only used later by doComment.
        bridgeWebView.registerHandler("talkTalk", BridgeHandler { data, function ->
            talkTalk(data)
            talkFunction = function
        })

        bridgeWebView.registerHandler("zanTalk", BridgeHandler { data, function ->
            zanTalk(data)
            zanFunction = function
        })

        bridgeWebView.registerHandler("linkOther", BridgeHandler { data, function ->
            linkOther(data)
            linkFunction = function
        })

    }

    // Parses the page's JSON into a VideoBean off the main thread and hands it to the view on the
    // main thread, bound to the view's lifecycle.
    private fun linkOther(data: String) {

        // The map ignores its argument and parses the captured data, which is the same string.
        Observable.just(data)
                .map { mGson.fromJson(data, VideoBean::class.java) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(object : ErrorHandleSubscriber<VideoBean>(mErrorHandler) {
                    public override fun onNext(t: VideoBean?) {
                        mRootView.refreshVideo(t!!)
                    }
                })
    }

    fun zanTalk(json: String) {
        // Without a login, the login screen opens and no request is sent.
        if (!Apputils.Utils.checkIsLogin(context)) {
            LoginActivity.startLoginActivity(context)
        } else {

            // Parses the page JSON, builds a praise request and sends it through the model; on
            // success the page gets back the exact JSON it sent.
            Observable.just(json)
                    .map { t -> mGson.fromJson(t, JsCommentbean::class.java) }
                    .map { t ->
                        ReqPraise().also {
                            // groupId goes to table_id and id goes to list_id; praise is always 1
                            // from this path.
                            it.table_id = t.groupId;it.list_id = t.id;it.praise = 1
                        }
                    }
                    .flatMap { t -> mModel.doPraise(t) }
                    .compose(RxUtils.applySchedulers(mRootView))
                    .subscribe({
                        zanFunction!!.onCallBack(json)
                    }) { throwable -> mErrorHandler.handleError(throwable) }
        }
    }

    fun talkTalk(json: String) {
        if (!Apputils.Utils.checkIsLogin(context)) {
            LoginActivity.startLoginActivity(context)
        } else {
            // Switches to reply mode before parsing, so the next doComment targets the comment
            // described by this JSON.
            commentType = 2
            Observable.just(json)
                    .map { s ->
                        replayBean = mGson.fromJson(json, JsReplayBean::class.java)
                        replayBean
                    }
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .map { t ->
                        mRootView.setHintText(t!!.tishi)
                        t
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : ErrorHandleSubscriber<JsReplayBean>(mErrorHandler) {
                        override fun onNext(t: JsReplayBean?) {
                            mRootView.showComentBar()
                        }
                    })
        }

    }


    fun doCollect(video: VideoBean) {

        Observable.just(video)
                .map { t ->
                    ReqNormalCollect().also {
                        it.list_id = video.id; it.table_id = video.groupId
                    }
                }
                .flatMap { t -> mModel.doCollect(t) }
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(object : ErrorHandleSubscriber<BaseData<Any>?>(mErrorHandler) {
                    override fun onNext(t: BaseData<Any>?) {
                        // mchaneObject is shared state; only a VideoBean or CollectionBean is
                        // toggled, and any other value leaves it unchanged while the view still
                        // refreshes. The toggle only flips the local flag after the server call
                        // succeeds: 1 becomes 0, and any other value, such as 0, becomes 1.
                        if(AppKey.mchaneObject is VideoBean){
                            if ((AppKey.mchaneObject as VideoBean).is_collect==1){
                                (AppKey.mchaneObject as VideoBean).is_collect=0
                            }else{
                                (AppKey.mchaneObject as VideoBean).is_collect=1
                            }
                        }else if(AppKey.mchaneObject is CollectionBean){
                            if ((AppKey.mchaneObject as CollectionBean).is_collect==1){
                                (AppKey.mchaneObject as CollectionBean).is_collect=0
                            }else{
                                (AppKey.mchaneObject as CollectionBean).is_collect=1
                            }
                        }
                        mRootView.setCollectState()
                    }
                })
    }

    public fun doComment(content: String, video: VideoBean) {
        // Hides the keyboard before validation, so it closes even when the content is rejected.
        DeviceUtils.hideSoftKeyboard(context, webview)//隐藏软键盘
        // Only an empty string is rejected; whitespace-only content is sent.
        if (content.isEmpty()) {
            UiUtils.SnackbarText("评论内容不能为空")
        } else {
            Observable.just(content)
                    .map {
                        Reqcomentbean().also {
                            it.content = content
                            // In mode 1 the video's groupId and id are converted to Int. In mode 2
                            // the ids come from replayBean: its id is the comment id, and talkId
                            // fills the request's id.
                            if (commentType == 1) {
                                it.table_id = video.groupId.toInt()
                                it.list_id = video.id.toInt()
                            } else if (commentType == 2) {
                                it.list_id = replayBean!!.id//Id   (评论id)
                                it.table_id = replayBean!!.groupId//groupId
                                it.id = replayBean!!.talkId//talkId
                            }
                        }
                    }
                    .flatMap { reqcomment -> mModel.doComment(reqcomment) }
                    .compose(RxUtils.applySchedulers(mRootView))
                    .subscribe(object : ErrorHandleSubscriber<BaseData<CommentBean>>(mErrorHandler) {
                        override fun onNext(t: BaseData<CommentBean>) {
                            if (commentType == 1) {
                                //普通评论
                                mRootView.showMessage("评论成功")
                                // The new comment's data is sent to the page's afterTalk handler
                                // as JSON; the page's response is ignored.
                                webview.callHandler("afterTalk", mGson.toJson(t.data))
                                { data -> }
                            } else {
                                //返回给评论区
                                val jsReplayBean = JsReqcommentBean()
                                // In reply mode, the server's nickname and content are combined
                                // with the stored reply target and returned through the callback
                                // kept by talkTalk.
                                jsReplayBean.nickname = t.data!!.nickname //   talkName 当前用户昵称
                                jsReplayBean.reply = t.data!!.content  //reply内容内容
                                // The string templates turn the numeric ids into strings for the
                                // page.
                                jsReplayBean.talkId = "${replayBean!!.talkId}"   //talkId
                                jsReplayBean.groupId = "${replayBean!!.groupId}" //  groupId
                                jsReplayBean.listId = "${replayBean!!.id}"  // Id   (评论id)
                                jsReplayBean.tishi = replayBean!!.tishi  //回复内容，显示的提示文案
                                talkFunction!!.onCallBack(mGson.toJson(jsReplayBean)) //回复传参给页面，
                                mRootView.showMessage("回复成功")
                            }
                            // Runs only on success, so after an error the presenter stays in reply
                            // mode with the same target.
                            commentType = 1
                            mRootView.setHintText("请输入你的评论")
                        }
                    })
        }

    }

    fun ShareWeb(infodata: VideoBean, share: SHARE_MEDIA) {
        // Shares go_url as a web link, adds a thumbnail only when thumb is non-empty, and reports
        // the outcome to the shared AppKey.umShareListener.
        val web = UMWeb(infodata.go_url)

        if (!infodata.thumb.isNullOrEmpty()) {
            val image = UMImage(context, infodata.thumb)
            web.setThumb(image) //缩略图
        }
        web.setTitle(infodata.title)//标题
        ShareAction(context).withMedia(web).setPlatform(share)
                .setCallback(AppKey.umShareListener).share()
    }
}
