/*
 * Main tabbed screen. Four radio buttons switch a ViewPager that the presenter fills, and each
 * page selection goes back to the presenter to change the status bar. Leaving takes two back
 * presses within 2000 ms: a shared Timer clears the isQuit flag after the first press. When
 * initData runs, showUpdateWindow compares AppKey.mappConfig with the installed version and with a
 * version the user ignored, which is stored in preferences, and offers a download.
 */
package com.beltatix.bigdata.mvp.ui.activity

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Process
import android.support.v4.view.ViewPager
import android.widget.RadioGroup
import android.widget.Toast

import com.beltatix.bigdata.R
import com.beltatix.bigdata.app.config.AppKey
import com.beltatix.bigdata.app.extensions.DelegatesExt
import com.beltatix.bigdata.di.component.DaggerMainComponent
import com.beltatix.bigdata.di.module.MainModule
import com.beltatix.bigdata.mvp.contract.MainContract
import com.beltatix.bigdata.mvp.presenter.MainPresenter
import com.jess.arms.base.BaseActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DeviceUtils

import java.util.Timer
import java.util.TimerTask

import kotlinx.android.synthetic.main.activity_main_tab.*

class MainTabActivity : BaseActivity<MainPresenter>(), MainContract.View {
    // Set to true by the first back press and reset to false by the TimerTask 2000 ms later. The
    // reset runs on the Timer's thread.
    private var isQuit: Boolean? = false
    // A single Timer serves every back press, and each first press schedules a new reset task on
    // it.
    private val timer = Timer()
    // Version code the user chose to skip, backed by DelegatesExt.preference under
    // AppKey.CUR_VERSION and starting at 0.
    private var   versioncode by  DelegatesExt.preference(this, AppKey.CUR_VERSION, 0)
    override fun initCityName(city: String) {

    }

    override fun setupActivityComponent(appComponent: AppComponent?) {
        DaggerMainComponent
                .builder()
                .appComponent(appComponent)
                .mainModule(MainModule(this))
                .build()
                .inject(this)
    }


    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_main_tab
    }

    override fun useFragment(): Boolean {
        return true
    }

    override fun initData(savedInstanceState: Bundle?) {
        mPresenter.initViewPager(vpcontent)
        // Radio ids map to pages 0–3, so this order must match the page order that initViewPager
        // builds.
        rgmain.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
                when (checkedId) {
                    R.id.rbhome -> vpcontent.setCurrentItem(0)
                    R.id.rbnews -> vpcontent.setCurrentItem(1)
                    R.id.rbvideo -> vpcontent.setCurrentItem(2)
                    R.id.rbmine -> vpcontent.setCurrentItem(3)
                }
            }
        })
        vpcontent.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Both swipes and radio taps reach this callback, since setCurrentItem also selects a
            // page. Nothing here updates the radio group on a swipe.
            override fun onPageSelected(position: Int) {
                mPresenter.changeStatusbar(position)
            }

        })
        showUpdateWindow()
    }

    override fun showLoading() {
    }

    override fun launchActivity(intent: Intent?) {
    }

    override fun hideLoading() {
    }

    override fun showMessage(message: String?) {
    }

    override fun killMyself() {
    }

    override fun onDestroy() {
        // The back-press timer's thread ends with the screen.
        timer.cancel()
        super.onDestroy()
    }

    // Example: a press at 0 ms shows the toast and schedules the reset; a second press at 1500 ms
    // exits; a press at 2500 ms finds the flag reset and shows the toast again.
    override fun onBackPressed() {
        if (isQuit == false) {
            isQuit = true
            Toast.makeText(baseContext, "再按一次返回键退出程序", Toast.LENGTH_SHORT).show();
            val task = object : TimerTask() {
                override fun run() {
                    isQuit = false
                }
            }
            timer.schedule(task, 2000);//task为要执行的操作，2000为要延迟的时间
        } else {
            finish();
            System.exit(0);
            Process.killProcess(Process.myPid())
        }
    }
     private  fun showUpdateWindow(){
         // All three conditions must hold. Example: installed 5, server 7 and stored 0 shows the
         // dialog. After 忽略更新 the stored value is 7, so the dialog stays hidden until the server
         // reports 8.
         if (!AppKey.mappConfig.download_url.isNullOrEmpty() && AppKey.mappConfig.version_code>DeviceUtils.getVersionCode(this)&&versioncode!=AppKey.mappConfig.version_code){
             val builder= AlertDialog.Builder(this)
             builder.setMessage(AppKey.mappConfig.content)
             builder.setTitle("版本更新")
             builder.setPositiveButton("确认",object : DialogInterface.OnClickListener{
                 override fun onClick(dialog: DialogInterface, which: Int) {
                     dialog.dismiss();
                     val intent=Intent()
                     // The VIEW action with the download URL lets whichever app handles that URL
                     // open it.
                     intent.action="android.intent.action.VIEW"
                     intent.data=Uri.parse(AppKey.mappConfig.download_url)
                     startActivity(intent)
                     dialog.dismiss()
                 }
             })
             builder.setNegativeButton("忽略更新",object : DialogInterface.OnClickListener{
                 override fun onClick(dialog: DialogInterface, which: Int) {
                     // Storing the server's version code is what keeps the dialog hidden on later
                     // launches for this version.
                     versioncode=AppKey.mappConfig.version_code
                     dialog.dismiss();
                 }
             })
             val dialog=builder.create()
             // Only outside touches are blocked; the back key can still cancel the dialog, which
             // leaves the stored version unchanged, so it appears again.
             dialog.setCanceledOnTouchOutside(false)
             dialog.show()
         }
    }
}
