/*
 * Shows the settings screen for one tracer, made of a toolbar whose title includes the tracer's
 * title, a back button that pops the back stack, and two tabs bound to a ViewPager. onCreateView
 * reads the tracer from the arguments under TRACER_DATA and stores it in the companion object. It
 * then builds MainModel and MainPresenter and calls presenter.start(). setupTabs depends on
 * rootView, so it may only run after onCreateView has set it.
 */
package com.mivelin.newwigo.Activity.Main.Tracers.TracerSettings.Tabs.sms

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Typeface
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.mivelin.newwigo.CustomLib.ScreenFragment
import com.mivelin.newwigo.CustomLib.SansTextView
import com.mivelin.newwigo.R
import com.mivelin.newwigo.adapter.TabPagerAdapter
import com.mivelin.newwigo.model.TracerModel

class TracerSettingsTabsFragment : ScreenFragment() {
    
    private lateinit var model: MainModel
    private lateinit var presenter: MainPresenter
    
    private lateinit var activity: Activity
    private lateinit var rootView: View

    companion object{
        /**
         * Shared by every instance and overwritten on each onCreateView, so static readers see the
         * tracer of the most recently created view. Reading it before any view has been created
         * throws.
         */
        lateinit var tracerData: TracerModel
    }
    
    /**
     * Walks the tab strip, which is the TabLayout's first child, and then each tab view's
     * children, giving every TextView a 17sp size and the bundled font. It only affects tabs that
     * exist at call time, so it must run after the tabs are added. context!! throws if the
     * fragment is not attached.
     */
    private fun applyTabFont(tabs: TabLayout){
        val vg = tabs.getChildAt(0) as ViewGroup
        val tabsCount = vg.getChildCount()
        val customFont = Typeface.createFromAsset(context!!.assets, "fonts/iran_sans_mobile.ttf")
        for (j in 0 until tabsCount) {
            val vgTab = vg.getChildAt(j) as ViewGroup
            val tabChildsCount = vgTab.childCount
            for (i in 0 until tabChildsCount) {
                val tabViewChild = vgTab.getChildAt(i)
                if (tabViewChild is TextView) {
                    tabViewChild.textSize = 17f
                    tabViewChild.typeface = customFont
                }
            }
        }
    }
    
    @SuppressLint("SetTextI18n")
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        activity = getActivity()!!
        
        // Throws if the arguments are missing or if TRACER_DATA is absent or not a TracerModel.
        tracerData = arguments!!.getSerializable("TRACER_DATA") as TracerModel
        
        rootView = inflater.inflate(R.layout.fragment_tracer_setting_tabs, container, false)
        // Swallow touches so they do not reach views underneath
        rootView.setOnTouchListener { _, _ -> true }
        
        val toolbar = rootView.findViewById<View>(R.id.toolbar)
        val title = toolbar.findViewById<SansTextView>(R.id.toolbar_title)
        title.setText("تنظیمات ${tracerData.title}")
        val back = toolbar.findViewById<LinearLayout>(R.id.linearLayout_back)
        back.setOnClickListener {
            fragmentManager!!.popBackStack()
        }
        
        // start() is called only after rootView is set, so anything it triggers on this fragment
        // can already use the view.
        model = MainModel(activity)
        presenter = MainPresenter(this, model)
        presenter.start()
        
        return rootView
    }

    /**
     * Calling this more than once adds the two tabs again. The adapter is built with the tab count
     * at that moment, which is 2 on the first call.
     */
    fun setupTabs() {
        rootView.findViewById<TabLayout>(R.id.tabLayout).addTab(
                rootView.findViewById<TabLayout>(R.id.tabLayout).newTab().setText("تنظیم هشدارها"))
        rootView.findViewById<TabLayout>(R.id.tabLayout).addTab(
                rootView.findViewById<TabLayout>(R.id.tabLayout).newTab().setText("تنظیم دستگاه"))
        rootView.findViewById<TabLayout>(R.id.tabLayout).tabGravity = TabLayout.GRAVITY_FILL
    
        applyTabFont(rootView.findViewById(R.id.tabLayout))
        
        val adapter = TabPagerAdapter(childFragmentManager, rootView.findViewById<TabLayout>(R.id.tabLayout).tabCount)
        rootView.findViewById<ViewPager>(R.id.viewPager).adapter = adapter
        // Tab and page stay in step both ways: swipes update the selected tab through this
        // listener, and tab taps move the pager through the listener below.
        rootView.findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(
                TabLayout.TabLayoutOnPageChangeListener(rootView.findViewById(R.id.tabLayout)))
    
        // setOnTabSelectedListener replaces any previously set listener rather than adding another
        // one.
        rootView.findViewById<TabLayout>(R.id.tabLayout).setOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                rootView.findViewById<ViewPager>(R.id.viewPager).currentItem = tab.position
            }
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    
    override fun onResume() {
        super.onResume()
        // stop() runs on every resume, including the first one right after start() in
        // onCreateView.
        presenter.stop()
    }
    
    override fun onSaveInstanceState(outState: Bundle) {
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
