/*
 * Drives the home screen. It builds a header view that is inflated apart from the fragment's own
 * layout and later becomes the zoomable header of the pull-zoom house list. The presenter fills
 * the screen through the contract callbacks: city label, animated buy/rent totals, house-type
 * grid, topic entries, banner and a one-time pop-up ad. The header and its type grid are stored in
 * initView and used by every later callback, so initView must run before initData, onResume or any
 * presenter callback. initData wires the click and scroll listeners and then asks the presenter
 * for each section's data.
 */
package com.beltatix.bigdata.mvp.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bigkoo.convenientbanner.ConvenientBanner
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.dinuscxj.pullzoom.PullZoomRecyclerView
import com.beltatix.bigdata.R
import com.beltatix.bigdata.app.config.AppKey
import com.beltatix.bigdata.app.extensions.dpToPx
import com.beltatix.bigdata.app.extensions.getScollYDistance
import com.beltatix.bigdata.app.utils.Apputils
import com.beltatix.bigdata.di.component.DaggerHomeFragmentComponent
import com.beltatix.bigdata.di.module.HomeFragmentModule
import com.beltatix.bigdata.mvp.contract.HomeFragmentContract
import com.beltatix.bigdata.mvp.model.rspbean.AdBean
import com.beltatix.bigdata.mvp.model.rspbean.BaseListData
import com.beltatix.bigdata.mvp.model.rspbean.HomeBean
import com.beltatix.bigdata.mvp.model.rspbean.InfoBean
import com.beltatix.bigdata.mvp.model.rspbean.RspHomeData
import com.beltatix.bigdata.mvp.model.rspbean.TopicEnterBean
import com.beltatix.bigdata.mvp.presenter.HomeFragmentPresenter
import com.beltatix.bigdata.mvp.ui.activity.CitySelectActivity
import com.beltatix.bigdata.mvp.ui.activity.DecorateActivity
import com.beltatix.bigdata.mvp.ui.activity.HomeWebActivity
import com.beltatix.bigdata.mvp.ui.activity.HourseListActivity
import com.beltatix.bigdata.mvp.ui.activity.MapActivity
import com.beltatix.bigdata.mvp.ui.activity.NewsWebActivity
import com.beltatix.bigdata.mvp.ui.activity.SearchActivity
import com.beltatix.bigdata.mvp.ui.activity.WebViewActivity
import com.beltatix.bigdata.mvp.ui.adapter.HomePageAdapter
import com.beltatix.bigdata.mvp.ui.adapter.HourseTypeAdapter
import com.beltatix.bigdata.mvp.ui.holder.AdHolderView
import com.beltatix.bigdata.mvp.ui.view.NumberAnimTextView
import com.gyf.barlibrary.ImmersionBar
import com.jakewharton.rxbinding2.view.RxView
import com.jess.arms.base.BaseFragment
import com.jess.arms.di.component.AppComponent
import com.jess.arms.widget.CustomPopupWindow
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

/**
 * View side of the home contract; mPresenter is injected by the Dagger component built in
 * setupFragmentComponent.
 */
class HomeFragment : BaseFragment<HomeFragmentPresenter>(), HomeFragmentContract.View {
    override fun setData(data: Any?) {

    }
    /**
     * Inflated in initView with no parent, then attached through the pull-zoom list as its header
     * container; reading it before initView throws because it is lateinit.
     */
    lateinit var hearderview: View
    /**
     * Built on the first showPopAdview call and never cleared here, so later calls leave the
     * existing pop-up alone.
     */
    var popwinow: CustomPopupWindow? = null


    /**
     * Without a connection the banner is swapped for the static zoom image before the presenter
     * resumes, so the header never shows an empty banner.
     */
    override fun onResume() {
        super.onResume()
        if (!com.jess.arms.utils.DeviceUtils.hasInternet(activity)) {
            hearderview.findViewById<View>(R.id.zoom_image_view).visibility = View.VISIBLE
            hearderview.findViewById<View>(R.id.rl_banner).visibility = View.GONE
        }
        mPresenter.onResume()

    }

    /**
     * Two-column grid of house types that lives inside the header; it is looked up in initView so
     * initTypeRecylerveiew can use it.
     */
    lateinit var rvbuytag: RecyclerView
    /**
     * The city is written to two labels: one in the fragment layout's sticky bar and one in the
     * header, so both stay in step.
     */
    override fun locationCity(city: String, islocation: Boolean) {
        view.findViewById<TextView>(R.id.tv_city).text = city
        hearderview.findViewById<TextView>(R.id.tv_city).text = city
    }

    /**
     * The stored totals are read before the new ones are saved, so each call animates from the
     * previous visit's value to the current one. Example: stored "120" and buy_total 150 animate
     * 120 to 150 and store "150"; on first run nothing is stored, so 150 is set directly.
     */
    override fun initHomeNumber(rspdata: RspHomeData) {
        val buynum = com.jess.arms.utils.DataHelper.getStringSF(activity, AppKey.BUY_HIS)
        val rentnum = com.jess.arms.utils.DataHelper.getStringSF(activity, AppKey.RENT_HIS)
        val tvbuy = hearderview.findViewById<NumberAnimTextView>(R.id.tv_buynum)
        val tvrent = hearderview.findViewById<NumberAnimTextView>(R.id.tv_rentnum)
        com.jess.arms.utils.DataHelper.SetStringSF(activity, AppKey.BUY_HIS, rspdata.buy_total.toString())
        com.jess.arms.utils.DataHelper.SetStringSF(activity, AppKey.RENT_HIS, rspdata.rent_total.toString())
        if (buynum == null) {
            tvbuy.setNumberString(rspdata.buy_total.toString())
        } else {
            tvbuy.setNumberString(buynum, rspdata.buy_total.toString())
        }

        if (rentnum == null) {
            tvrent.setNumberString(rspdata.rent_total.toString())
        } else {
            tvrent.setNumberString(rentnum, rspdata.rent_total.toString())
        }
    }

    /**
     * Works only once: when the inner RecyclerView already has an adapter, a later call ignores
     * the given adapter. The first call sets the adapter, a vertical linear layout, and the
     * header's zoom image and container.
     */
    override fun initHomeRecylerveiew(adapter: HomePageAdapter) {
        if (view.findViewById<PullZoomRecyclerView>(R.id.rv_hourse).recyclerView.adapter == null) {
            val zoomview = hearderview.findViewById<ImageView>(R.id.zoom_image_view)
            val containerview = hearderview.findViewById<ViewGroup>(R.id.zoom_header_container)
            view.findViewById<PullZoomRecyclerView>(R.id.rv_hourse).adapter = adapter
            view.findViewById<PullZoomRecyclerView>(R.id.rv_hourse).setLayoutManager(LinearLayoutManager(activity))
            view.findViewById<PullZoomRecyclerView>(R.id.rv_hourse).zoomView = zoomview
            view.findViewById<PullZoomRecyclerView>(R.id.rv_hourse).setHeaderContainer(containerview)

        }
    }

    /**
     * The layout manager is replaced on every call, but the 20 dp white dividers are added only
     * while no adapter is set yet, so repeated calls do not stack decorations.
     */
    override fun initTypeRecylerveiew(adapter: HourseTypeAdapter) {

        val layoutManager = GridLayoutManager(activity, 2)
        rvbuytag.setLayoutManager(layoutManager)
        if (rvbuytag.adapter == null) {
            val builder = VerticalDividerItemDecoration.Builder(activity)
                    .colorResId(R.color.white)
            rvbuytag.addItemDecoration(builder.size(20.dpToPx(activity)).build())
            val builder1 = HorizontalDividerItemDecoration.Builder(activity)
                    .colorResId(R.color.white)
            rvbuytag.addItemDecoration(builder1.size(20.dpToPx(activity)).build())
        }
        rvbuytag.adapter = adapter

    }

    /**
     * The header is inflated with a null parent because the pull-zoom list attaches it; the
     * returned fragment layout becomes the fragment's view.
     */
    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        hearderview = inflater.inflate(R.layout.item_recheader, null, false)
        rvbuytag = hearderview.findViewById<RecyclerView>(R.id.rv_buytag)
        return inflater.inflate(R.layout.fragment_home, null, false)


    }

    /**
     * initlistener runs first and reads both the header and the fragment view, so both must
     * already exist. The list is requested only when a non-empty city is stored; otherwise no list
     * request is made here.
     */
    override fun initData(savedInstanceState: Bundle?) {
        initlistener()
        mPresenter.inithourseType()
        mPresenter.initHeaderview(hearderview)
        mPresenter.getAdData()
        mPresenter.getpopAddata()
        val spcity = com.jess.arms.utils.DataHelper.getStringSF(activity, AppKey.LOCATION_CITY)
        if (spcity != null && spcity.isNotEmpty()) {
            mPresenter.initListdata()
        }
    }

    /**
     * The module receives this fragment as the contract view; inject fills mPresenter.
     */
    override fun setupFragmentComponent(appComponent: AppComponent?) {
        DaggerHomeFragmentComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .homeFragmentModule(HomeFragmentModule(this))
                .build()
                .inject(this)
    }

    override fun showLoading() {

    }

    override fun hideLoading() {
    }

    override fun showMessage(message: String?) {
    }

    override fun killMyself() {
    }

    /**
     * Shared by the click handlers; it passes the intent straight to startActivity.
     */
    override fun launchActivity(intent: Intent?) {
        startActivity(intent)
    }

    override fun onDestroy() {

        super.onDestroy()
    }

    /**
     * The scroll listener shows the sticky bar ll_stickview1 only while the list's scroll distance
     * is at least 200 dp, converted with dpToPx. Each click subscription opens one screen.
     */
    fun initlistener() {
        //滑动监听
        view.findViewById<PullZoomRecyclerView>(R.id.rv_hourse).recyclerView.addOnScrollListener(object :
                RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {

                // abs makes the test depend only on the distance, whatever the sign of the value
                // getScollYDistance returns.
                if (Math.abs(recyclerView!!.getScollYDistance()) >= 200.dpToPx(activity)) {
                    view.findViewById<LinearLayout>(R.id.ll_stickview1).visibility = View.VISIBLE

                } else {
                    view.findViewById<LinearLayout>(R.id.ll_stickview1).visibility = View.GONE

                }

            }
        })
        // Opens the house list with EXTRA_DATA set to 3; the map entry below sends the same number
        // under EXTRA_ID.
        RxView.clicks(hearderview.findViewById<View>(R.id.tv_typenormal)).subscribe {
            val intent = Intent(activity, HourseListActivity::class.java)
            intent.putExtra(AppKey.EXTRA_DATA, 3)
            launchActivity(intent)

        }
        RxView.clicks(hearderview.findViewById<View>(R.id.tv_typemap)).subscribe {
            val intent = Intent(activity, MapActivity::class.java)
            intent.putExtra(AppKey.EXTRA_ID, 3)
            launchActivity(intent)

        }
        //选择城市
        RxView.clicks(hearderview.findViewById<View>(R.id.tv_city)).subscribe {
            CitySelectActivity.startCitySelectActivity(activity)
        }
        // The sticky-bar copy of the city label opens the same selector as the header copy.
        RxView.clicks(view.findViewById<TextView>(R.id.tv_city)).subscribe {
            CitySelectActivity.startCitySelectActivity(activity)
        }
        //选择装修美图
        RxView.clicks(hearderview.findViewById<View>(R.id.tv_decpic)).subscribe {
            // The decoration screen gets 0 from this entry and 1 from the company entry below.
            DecorateActivity.startDecorateActivity(activity, 0)
        }
        //装修公司
        RxView.clicks(hearderview.findViewById<View>(R.id.tv_deccompany)).subscribe {
            DecorateActivity.startDecorateActivity(activity, 1)
        }
        //搜索
        RxView.clicks(view.findViewById<TextView>(R.id.et_search)).subscribe {
            startActivity(Intent(activity, SearchActivity::class.java))

        }
        RxView.clicks(hearderview.findViewById<View>(R.id.bt_search)).subscribe {
            startActivity(Intent(activity, SearchActivity::class.java))

        }


    }


    /**
     * When visible, the first two list entries are bound to the two topic images, so data.list
     * must hold at least two items; when not visible the whole topic row is hidden.
     */
    override fun setTopicEnter(data: BaseListData<TopicEnterBean>, isvisiable: Boolean) {

        if (isvisiable) {
            hearderview.findViewById<View>(R.id.ll_topic).visibility = View.VISIBLE
            bindData(data.list[0], hearderview.findViewById(R.id.iv_enter1))
            bindData(data.list!![1], hearderview.findViewById(R.id.iv_enter2))
        } else hearderview.findViewById<View>(R.id.ll_topic).visibility = View.GONE


    }

    /**
     * Loads the thumbnail without transforms or animation, then routes clicks by groupId. Groups
     * 1, 8 and 9 open HomeWebActivity with go_url copied into both three_url and go_url. Groups 2
     * and 10 open NewsWebActivity. Group 7 opens a plain web view titled with the topic. Group 6
     * and any other value do nothing.
     */
    fun bindData(topic: TopicEnterBean, iv: ImageView) {
        Glide.with(activity).load(topic.thumb).dontTransform().dontAnimate().into(iv)
        iv.setOnClickListener {

            when (topic.groupId) {
                "1", "8", "9" -> {
                    val home = HomeBean()
                    home.three_url = topic.go_url
                    home.go_url = topic.go_url
                    home.name = topic.title
                    home.thumb = topic.thumb
                    home.sources = "示例"
                    HomeWebActivity.startHomeActivity(activity,home)
                }
                "2", "10" -> {
                    val info = InfoBean()
                    info.go_url = topic.go_url
                    info.title = topic.title
                    info.thumb = topic.thumb
                    info.sources = "示例"
                    NewsWebActivity.startInfoActivity(activity,info)
                }
                "6" -> {
                    return@setOnClickListener
                }
                "7" -> {
                    //加载网页
                    WebViewActivity.startWebView(activity, topic.title, topic.go_url)
                }
                else -> {
                    return@setOnClickListener
                }
            }
        }
    }

    /**
     * A null or empty ad list shows the static zoom image and returns before the banner is
     * touched.
     */
    override fun initbanner(bannerdata: AdBean) {
        if (bannerdata.list == null || bannerdata.list.size == 0) {
            hearderview.findViewById<View>(R.id.zoom_image_view).visibility = View.VISIBLE
            hearderview.findViewById<View>(R.id.rl_banner).visibility = View.GONE
            return
        }
        hearderview.findViewById<View>(R.id.zoom_image_view).visibility = View.GONE
        hearderview.findViewById<View>(R.id.rl_banner).visibility = View.VISIBLE
        //初始默认广告图
        val img = AdBean.ListEntity.ImagesEntity()
        img.imgdrawable = R.drawable.img
        img.img_path = ""
        img.go_url = ""
        // The default image is inserted into the bean's own list, so click positions index the
        // same list the banner shows; page 0's empty go_url makes its click do nothing.
        bannerdata.list[0].images.add(0, img)

        hearderview.findViewById<TextView>(R.id.tvtitle).text = bannerdata.list[0].title
        // A page opens a web view only when its go_url is non-empty.
        hearderview.findViewById<ConvenientBanner<AdBean.ListEntity.ImagesEntity>>(R.id.banner).setOnItemClickListener { position ->
            if (!TextUtils.isEmpty(bannerdata.list[0].images.get(position).go_url)) {
                WebViewActivity.startWebView(activity, "", bannerdata.list[0].images.get(position).go_url)
            }
        }
        // Pages turn every 3000 ms and loop; the indicator sits at the right.
        hearderview.findViewById<ConvenientBanner<AdBean.ListEntity.ImagesEntity>>(R.id.banner).setPages(object : CBViewHolderCreator<AdHolderView> {
            override fun createHolder(): AdHolderView {
                return AdHolderView()
            }
        }, bannerdata.list[0].images).startTurning(3000)
                .setPageIndicator(intArrayOf(R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused))
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT).setCanLoop(true)
        // The title starts hidden because the banner opens on the default page, which has no title
        // of its own.
        hearderview.findViewById<TextView>(R.id.tvtitle).visibility = View.GONE
        hearderview.findViewById<ConvenientBanner<*>>(R.id.banner).setOnPageChangeListener(object :
                ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // The first entry's title is shown on every server page and hidden again on page 0.
            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    hearderview.findViewById<TextView>(R.id.tvtitle).visibility = View.GONE

                } else {
                    hearderview.findViewById<TextView>(R.id.tvtitle).visibility = View.VISIBLE

                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        // Starts the banner on the default page so the hidden title matches the page shown.
        hearderview.findViewById<ConvenientBanner<*>>(R.id.banner).setcurrentitem(0)

    }

    /**
     * Only the first call builds and shows the pop-up; the first image of the first ad entry is
     * used both for display and for the click target.
     */
    override fun showPopAdview(adBean: AdBean) {

        if (popwinow == null) {
            val contentview = View.inflate(activity, R.layout.popwindow_ad, null)
            // Loading inside an Observable routes anything thrown while building the request, such
            // as an index error, to the error callback, which prints it instead of throwing.
            Observable.just(adBean).subscribe({
                Glide.with(context).load(Apputils.Utils.getImgUrl(adBean.list[0].images[0].img_path)).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(contentview.findViewById<ImageView>(R.id.ivad))
            }, { it.printStackTrace() })

            // Anchored to the pull-zoom list without wrap-content sizing; the close button
            // dismisses, and the ad image dismisses and then opens its link titled with the ad
            // entry when go_url is non-empty.
            popwinow = CustomPopupWindow.builder()
                    .parentView(view.findViewById<PullZoomRecyclerView>(R.id.rv_hourse))
                    .contentView(contentview)
                    .animationStyle(R.style.mypopwindow_anim_style)
                    .customListener(object : CustomPopupWindow.CustomPopupWindowListener {
                        override fun initPopupView(contentView: View?) {
                            RxView.clicks(contentView!!.findViewById<View>(R.id.iv_greenclose)).subscribe {
                                popwinow!!.dismiss()
                            }
                            RxView.clicks(contentView.findViewById<View>(R.id.ivad)).subscribe({
                                popwinow!!.dismiss()
                                if (!TextUtils.isEmpty(adBean.list[0].images[0].go_url)) {
                                    WebViewActivity.startWebView(activity, adBean.list[0].title, adBean.list[0].images[0].go_url)
                                }
                            }, { })
                        }
                    })
                    .isWrap(false)
                    .build()
            // Turning clipping off lets the pop-up window extend past the screen edges.
            popwinow!!.setClippingEnabled(false)
            // After showing, a 500 ms timer on the main thread bounces the ad image three times,
            // 30 units deep, over 500 ms.
            popwinow!!.show()
            //开启动画
            Observable.timer(500, TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe {
                //set options
                com.easyandroidanimations.library.BounceAnimation(contentview.findViewById<ImageView>(R.id.ivad))
                        .setBounceDistance(30)
                        .setNumOfBounces(3)
                        .setDuration(500)
                        .animate()
            }
            //设置背景变灰
            popwinow!!.setOnDismissListener {
                // On dismiss the activity window gets alpha 1.0 and FLAG_DIM_BEHIND; the
                // attributes are assigned back so the window applies them.
                val lp = activity.window.attributes
                lp.alpha = 1.0f
                activity.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                activity.window.attributes = lp
            }

            // The same attribute update is applied right after showing the pop-up.
            val lp = activity.window.attributes
            lp.alpha = 1.0f
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            activity.window.attributes = lp
        }

    }

    /**
     * Resets the immersion bar's earlier settings, then requests a dark status-bar font with 0.1
     * as the second argument.
     */
    fun setStatusBar(mImmersionBar: ImmersionBar) {
        mImmersionBar.reset().statusBarDarkFont(true, 0.1f).init()
    }

    companion object {
        /**
         * Attaches an empty argument Bundle; nothing is read from it in this class.
         */
        fun newInstance(): HomeFragment {
            val fragment = HomeFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment

        }
    }
}
