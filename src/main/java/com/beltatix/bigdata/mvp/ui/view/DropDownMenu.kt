/*
 * Lays out a tab bar above a FrameLayout that stacks the content view, a dimming mask and a popup
 * container in that order, so each later child draws above the earlier ones. setDropDownMenu
 * builds one tab per popup view and must run before any tab is tapped. switchMenu, setTabText and
 * closeMenu share currentTab to know which popup, if any, is showing, and at most one popup is
 * visible at a time.
 */
package com.beltatix.bigdata.mvp.ui.view

import android.content.Context
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.beltatix.bigdata.R

/**
 * A row of tabs over a content view. Tapping a tab drops its popup view (same index) over the
 * content, under a dimming mask; tapping the tab again or the mask closes it.
 */
class DropDownMenu : LinearLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Kotlin runs these initializers and the init block in textual order, so these must stay above
     * init, which adds tabBar and container.
     */
    private val tabBar = LinearLayout(context)
    private val container = FrameLayout(context)
    private val maskView = View(context)
    private val popupContainer = FrameLayout(context)
    private val tabViews = ArrayList<TextView>()
    private val menuViews = ArrayList<View>()
    // Index of the open tab, -1 when closed.
    private var currentTab = -1

    init {
        orientation = VERTICAL
        tabBar.orientation = HORIZONTAL
        tabBar.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
        addView(tabBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        // A height of 0 with weight 1 lets the container take all the height left under the tab
        // bar.
        addView(container, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        // Alpha 0x88 over black gives a half-transparent dimming layer.
        maskView.setBackgroundColor(0x88000000.toInt())
        maskView.setOnClickListener { closeMenu() }
    }

    /**
     * tabTexts and popupViews pair up by index; contentView fills the space below the tabs.
     */
    fun setDropDownMenu(tabTexts: List<String>, popupViews: List<View>, contentView: View) {
        // Tabs and popups are matched by index, so unequal sizes are refused with
        // IllegalArgumentException before any view changes.
        if (tabTexts.size != popupViews.size) {
            throw IllegalArgumentException("each tab needs one popup view")
        }
        // Everything is cleared first, so calling setDropDownMenu again rebuilds the menu instead
        // of appending tabs.
        tabBar.removeAllViews()
        tabViews.clear()
        menuViews.clear()
        popupContainer.removeAllViews()
        container.removeAllViews()
        currentTab = -1
        // Converts 12dp to pixels; at density 2.0 this gives 24 px above and below each tab's
        // text.
        val padding = (12 * resources.displayMetrics.density).toInt()
        for (i in tabTexts.indices) {
            val tab = TextView(context)
            tab.text = tabTexts[i]
            tab.gravity = Gravity.CENTER
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            tab.setTextColor(ContextCompat.getColor(context, R.color.color_black))
            tab.setPadding(0, padding, 0, padding)
            tab.setOnClickListener { switchMenu(i) }
            // A width of 0 with weight 1 gives every tab an equal share of the bar.
            tabBar.addView(tab, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            tabViews.add(tab)

            val popup = popupViews[i]
            (popup.parent as? ViewGroup)?.removeView(popup)
            popup.visibility = View.GONE
            popupContainer.addView(popup, FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
            menuViews.add(popup)
        }
        (contentView.parent as? ViewGroup)?.removeView(contentView)
        container.addView(contentView, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        maskView.visibility = View.GONE
        container.addView(maskView, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        popupContainer.visibility = View.GONE
        container.addView(popupContainer, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
    }

    private fun switchMenu(index: Int) {
        // Tapping the open tab closes it; tapping another tab switches straight to it without
        // closing first.
        if (currentTab == index) {
            closeMenu()
            return
        }
        for (i in menuViews.indices) {
            menuViews[i].visibility = if (i == index) View.VISIBLE else View.GONE
            tabViews[i].isSelected = i == index
        }
        currentTab = index
        popupContainer.visibility = View.VISIBLE
        maskView.visibility = View.VISIBLE
    }

    /**
     * Sets the text of the open tab and closes its popup. selected true highlights the tab, false
     * clears the highlight, null leaves it as it is.
     */
    fun setTabText(text: String, selected: Boolean?) {
        // With no tab open, only the close happens and the text is dropped.
        if (currentTab != -1) {
            val tab = tabViews[currentTab]
            tab.text = text
            if (selected != null) {
                tab.setTextColor(ContextCompat.getColor(context,
                        if (selected) R.color.maingreen else R.color.color_black))
            }
        }
        closeMenu()
    }

    fun closeMenu() {
        // When nothing is open, this only hides the mask and the popup container again.
        if (currentTab != -1) {
            menuViews[currentTab].visibility = View.GONE
            tabViews[currentTab].isSelected = false
            currentTab = -1
        }
        popupContainer.visibility = View.GONE
        maskView.visibility = View.GONE
    }
}
