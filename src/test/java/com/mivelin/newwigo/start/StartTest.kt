/*
 * Covers the splash screen's routing and retry, the update dialogs, permission re-requests, and
 * the PIN and fingerprint screens, all under Robolectric against the server at App.base(). The
 * top-level helpers alert, opens and dialog are shared with the other tests in this package. They
 * poll the main looper through App.waitUntil until a snackbar, a started activity or a new dialog
 * appears. The server, the ApiClient base URL, the reprint fingerprint module and the session are
 * all static, so reset puts them back both before and after every test. PIN screens are driven by
 * tapping keypad views and read back through their dot switchers and title.
 */
package com.mivelin.newwigo.start

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.hardware.fingerprint.FingerprintManager
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.ViewSwitcher
import com.mivelin.newwigo.Activity.FingerPrint.FingerPrinterActivity
import com.mivelin.newwigo.Activity.Login.LoginActivity
import com.mivelin.newwigo.Activity.Main.MainActivity
import com.mivelin.newwigo.Activity.Main.MainModel
import com.mivelin.newwigo.Activity.Splash.SplashActivity
import com.mivelin.newwigo.AppResources.ViewIds
import com.mivelin.newwigo.R
import com.mivelin.newwigo.testing.App
import com.mivelin.newwigo.util.ApiClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowFingerprintManager
import java.util.concurrent.TimeUnit.MILLISECONDS

/** The newest alert bar's text on the activity's screen. */
fun alert(a: Activity): String? = bars(a.window.decorView).lastOrNull()
/**
 * Walks the view tree depth first and collects the text of each snackbar text view in child order.
 * alert therefore returns the one latest in that order, and null when the screen has no snackbar.
 */
private fun bars(v: View): List<String> = when {
    v is ViewGroup -> (0 until v.childCount).flatMap { bars(v.getChildAt(it)) }
    v.id == R.id.snackbar_text -> listOf((v as TextView).text.toString())
    else -> emptyList()
}

/** Waits until [from] starts an activity of [cls], and returns its intent. */
fun opens(from: Activity, cls: Class<*>): Intent {
    var i: Intent? = null
    // The condition can return only a boolean, so the matching intent is captured into i as a side
    // effect; each read consumes the next started intent from the shadow.
    App.waitUntil("a screen started") { shadowOf(from).nextStartedActivity?.also { i = it } != null }
    // The started component must be exactly cls; otherwise the assertion fails showing both class
    // names.
    assertEquals(cls.name, i!!.component!!.className)
    return i!!
}

/** Waits for a newly shown dialog (other than [old]). */
fun dialog(old: Dialog? = null): Dialog {
    // Excluding old lets a caller wait for the dialog that replaces one still counted as latest;
    // only a showing dialog counts.
    App.waitUntil("a dialog") { ShadowDialog.getLatestDialog().let { it != null && it !== old && it.isShowing } }
    return ShadowDialog.getLatestDialog()
}

@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * These are getters rather than stored values, so each use reads the current application and
     * its fingerprint manager shadow.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(app)
    private val sensor get() = Shadow.extract<ShadowFingerprintManager>(app.getSystemService(FingerprintManager::class.java))

    @Before @After
    fun reset() {
        App.resetServer()
        // Restores the base URL that unreachableServerOffersTryAgain points elsewhere, so that
        // test cannot leave a wrong address for later ones.
        ApiClient.instance.setBaseUrl(App.base())
        // Passing false only drops the registered fingerprint module; a test that needs a sensor
        // calls fingerprint(true) itself.
        App.fingerprint(false)
        MainModel.Companion.setSession(null)
    }

    /**
     * A stored token plus a stored pin makes the splash route to the PIN screen, which is then
     * built.
     */
    private fun signedInWithPin(): FingerPrinterActivity {
        App.storeToken()
        prefs.edit().putString("pin", "1234").commit()
        return App.next(App.startSplash(), FingerPrinterActivity::class.java)
    }

    /**
     * 'c' taps the clear key, and each digit taps the keypad view at its index ('7' minus '0' is
     * 7); any other character throws an index error.
     */
    private fun type(a: Activity, digits: String) = digits.forEach {
        if (it == 'c') a.findViewById<View>(ViewIds.linearLayout_clear).performClick()
        else a.findViewById<View>(listOf(ViewIds.linearLayout_0, ViewIds.linearLayout_1, ViewIds.linearLayout_2, ViewIds.linearLayout_3,
                ViewIds.linearLayout_4, ViewIds.linearLayout_5, ViewIds.linearLayout_6, ViewIds.linearLayout_7, ViewIds.linearLayout_8,
                ViewIds.linearLayout_9)[it - '0']).performClick()
    }

    /**
     * The dots' displayed children are joined in order: after typing 1, 2 and clear, one dot stays
     * filled and the result is "1000".
     */
    private fun dots(a: Activity) = listOf(ViewIds.viewSwitcher_firstDot, ViewIds.viewSwitcher_secondDot, ViewIds.viewSwitcher_thirdDot,
            ViewIds.viewSwitcher_fourthDot).joinToString("") { a.findViewById<ViewSwitcher>(it).displayedChild.toString() }

    private fun title(a: Activity) = a.findViewById<TextView>(ViewIds.textView_title).text.toString()

    @Test
    fun unreachableServerOffersTryAgain() {
        // The server stays unreachable for sixty seconds, long enough for the splash to give up
        // and show the retry row.
        App.http("POST", "/stub/offline?ms=60000")
        val splash = App.startSplash()
        val row = splash.findViewById<View>(R.id.linearLayout_tryAgain)
        val progress = splash.findViewById<View>(R.id.progressBar)
        App.waitUntil("the try-again row") { row.visibility == View.VISIBLE }
        assertEquals(View.GONE, progress.visibility)
        assertEquals(app.getString(R.string.internet_err), alert(splash))
        // Zero ends the outage, so the retry click below reaches the server and the splash moves
        // on to the login screen.
        App.http("POST", "/stub/offline?ms=0")
        row.performClick()
        assertEquals(View.VISIBLE, progress.visibility)
        assertEquals(View.GONE, row.visibility)
        opens(splash, LoginActivity::class.java)
        // a new server address takes the requests from then on
        ApiClient.instance.setBaseUrl(App.base() + ":1") // nothing listens there
        val moved = App.startSplash()
        App.waitUntil("the try-again row") { moved.findViewById<View>(R.id.linearLayout_tryAgain).visibility == View.VISIBLE }
        // Setting the address back before the retry shows that the client reads the base URL when
        // it makes a request, not once at start.
        ApiClient.instance.setBaseUrl(App.base())
        moved.findViewById<View>(R.id.linearLayout_tryAgain).performClick()
        opens(moved, LoginActivity::class.java)
    }

    @Test
    fun updateDialogs() {
        // A forced update: the dialog can't be dismissed and hides its cancel button, and its done
        // button opens the download URL and finishes the splash.
        App.http("POST", "/stub/settings?version=1.2.0&force=1")
        var splash = App.startSplash()
        val forced = dialog()
        assertFalse(shadowOf(forced).isCancelable)
        assertEquals(View.GONE, forced.findViewById<View>(R.id.button_cancel).visibility)
        forced.findViewById<View>(R.id.button_done).performClick()
        // The intent is read at once without waiting, so the view intent must start synchronously
        // within the click.
        val url = shadowOf(splash).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, url.action)
        assertEquals(App.base() + "/download/wigo.apk", url.dataString)
        assertTrue(splash.isFinishing)

        App.http("POST", "/stub/settings?force=0")
        splash = App.startSplash()
        // Passing the forced dialog skips it if it is still the latest; with force off, cancel
        // lets the splash continue to the login screen.
        dialog(forced).findViewById<View>(R.id.button_cancel).performClick()
        opens(splash, LoginActivity::class.java)
    }

    @Test
    fun routes() {
        // No token goes to login. A stored token goes to the main screen and becomes the session.
        // A token plus a pin goes to the PIN screen in ENTER mode, with the pin carried as an
        // extra.
        opens(App.startSplash(), LoginActivity::class.java)
        App.storeToken()
        opens(App.startSplash(), MainActivity::class.java)
        assertEquals(App.TOKEN, MainModel.Companion.getSession())
        prefs.edit().putString("pin", "1234").commit()
        val pin = opens(App.startSplash(), FingerPrinterActivity::class.java)
        assertEquals("ENTER", pin.getStringExtra("MODE"))
        assertEquals("1234", pin.getStringExtra("PIN"))
    }

    @Test
    fun deniedPermissionAsksAgain() {
        // Every permission but CAMERA is granted, so the splash still has one to request.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_SMS, Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        App.waitUntil("the permission request") { shadowOf(splash).lastRequestedPermission != null }
        val asked = shadowOf(splash).lastRequestedPermission
        // Eight results with the last one denied simulate the user refusing a single permission:
        // -1 is PERMISSION_DENIED and 0 is PERMISSION_GRANTED.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(8) { if (it == 7) -1 else 0 })
        assertEquals("برای استفاده از این اپلیکیشن دسترسی دوربین ضروری است", App.lastToast())
        // The same request still stands at 3400 ms, and a new one exists by 3600 ms, which places
        // the re-request delay between those two times.
        shadowOf(Looper.getMainLooper()).idleFor(3400, MILLISECONDS)
        assertSame(asked, shadowOf(splash).lastRequestedPermission)
        shadowOf(Looper.getMainLooper()).idleFor(200, MILLISECONDS)
        assertNotSame(asked, shadowOf(splash).lastRequestedPermission)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // With CAMERA now held and all eight results granted, the splash moves on to login.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(8))
        opens(splash, LoginActivity::class.java)
    }

    /**
     * With a sensor present, turning on the fingerprint switch in the profile tab opens the PIN
     * screen in setup mode: finger entry hidden and the enter-pin title shown.
     */
    private fun pinScreen(): FingerPrinterActivity {
        App.fingerprint(true)
        val main = App.startSignedIn(MainActivity::class.java)
        main.findViewById<View>(ViewIds.bottomBar_profile).performClick()
        main.findViewById<View>(ViewIds.switch_fingerPrint).performClick()
        val pin = App.next(main, FingerPrinterActivity::class.java)
        assertEquals(View.INVISIBLE, pin.findViewById<View>(ViewIds.linearLayout_enter_by_finger_printer).visibility)
        assertEquals(app.getString(R.string.enter_pin), title(pin))
        return pin
    }

    @Test
    fun pinSetupClearMismatchAndBack() {
        val pin = pinScreen()
        // Traced: 1 and 2, then clear, leave one digit. Below, 3, 4 and 5 complete the first entry
        // 1345, and the final 1 becomes the first digit of the repeat, hence the repeat title.
        type(pin, "12c")
        assertEquals("1000", dots(pin))
        type(pin, "3451")
        assertEquals(app.getString(R.string.repeat_pin), title(pin))
        pin.onBackPressed() // back during the repeat: the first entry again
        assertEquals(app.getString(R.string.enter_pin), title(pin))
        assertEquals("0000", dots(pin))
        assertFalse(pin.isFinishing)
        // Here the first entry is 1345 and the repeat is 1346.
        type(pin, "13451346") // a repeat that doesn't match: nothing saved, the repeat starts over
        assertNull(prefs.getString("pin", null))
        assertEquals("0000", dots(pin))
        assertFalse(pin.isFinishing)
        // The repeat 1, 3, 4, clear, 4, 5 gives 1345, which matches the kept first entry, so the
        // pin is saved and the screen finishes.
        type(pin, "134c45")
        assertEquals("1345", prefs.getString("pin", null))
        assertTrue(pin.isFinishing)
    }

    @Test
    fun unlockWithPin() {
        val pin = signedInWithPin()
        val invalid = pin.findViewById<View>(ViewIds.textView_invalidPin)
        assertEquals(View.INVISIBLE, invalid.visibility)
        // A wrong pin shows the invalid label, empties the dots and starts nothing; the right pin
        // opens the main screen with the stored token as the session.
        type(pin, "1243")
        assertEquals(View.VISIBLE, invalid.visibility)
        assertEquals("0000", dots(pin))
        assertNull(shadowOf(pin).nextStartedActivity)
        type(pin, "1234")
        opens(pin, MainActivity::class.java)
        assertTrue(pin.isFinishing)
        assertEquals(App.TOKEN, MainModel.Companion.getSession())
    }

    @Test
    fun unlockWithFingerprint() {
        App.fingerprint(true)
        val pin = signedInWithPin()
        // With a sensor present, the PIN screen shows a fingerprint dialog by itself; cancelling
        // it must end the authentication, which the shadow reports by throwing.
        val first = dialog()
        first.findViewById<View>(ViewIds.button_cancel).performClick()
        assertFalse(first.isShowing)
        shadowOf(Looper.getMainLooper()).idle()
        assertThrows(IllegalStateException::class.java) { sensor.authenticationSucceeds() } // the sensor stopped listening
        // The finger entry opens a fresh dialog, and passing the first one to dialog keeps the
        // cancelled dialog from being returned.
        pin.findViewById<View>(ViewIds.linearLayout_enter_by_finger_printer).performClick()
        val d = dialog(first)
        // A failed read shows the invalid-finger label while the dialog stays open; a later
        // success opens the main screen.
        sensor.authenticationFails()
        assertEquals(View.VISIBLE, d.findViewById<View>(ViewIds.textView_invalidFinger).visibility)
        sensor.authenticationSucceeds()
        opens(pin, MainActivity::class.java)
        assertEquals(App.TOKEN, MainModel.Companion.getSession())
    }
}
