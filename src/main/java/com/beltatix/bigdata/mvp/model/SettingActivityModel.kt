/*
 * Reports and clears the app's local caches: the directory from DataHelper.getCacheFile, Glide's
 * disk cache and the RxCache store. The size and file-deletion methods do their work inside the
 * call. clearRxCacheFile only starts an eviction and returns.
 */
package com.beltatix.bigdata.mvp.model

import android.app.Application
import com.bumptech.glide.Glide
import com.beltatix.bigdata.app.config.netmodel.CommonCache
import com.beltatix.bigdata.app.config.netmodel.CommonService
import com.beltatix.bigdata.app.extensions.getRxcache
import com.beltatix.bigdata.app.utils.FilesUtlis
import com.beltatix.bigdata.mvp.contract.SettingActivityContract
import com.google.gson.Gson
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.integration.RepositoryManager
import com.jess.arms.mvp.BaseModel
import com.jess.arms.utils.DataHelper
import javax.inject.Inject

class SettingActivityModel @Inject
constructor(val application: Application,val mGson: Gson,val repositoryManager: IRepositoryManager)
    : BaseModel(repositoryManager), SettingActivityContract.Model {

    val service = repositoryManager.obtainRetrofitService(CommonService::class.java)
    val cache = repositoryManager.obtainCacheService(CommonCache::class.java)
    override fun getCacheFileSize(): String {
        // Measures the whole cache directory with DataHelper.getDirSize, then turns that number
        // into a display string with FilesUtlis.formatSize.
        return FilesUtlis.formatSize(DataHelper.getDirSize(DataHelper.getCacheFile(application)))
    }

    override fun clearCacheFile() {
        FilesUtlis.deleteDirectoryAllFile(DataHelper.getCacheFile(application))
        // Glide keeps a separate disk cache, so it is cleared after the cache directory's files.
        Glide.get(application).clearDiskCache()
    }

    override fun clearRxCacheFile() {
        // The cast requires the injected manager to be the concrete RepositoryManager that
        // getRxcache extends. Any other IRepositoryManager throws ClassCastException here.
        val rxcache = (repositoryManager as RepositoryManager).getRxcache()
        // Calling subscribe() with no handlers starts the eviction, and the method returns without
        // waiting for it to finish.
        rxcache.evictAll()
            .subscribe()
    }

}
