/*
 * Shows a list of property listings of one kind, picked by an integer intent extra, and lets the
 * user narrow it with a four-tab drop-down menu and a search box. initView inflates the popup,
 * content and empty views; initData then wires the refresh layout, menu and listeners and asks the
 * presenter for the filter options and the first page. The contract callbacks areaPopView,
 * pricePopView, typePopView and morePopView fill each popup from filter data, and choices made
 * there are kept as keyword strings on the activity. Each change calls loadHoursedata, which
 * rebuilds the whole query in getSeachwords from the stored city and every current keyword and
 * reloads through the presenter.
 */
package com.beltatix.bigdata.mvp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.beltatix.bigdata.R
import com.beltatix.bigdata.app.config.AppKey
import com.beltatix.bigdata.app.extensions.dpToPx
import com.beltatix.bigdata.app.extensions.initcolor
import com.beltatix.bigdata.di.component.DaggerHourseListComponent
import com.beltatix.bigdata.di.module.HourseListModule
import com.beltatix.bigdata.mvp.contract.HourseListContract
import com.beltatix.bigdata.mvp.model.rspbean.CityBean
import com.beltatix.bigdata.mvp.model.rspbean.HomeBean
import com.beltatix.bigdata.mvp.model.rspbean.SubFilterBean
import com.beltatix.bigdata.mvp.presenter.HourseListPresenter
import com.beltatix.bigdata.mvp.ui.adapter.AreaAndPriceAdapter
import com.beltatix.bigdata.mvp.ui.adapter.FilterTypeAdapter
import com.beltatix.bigdata.mvp.ui.adapter.HomePageAdapter
import com.beltatix.bigdata.mvp.ui.adapter.MoretagAdapter
import com.beltatix.bigdata.mvp.ui.view.DropDownMenu
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.jess.arms.base.BaseActivity
import com.jess.arms.base.BaseApplication
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DataHelper
import com.jess.arms.utils.DeviceUtils
import com.jess.arms.utils.UiUtils
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observables.GroupedObservable
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import kotlin.properties.Delegates

/**
 * Implements ItemChoiceListener so that rows in the area and price popups report back through
 * makeChoice, with the adapter's type telling which of the two was tapped.
 */
class HourseListActivity : BaseActivity<HourseListPresenter>(), HourseListContract.View, AreaAndPriceAdapter.ItemChoiceListener {


    /**
     * Assigned in initData from the application component; typeFilter's subscriber needs it, so
     * type filtering must not run before initData.
     */
    lateinit var rxErrorHandler: RxErrorHandler

    lateinit var areview: View
    lateinit var typePopupview: View
    lateinit var priceview: View
    lateinit var morePopview: View
    lateinit var contentview: View
    lateinit var emptyview: View

    /**
     * Built in initView in the order areview, priceview, typePopupview, morePopview and paired
     * index by index with headers in setDropDownMenu, so reordering either one mislabels the tabs.
     */
    lateinit var popupViews: List<View>

    val headers = arrayOf("区域", "价格", "户型", "更多")

    /**
     * Read from the intent on first use; a missing extra gives 0, which matches no branch in
     * initData or loadHoursedata, so nothing is ever loaded. Values 1 to 5 map to the type codes
     * "1", "8", "9", null and null.
     */
    val hoursetype by lazy {
        intent.getIntExtra(AppKey.EXTRA_DATA, 0)
    }

    /**
     * Set in typePopView to the same list handed to FilterTypeAdapter; typeFilter reads each
     * entry's isseld flag from it when confirm is pressed.
     */
    private lateinit var typeFilterdatas: MutableList<SubFilterBean.DataEntity.ChildrenEntity>

    /**
     * Delegates.notNull throws IllegalStateException if clearChoice or moreFilter reads it before
     * morePopView has assigned it.
     */
    var moreItemTagAdapter: MoretagAdapter by Delegates.notNull()
    /**
     * Each keyword field holds one active filter; an empty string means the filter is off, and
     * getSeachwords skips empty fields when building the query.
     */
    private var keywordprice: String = ""
    private var keywordarea: String = ""
    var keywordtype: String = ""
    private var keywordmore: String = ""
    private var searchwords: String = ""

    /**
     * "0" stands for no area chosen; makeChoice sets it back to "0" for the 不限 option and
     * otherwise stores the chosen entry's id, and it goes with every load and load-more.
     */
    private var areaId: String = "0"

    /**
     * Found inside contentview in initData; showLoading and hideLoading use it, so calling them
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var swiperefresh: SwipeRefreshLayout
    lateinit var rvHourse: RecyclerView

    override fun initAdapterEmptyView(adapter: HomePageAdapter) {
        adapter.emptyView = emptyview
    }

    /**
     * Load-more uses the same type-code mapping as loadHoursedata and calls getSeachwords again,
     * so later pages follow the filters active at that moment.
     */
    override fun initRecylerView(adapter: HomePageAdapter) {
        rvHourse.layoutManager = LinearLayoutManager(this)
        rvHourse.adapter = adapter
        adapter.setOnLoadMoreListener({
            when (hoursetype) {
                1 -> mPresenter.loadmoredata("1", getSeachwords(), areaId)
                2 -> mPresenter.loadmoredata("8", getSeachwords(), areaId)
                3 -> mPresenter.loadmoredata("9", getSeachwords(), areaId)
                4 -> mPresenter.loadmoredata(null, getSeachwords(), areaId)
                5 -> mPresenter.loadmoredata(null, getSeachwords(), areaId)
            }
        }, rvHourse)
    }

    override fun initDropView(data: SubFilterBean) {

    }

    /**
     * Order matters: the refresh layout and list come from contentview before initcolor and
     * initlistener, which sets the refresh listener on swiperefresh. The drop-down menu gets
     * contentview only after those children are found.
     */
    override fun initData(savedInstanceState: Bundle?) {
        rxErrorHandler = (application as BaseApplication).appComponent.rxErrorHandler()
        swiperefresh = contentview.findViewById(R.id.swiperefresh)
        rvHourse = contentview.findViewById(R.id.rv_hourse)
        swiperefresh.initcolor()

        val dropDownMenu = findViewById<DropDownMenu>(R.id.dropDownMenu)
        dropDownMenu.setDropDownMenu(headers.toList(), popupViews, contentview)
        initlistener()

        // Each type asks for its own filter set and loads its first page; for example hoursetype 2
        // requests "ershoufang" filters and loads with type code "8".
        when (hoursetype) {
            1 -> {
                mPresenter.subFilterlist("xinfang")
                mPresenter.loadHourses("1", getSeachwords(), areaId)
            }
            2 -> {
                mPresenter.subFilterlist("ershoufang")
                mPresenter.loadHourses("8", getSeachwords(), areaId)
            }
            3 -> {
                mPresenter.subFilterlist("zufang")
                mPresenter.loadHourses("9", getSeachwords(), areaId)
            }
            4 -> {
                mPresenter.subFilterlist("xiezilou")
                mPresenter.loadHourses(null, getSeachwords(), areaId)
            }
            5 -> {
                mPresenter.subFilterlist("shangpu")
                mPresenter.loadHourses(null, getSeachwords(), areaId)
            }
        }
    }

    /**
     * Views inflated here are read by initData and the popup callbacks; the returned id is the
     * activity's layout.
     */
    override fun initView(savedInstanceState: Bundle?): Int {
        areview = View.inflate(this, R.layout.popwindow_area, null)
        typePopupview = View.inflate(this, R.layout.popwindow_type, null)
        priceview = View.inflate(this, R.layout.popwindow_price, null)
        morePopview = View.inflate(this, R.layout.popwindow_more, null)
        contentview = View.inflate(this, R.layout.item_recylerview, null)
        emptyview = View.inflate(this, R.layout.error_view, null)
        popupViews = arrayListOf(areview, priceview, typePopupview, morePopview)

        return R.layout.activity_hourse_list
    }

    /**
     * Injects this activity's dependencies through the generated Dagger component, with this
     * activity given to HourseListModule as the contract view.
     */
    override fun setupActivityComponent(appComponent: AppComponent?) {
        DaggerHourseListComponent
                .builder()
                .appComponent(appComponent)
                .hourseListModule(HourseListModule(this))
                .build()
                .inject(this)
    }

    /**
     * setType(1) marks rows as area choices, so makeChoice gets type 1 and updates keywordarea and
     * areaId.
     */
    override fun areaPopView(datas: SubFilterBean.DataEntity) {
        val recyclerView = areview.findViewById<RecyclerView>(R.id.rv_area)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addItemDecoration(HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.colorf7)
                .size(2)
                .margin(20.dpToPx(this), 20.dpToPx(this))
                .build())
        val areaAdapter = AreaAndPriceAdapter(datas.children)
        areaAdapter.setItemChoiceListener(this)
        areaAdapter.setType(1)
        recyclerView.adapter = areaAdapter
    }

    /**
     * setType(2) makes row taps arrive in makeChoice as price choices; the two fields below give a
     * typed range instead, and both paths write keywordprice, so the latest one wins.
     */
    override fun pricePopView(datas: SubFilterBean.DataEntity) {
        val recyclerView = priceview.findViewById<RecyclerView>(R.id.rv_price)
        recyclerView.layoutManager=LinearLayoutManager(this)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addItemDecoration(HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.colorf7)
                .size(2)
                .margin(20.dpToPx(this), 20.dpToPx(this))
                .build())
        val priceAdapter = AreaAndPriceAdapter(datas.children)
        priceAdapter.setItemChoiceListener(this)
        priceAdapter.setType(2)

        val etlowprice = priceview.findViewById<EditText>(R.id.price_low)
        val ethighprice = priceview.findViewById<EditText>(R.id.price_high)
        // Only type 2 uses its own pair of hint strings; all other types share the other pair.
        if (hoursetype==2){
            etlowprice.hint=resources.getString(R.string.oldlowhint)
            ethighprice.hint=resources.getString(R.string.oldhighhint)
        }else{
            etlowprice.hint=resources.getString(R.string.newlowhint)
            ethighprice.hint=resources.getString(R.string.newhighhint)
        }

        val tvconfirm=priceview.findViewById<TextView>(R.id.tv_confirm)
        // Confirm needs both bounds filled; if either is empty a snackbar is shown and nothing
        // reloads.
        tvconfirm.setOnClickListener {
            if (TextUtils.isEmpty(etlowprice.text)){
                UiUtils.SnackbarText("最低价格不能为空")
            }else if (TextUtils.isEmpty(ethighprice.text)){
                UiUtils.SnackbarText("最高价格不能为空")
            }else{
                priceFiter(etlowprice.text.toString(),ethighprice.text.toString())
            }
        }
        recyclerView.adapter = priceAdapter
    }

    /**
     * Unlike area and price, rows here do not apply at once; the choice is read only when
     * tv_confirm triggers typeFilter.
     */
    override fun typePopView(datas: SubFilterBean.DataEntity) {
        typeFilterdatas = datas.children
        val recyclerView = typePopupview.findViewById<RecyclerView>(R.id.rv_type)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addItemDecoration(HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.colorf7)
                .size(2)
                .margin(20.dpToPx(this), 20.dpToPx(this))
                .build())
        val filterTypeAdapter = FilterTypeAdapter(datas.children)

        recyclerView.adapter = filterTypeAdapter
        typePopupview.findViewById<View>(R.id.tv_confirm).setOnClickListener { typeFilter() }
    }

    /**
     * Clear resets every tag's selection flag, empties keywordmore, resets the tab and reloads;
     * confirm reads the adapter's selected items in moreFilter.
     */
    override fun morePopView(datas: List<SubFilterBean.DataEntity>) {
        val recyclerView = morePopview.findViewById<RecyclerView>(R.id.rv_hourse)
        recyclerView.layoutManager = LinearLayoutManager(this)
        moreItemTagAdapter = MoretagAdapter(datas)
        recyclerView.adapter = moreItemTagAdapter

        morePopview.findViewById<View>(R.id.tv_clear).setOnClickListener {
            clearChoice(datas)
            keywordmore = ""
            findViewById<DropDownMenu>(R.id.dropDownMenu).setTabText("更多", false)
            loadHoursedata()
        }

        morePopview.findViewById<View>(R.id.tv_confirm).setOnClickListener { moreFilter() }
    }

    /**
     * Loading progress is shown with the swipe-refresh spinner rather than a separate dialog.
     */
    override fun showLoading() {
        swiperefresh.isRefreshing = true
    }

    override fun hideLoading() {
        swiperefresh.isRefreshing = false
    }

    override fun showMessage(message: String?) {
    }

    override fun launchActivity(intent: Intent?) {
    }

    override fun killMyself() {
    }

    /**
     * Adds a unit suffix by type; for example low "100", high "200" with hoursetype 2 gives
     * "100-200万", and types 4 and 5 fall to the else branch. The string becomes both the tab text
     * and the price keyword.
     */
    private fun priceFiter(low: String, high: String) {
        keywordprice = when (hoursetype) {
            1 -> "$low-$high"+"元/㎡"
            2 -> "$low-$high"+"万"
            3 -> "$low-$high"+"元"
            else -> "$low-$high"+"元/㎡/月"
        }
        findViewById<DropDownMenu>(R.id.dropDownMenu).setTabText(keywordprice, null)
        DeviceUtils.hideSoftKeyboard(this,findViewById<DropDownMenu>(R.id.dropDownMenu))

        loadHoursedata()
    }

    /**
     * map is used only for its side effect of clearing each child's flag; entries with null
     * children are skipped by the safe call, then the adapter is told to redraw.
     */
    fun clearChoice(subFilterBeens: List<SubFilterBean.DataEntity>) {
        subFilterBeens.map {
            it.children?.map {
                it.setIsseld(false)
            }
        }
        moreItemTagAdapter.notifyDataSetChanged()
    }

    /**
     * Builds the query as city, a category prefix for types 4 and 5, then search words, area,
     * type, price and more, each added with one space only when non-empty. For example, city "X",
     * hoursetype 5 and price "1-2元/㎡/月" give "商铺 X 1-2元/㎡/月".
     */
    private fun getSeachwords(): String {
        val cityjson = DataHelper.getStringSF(this, AppKey.LOCATION_CITY)
        val gson = (applicationContext as BaseApplication).appComponent.gson()
        // When fromJson returns null for the stored value, citybean stays null and the fallback
        // city below is used.
        val citybean = gson.fromJson(cityjson, CityBean.ListEntity::class.java)
        // Falls back to 成都 when no city is stored.
        var city = "成都"
        if (citybean != null)
            city = citybean.city
        var keyword = city
        when (hoursetype) {
            4 -> keyword = "写字楼 $keyword"
            5 -> keyword = "商铺 $keyword"
        }
        if (!TextUtils.isEmpty(searchwords))
            keyword = keyword + " " + searchwords
        if (!TextUtils.isEmpty(keywordarea))
            keyword = keyword + " " + keywordarea
        if (!TextUtils.isEmpty(keywordtype))
            keyword = keyword + " " + keywordtype
        if (!TextUtils.isEmpty(keywordprice))
            keyword = keyword + " " + keywordprice
        if (!TextUtils.isEmpty(keywordmore))
            keyword = keyword + " " + keywordmore

        return keyword
    }

    /**
     * Type 1 is area, any other type is price. The 不限 entry clears the matching keyword, and for
     * area also resets areaId, yet its name is still written to the tab.
     */
    override fun makeChoice(childrenEntity: SubFilterBean.DataEntity.ChildrenEntity, type: Int) {
        if (type == 1) {
            if (childrenEntity.name.equals("不限")){
                keywordarea=""
                areaId="0"
            }
            else {
                areaId=childrenEntity.id
                keywordarea = childrenEntity.name
            }
        } else {
            if (childrenEntity.name.equals("不限"))
                keywordprice=""
            else
                keywordprice = childrenEntity.name
        }
        findViewById<DropDownMenu>(R.id.dropDownMenu).setTabText(childrenEntity.name, null)

        loadHoursedata()
    }

    /**
     * Types 4 and 5 send no type code; their category goes instead into the keyword prefix from
     * getSeachwords.
     */
    fun loadHoursedata(){
        when (hoursetype) {
            1 -> mPresenter.loadHourses("1", getSeachwords(), areaId)
            2 -> mPresenter.loadHourses("8", getSeachwords(), areaId)
            3 -> mPresenter.loadHourses("9", getSeachwords(), areaId)
            4 -> mPresenter.loadHourses(null, getSeachwords(), areaId)
            5 -> mPresenter.loadHourses(null, getSeachwords(), areaId)
        }
    }

    /**
     * With one or more tags selected their names are joined by single spaces, e.g. A, B, C gives
     * "A B C"; with none, the keyword is cleared, the tab reset and the menu closed. The list
     * reloads in both cases.
     */
    fun moreFilter() {
        if (moreItemTagAdapter.selecteditems.size > 0) {
            findViewById<DropDownMenu>(R.id.dropDownMenu).setTabText("更多", true)
            keywordmore = ""
            // The last name is appended without a space so the keyword has no trailing space.
            for (i in 0..moreItemTagAdapter.selecteditems.size - 1) {
                if (i != moreItemTagAdapter.selecteditems.size - 1)
                    keywordmore = keywordmore + moreItemTagAdapter.selecteditems.get(i).name + " "
                else
                    keywordmore = keywordmore + moreItemTagAdapter.selecteditems.get(i).name
            }
        }else{
            keywordmore = ""
            findViewById<DropDownMenu>(R.id.dropDownMenu).setTabText("更多", null)
            findViewById<DropDownMenu>(R.id.dropDownMenu).closeMenu()
        }

        loadHoursedata()
    }

    /**
     * Clears keywordtype first so an earlier selection never leaks into the new one. fromIterable
     * with no scheduler runs synchronously, so onNext for the selected group finishes before
     * onComplete.
     */
    private fun typeFilter() {
        keywordtype=""
        // group the type options by selection state and handle only the selected group
        Observable.fromIterable(typeFilterdatas)
                .groupBy { it.isseld() }.filter { it.key }
                .subscribe(object : ErrorHandleSubscriber<GroupedObservable<Boolean, SubFilterBean.DataEntity.ChildrenEntity>>(rxErrorHandler) {
                    override fun onNext(booleanChildrenEntityGroupedObservable: GroupedObservable<Boolean, SubFilterBean.DataEntity.ChildrenEntity>) {
                        // toList emits once, after every selected entry has passed, so t holds all
                        // selected options together.
                        booleanChildrenEntityGroupedObservable.toList()
                                .subscribe { t: MutableList<SubFilterBean.DataEntity.ChildrenEntity> ->
                                    if (t.size > 1) {
                                        for (i in 0..t.size - 1) {
                                            // A 不限 entry anywhere in a multi-selection clears the
                                            // keyword and stops; with [A, 不限, B] the text "A " is
                                            // built, then wiped, and the tab shows 不限.
                                            if (t[i].name.equals("不限")) {
                                                keywordtype = ""
                                                break
                                            }
                                            if (i != t.size - 1) {
                                                keywordtype = keywordtype + t[i].name + " "
                                            } else {
                                                keywordtype = keywordtype + t[i].name
                                            }
                                        }

                                        if (TextUtils.isEmpty(keywordtype))
                                            findViewById<DropDownMenu>(R.id.dropDownMenu).setTabText("不限", null)
                                        else
                                            findViewById<DropDownMenu>(R.id.dropDownMenu).setTabText("多选", null)
                                    } else {
                                        // With exactly one selection the tab shows that option's
                                        // name, including 不限, which clears the keyword.
                                        if (t[0].name.equals("不限")) {
                                            keywordtype = ""
                                        } else {
                                            keywordtype = keywordtype + t[0].name
                                        }
                                        findViewById<DropDownMenu>(R.id.dropDownMenu).setTabText(t[0].name, null)
                                    }
                                    loadHoursedata()
                                }
                    }

                    // With no option selected no group comes, so the tab and list are reset here.
                    override fun onComplete() {
                        // When a selected group exists, onNext has already reloaded, so this check
                        // keeps a second reload from happening.
                        if (typeFilterdatas.none { it.isseld() }) {
                            findViewById<DropDownMenu>(R.id.dropDownMenu).setTabText("不限", null)
                            loadHoursedata()
                        }
                    }
                })
    }

    /**
     * Called from initData after swiperefresh is assigned, since the refresh listener is set on it
     * here.
     */
    fun initlistener() {
        RxView.clicks(findViewById<ImageView>(R.id.iv_back)).subscribe {
            finish()
        }

        RxView.clicks(findViewById<ImageView>(R.id.iv_locate)).subscribe {
            val intent = Intent(this, MapActivity::class.java)
            intent.putExtra(AppKey.EXTRA_ID, hoursetype)
            // Types 4 and 5 also pass the listings already in the presenter's adapter; types 1 to
            // 3 send only the type, and other values start nothing.
            when (hoursetype){
                1,2,3->{
                    startActivity(intent)
                }
                4,5->{
                    intent.putParcelableArrayListExtra(AppKey.EXTRA_DATA, mPresenter.adapter.data as ArrayList<HomeBean>)
                    startActivity(intent)
                }
            }
        }

        swiperefresh.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                loadHoursedata()
            }
        })

        // Reacts only to the keyboard's search action; empty input shows a snackbar and keeps the
        // previous searchwords.
        RxTextView.editorActionEvents(findViewById<EditText>(R.id.tv_search)).observeOn(AndroidSchedulers.mainThread()).subscribe {
            if (it.actionId() == EditorInfo.IME_ACTION_SEARCH) {
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.tv_search).text)) {
                    UiUtils.SnackbarText("搜索内容不能为空")
                } else {
                    DeviceUtils.hideSoftKeyboard(this, findViewById<EditText>(R.id.tv_search))
                    searchwords = findViewById<EditText>(R.id.tv_search).text.toString()
                    loadHoursedata()
                }
            }
        }

        // Blanking the field drops searchwords and reloads with the remaining filters.
        RxTextView.afterTextChangeEvents(findViewById<EditText>(R.id.tv_search)).skipInitialValue().observeOn(AndroidSchedulers.mainThread()).subscribe {
            // skipInitialValue keeps a reload from firing on subscription; non-blank edits do
            // nothing here and take effect only on the search action.
            if (findViewById<EditText>(R.id.tv_search).text.toString().isBlank()) {
                searchwords = ""
                loadHoursedata()
            }
        }
    }
}
