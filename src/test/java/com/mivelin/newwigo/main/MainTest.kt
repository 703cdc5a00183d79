/*
 * Drives the signed-in main activity through its bottom bar, back key and About screen against a
 * test server that is reset before each test. All three tests share the fm getter and the tab and
 * fired helpers. tab clicks a view by its id. fired pops the next activity start that Robolectric
 * recorded, so each call to fired must follow exactly one click that starts something.
 */
package com.mivelin.newwigo.main

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.mivelin.newwigo.Activity.Main.Fragment.Tracers.SubFragment.Services.ServicesFragment
import com.mivelin.newwigo.Activity.Main.MainActivity
import com.mivelin.newwigo.Activity.Main.about.AboutFragment
import com.mivelin.newwigo.Activity.Main.account.SettingsFragment
import com.mivelin.newwigo.Activity.Main.home.HomeFragment
import com.mivelin.newwigo.Activity.Main.tracers.TracersFragment
import com.mivelin.newwigo.AppResources.ViewIds
import com.mivelin.newwigo.R
import com.mivelin.newwigo.testing.App
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The main screen: bottom bar, back, and the About tab's contacts, from the app's start. */
@RunWith(RobolectricTestRunner::class)
class MainTest {
    private lateinit var main: MainActivity
    private val fm get() = main.supportFragmentManager
    private fun tab(id: Int) = main.findViewById<View>(id).performClick()
    /**
     * Each call consumes one recorded start, in the order the starts happened.
     */
    private fun fired(): Intent = shadowOf(main).nextStartedActivity

    @Before
    fun start() {
        // The server is reset before the activity starts, so its first load sees the fixture data
        // and not what an earlier test added or deleted.
        App.resetServer()
        main = App.startSignedIn(MainActivity::class.java)
    }

    @Test
    fun tabsSwitch() {
        lateinit var map: GoogleMap
        ((fm.findFragmentByTag("homeFragment") as HomeFragment).childFragmentManager
                .findFragmentById(R.id.mapFragment) as SupportMapFragment).getMapAsync { map = it }
        // The map fills asynchronously. Waiting for the seven markers gives a baseline for the
        // reload check at the end.
        App.waitUntil("7 markers") { map.markers.size == 7 }
        // The four lists are parallel by index: 0 is home, 1 tracers, 2 profile settings and 3
        // about.
        val items = listOf(ViewIds.bottomBar_home, ViewIds.bottomBar_tracers, ViewIds.bottomBar_profile, ViewIds.bottomBar_about)
        val icons = listOf(ViewIds.bottomBar_home_imageView, ViewIds.bottomBar_tracers_imageView, ViewIds.bottomBar_profile_imageView, ViewIds.bottomBar_about_imageView)
        val labels = listOf(ViewIds.bottomBar_home_textView, ViewIds.bottomBar_tracers_textView, ViewIds.bottomBar_profile_textView, ViewIds.bottomBar_about_textView)
        val kinds = listOf(HomeFragment::class.java, TracersFragment::class.java, SettingsFragment::class.java, AboutFragment::class.java)
        // This order visits every tab and returns to one already created (tracers). It ends on
        // home, whose fragment existed from the start.
        for (i in listOf(1, 2, 3, 1, 0)) {
            tab(items[i])
            // Exactly one fragment is visible after each click, so tabs are shown and hidden
            // rather than replaced.
            assertEquals(kinds[i], fm.fragments.single { !it.isHidden }.javaClass)
            for (j in 0..3) {
                // Only the tab just clicked (i == j) takes the selected color, on both its label
                // and its icon's filter. The other three take the normal color.
                val color = main.resources.getColor(if (i == j) R.color.bottom_obj_color_selected else R.color.bottom_obj_color_normal)
                assertEquals(color, main.findViewById<TextView>(labels[j]).currentTextColor)
                assertEquals(PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP), main.findViewById<ImageView>(icons[j]).colorFilter)
            }
        }
        // Each fragment is added only once. Home exists from the start, and the first visits to 1,
        // 2 and 3 add the others in that order, so the manager's list matches kinds.
        assertEquals(kinds, fm.fragments.map { it.javaClass })
        // Home again while shown: the tracers are reloaded (new markers)
        val old = map.markers[0]
        tab(items[0])
        App.waitUntil("reloaded") { map.markers.size == 7 && old !in map.markers }
    }

    @Test
    fun back() {
        tab(ViewIds.bottomBar_tracers)
        val tracers = fm.fragments.first { it is TracersFragment }
        // Opens the services screen as a child of the tracers fragment, which the first back press
        // must close.
        tracers.view!!.findViewById<View>(ViewIds.linearLayout_service).performClick()
        App.waitUntil("services") { tracers.childFragmentManager.fragments.any { it is ServicesFragment } }
        main.onBackPressed()
        App.waitUntil("the list again") { tracers.childFragmentManager.fragments.isEmpty() }
        // Closing the child screen must not count as the first press towards leaving.
        assertNull(App.lastToast())
        main.onBackPressed()
        assertEquals("برای خروج بار دیگر دکمه بازگشت را لمس کنید", App.lastToast())
        // After 2100 ms the next press starts over with a new prompt instead of finishing. The
        // toast reset makes that second prompt observable.
        App.pass(2100)
        ShadowToast.reset()
        main.onBackPressed()
        assertFalse(main.isFinishing)
        assertEquals("برای خروج بار دیگر دکمه بازگشت را لمس کنید", App.lastToast())
        // A press within the window after a prompt finishes the activity.
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun aboutContacts() {
        tab(ViewIds.bottomBar_about)
        val about = fm.fragments.first { it is AboutFragment }.view!!
        assertEquals(main.getString(R.string.about_description), about.findViewById<TextView>(ViewIds.textView_description).text.toString())
        fun click(id: Int) = about.findViewById<View>(id).performClick()
        // The chooser wraps the real intent under EXTRA_INTENT. This helper checks the chooser
        // action and returns the wrapped intent's data.
        fun chooser() = fired().also { assertEquals(Intent.ACTION_CHOOSER, it.action) }.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.dataString
        click(ViewIds.btn_eMail)
        assertEquals("https://instagram.com/example_account", chooser())
        click(ViewIds.btn_webSite)
        assertEquals("http://www.company.example", chooser())
        click(ViewIds.btn_telegram)
        // With no Telegram app installed, the intent names no package, so any handler may open the
        // link.
        fired().run { assertEquals("https://telegram.me/examplechannel", dataString); assertNull(`package`) }
        // Registering the Telegram package with the shadow package manager makes the next click
        // target that app directly.
        shadowOf(main.packageManager).installPackage(PackageInfo().apply {
            packageName = "org.telegram.messenger"
            applicationInfo = ApplicationInfo().apply { packageName = "org.telegram.messenger" }
        })
        click(ViewIds.btn_telegram)
        fired().run { assertEquals("https://telegram.me/examplechannel", dataString); assertEquals("org.telegram.messenger", `package`) }
        click(ViewIds.btn_callSupport)
        val dialog = ShadowDialog.getLatestDialog()
        // Each support option in the dialog starts its own intent: WhatsApp links for the first
        // two options and tel: URIs for the two calls.
        for ((id, uri) in listOf(ViewIds.btn_callSupport_whatsapp1 to "https://wa.me/+989000000001", ViewIds.btn_callSupport_whatsapp2 to "https://wa.me/+989000000002",
                ViewIds.btn_callSupport_phoneCall1 to "tel:09000000001", ViewIds.btn_callSupport_phoneCall2 to "tel:09000000002")) {
            dialog.findViewById<View>(id).performClick()
            assertEquals(uri, fired().dataString)
        }
        // The cancel button must close the dialog.
        dialog.findViewById<View>(ViewIds.button_cancel).performClick()
        assertFalse(dialog.isShowing)
    }
}
