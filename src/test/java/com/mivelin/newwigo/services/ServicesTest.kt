/*
 * Tests the services screen that opens inside the tracers fragment: listing, load failure with
 * retry, adding, editing and deleting. Each change is checked in the UI and, where data changes,
 * against the test server directly. Every test starts from a reset server and a signed-in main
 * activity already switched to the Tracers tab. open, list and row wait on the RecyclerView before
 * cards are read, and commit clicks a dialog button and can check the toast that follows.
 * serverServices reads the stored services over HTTP without going through the app, and the reset
 * data gives three services, the default row count.
 */
package com.mivelin.newwigo.services

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.support.design.widget.TextInputLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.Spinner
import android.widget.TextView
import com.mivelin.newwigo.Activity.Main.Fragment.Tracers.SubFragment.Services.ServicesFragment
import com.mivelin.newwigo.Activity.Main.MainActivity
import com.mivelin.newwigo.Activity.Main.MainModel
import com.mivelin.newwigo.Activity.Main.home.HomeFragment
import com.mivelin.newwigo.Activity.Main.tracers.TracersFragment
import com.mivelin.newwigo.AppResources.ViewIds
import com.mivelin.newwigo.R
import com.mivelin.newwigo.testing.App
import com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL

/** The services screen, from the app's start: Tracers tab -> toolbar "services". */
@RunWith(RobolectricTestRunner::class)
class ServicesTest {
    private lateinit var main: MainActivity
    private lateinit var tracers: TracersFragment

    @Before
    fun start() {
        App.resetServer()
        main = App.startSignedIn(MainActivity::class.java)
        // The home fragment must hold its tracer list before the tab switch. The wait also checks
        // that its view exists, so the model is read only once the fragment is created.
        App.waitUntil("home tracers") {
            (main.supportFragmentManager.findFragmentByTag("homeFragment") as? HomeFragment)?.takeIf { it.view != null }?.model?.getTracerList() != null
        }
        App.view<View>(main, ViewIds.bottomBar_tracers).performClick()
        App.waitUntil("tracers tab") { main.supportFragmentManager.fragments.any { it is TracersFragment && it.view != null } }
        // Kept for the whole test because the services screen lives in this fragment's child
        // manager.
        tracers = main.supportFragmentManager.fragments.first { it is TracersFragment } as TracersFragment
    }

    /**
     * Returns null when the services screen is not attached, which is how the tests detect that it
     * closed.
     */
    private fun services() = tracers.childFragmentManager.fragments.firstOrNull { it is ServicesFragment }

    /**
     * Throws unless the services screen and its view exist, so call it only after open or after a
     * wait on services().
     */
    private fun <V : View> find(id: Int): V = services()!!.view!!.findViewById(id)

    /** Opens the services screen and waits for its list. */
    private fun open(rows: Int = 3): RecyclerView {
        tracers.view!!.findViewById<View>(R.id.linearLayout_service).performClick()
        App.waitUntil("services screen") { services()?.view != null }
        return list(rows)
    }

    private fun list(rows: Int): RecyclerView {
        val list = find<RecyclerView>(R.id.recyclerView)
        // Both conditions are needed, because the adapter can report its count before any row is
        // laid out.
        App.waitUntil("$rows service rows") { list.adapter?.itemCount == rows && list.childCount > 0 }
        return list
    }

    /** The card at the position, scrolled into view. */
    private fun RecyclerView.row(position: Int): View {
        // A view holder exists only for a laid-out row, so the row is scrolled to and waited for
        // before it is read.
        scrollToPosition(position)
        App.waitUntil("row $position") { findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

    /** The top alert's text. */
    private fun alert() = tracers.view!!.findViewById<TextView>(android.support.design.R.id.snackbar_text)?.text?.toString()

    private fun dialog(): Dialog = ShadowDialog.getLatestDialog()

    private fun commit(d: Dialog, id: Int, toast: Int?) {
        d.findViewById<View>(id).performClick()
        // A condition that is already true ends the wait at once. A null toast id skips the toast
        // check, for commits that must go through.
        App.waitUntil("commit") { true }
        if (toast != null) assertEquals(main.getString(toast), App.lastToast())
    }

    /** The user's services as the server holds them. */
    private fun serverServices(): String {
        val c = URL(App.base() + "/api/v1/clients/tracers/services").openConnection() as HttpURLConnection
        // The request uses the same bearer token the app is signed in with, so it returns that
        // user's services.
        c.setRequestProperty("Authorization", "Bearer " + App.TOKEN)
        return c.inputStream.readBytes().toString(Charsets.UTF_8)
    }

    @Test
    fun listShowsServicesAndBackReturnsToTracers() {
        val row = open().row(0)
        assertEquals("عنوان : تعویض روغن موتور", text(row, R.id.textView_title))
        assertEquals("عنوان ردیاب : پژو ۲۰۶", text(row, R.id.textView_tracerTitle))
        assertEquals("نوع : تعویض روغن", text(row, R.id.textView_serviceType))
        // The remaining distance and start time vary, so only their shape is checked. The start is
        // a time followed by a Persian-calendar date in the 14xx years.
        assertTrue(text(row, R.id.textView_status), text(row, R.id.textView_status).matches(Regex("مسافت باقیمانده  : \\d+ کیلومتر")))
        assertTrue(text(row, R.id.textView_startDate), text(row, R.id.textView_startDate).matches(Regex("شروع  : \\d\\d:\\d\\d:\\d\\d 14\\d\\d/\\d\\d/\\d\\d")))

        find<View>(R.id.linearLayout_back).performClick()
        App.waitUntil("tracer list back") { services() == null }
        assertEquals(View.VISIBLE, tracers.view!!.findViewById<View>(R.id.linearLayout_tracersRoot).visibility)

        open()
        // The back key must close the screen just as its own back button does.
        main.onBackPressed()
        App.waitUntil("tracer list back by the back key") { services() == null }
    }

    @Test
    fun failedLoadShowsTryAgain() {
        // An unaccepted token makes the load fail. The failure must hide the list, show the
        // try-again view and put the server's message in the snackbar.
        MainModel.Companion.setSession("expired-token")
        tracers.view!!.findViewById<View>(R.id.linearLayout_service).performClick()
        App.waitUntil("try again") { services()?.view?.let { find<View>(R.id.linearLayout_tryAgainRoot).visibility == View.VISIBLE } == true }
        assertEquals(View.GONE, find<View>(R.id.linearLayout_servicesRoot).visibility)
        assertEquals("نشست شما معتبر نیست، لطفا دوباره وارد شوید", alert())

        // The valid token is restored before retrying, so the retry loads all three rows and hides
        // the try-again view.
        MainModel.Companion.setSession(App.TOKEN)
        find<View>(R.id.linearLayout_tryAgain).performClick()
        list(3)
        assertEquals(View.GONE, find<View>(R.id.linearLayout_tryAgainRoot).visibility)
    }

    @Test
    fun addChecksInOrderAndCreatesWithGregorianDate() {
        open()
        find<View>(R.id.linearLayout_add).performClick()
        App.waitUntil("add dialog") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.spinner_service_groups_a) != null }
        val d = dialog()
        val tracerSpinner = d.findViewById<Spinner>(R.id.spinner_tracers_a)
        val groupSpinner = d.findViewById<Spinner>(R.id.spinner_service_groups_a)
        val hint = { d.findViewById<TextInputLayout>(R.id.textInputLayout_duration_a).hint.toString() }
        // The tracer spinner's second entry and the four service groups come from the reset
        // server's data.
        assertEquals("موتور پیک", tracerSpinner.adapter.getItem(1))
        assertEquals(4, groupSpinner.adapter.count)
        App.waitUntil("hint for the first group") { hint() == "کارکرد سرویس بر حسب کیلومتر" }
        tracerSpinner.setSelection(1, false)
        // Spinner positions are zero-based while the server's ids start at one. Tracer position 1
        // and group position 2 are stored as tracer_id 2 and group_id 3, as the server check at
        // the end shows.
        groupSpinner.setSelection(2, false)
        App.waitUntil("hint follows the group") { hint() == "کارکرد سرویس بر حسب روز" }

        val title = d.findViewById<EditText>(R.id.editText_serviceTitle_a)
        title.setText("بی")
        // Fields are checked in order: title, start date, then duration. Here the two-letter title
        // fails first, and once the title is valid the empty start date is reported next.
        commit(d, R.id.button_commit_a, R.string.invalid_service_title)
        title.setText("بیمه بدنه")
        commit(d, R.id.button_commit_a, R.string.invalid_start_date)

        d.findViewById<View>(R.id.editText_startDate_a).performClick()
        App.waitUntil("date picker") { (main.fragmentManager.findFragmentByTag("datePickerFrom") as? DatePickerDialog)?.dialog?.isShowing == true }
        val picker = (main.fragmentManager.findFragmentByTag("datePickerFrom") as DatePickerDialog).dialog as AlertDialog
        val numbers = ArrayList<NumberPicker>()
        // Walks the picker's view tree depth-first, so the three NumberPickers are collected in
        // layout order, taken here as year, month and day.
        fun collect(v: View) { if (v is NumberPicker) numbers.add(v) else if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i)) }
        collect(picker.window!!.decorView)
        // Persian date 1398/1/1 is 21 March 2019, which must reach the server as
        // 2019-03-21T00:00:00.
        numbers[0].value = 1398; numbers[1].value = 1; numbers[2].value = 1
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        App.waitUntil("date set") { d.findViewById<TextView>(R.id.editText_startDate_a).text.toString() == "1398/1/1" }
        commit(d, R.id.button_commit_a, R.string.invalid_duration)

        d.findViewById<EditText>(R.id.editText_duration_a).setText("365")
        commit(d, R.id.button_commit_a, null)
        val row = list(4).row(3)
        assertFalse(d.isShowing)
        assertEquals("عنوان : بیمه بدنه", text(row, R.id.textView_title))
        assertEquals("عنوان ردیاب : موتور پیک", text(row, R.id.textView_tracerTitle))
        assertEquals("نوع : بیمه شخص ثالث", text(row, R.id.textView_serviceType))
        // The card shows the stored midnight as 03:30:00, three and a half hours later, with month
        // and day zero-padded to 01/01.
        assertEquals("شروع  : 03:30:00 1398/01/01", text(row, R.id.textView_startDate))
        assertTrue(serverServices(), serverServices().contains("\"tracer_id\":2,\"group_id\":3,\"title\":\"بیمه بدنه\",\"started_at\":\"2019-03-21T00:00:00\""))
    }

    @Test
    fun editChecksShowsServerErrorAndUpdatesTheCard() {
        val list = open()
        list.row(1).performClick()
        // A duration of zero passes the local checks but the server refuses it. The card keeps its
        // old title.
        dialog().findViewById<EditText>(R.id.editText_duration_es).setText("0")
        commit(dialog(), R.id.button_commit_es, null)
        // alert() reads the snackbar inside the tracers view and is null while no snackbar is
        // showing.
        App.waitUntil("the server's refusal") { alert() == "کارکرد سرویس معتبر نیست" }
        assertEquals("عنوان : بیمه شخص ثالث پژو", text(list.row(1), R.id.textView_title))

        list.row(1).performClick()
        val d = dialog()
        val title = d.findViewById<EditText>(R.id.editText_serviceTitle_es)
        val duration = d.findViewById<EditText>(R.id.editText_duration_es)
        assertEquals("بیمه شخص ثالث پژو", title.text.toString())
        assertEquals("365", duration.text.toString())
        assertEquals("کارکرد سرویس بر حسب روز", d.findViewById<TextInputLayout>(R.id.textInputLayout_duration_es).hint.toString())

        // A one-letter title fails, while the three-letter title below passes, after which the
        // empty duration is reported.
        title.setText("ب")
        duration.setText("")
        commit(d, R.id.button_commit_es, R.string.invalid_service_title)
        title.setText("بدن")
        commit(d, R.id.button_commit_es, R.string.invalid_duration)
        duration.setText("400")
        commit(d, R.id.button_commit_es, null)
        App.waitUntil("card updated") { text(list.row(1), R.id.textView_title) == "عنوان : بدن" }
        // The server stores the duration as a string, which is why the check quotes 400.
        assertTrue(serverServices().contains("\"title\":\"بدن\",\"started_at\""))
        assertTrue(serverServices().contains("\"duration\":\"400\""))
    }

    @Test
    fun deleteAfterConfirmRemovesTheCard() {
        // A long click asks for confirmation, and the done button deletes the service.
        open().row(0).performLongClick()
        commit(dialog(), R.id.button_done_s, null)
        // After the delete, two rows remain and the former second card moves to the top.
        val list = list(2)
        assertEquals("عنوان : بیمه شخص ثالث پژو", text(list.row(0), R.id.textView_title))
        assertFalse(serverServices().contains("تعویض روغن موتور"))
    }
}
