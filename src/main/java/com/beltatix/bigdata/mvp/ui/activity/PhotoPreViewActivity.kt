/*
 * Full-screen pager for previewing a list of pictures. It is opened through
 * startPhotoViewActivity, which puts the list in the intent as a Serializable extra. initData
 * reads that list back into datas and hands it to the banner, which gets a PhotoPreViewHolderView
 * per page. It also turns off looping and auto-turning, and keeps the title showing the current
 * position out of the total. datas is set only in initData, so updateIndex must not run before it.
 */
package com.beltatix.bigdata.mvp.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.view.ViewPager

import com.bigkoo.convenientbanner.ConvenientBanner
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator
import com.beltatix.bigdata.R
import com.beltatix.bigdata.app.config.AppKey
import com.beltatix.bigdata.di.component.DaggerNormalComponent
import com.beltatix.bigdata.di.module.NormalModule
import com.beltatix.bigdata.mvp.contract.NormalContract
import com.beltatix.bigdata.mvp.model.rspbean.DecPicBean.PicsEntity
import com.beltatix.bigdata.mvp.presenter.NormalPresenter
import com.beltatix.bigdata.mvp.ui.holder.PhotoPreViewHolderView
import com.jakewharton.rxbinding2.view.RxView
import com.jess.arms.base.BaseActivity
import com.jess.arms.di.component.AppComponent

import java.io.Serializable

import kotlinx.android.synthetic.main.activity_photopreview.*

class PhotoPreViewActivity : BaseActivity<NormalPresenter>(), NormalContract.View {

    // Assigned in initData from the intent; being lateinit, reading it before that throws.
    lateinit var datas: List<PicsEntity>
    companion object {
        fun startPhotoViewActivity(context: Context, lists: List<PicsEntity>) {
            var intent = Intent(context, PhotoPreViewActivity::class.java)
            // A list that does not implement Serializable makes this cast throw; initData reads
            // the extra back under the same key.
            intent.putExtra(AppKey.EXTRA_DATA, lists as Serializable)
            context.startActivity(intent)
        }
    }

    override fun setupActivityComponent(appComponent: AppComponent?) {
        DaggerNormalComponent //如找不到该类,请编译一下项目
            .builder()
            .appComponent(appComponent)
            .normalModule(NormalModule(this))
            .build()
            .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_photopreview
    }

    override fun initData(savedInstanceState: Bundle?) {

        // Unchecked cast: the element type of the list is not verified at runtime.
        datas = intent.getSerializableExtra(AppKey.EXTRA_DATA) as List<PicsEntity>

        RxView.clicks(iv_back)
            .subscribe({
                finish()
            })

        (photoview as ConvenientBanner<PicsEntity>)
            .setPages(object : CBViewHolderCreator<PhotoPreViewHolderView> {
                // Each call returns a new holder, which the banner uses to show pages of datas.
                override fun createHolder(): PhotoPreViewHolderView {
                    return PhotoPreViewHolderView()
                }
            }, datas)
            .setCanLoop(false)
        // Shows the count for the opening page; with three pictures the title reads 1/3.
        updateIndex(0)
        // Stops automatic turning, so pages change only when the user swipes.
        photoview.stopTurning()
        photoview.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                // The first page's title is set above, after setPages.
                updateIndex(position)
            }
            // Scroll state and offsets are ignored; only the selected page affects the title.
            override fun onPageScrollStateChanged(state: Int) {
            }
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }
        });

    }

    override fun showLoading() {}

    override fun hideLoading() {}

    override fun launchActivity(intent: Intent?) {}

    override fun killMyself() {}

    override fun showMessage(message: String?) {}

    private fun updateIndex(pos: Int) {
        // Converts the zero-based position to a one-based count: position 2 of 5 pictures shows
        // 3/5.
        tv_title.setText("${pos + 1}/${datas.size}");
    }

    // Returns false, telling the base activity this screen holds no fragments.
    override fun useFragment(): Boolean {
        return false
    }
}
