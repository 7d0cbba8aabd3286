/*
 * Binds a feed of InfoBean entries to four row layouts, choosing each row's layout from the item
 * type that BaseMultiItemQuickAdapter reads from the bean. convert first fills the shared text
 * fields, then sets a click handler that routes the bean to a photo preview, video page, news page
 * or web page, and finally binds the images and tag badges for that layout. settag and
 * setimageviewtag map the tags string to a badge drawable, for the title text or for a separate
 * image view.
 */
package com.beltatix.bigdata.mvp.ui.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.beltatix.bigdata.R
import com.beltatix.bigdata.app.config.AppKey
import com.beltatix.bigdata.app.extensions.loadImgwithloading
import com.beltatix.bigdata.app.utils.Apputils
import com.beltatix.bigdata.mvp.model.rspbean.InfoBean
import com.beltatix.bigdata.mvp.model.rspbean.VideoBean
import com.beltatix.bigdata.mvp.ui.activity.NewsWebActivity
import com.beltatix.bigdata.mvp.ui.activity.PhotoPreViewActivity
import com.beltatix.bigdata.mvp.ui.activity.VideoWebActivity
import com.beltatix.bigdata.mvp.ui.activity.WebViewActivity

class InfoAdapter(data: List<InfoBean>) : BaseMultiItemQuickAdapter<InfoBean, BaseViewHolder>(data) {
    companion object {
        val type1 = 1
        val type2 = 2
        val type3 = 3
        val type4 = 4
    }

    /**
     * Type numbers do not follow the layout names: type1 uses item_infothree, type2 item_infoone,
     * type3 item_infotwo and type4 item_infofour.
     */
    init {
        addItemType(type2, R.layout.item_infoone)
        addItemType(type3, R.layout.item_infotwo)
        addItemType(type1, R.layout.item_infothree)
        addItemType(type4, R.layout.item_infofour)

    }

    override fun getDefItemViewType(position: Int): Int {
        return super.getDefItemViewType(position)

    }

    override fun convert(baseViewHolder: BaseViewHolder, infoBean: InfoBean) {

        // Beans with type_id 5 or 6 skip the shared title, count, source and time fields entirely.
        if (!(infoBean.type_id == 5 || infoBean.type_id == 6)) {

            baseViewHolder.setText(R.id.tv_title, infoBean.title)
            // Concatenating with an empty string passes a String to setText whatever the types of
            // visit and comment, and a null becomes the text null.
            baseViewHolder.setText(R.id.tv_read, "" + infoBean.visit)
            baseViewHolder.setText(R.id.tv_discuss, "" + infoBean.comment)
            baseViewHolder.setText(R.id.tv_source, infoBean.sources)
            baseViewHolder.setText(R.id.tv_time, infoBean.create_time)
        }
        // Checks run in order and the first match wins: type_id 5 opens the album preview even if
        // a video is set, then a non-empty video, then cont_type 1, then a non-empty go_url; a
        // bean matching none does nothing on tap. Example: type_id 3, empty video, cont_type 1
        // opens NewsWebActivity.
        baseViewHolder.convertView.setOnClickListener {
            if (infoBean.type_id == 5) {
                PhotoPreViewActivity.startPhotoViewActivity(mContext, infoBean.album)
            } else if (!TextUtils.isEmpty(infoBean.video)) {
                // Only these six fields are copied into a new VideoBean, which is what
                // VideoWebActivity receives.
                val videoBean = VideoBean()
                videoBean.thumb = infoBean.thumb
                videoBean.title = infoBean.title
                videoBean.video = infoBean.video
                videoBean.go_url = infoBean.go_url
                videoBean.is_self = infoBean.is_self
                videoBean.three_url = infoBean.three_url
                VideoWebActivity.startVideoWebView(mContext, videoBean)
            } else
                if (infoBean.cont_type == 1) {
                    // AppKey.setMchaneObject is given the bean before the news page starts.
                    AppKey.setMchaneObject(infoBean)
                    NewsWebActivity.startInfoActivity(mContext, infoBean)
                } else if (!TextUtils.isEmpty(infoBean.go_url)) {
                    WebViewActivity.startWebView(mContext, infoBean.title, infoBean.go_url)
                }
        }
        if (baseViewHolder.itemViewType == type2) {
            // A null or empty tags passes null, and settag then leaves the title as setText wrote
            // it.
            if (TextUtils.isEmpty(infoBean.tags)) {
                settag(null, baseViewHolder.getView(R.id.tv_title))
            } else {
                settag(infoBean, baseViewHolder.getView(R.id.tv_title))
            }

            baseViewHolder.getView<ImageView>(R.id.tv_pic).loadImgwithloading(infoBean.thumb)

        } else if (baseViewHolder.itemViewType == type3) {
            if (TextUtils.isEmpty(infoBean.tags)) {
                settag(null, baseViewHolder.getView(R.id.tv_title))
            } else {
                settag(infoBean, baseViewHolder.getView(R.id.tv_title))
            }

            // Only the first picture is shown; a null or empty pics list leaves iv_pic untouched.
            if (infoBean.pics != null && infoBean.pics.size > 0) {
                baseViewHolder.getView<ImageView>(R.id.iv_pic).loadImgwithloading(infoBean.pics[0])
            }

        } else if (baseViewHolder.itemViewType == type1) {
            if (TextUtils.isEmpty(infoBean.tags)) {
                settag(null, baseViewHolder.getView(R.id.tv_title))
            } else {
                settag(infoBean, baseViewHolder.getView(R.id.tv_title))
            }
        } else if (baseViewHolder.itemViewType == type4) {
            // A recycled row may have had its picture hidden (no thumb); only that case hides it below.
            baseViewHolder.getView<View>(R.id.iv_video).visibility = View.VISIBLE
            // With a video the duration bar shows and the tag badge is hidden; without one the bar
            // is hidden, and a row with neither video nor thumb hides both picture and badge.
            if (!TextUtils.isEmpty(infoBean.video)) {
                baseViewHolder.getView<View>(R.id.ll_video_info).visibility = View.VISIBLE
                baseViewHolder.getView<View>(R.id.iv_tag).visibility = View.GONE
                baseViewHolder.setText(R.id.tv_video_title, infoBean.title)
                baseViewHolder.setText(R.id.tv_longtime, infoBean.duration)
                baseViewHolder.getView<ImageView>(R.id.iv_video).loadImgwithloading(infoBean.thumb)

            } else {
                baseViewHolder.getView<View>(R.id.ll_video_info).visibility = View.GONE
                if (!TextUtils.isEmpty(infoBean.thumb)) {
                    if (TextUtils.isEmpty(infoBean.tags)) {
                        setimageviewtag(null, baseViewHolder.getView(R.id.iv_tag))
                    } else {
                        setimageviewtag(infoBean, baseViewHolder.getView(R.id.iv_tag))
                    }

                    baseViewHolder.getView<ImageView>(R.id.iv_video).loadImgwithloading(infoBean.thumb)
                } else {
                    baseViewHolder.getView<View>(R.id.iv_video).visibility = View.GONE
                    setimageviewtag(null, baseViewHolder.getView(R.id.iv_tag))
                }
            }
        }

    }

    /**
     * 设置标签
     */
    internal fun settag(infoBean: InfoBean?, textView: TextView) {
        // A tags value other than new, hot, vip or ads, like a null bean, leaves the text view
        // unchanged.
        if (infoBean != null) {
            when (infoBean.tags) {
                "new" -> Apputils.Utils.lefttopTextview(textView, infoBean.title, R.drawable.icon_new)
                "hot" -> Apputils.Utils.lefttopTextview(textView, infoBean.title, R.drawable.home_infhot)
                "vip" -> Apputils.Utils.lefttopTextview(textView, infoBean.title, R.drawable.home_infzhuan)
                "ads" -> Apputils.Utils.lefttopTextview(textView, infoBean.title, R.drawable.ad_info)
            }
        }
    }

    /**
     * 设置标签
     */
    internal fun setimageviewtag(infoBean: InfoBean?, view: View) {
        // The caller must pass an ImageView; any other view makes this cast throw
        // ClassCastException.
        val imageView = view as ImageView
        if (infoBean == null) {
            imageView.visibility = View.GONE
        } else {
            // A non-null bean always shows the badge, so an unmatched tags value keeps whatever
            // drawable the view already held.
            view.visibility = View.VISIBLE
            when (infoBean.tags) {
                "new" -> imageView.setImageResource(R.drawable.icon_new2)
                "hot" -> imageView.setImageResource(R.drawable.icon_hot)
                "vip" -> imageView.setImageResource(R.drawable.icon_zhuan)
                "ads" -> imageView.setImageResource(R.drawable.icon_ad)
            }
        }
    }
}
