/*
 * Drives a search screen with three lists, each bound to its own adapter that is handed to the
 * view: persisted past keywords, five fixed property types, and paged results. searchData records
 * the keyword and type, resets paging and replaces the results. loadmoreSearchdata reuses the
 * stored keyword and type to append the next page. Both paths share page, keyword and hoursetype.
 * searchBean reads page when it is called, so the value of page at that moment decides which page
 * is requested. History is read from shared preferences by loadHisData and is written back only
 * when saveData is called.
 */
package com.beltatix.bigdata.mvp.presenter

import android.app.Application
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.beltatix.bigdata.app.config.AppKey
import com.beltatix.bigdata.app.utils.RxUtils
import com.beltatix.bigdata.mvp.contract.SearchActivityContract
import com.beltatix.bigdata.mvp.model.bean.HouseTypeBean
import com.beltatix.bigdata.mvp.model.reqbean.ReqAllSearch
import com.beltatix.bigdata.mvp.model.rspbean.BaseData
import com.beltatix.bigdata.mvp.model.rspbean.BaseListData
import com.beltatix.bigdata.mvp.model.rspbean.HomeBean
import com.beltatix.bigdata.mvp.ui.adapter.HomePageAdapter
import com.beltatix.bigdata.mvp.ui.adapter.HotkeyAdapter
import com.beltatix.bigdata.mvp.ui.adapter.TypeAdapter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jess.arms.mvp.BasePresenter
import com.jess.arms.utils.DataHelper
import com.jess.arms.utils.UiUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

class SearchActivityPresenter @Inject constructor(
    val mGson: Gson,
    val mErrorHandler: RxErrorHandler,
    val application: Application,
    view: SearchActivityContract.View,
    model: SearchActivityContract.Model
) : BasePresenter<SearchActivityContract.Model, SearchActivityContract.View>(
    model,
    view
) {
    /**
     * The view passed in must be an AppCompatActivity, because this cast runs during construction;
     * the result serves as the Context for shared-preference reads and writes.
     */
    val context = mRootView as AppCompatActivity
    val his = ArrayList<String>()
    val types = ArrayList<HouseTypeBean>()
    val homes = ArrayList<HomeBean>()
    val hisadapter = HotkeyAdapter(his)
    val typeadapter = TypeAdapter(types)
    val homeadapter = HomePageAdapter(homes)
    /**
     * Page number for the next request. searchData resets it to 1 and each successful response
     * adds one, so the first load-more after a search asks for page 2.
     */
    var page = 1
    var keyword = ""
    var hoursetype = "二手房"

    fun loadHisData() {
        val str = DataHelper.getStringSF(context, AppKey.SEARCH_HIS)
        // A missing or empty stored value leaves the history list unchanged instead of being
        // parsed.
        if(!str.isNullOrEmpty()){
            val history = mGson.fromJson<List<String>>(str, object : TypeToken<List<String>>() {}.type)
            his.clear()
            his.addAll(history)
        }
        // Tapping a history entry puts it back in the search box and reruns the search with the
        // type currently held in hoursetype.
        hisadapter.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
            mRootView.setSearchetString(adapter.data[position] as String)
            searchData(adapter.data[position] as String, hoursetype)
        }

        mRootView.initAdapter(hisadapter)
    }

    fun clearHis() {
        // Only the in-memory list and its adapter change; stored history stays until saveData
        // writes the list again.
        his.clear()
        hisadapter.notifyDataSetChanged()
    }

    fun inittype() {
        if (types.size != 0) {
            types.clear()
        }
        // The list is rebuilt on every call, so exactly five entries exist, and only the second is
        // preselected, matching the initial value of hoursetype.
        types.add(HouseTypeBean("新房", false))
        types.add(HouseTypeBean("二手房", true))
        types.add(HouseTypeBean("租房", false))
        types.add(HouseTypeBean("写字楼", false))
        types.add(HouseTypeBean("商铺", false))
        mRootView.inittypeAdapter(typeadapter)
    }

    fun searchData(keeword: String, housetype: String) {
        // An empty keyword only shows a message; no state changes and no request is sent.
        if(keeword.length == 0){
            UiUtils.SnackbarText("搜索内容不能为空")
        }else{
            hoursetype = housetype
            keyword = keeword
            // Repeated keywords are not added twice, so history keeps the order of first use.
            if (!his.contains(keeword))
                his.add(keeword)
            // Reset before searchBean is built, because searchBean copies the current page into
            // the request.
            page = 1
            mModel.searchHourse(searchBean(keeword, housetype))
                    .compose(RxUtils.applySchedulers(mRootView))
                    .subscribe(object : ErrorHandleSubscriber<BaseData<BaseListData<HomeBean>>>(mErrorHandler) {
                        override fun onNext(t: BaseData<BaseListData<HomeBean>>) {
                            page++
                            homes.clear()
                            homes.addAll(t.data!!.list)
                            homeadapter.setNewData(homes)
                            mRootView.switchAdapter(homeadapter as BaseQuickAdapter<Any, BaseViewHolder>, keyword)
                            // A first page shorter than AppKey.PAGE_NUM means there is nothing
                            // more to fetch, so load-more is switched off for this result.
                            if (t.data!!.list.size < AppKey.PAGE_NUM)
                                homeadapter.disableLoadMoreIfNotFullPage()
                        }
                    })
        }

    }

    fun initHomeAdapter(recyclerView: RecyclerView) {
        homeadapter.setOnLoadMoreListener({
            loadmoreSearchdata()
        }, recyclerView)
    }

    fun loadmoreSearchdata() {
        mModel.searchHourse(searchBean(keyword, hoursetype))
            .compose(RxUtils.bindToLifecycle(mRootView))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doAfterTerminate {
                // Runs after either success or error, and ends the loading state only while the
                // adapter still reports it is loading.
                if (homeadapter.isLoading) {
                    homeadapter.loadMoreComplete()
                }
            }
            .subscribe({
                page++
                homeadapter.addData(it.data!!.list)
                // A short page marks the end of the results, so the adapter stops asking for more.
                if (it.data!!.list.size < AppKey.PAGE_NUM)
                    homeadapter.loadMoreEnd()
            }, {
                homeadapter.loadMoreFail()
            })
    }

    fun searchBean(keeword: String, housetype: String): ReqAllSearch {
        val params = ReqAllSearch(page)
        params.words = keeword
        // Example: keyword "a" with type 新房 gives words "a" and groupId "1". For the last two
        // types no groupId is set and the label is appended instead, giving "a 写字楼". Any other
        // type sends only the keyword.
        when (housetype) {
            "新房" -> params.groupId = "1"
            "二手房" -> params.groupId = "8"
            "租房" -> params.groupId = "9"
            "写字楼" -> params.words = "$keeword 写字楼"
            "商铺" -> params.words = "$keeword 商铺"
        }
        return params
    }

    fun saveData() {
        DataHelper.SetStringSF(context, AppKey.SEARCH_HIS, mGson.toJson(his))

    }
}
