package com.mivelin.newwigo.tracers

import android.app.Dialog
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.mivelin.newwigo.Activity.BarcodeScanner.BarcodeScannerActivity
import com.mivelin.newwigo.Activity.Main.MainActivity
import com.mivelin.newwigo.Activity.Main.MainModel
import com.mivelin.newwigo.Activity.Main.tracers.TracersFragment
import com.mivelin.newwigo.Activity.TracerMessenger.TracerMessengerActivity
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stub.sms.SmsStoreProvider

@RunWith(RobolectricTestRunner::class)
class TracersTest {
    /**
     * Set only by open(), so a helper called before it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var main: MainActivity
    private lateinit var tab: TracersFragment
    private lateinit var root: View
    /**
     * Looked up on every read, so it always follows the current root.
     */
    private val rv get() = root.findViewById<RecyclerView>(ViewIds.recyclerView)

    @Before
    fun reset() {
        // Runs before every test, because tests add, edit and delete tracers on the server while
        // open() expects seven cards each time.
        App.resetServer()
    }

    /** From the app's start, signed in with [token], to the Tracers tab; a good token waits for the list. */
    private fun open(token: String = App.TOKEN) {
        // commit() writes synchronously, and it must come before startSplash so that the app
        // starts with this token.
        RuntimeEnvironment.getApplication().getSharedPreferences("profileData", 0).edit().putString("token", token).commit()
        main = App.next(App.startSplash(), MainActivity::class.java)
        main.findViewById<View>(ViewIds.bottomBar_tracers).performClick()
        // first{} throws if no TracersFragment is attached after the tab click.
        tab = main.supportFragmentManager.fragments.first { it is TracersFragment } as TracersFragment
        root = tab.view!!
        // Only a good token can load the list; the stale-token test waits for the try-again row
        // itself instead.
        if (token == App.TOKEN) App.waitUntil("the list") { rv.adapter?.itemCount == 7 }
    }

    private fun card(i: Int): View {
        // A RecyclerView only has holders for laid-out positions, so the card is scrolled in and
        // the test waits for its holder rather than reading null.
        rv.scrollToPosition(i)
        App.waitUntil("card $i") { rv.findViewHolderForAdapterPosition(i) != null }
        return rv.findViewHolderForAdapterPosition(i)!!.itemView
    }

    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()
    private fun dialog(): Dialog = ShadowDialog.getLatestDialog()
    private fun Dialog.text(id: Int) = findViewById<EditText>(id).text.toString()
    private fun Dialog.type(id: Int, s: String) = findViewById<EditText>(id).setText(s)
    private fun Dialog.click(id: Int) = findViewById<View>(id).performClick()
    private fun string(id: Int) = main.getString(id)
    private fun homeDropped() = App.waitUntil("the Home tab dropped") { main.supportFragmentManager.findFragmentByTag("homeFragment") == null }

    /** The text of the newest alert bar laid over the given frame. */
    private fun alert(frame: View) = (frame as ViewGroup).getChildAt(frame.childCount - 1)
            .findViewById<TextView?>(android.support.design.R.id.snackbar_text)?.text?.toString()

    /**
     * Raw response text; tests check it with contains() on JSON fragments such as "title":"...".
     */
    private fun serverTracers() = App.http("GET", "/api/v1/clients/tracers")

    /**
     * Opens the add-tracer chooser and picks one way of adding from the latest dialog.
     */
    private fun addMethod(id: Int) {
        root.findViewById<View>(ViewIds.linearLayout_addTracer).performClick()
        dialog().click(id)
    }

    @Test
    fun listShowsCards() {
        open()
        val c = card(0)
        assertEquals("عنوان : پژو ۲۰۶", text(c, R.id.textView_title))
        assertEquals("نام راننده : علی رضایی", text(c, R.id.textView_driverName))
        assertEquals("مدل : GT400", text(c, R.id.textView_serialNumber))
        // Only the shape is checked, a 14xx/MM/DD Persian date, since the exact date is not fixed
        // here.
        assertTrue(text(c, R.id.textView_expireDate).matches(Regex("تاریخ انقضا : 14\\d\\d/\\d\\d/\\d\\d")))
        assertEquals("09120000001", text(c, R.id.textView_simNumber))
    }

    @Test
    fun failedLoadShowsTryAgainWhichLoadsAgain() {
        open("stale-token")
        App.waitUntil("the try-again row") { root.findViewById<View>(ViewIds.linearLayout_tryAgainRoot).visibility == View.VISIBLE }
        assertEquals("نشست شما معتبر نیست، لطفا دوباره وارد شوید", alert(root))
        // The session is replaced in place, so the try-again click reloads with the good token
        // without restarting the app.
        MainModel.Companion.setSession(App.TOKEN)
        root.findViewById<View>(ViewIds.linearLayout_tryAgain).performClick()
        App.waitUntil("the list") { rv.adapter?.itemCount == 7 }
        assertEquals(View.GONE, root.findViewById<View>(ViewIds.linearLayout_tryAgainRoot).visibility)
    }

    @Test
    fun addByImeiOpensPrefilledFormAndSavedTracerJoinsList() {
        open()
        addMethod(ViewIds.button_auto_IMEI)
        val imei = dialog()
        imei.type(ViewIds.editText_IMEI_fi, "86400000000010")
        // Counts the dialogs on screen that show the loading indicator (R.id.avi); compared with
        // the count before a send.
        val loading = { ShadowDialog.getShownDialogs().count { it.isShowing && it.findViewById<View?>(R.id.avi) != null } }
        val shown = loading()
        imei.click(ViewIds.button_send_fi)
        // "86400000000010" has 14 digits, so it is refused on the spot with a toast and the dialog
        // stays open.
        assertEquals(string(R.string.invalid_imei), App.lastToast())
        assertTrue(imei.isShowing)
        assertEquals(shown, loading()) // no loading for a refused IMEI
        // 15 digits passes the local check but the server knows no tracer with it, so the answer
        // is an alert bar.
        imei.type(ViewIds.editText_IMEI_fi, "864000000000999")
        imei.click(ViewIds.button_send_fi)
        App.waitUntil("the unknown IMEI's alert") { alert(root) == "ردیابی با این شماره IMEI یافت نشد" }

        addMethod(ViewIds.button_auto_IMEI)
        dialog().type(ViewIds.editText_IMEI_fi, "864000000000101")
        dialog().click(ViewIds.button_send_fi)
        // The latest dialog becomes the add form once the lookup of 864000000000101 returns; its
        // serial and starter code come prefilled.
        App.waitUntil("the prefilled form") { dialog().findViewById<View?>(ViewIds.editText_serialNumber_add) != null }
        val form = dialog()
        assertEquals("WG2101", form.text(ViewIds.editText_serialNumber_add))
        assertEquals("220101", form.text(ViewIds.editText_starterCode_add))
        form.type(ViewIds.editText_tracerName_add, "پژو پارس")
        form.type(ViewIds.editText_driverName_add, "مریم")
        form.type(ViewIds.editText_tracerPhoneNumber_add, "09121112233")
        form.click(ViewIds.button_commit_add)
        // The new tracer is appended, so 7 cards become 8 and it sits at position 7.
        App.waitUntil("the new card") { rv.adapter!!.itemCount == 8 }
        assertEquals("عنوان : پژو پارس", text(card(7), R.id.textView_title))
        assertTrue(serverTracers().contains("\"title\":\"پژو پارس\""))
        // Each change saved on the server is expected to remove the fragment tagged homeFragment.
        homeDropped()
    }

    @Test
    fun manualFormChecksInOrderThenShowsServerRejection() {
        open()
        addMethod(ViewIds.button_manual)
        val form = dialog()
        val fields = listOf(ViewIds.editText_serialNumber_add to "WG2101", ViewIds.editText_starterCode_add to "220109",
                ViewIds.editText_tracerName_add to "پراید", ViewIds.editText_driverName_add to "رضا",
                ViewIds.editText_tracerPhoneNumber_add to "09121112233")
        val errors = listOf(R.string.invalid_serialNumber, R.string.invalid_starterCode, R.string.invalid_tracer_title,
                R.string.invalid_driverName, R.string.invalid_simNumber)
        // Every field starts too short, e.g. "09121112233" becomes "09", so each commit fails on
        // exactly one field.
        for ((id, good) in fields) form.type(id, good.take(2))
        // Each round shows the error for the first bad field in form order and then fixes that
        // field. Round 0 gets invalid_serialNumber for "WG"; after "WG2101" is typed, round 1 gets
        // invalid_starterCode for "22", and so on through the SIM number.
        fields.forEachIndexed { i, (id, good) ->
            form.click(ViewIds.button_commit_add)
            assertEquals(string(errors[i]), App.lastToast())
            assertTrue(form.isShowing)
            form.type(id, good)
        }
        form.click(ViewIds.button_commit_add)
        // All local checks pass now, but the server rejects starter code 220109 for WG2101, so
        // nothing joins the list.
        App.waitUntil("the server's rejection") { alert(root) == "سریال یا کد فعال سازی ردیاب اشتباه است" }
        assertEquals(7, rv.adapter!!.itemCount)
    }

    @Test
    fun editSavesOnServerAndUpdatesCard() {
        open()
        card(1).performClick()
        val form = dialog()
        assertEquals("موتور پیک", form.text(ViewIds.editText_tracerName))
        // Position 3 comes from the card's saved usage. After setSelection(2) below, the server
        // stores usage_id 3, so position p is sent as usage_id p + 1.
        assertEquals(3, form.findViewById<Spinner>(ViewIds.spinner_carType).selectedItemPosition)
        form.type(ViewIds.editText_tracerName, "موتور جدید")
        form.findViewById<Spinner>(ViewIds.spinner_carType).setSelection(2)
        form.click(ViewIds.button_commit)
        App.waitUntil("the card updated") { text(card(1), R.id.textView_title) == "عنوان : موتور جدید" }
        assertTrue(serverTracers().contains("\"usage_id\":3,\"title\":\"موتور جدید\""))
        homeDropped()
    }

    @Test
    fun deleteRemovesOnServerAndFromList() {
        open()
        // A long click opens the delete confirmation, whose done button removes the tracer.
        card(0).performLongClick()
        dialog().click(ViewIds.button_done_d)
        App.waitUntil("the card removed") { rv.adapter!!.itemCount == 6 }
        // The former second card moves up to position 0.
        assertEquals("عنوان : موتور پیک", text(card(0), R.id.textView_title))
        assertFalse(serverTracers().contains("پژو ۲۰۶"))
        homeDropped()
    }

    @Test
    fun chargeDialsUssdAndPaymentOpensChooser() {
        open()
        card(0).findViewById<View>(R.id.button_charge).performClick()
        val call = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CALL, call.action)
        // The USSD code wraps the card's SIM number: *733*2* + 09120000001 + #.
        assertEquals("*733*2*09120000001#", call.data!!.schemeSpecificPart)
        root.findViewById<View>(ViewIds.linearLayout_factor).performClick()
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps a view intent for the payment page on the server's base URL, carrying
        // the session token.
        assertEquals(App.base() + "/payment/?token=" + App.TOKEN, chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.dataString)
    }

    @Test
    fun messagesListTheSimsSmsTranslated() {
        val store = Robolectric.setupContentProvider(SmsStoreProvider::class.java, "sms")
        fun sms(address: String, type: Int, body: String, date: Long) = store.insert(Uri.parse("content://sms/"),
                ContentValues().apply { put("address", address); put("type", type); put("body", body); put("date", date) })
        // Types 1 and 2 are Android's inbox and sent types. The first four rows belong to card 0's
        // SIM, written as +98 instead of the leading 0; the fifth is another SIM's and must not
        // appear.
        sms("+989120000001", 2, "RESET#", 1000)
        sms("+989120000001", 2, "SENALM,ON#", 1500)
        sms("+989120000001", 2, "TIMER,5,300#", 1700)
        sms("+989120000001", 1, "Vibration Alarm!", 2000)
        sms("+989120000002", 1, "Cut off Power Alarm!", 3000)
        open()
        card(0).findViewById<View>(R.id.textView_messages).performClick()
        val list = App.next(main, TracerMessengerActivity::class.java).findViewById<RecyclerView>(ViewIds.recyclerView)
        App.waitUntil("the messages") { list.childCount == 4 }
        // Newest first by date (2000, 1700, 1500, 1000), each command translated; TIMER,5,300#
        // becomes 5 seconds moving and 300 seconds stopped.
        assertEquals(listOf("هشدار لرزش", "زمان بندی ارسال داده \n در حال حرکت : 5 ثانیه\nدر حال توقف : 300 ثانیه",
                "روشن کردن هشدار لرزه", "راه اندازی مجدد ردیاب"), (0..3).map { text(list.getChildAt(it), ViewIds.textView_msg) })
    }

    @Test
    fun expiredTracerShowsExpiryAlertOnEveryAction() {
        open()
        // Card 6 is the seeded expired tracer.
        val c = card(6)
        val frame = root as ViewGroup
        // Baseline child count of the frame, so each action's new alert bar can be counted.
        val bars = frame.childCount
        c.performClick()
        for (id in listOf(R.id.button_charge, R.id.textView_settings, R.id.textView_messages)) c.findViewById<View>(id).performClick()
        // Four actions (the card and its three buttons) each add one bar and do nothing else: no
        // activity starts and no child fragment opens.
        assertEquals(bars + 4, frame.childCount)
        assertEquals("تاریخ انقضای این ردیاب به پایان رسیده است", alert(root))
        assertNull(shadowOf(main).nextStartedActivity)
        assertTrue(tab.childFragmentManager.fragments.isEmpty())
    }

    @Test
    fun scannerLooksUpA15DigitImeiAndRejectsOtherCodes() {
        open()
        addMethod(ViewIds.button_auto_QRcode)
        // The scanner is started for a result, which Robolectric only records, so the test builds
        // it from the same intent.
        val request = shadowOf(main).nextStartedActivityForResult
        assertEquals(BarcodeScannerActivity::class.java.name, request.intent.component!!.className)
        val scanner = Robolectric.buildActivity(BarcodeScannerActivity::class.java, request.intent).setup().get()
        // Feeds a code straight to the scanner's handler as if the camera had decoded it.
        fun scan(code: String) = scanner.handleResult(Result(code, null, null, BarcodeFormat.QR_CODE))
        // The trailing X makes the code not all digits, so it is refused locally with a toast.
        scan("86400000000010X")
        assertEquals(string(R.string.invalid_barcode), App.lastToast())
        scan("864000000000999")
        val scanFrame = scanner.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        App.waitUntil("the unknown IMEI's alert") { alert(scanFrame) == "ردیابی با این شماره IMEI یافت نشد" }
        // An unknown IMEI keeps the scanner open for another try.
        assertFalse(scanner.isFinishing)
        scan("864000000000102")
        App.waitUntil("the scanner's result") { scanner.isFinishing }
        // Passes the scanner's result back to MainActivity by hand, which then looks up the IMEI
        // and opens the prefilled form.
        shadowOf(main).receiveResult(request.intent, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
        App.waitUntil("the prefilled form") { dialog().findViewById<View?>(ViewIds.editText_serialNumber_add) != null }
        assertEquals("WG2102", dialog().text(ViewIds.editText_serialNumber_add))
        assertEquals("220102", dialog().text(ViewIds.editText_starterCode_add))
        // The add-method dialog is closed once the form takes over.
        assertFalse(tab.addTracerDialog.isShowing)
    }
}
