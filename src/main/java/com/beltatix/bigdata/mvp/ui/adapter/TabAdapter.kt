/*
 * Supplies ViewPager pages from a fixed fragment list and draws PagerSlidingTabStrip tabs from the
 * mypsts_tab layout. The selected tab's text turns maingreen and the other tabs turn black. Page
 * titles come from titles, which only the three-argument constructor sets.
 */
package com.beltatix.bigdata.mvp.ui.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.astuetz.PagerSlidingTabStrip
import com.beltatix.bigdata.R

import kotlin.properties.Delegates

class TabAdapter : FragmentStatePagerAdapter, PagerSlidingTabStrip.CustomTabProvider{
    override fun getCustomTabView(parent: ViewGroup, position: Int): View {
        // tabSelected and tabUnselected cast the tab to TextView, so the root of this layout must
        // be a TextView.
        return View.inflate(parent.context, R.layout.mypsts_tab, null)
    }

    override fun tabUnselected(tab: View?) {
        (tab as TextView).setTextColor(tab.resources.getColor(R.color.color_black))
    }

    override fun tabSelected(tab: View?) {
        (tab as TextView).setTextColor(tab.resources.getColor(R.color.maingreen))
    }

    val fragments: List<Fragment>

    constructor(fragments: List<Fragment>, manager: FragmentManager) : super(manager) {
        this.fragments = fragments
    }

    /**
     * Delegates.notNull throws IllegalStateException if the property is read before it is set, so
     * getPageTitle fails on an adapter built with the two-argument constructor.
     */
    var titles: List<String> by Delegates.notNull()

    //重載一個構造函數供外部調用
    constructor(fragments: List<Fragment>, manager: FragmentManager, titles: List<String>) : this(fragments, manager) {
        this.titles = titles
    }

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    /**
     * titles needs at least as many entries as fragments, because getCount comes from
     * fragments.size.
     */
    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
