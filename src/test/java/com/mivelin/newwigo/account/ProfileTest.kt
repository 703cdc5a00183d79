/*
 * Drives the Profile tab of MainActivity under Robolectric against a local HTTP server that each
 * test resets first. Every test starts signed in through open(), reaches the tab from the bottom
 * bar and works it by view id: alerts come from Snackbar text found in the view tree, validation
 * messages from App.lastToast, dialogs from ShadowDialog and saved choices from the default
 * preferences. Some tests call the REST API directly to set up or check server state, and
 * seedMobile edits the server's first user by reflection.
 */
package com.mivelin.newwigo.account

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.preference.PreferenceManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.test.platform.app.InstrumentationRegistry
import com.mivelin.newwigo.Activity.FingerPrint.FingerPrinterActivity
import com.mivelin.newwigo.Activity.Login.LoginActivity
import com.mivelin.newwigo.Activity.Main.MainActivity
import com.mivelin.newwigo.Activity.Main.MainModel
import com.mivelin.newwigo.Activity.Main.account.SettingsFragment
import com.mivelin.newwigo.AppResources.ViewIds
import com.mivelin.newwigo.CustomLib.Switch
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
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit.MILLISECONDS

@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    /**
     * Both are set by open(); a helper run before it throws UninitializedPropertyAccessException.
     */
    private lateinit var main: MainActivity
    private lateinit var tab: SettingsFragment
    /**
     * Read anew on each use, so it follows the tab's current view; the !! throws if that view is
     * gone.
     */
    private val root get() = tab.view!!
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(main)

    @Before
    fun reset() {
        // Each test begins from a fresh server and with the fingerprint flag false;
        // fingerprintHardwareFails relies on that default, and fingerprintSwitch sets it true
        // before open().
        App.resetServer()
        App.fingerprint(false)
    }

    /** From the app's start to the Profile tab; waits for the profile unless [loaded] is false. */
    private fun open(loaded: Boolean = true, signedIn: () -> Unit = {}) {
        // signedIn runs after the activity starts and before the tab is tapped, so a session
        // swapped there is the one the first profile request uses.
        main = App.startSignedIn(MainActivity::class.java)
        signedIn()
        main.findViewById<View>(ViewIds.bottomBar_profile).performClick()
        tab = main.supportFragmentManager.findFragmentByTag("profileFragment") as SettingsFragment
        // The count line stands for a finished load; a test whose first load should fail passes
        // false so it does not wait for text that never comes.
        if (loaded) App.waitUntil("the profile") { text(root, ViewIds.textView_carTypeCount).isNotEmpty() }
    }

    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()
    private fun click(id: Int) = root.findViewById<View>(id).performClick()
    private fun dialog(): Dialog = ShadowDialog.getLatestDialog()
    private fun Dialog.type(id: Int, s: String) = findViewById<EditText>(id).setText(s)
    private fun Dialog.click(id: Int) = findViewById<View>(id).performClick()
    private fun switch(id: Int) = root.findViewById<Switch>(id)
    private fun string(id: Int) = main.getString(id)

    /** The newest alert bar's text anywhere on the screen. */
    private fun alert(): String? = bars(main.window.decorView).lastOrNull()
    /**
     * Walks the tree depth-first and keeps every snackbar_text view's text in tree order; alert()
     * takes the last one, or null when there is none.
     */
    private fun bars(v: View): List<String> = when {
        v is ViewGroup -> (0 until v.childCount).flatMap { bars(v.getChildAt(it)) }
        v.id == android.support.design.R.id.snackbar_text -> listOf((v as TextView).text.toString())
        else -> emptyList()
    }

    /**
     * Sends the call with the test token; getInputStream throws an IOException for a 4xx or 5xx
     * reply, so a failed call ends the test.
     */
    private fun api(method: String, path: String) =
            (URL(App.base() + "/api/v1/" + path).openConnection() as HttpURLConnection).run {
                requestMethod = method
                setRequestProperty("Authorization", "Bearer " + App.TOKEN)
                inputStream.readBytes().toString(Charsets.UTF_8)
            }

    /**
     * getDeclaredField looks only at the class itself, not its superclasses; isAccessible lets
     * private fields be read and written.
     */
    private fun field(cls: Class<*>, name: String) = cls.getDeclaredField(name).apply { isAccessible = true }

    /** The stand-in server's seeded client, edited in place (the server runs outside Robolectric's sandbox). */
    private fun seedMobile(mobile: String) {
        // The chain is ServerListener's static server, its store, then entry 0 of users; a field
        // name that does not match throws NoSuchFieldException.
        val listener = ClassLoader.getSystemClassLoader().loadClass("com.mivelin.newwigo.testing.ServerListener")
        val running = field(listener, "server").get(null)
        val store = field(running.javaClass, "store").get(running)
        val user = (field(store.javaClass, "users").get(store) as List<*>)[0]!!
        field(user.javaClass, "mobile").set(user, mobile)
    }

    @Test
    fun profileLoadsWithCounts() {
        // The seeded number starts with 98, yet the phone line is expected as 09120000000, so the
        // tab is checked for showing it with a leading 0.
        seedMobile("989120000000")
        // With this tracer gone, the car row is expected visible and the bus row GONE.
        api("DELETE", "clients/tracers/4") // the bus
        open()
        assertEquals("کاربر آزمایشی", text(root, ViewIds.textView_name))
        assertEquals("0012345678", text(root, ViewIds.textView_codeMeli))
        assertEquals("09120000000", text(root, ViewIds.textView_phoneNumber))
        assertEquals("client@example.com", text(root, ViewIds.textView_email))
        assertEquals("سواری : 1 ردیاب فعال", text(root, ViewIds.textView_carTypeCount))
        assertEquals(View.VISIBLE, root.findViewById<View>(ViewIds.linearLayout_rootView_car).visibility)
        assertEquals(View.GONE, root.findViewById<View>(ViewIds.linearLayout_rootView_bus).visibility)
    }

    @Test
    fun failedLoadOffersTryAgain() {
        // The expired session makes the first load fail: the try-again row shows and the scroll
        // view stays hidden until the real token is restored and try-again is tapped.
        open(false) { MainModel.Companion.setSession("expired") }
        App.waitUntil("the alert") { alert() == "نشست شما معتبر نیست، لطفا دوباره وارد شوید" }
        assertEquals(View.VISIBLE, root.findViewById<View>(ViewIds.linearLayout_tryAgainRoot).visibility)
        assertEquals(View.GONE, root.findViewById<View>(ViewIds.scrollView).visibility)
        MainModel.Companion.setSession(App.TOKEN)
        click(ViewIds.linearLayout_tryAgain)
        App.waitUntil("the profile") { text(root, ViewIds.textView_name) == "کاربر آزمایشی" }
        assertEquals(View.VISIBLE, root.findViewById<View>(ViewIds.scrollView).visibility)
    }

    @Test
    fun editProfile() {
        open()
        root.findViewById<View>(ViewIds.toolbar).findViewById<View>(ViewIds.linearLayout_editProfile).performClick()
        val d = dialog()
        assertEquals("09120000000", d.findViewById<EditText>(ViewIds.editText_phoneNumber).text.toString())
        // All three fields start invalid; commit reports only the first failing check, so fixing
        // them one at a time walks name, then phone, then email.
        d.type(ViewIds.editText_name, "ab"); d.type(ViewIds.editText_phoneNumber, "0912"); d.type(ViewIds.editText_email, "bad")
        d.click(ViewIds.button_commit)
        assertEquals(string(R.string.invalid_fullName), App.lastToast())
        d.type(ViewIds.editText_name, "نام تازه")
        d.click(ViewIds.button_commit)
        assertEquals(string(R.string.invalid_phoneNumber), App.lastToast())
        d.type(ViewIds.editText_phoneNumber, "09130000000") // another user's
        d.click(ViewIds.button_commit)
        assertEquals(string(R.string.invalid_email), App.lastToast())
        // An empty email passes the app's checks, so this commit reaches the server, which refuses
        // the phone number.
        d.type(ViewIds.editText_email, "")
        d.click(ViewIds.button_commit)
        App.waitUntil("the server's message") { alert() == "این شماره موبایل قبلا ثبت شده است" }

        root.findViewById<View>(ViewIds.toolbar).findViewById<View>(ViewIds.linearLayout_editProfile).performClick()
        dialog().run { type(ViewIds.editText_name, "نام تازه"); type(ViewIds.editText_phoneNumber, "09121111111"); click(ViewIds.button_commit) }
        App.waitUntil("the saved profile") { text(root, ViewIds.textView_name) == "نام تازه" }
        assertEquals("09121111111", text(root, ViewIds.textView_phoneNumber))
        // The server's own profile reply is read to show the new number was saved there, not only
        // shown.
        assertTrue(api("GET", "profile").contains("\"mobile\":\"09121111111\""))
    }

    @Test
    fun changePassword() {
        open()
        val toolbar = root.findViewById<View>(ViewIds.toolbar)
        toolbar.findViewById<View>(ViewIds.linearLayout_editPassword).performClick()
        val d = dialog()
        // Two-character passwords fail in either field while four-character ones pass, and a
        // mismatched repeat fails with its own message.
        d.type(ViewIds.editText_currentPassword, "12"); d.type(ViewIds.editText_newPassword, "5678")
        d.click(ViewIds.button_commitp)
        assertEquals(string(R.string.invalid_password), App.lastToast())
        d.type(ViewIds.editText_currentPassword, "9999"); d.type(ViewIds.editText_newPassword, "56")
        d.click(ViewIds.button_commitp)
        assertEquals(string(R.string.invalid_password), App.lastToast())
        d.type(ViewIds.editText_newPassword, "5678"); d.type(ViewIds.editText_newPasswordRepeat, "5679")
        d.click(ViewIds.button_commitp)
        assertEquals(string(R.string.invalid_repeatPassword), App.lastToast())
        d.type(ViewIds.editText_newPasswordRepeat, "5678")
        // 9999 passes every local check, so the refusal awaited next comes from the server.
        d.click(ViewIds.button_commitp)
        App.waitUntil("the server's message") { alert() == "رمز عبور فعلی اشتباه است" }

        toolbar.findViewById<View>(ViewIds.linearLayout_editPassword).performClick()
        dialog().run {
            // The new password is typed in non-ASCII digits; the login below with ASCII 5678
            // succeeding shows the app sent them as ASCII digits.
            type(ViewIds.editText_currentPassword, "1234"); type(ViewIds.editText_newPassword, "۵۶۷۸")
            type(ViewIds.editText_newPasswordRepeat, "۵۶۷۸"); click(ViewIds.button_commitp)
        }
        App.waitUntil("done") { alert() == string(R.string.edit_password_done) }
        val login = URL(App.base() + "/api/v1/auth/login").openConnection() as HttpURLConnection
        // doOutput makes the request a POST, and HttpURLConnection then sends the body
        // form-encoded by default; a 200 shows the new password works.
        login.doOutput = true
        login.outputStream.write("mobile=09120000000&password=5678".toByteArray())
        assertEquals(200, login.responseCode)
    }

    @Test
    fun fingerprintSwitch() {
        // Set before open() so the tab finds fingerprint hardware and enables the switch.
        App.fingerprint(true)
        open()
        val s = switch(ViewIds.switch_fingerPrint)
        assertTrue(!s.isChecked && s.isEnabled)
        s.performClick()
        // Turning the switch on starts the PIN screen in ENTER_PIN mode instead of saving anything
        // itself.
        val started = shadowOf(main).nextStartedActivity
        assertEquals(FingerPrinterActivity::class.java.name, started.component!!.className)
        assertEquals("ENTER_PIN", started.getStringExtra("MODE"))
        prefs.edit().putString("pin", "1234").commit() // as the PIN screen saves it
        s.performClick()
        // Turning it off resets the saved pin to -1.
        assertEquals("-1", prefs.getString("pin", null))
        // on, then back from the PIN screen without a PIN: the tab shows the saved state again
        s.performClick()
        // Pausing and resuming through the instrumentation runs the tab's resume path, after which
        // the switch is expected to follow the saved state.
        InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(main); callActivityOnResume(main) }
        App.waitUntil("the switch off") { !s.isChecked }
    }

    @Test
    fun fingerprintHardwareFails() {
        open()
        val s = switch(ViewIds.switch_fingerPrint)
        // Without hardware the switch starts off and disabled and the pin stays -1.
        assertFalse(s.isChecked || s.isEnabled)
        assertEquals("-1", prefs.getString("pin", null))
        click(ViewIds.linearLayout_fingerPrintRoot)
        // idleFor moves the main looper's clock on 500 ms and runs what falls due in that time,
        // which lets the row's alert appear.
        shadowOf(Looper.getMainLooper()).idleFor(500, MILLISECONDS)
        assertEquals(string(R.string.no_finger_printer), alert())
    }

    @Test
    fun mapSwitchesAndChoices() {
        open()
        val marker = switch(ViewIds.switch_locationReportMarkerVisibility)
        val path = switch(ViewIds.switch_liveLocationPath)
        // Defaults are marker points on and live path off; one tap each flips both, and the new
        // values are saved at once.
        assertTrue(marker.isChecked && !path.isChecked)
        marker.performClick(); path.performClick()
        assertFalse(prefs.getBoolean("location_report_marker_visibility_status", true))
        assertTrue(prefs.getBoolean("live_location_path_status", false))
        // Writing the preference directly and then resuming checks that the switch is redrawn from
        // storage, not from its last tap.
        prefs.edit().putBoolean("live_location_path_status", false).commit()
        InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(main); callActivityOnResume(main) }
        App.waitUntil("the saved state") { !path.isChecked }

        click(ViewIds.linearLayout_defaultMap)
        // Choosing map position 4 saves it and drops the Home fragment; tapping Home again makes a
        // new, visible one.
        dialog().run { findViewById<Spinner>(ViewIds.spinner_maps_dm).setSelection(4); click(ViewIds.button_commit_dm) }
        assertEquals(4, prefs.getInt("default_map_position", 0))
        App.waitUntil("the home tab dropped") { main.supportFragmentManager.findFragmentByTag("homeFragment") == null }
        main.findViewById<View>(ViewIds.bottomBar_home).performClick()
        assertTrue(main.supportFragmentManager.findFragmentByTag("homeFragment")!!.isVisible)
        main.findViewById<View>(ViewIds.bottomBar_profile).performClick()
        click(ViewIds.linearLayout_sendCommandMethod)
        dialog().run { findViewById<Spinner>(ViewIds.spinner_methods_scm).setSelection(2); click(ViewIds.button_commit_scm) }
        assertEquals(2, prefs.getInt("send_command_method_position", 0))
    }

    @Test
    fun invoices() {
        open()
        MainModel.Companion.setSession("expired")
        click(ViewIds.linearLayout_invoices)
        // Looked up on each use; single() requires exactly one child fragment, the invoice list
        // opened on the tab.
        val list = { tab.childFragmentManager.fragments.single().view!! }
        App.waitUntil("the alert") { alert() == "نشست شما معتبر نیست، لطفا دوباره وارد شوید" }
        assertEquals(View.VISIBLE, list().findViewById<View>(ViewIds.linearLayout_tryAgainRoot).visibility)
        MainModel.Companion.setSession(App.TOKEN)
        list().findViewById<View>(ViewIds.linearLayout_tryAgain).performClick()
        val rv = list().findViewById<RecyclerView>(ViewIds.recyclerView)
        App.waitUntil("the invoices") { rv.adapter != null }
        // RecyclerView binds rows lazily, so each card is scrolled to and waited for before its
        // view holder is read.
        fun card(i: Int): View {
            rv.scrollToPosition(i)
            App.waitUntil("invoice $i") { rv.findViewHolderForAdapterPosition(i) != null }
            return rv.findViewHolderForAdapterPosition(i)!!.itemView
        }
        assertEquals("پرداخت نشده", text(card(1), ViewIds.textView_status))
        val card = card(0)
        assertEquals("شماره فاکتور : INV-1001", text(card, ViewIds.textView_invoiceNumber))
        assertEquals("قیمت کل : 3600000", text(card, ViewIds.textView_totalPrice))
        assertEquals(3, card.findViewById<ViewGroup>(ViewIds.linearLayout_tracersRoot).childCount)
        assertEquals("پرداخت شده", text(card, ViewIds.textView_status))
        assertTrue(Regex("تاریخ صدور : 14\\d\\d/\\d\\d/\\d\\d").matches(text(card, ViewIds.textView_createDate)))

        card.findViewById<View>(ViewIds.button_showInvoice).performClick()
        val chooser = shadowOf(main).nextStartedActivity
        // Show invoice opens a chooser wrapping an intent whose URI is the server base, the
        // payment path and the invoice number.
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals(App.base() + "/payment/invoice/INV-1001",
                chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.data.toString())

        list().findViewById<View>(ViewIds.linearLayout_back).performClick()
        // Back pops the invoice list off the tab's child stack.
        App.waitUntil("back to the profile") { tab.childFragmentManager.fragments.isEmpty() }
    }

    @Test
    fun logout() {
        open()
        click(ViewIds.linearLayout_logout)
        val started = shadowOf(main).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, started.component!!.className)
        // Masking keeps only the two flags, so both must be set whatever other flags the intent
        // carries.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK,
                started.flags and (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        // Logout clears the stored token from the profileData preferences.
        assertNull(main.getSharedPreferences("profileData", Context.MODE_PRIVATE).getString("token", null))
    }
}
