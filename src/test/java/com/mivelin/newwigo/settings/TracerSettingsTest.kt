/*
 * Tests a tracer's settings screen, opened from a card in the Tracers tab. Alarm and device
 * commands go to the tracer by internet, by SMS to its SIM, or automatically by internet with SMS
 * as the fallback. Before starting the activity, each test stores the send method where Settings
 * keeps it. As the tests below use them, position 0 is automatic, 1 is internet and 2 is SMS. Sent
 * SMS are read from Robolectric's shadow SmsManager, and shown text by walking the activity
 * window's view tree. alarm() returns the default tab's fragment, while device() first selects the
 * second tab.
 */
package com.mivelin.newwigo.settings

import android.graphics.drawable.ColorDrawable
import android.preference.PreferenceManager
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.telephony.SmsManager
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import com.mivelin.newwigo.Activity.Main.MainActivity
import com.mivelin.newwigo.Activity.Main.MainModel
import com.mivelin.newwigo.Activity.Main.TracerSettings.Commands.TracerAlarmSettingsFragment
import com.mivelin.newwigo.Activity.Main.Tracers.AlarmSettings.AlarmSettingsFragment
import com.mivelin.newwigo.Activity.Main.Tracers.TracerSettings.Tabs.sms.TracerSettingsTabsFragment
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A tracer's settings (Tracers tab, a card's "settings"): alarm and device commands by internet or SMS. */
@RunWith(RobolectricTestRunner::class)
class TracerSettingsTest {
    private lateinit var main: MainActivity
    /**
     * Robolectric's shadow records the last text message handed to the default SmsManager.
     */
    private val sms get() = shadowOf(SmsManager.getDefault())

    /**
     * Only the server is reset here. The activity is started by open, after the preference is
     * written.
     */
    @Before
    fun reset() = App.resetServer()

    /** From the app's start, with the send method stored as Settings stores it, to a tracer's settings. */
    private fun open(method: Int, position: Int = 0): TracerSettingsTabsFragment {
        // commit() writes synchronously, so the value is in place before the activity starts.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("send_command_method_position", method).commit()
        main = App.startSignedIn(MainActivity::class.java)
        App.view<View>(main, ViewIds.bottomBar_tracers).performClick()
        return settingsOf(position)
    }

    private fun tracers() = main.supportFragmentManager.fragments.filterIsInstance<TracersFragment>().single()

    private fun settings() = tracers().childFragmentManager.fragments.filterIsInstance<TracerSettingsTabsFragment>()

    private fun settingsOf(position: Int): TracerSettingsTabsFragment {
        var card: View? = null
        // Scrolling is retried inside the wait because the list may not be loaded yet, and the
        // card exists only once its row is laid out.
        App.waitUntil("the tracers listed") {
            val list = tracers().view?.findViewById<RecyclerView>(ViewIds.recyclerView)
            list?.scrollToPosition(position)
            card = list?.findViewHolderForAdapterPosition(position)?.itemView
            card != null
        }
        card!!.findViewById<View>(R.id.textView_settings).performClick()
        App.waitUntil("the settings shown") { settings().any { it.view != null } }
        // single() fails if a second settings screen was left open.
        return settings().single()
    }

    private fun back(tabs: TracerSettingsTabsFragment) {
        tabs.view!!.findViewById<View>(R.id.linearLayout_back).performClick()
        App.waitUntil("the list again") { settings().isEmpty() }
    }

    private fun TracerSettingsTabsFragment.alarm() = childFragmentManager.fragments.filterIsInstance<AlarmSettingsFragment>().single()

    private fun TracerSettingsTabsFragment.device(): TracerAlarmSettingsFragment {
        // The tab is selected before the lookup, and single() requires that exactly one
        // TracerAlarmSettingsFragment is then attached.
        view!!.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        return childFragmentManager.fragments.filterIsInstance<TracerAlarmSettingsFragment>().single()
    }

    /**
     * EditTexts and buttons are TextViews too, so their text is collected. The ViewGroup case
     * comes first so that every nested view is reached.
     */
    private fun texts(v: View): List<String> = when (v) {
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        is TextView -> listOf(v.text.toString())
        else -> emptyList()
    }

    /**
     * Only text inside the activity's window is searched.
     */
    private fun shown(text: String) = text in texts(main.window.decorView)

    private fun shown(id: Int) = shown(main.getString(id))

    private fun Fragment.row(title: String): View {
        val rows = view!!.findViewById<ViewGroup>(ViewIds.linearLayout_scrollViewRoot)
        // The title must equal one text of the row. A title that begins a longer title therefore
        // does not match the longer row.
        return (0 until rows.childCount).map { rows.getChildAt(it) }.first { title in texts(it) }
    }

    private fun View.click(id: Int) = findViewById<View>(id).performClick()

    /**
     * A row's button turns grey once its command succeeds, and the tests use that as the marker.
     */
    private fun View.grey() = (background as? ColorDrawable)?.color == ContextCompat.getColor(main, R.color.grey_300)

    private fun sent(text: String) {
        App.waitUntil("SMS $text") { sms.lastSentTextMessageParams?.text == text }
        // Every SMS must go to the selected tracer's SIM number.
        assertEquals("+989120000001", sms.lastSentTextMessageParams.destinationAddress)
    }

    @Test
    fun alarmRowSentOnlineShowsTheReplyAndKeepsItsStatePerTracer() {
        val tabs = open(1)
        assertTrue(shown("تنظیمات پژو ۲۰۶"))
        val on = tabs.alarm().row("هشدار ضعف باتری").findViewById<View>(ViewIds.linearLayout_active_a)
        on.performClick()
        App.waitUntil("the device's reply") { shown("BATALM:ON,1 OK") }
        // Sent online, the device's reply is shown on screen and the pressed button turns grey.
        assertTrue(on.grey())
        back(tabs)
        // the second tracer has the same command, never sent to it
        val other = settingsOf(1)
        // The other tracer's matching row is not grey, so the marking belongs to one tracer. The
        // first tracer's row is still grey when its settings reopen.
        assertFalse(other.alarm().row("هشدار ضعف باتری").findViewById<View>(ViewIds.linearLayout_active_a).grey())
        back(other)
        assertTrue(settingsOf(0).alarm().row("هشدار ضعف باتری").findViewById<View>(ViewIds.linearLayout_active_a).grey())
    }

    @Test
    fun deviceValueRowSendsThePickedValueOnline() {
        open(1).device().row("تنظیم حد زمانی حالت دفاعی").click(ViewIds.linearLayout_send_s)
        val dialog = ShadowDialog.getLatestDialog()
        // The sent value is the progress plus one: progress 4 goes out as 5.
        dialog.findViewById<SeekBar>(ViewIds.seekBar).progress = 4
        dialog.findViewById<View>(ViewIds.button_send).performClick()
        App.waitUntil("the device's reply") { shown("DEFENSE:5 OK") }
    }

    @Test
    fun smsMethodSendsToTheSim() {
        val tabs = open(2)
        val on = tabs.alarm().row("هشدار ضعف باتری").findViewById<View>(ViewIds.linearLayout_active_a)
        on.performClick()
        // By SMS the command is comma-separated and ends with #, unlike the colon form in the
        // online reply.
        sent("BATALM,ON,1#")
        assertTrue(shown(R.string.send_sms_successful) && on.grey())
        tabs.alarm().row("هشدار ضعف باتری خودرو").click(ViewIds.linearLayout_deActive_a) // the car's battery, not the tracer's
        sent("EXBATALM,OFF#")
        val center = tabs.device().row("تعریف شماره صاحب ردیاب")
        // Clearing first makes the null check below prove that nothing was sent.
        sms.clearLastSentTextMessageParams()
        center.click(ViewIds.linearLayout_send_se) // "09" as prefilled is too short
        assertTrue(shown(R.string.incomplete_inputs))
        assertNull(sms.lastSentTextMessageParams)
        center.findViewById<EditText>(ViewIds.editText_se).setText("09121111111")
        center.click(ViewIds.linearLayout_send_se)
        sent("CENTER,A,09121111111#")
    }

    @Test
    fun adminNumbersGoInOrderAndInFull() {
        val device = open(2).device()
        fun send(title: String, number: String): String? {
            sms.clearLastSentTextMessageParams()
            val row = device.row(title)
            row.findViewById<EditText>(ViewIds.editText_se).setText(number)
            row.click(ViewIds.linearLayout_send_se)
            return sms.lastSentTextMessageParams?.text
        }
        val first = "تعریف مدیر اول (Admin)"
        val second = "تعریف مدیر دوم (Admin)"
        val third = "تعریف مدیر سوم (Admin)"
        // Admin numbers must be set in order. The second is refused before the first, and the
        // third before the second.
        assertNull(send(second, "09122222222"))
        assertTrue(shown(R.string.incomplete_firstAdmin))
        // Ten digits are refused and eleven are accepted.
        assertNull(send(first, "0912111111"))
        assertEquals("SOS,A,09121111111#", send(first, "09121111111"))
        assertNull(send(third, "09123333333"))
        assertTrue(shown(R.string.incomplete_secondAdmin))
        assertNull(send(second, "0912222222"))
        // Each later admin command repeats the numbers already set, so the third command carries
        // all three.
        assertEquals("SOS,A,09121111111,09122222222#", send(second, "09122222222"))
        assertNull(send(third, "0912333333"))
        assertEquals("SOS,A,09121111111,09122222222,09123333333#", send(third, "09123333333"))
    }

    @Test
    fun automaticMethodFallsBackToSmsOnErrorAndTimeout() {
        val tabs = open(0)
        // With a rejected token, the automatic method falls back to SMS.
        MainModel.Companion.setSession("revoked") // the server answers 401
        tabs.alarm().row("هشدار ضعف باتری").click(ViewIds.linearLayout_active_a)
        sent("BATALM,ON,1#")
        MainModel.Companion.setSession(App.TOKEN)
        // The stub keeps the command pending, so the app gives up polling and sends the SMS. That
        // needs the longer wait.
        App.http("POST", "/stub/settings?pending=1") // the device never answers: the polls give up
        tabs.device().row("درخواست وضعیت دستگاه").click(ViewIds.linearLayout_send_s)
        App.waitLong("SMS STATUS#") { sms.lastSentTextMessageParams?.text == "STATUS#" }
        // Checks the destination of the fallback SMS found above.
        sent("STATUS#")
        // a successful reply with no body, to the send and then to a status check
        App.http("POST", "/stub/settings?empty=custom/send")
        tabs.alarm().row("هشدار ضعف باتری").click(ViewIds.linearLayout_deActive_a)
        sent("BATALM,OFF#")
        App.http("POST", "/stub/settings?empty=commands/check")
        tabs.alarm().row("هشدار قطع برق").click(ViewIds.linearLayout_active_a)
        sent("POWERALM,ON,1,5,300#")
    }

    @Test
    fun internetMethodShowsTheServerError() {
        // The internet-only method shows the server's error and, in each case below except the
        // balance request, sends no SMS.
        val tabs = open(1)
        MainModel.Companion.setSession("revoked")
        val device = tabs.device()
        device.row("درخواست وضعیت دستگاه").click(ViewIds.linearLayout_send_s)
        App.waitUntil("the server's error") { shown("نشست شما معتبر نیست، لطفا دوباره وارد شوید") }
        assertNull(sms.lastSentTextMessageParams)
        MainModel.Companion.setSession(App.TOKEN)
        App.http("POST", "/stub/settings?pending=1") // the device never answers
        tabs.alarm().row("هشدار ضعف باتری").click(ViewIds.linearLayout_active_a)
        // When the device never answers, the timeout shows the server error, again with no SMS.
        App.waitLong("the timeout") { shown(R.string.server_err) }
        assertNull(sms.lastSentTextMessageParams)
        // the SIM's balance is asked by SMS whatever the method
        device.row("مشاهده شارژ سیم کارت").click(ViewIds.linearLayout_send_se)
        sent("BALANCE,*141*1##")
    }
}
