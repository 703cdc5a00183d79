/*
 * Builds a tracer's alarm-settings screen as a list of rows, each of which sends a device command
 * string through the presenter. onCreateView sets up the fields, creates the model and
 * SendMessagePresenter, then calls reload(); setupTracerAlarms picks the rows for a tracer type.
 * Toggle and alarm rows save the last state sent in the default SharedPreferences and grey out the
 * matching half when the row is built. Seek-bar and alarm rows open a dialog where the picked
 * value replaces "$" in the command before it is sent.
 */
package com.mivelin.newwigo.Activity.Main.Tracers.AlarmSettings

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.preference.PreferenceManager
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.SeekBar
import com.androidadvance.topsnackbar.TSnackbar
import com.mivelin.newwigo.AppResources.ViewIds
import com.mivelin.newwigo.Activity.Main.Tracers.TracerSettings.Tabs.sms.TracerSettingsTabsFragment
import com.mivelin.newwigo.CustomLib.AlertSnackbar
import com.mivelin.newwigo.CustomLib.ScreenFragment
import com.mivelin.newwigo.CustomLib.LoadingDialog
import com.mivelin.newwigo.CustomLib.SansLightTextView
import com.mivelin.newwigo.CustomLib.SansTextView
import com.mivelin.newwigo.R

/**
 * A fragment whose rows are inflated without a parent and filled with fixed strings, which is why
 * these two lint checks are turned off.
 */
@SuppressLint("SetTextI18n", "InflateParams")
class AlarmSettingsFragment : ScreenFragment() {
    /**
     * Set from getActivity() in onCreateView; the dialogs, colours and string lookups all use it.
     */
    private lateinit var activity: Activity
    /**
     * Every row click reaches the presenter through a cast to OnViewActionListener, not through
     * SendMessagePresenter's own type.
     */
    private lateinit var presenter: SendMessagePresenter
    private lateinit var model: AlarmSettingsModel
    private lateinit var rootView: View
    /**
     * Kept from onCreateView so the row builders can inflate rows later, outside that call.
     */
    private lateinit var inflater: LayoutInflater
    private lateinit var loadingBar: LoadingDialog
    private lateinit var topAlert: AlertSnackbar
    /**
     * The default preferences for the whole app, keyed here by tracer id followed by the active
     * command.
     */
    private lateinit var sharedPreferences: SharedPreferences
    /**
     * One editor is created in onCreateView and reused by every click; each apply() saves what it
     * has queued so far.
     */
    private lateinit var editor: SharedPreferences.Editor

    // Consumes every touch on the root view
    private object NoOpTouchListener : View.OnTouchListener {
        /**
         * Returning true ends dispatch at this root, so a touch that no child handles does not
         * reach views behind the fragment.
         */
        override fun onTouch(view: View, event: MotionEvent): Boolean = true
    }

    /**
     * Shared by the send buttons of both dialog types, so that a dialog closes only after its
     * command has been handed to the presenter.
     */
    private fun dismissDialog(dialog: Dialog) {
        dialog.dismiss()
    }

    /**
     * A row with no saved state and no dialog: each tap sends the same fixed command again.
     */
    private fun addSimpleRow(title: String, command: String) {
        // With a null parent, the layout params of the row's root are dropped, and addView then
        // gives the row the container's default params.
        val row = inflater.inflate(R.layout.row_dynamic_tracer_settings, null)
        row.findViewById<SansLightTextView>(ViewIds.textView_title_s).text = title
        row.findViewById<View>(ViewIds.linearLayout_send_s).setOnClickListener { (presenter as OnViewActionListener).sendCommand(command) }
        rootView.findViewById<LinearLayout>(ViewIds.linearLayout_scrollViewRoot).addView(row)
    }

    /**
     * Lets the user pick an integer from start to end, then sends command with "$" replaced by
     * that number; nothing is saved, so the dialog always opens at start.
     */
    private fun addSeekBarRow(title: String, subtitle: String, start: Int, end: Int, unit: String, command: String) {
        val row = inflater.inflate(R.layout.row_dynamic_tracer_settings, null)
        row.findViewById<SansLightTextView>(ViewIds.textView_title_s).text = title
        row.findViewById<View>(ViewIds.linearLayout_send_s).setOnClickListener {
            val dialog = Dialog(activity)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.dialog_tracer_alarm_seek_bar)
            // The dialog spans the screen width and is as tall as its content.
            dialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
            // The left and right areas both cancel the dialog without sending.
            dialog.findViewById<View>(ViewIds.linearLayout_left).setOnClickListener { dialog.cancel() }
            dialog.findViewById<View>(ViewIds.linearLayout_right).setOnClickListener { dialog.cancel() }
            dialog.findViewById<SansTextView>(ViewIds.textView_title).text = title
            dialog.findViewById<SansTextView>(ViewIds.textView_subtitle).text = subtitle
            // SeekBar progress begins at 0, so the range is shifted: start 1, end 5 gives max 4,
            // and progress 0..4 stands for 1..5.
            dialog.findViewById<SeekBar>(ViewIds.seekBar).max = end - start
            // With an empty unit, as for the sensitivity rows, the label still ends in a space,
            // for example "1 ".
            dialog.findViewById<SansLightTextView>(ViewIds.textView_seekCounter).text = start.toString() + " " + unit
            dialog.findViewById<SeekBar>(ViewIds.seekBar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    dialog.findViewById<SansLightTextView>(ViewIds.textView_seekCounter).text = (start + progress).toString() + " " + unit
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}
                override fun onStopTrackingTouch(seekBar: SeekBar) {}
            })
            dialog.findViewById<View>(ViewIds.button_send).setOnClickListener {
                // "$" in the command stands for the value picked on the seek bar
                (presenter as OnViewActionListener).sendCommand(command.replace("$", (dialog.findViewById<SeekBar>(ViewIds.seekBar).progress + start).toString()))
                dismissDialog(dialog)
            }
            dialog.show()
        }
        rootView.findViewById<LinearLayout>(ViewIds.linearLayout_scrollViewRoot).addView(row)
    }

    /**
     * Same dialog as addSeekBarRow for the active half, plus a plain deactivate half; both halves
     * share one stored state under the unfilled activeCommand key.
     */
    private fun addAlarmRow(title: String, subtitle: String, start: Int, end: Int, unit: String, activeCommand: String, deactiveCommand: String) {
        val row = inflater.inflate(R.layout.row_dynamic_alarm_settings, null)
        row.findViewById<SansLightTextView>(ViewIds.textView_title_a).text = title
        // The last sent state is stored per tracer and active command: 1 active, 0 inactive
        when (sharedPreferences.getInt(TracerSettingsTabsFragment.tracerData.id.toString() + activeCommand, -1)) {
            0 -> setGreyBackground(row.findViewById(ViewIds.linearLayout_deActive_a))
            1 -> setGreyBackground(row.findViewById(ViewIds.linearLayout_active_a))
        }
        // Tapping the active half only opens the dialog; the command goes out, and the state is
        // saved, only when the send button is pressed.
        row.findViewById<View>(ViewIds.linearLayout_active_a).setOnClickListener {
            val dialog = Dialog(activity)
            // The feature has to be requested before setContentView, or the call throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.dialog_tracer_alarm_seek_bar)
            dialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
            dialog.findViewById<View>(ViewIds.linearLayout_left).setOnClickListener { dialog.cancel() }
            dialog.findViewById<View>(ViewIds.linearLayout_right).setOnClickListener { dialog.cancel() }
            dialog.findViewById<SansTextView>(ViewIds.textView_title).setText(title)
            dialog.findViewById<SansTextView>(ViewIds.textView_subtitle).setText(subtitle)
            (dialog.findViewById<SeekBar>(ViewIds.seekBar)).setMax(end - start)
            dialog.findViewById<SansLightTextView>(ViewIds.textView_seekCounter).setText(start.toString() + " " + unit)
            dialog.findViewById<SeekBar>(ViewIds.seekBar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    dialog.findViewById<SansLightTextView>(ViewIds.textView_seekCounter).setText((start + progress).toString() + " " + unit)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}
                override fun onStopTrackingTouch(seekBar: SeekBar) {}
            })
            dialog.findViewById<View>(ViewIds.button_send).setOnClickListener {
                // Both halves are cleared before sending, and the pressed half is passed along
                // with the command to the presenter's two-argument sendCommand.
                row.findViewById<View>(ViewIds.linearLayout_active_a).setBackgroundColor(Color.TRANSPARENT)
                row.findViewById<View>(ViewIds.linearLayout_deActive_a).setBackgroundColor(Color.TRANSPARENT)
                (presenter as OnViewActionListener).sendCommand(activeCommand.replace("$", dialog.findViewById<SeekBar>(ViewIds.seekBar).progress.plus(start).toString()), row.findViewById<LinearLayout>(ViewIds.linearLayout_active_a))
                // The state is stored as 1 straight after sendCommand returns; this code does not
                // wait for any answer from the device.
                editor.putInt(TracerSettingsTabsFragment.tracerData.id.toString() + activeCommand, 1)
                editor.apply()
                dismissDialog(dialog)
            }
            dialog.show()
        }
        // Deactivating needs no value, so it sends deactiveCommand at once, with no dialog.
        row.findViewById<View>(ViewIds.linearLayout_deActive_a).setOnClickListener {
            row.findViewById<View>(ViewIds.linearLayout_active_a).setBackgroundColor(Color.TRANSPARENT)
            row.findViewById<View>(ViewIds.linearLayout_deActive_a).setBackgroundColor(Color.TRANSPARENT)
            (presenter as OnViewActionListener).sendCommand(deactiveCommand, row.findViewById<LinearLayout>(ViewIds.linearLayout_deActive_a))
            // The state is written under the activeCommand key, not deactiveCommand, so that one
            // key holds both states and the lookup above finds it.
            editor.putInt(TracerSettingsTabsFragment.tracerData.id.toString() + activeCommand, 0)
            editor.apply()
        }
        rootView.findViewById<LinearLayout>(ViewIds.linearLayout_scrollViewRoot).addView(row)
    }

    /**
     * A two-button row: each half sends its fixed command at once, clears both highlights, and
     * saves 1 or 0 under tracer id plus activeCommand.
     */
    private fun addToggleRow(title: String, activeCommand: String, deactiveCommand: String) {
        val row = inflater.inflate(R.layout.row_dynamic_alarm_settings, null)
        row.findViewById<SansLightTextView>(ViewIds.textView_title_a).text = title
        // Same three cases as in addAlarmRow: 0 greys the deactivate half, 1 greys the active
        // half, and the default -1 greys neither.
        when (sharedPreferences.getInt(TracerSettingsTabsFragment.tracerData.id.toString() + activeCommand, -1)) {
            0 -> setGreyBackground(row.findViewById(ViewIds.linearLayout_deActive_a))
            1 -> setGreyBackground(row.findViewById(ViewIds.linearLayout_active_a))
        }
        row.findViewById<View>(ViewIds.linearLayout_active_a).setOnClickListener {
            row.findViewById<View>(ViewIds.linearLayout_active_a).setBackgroundColor(Color.TRANSPARENT)
            row.findViewById<View>(ViewIds.linearLayout_deActive_a).setBackgroundColor(Color.TRANSPARENT)
            (presenter as OnViewActionListener).sendCommand(activeCommand, row.findViewById<LinearLayout>(ViewIds.linearLayout_active_a))
            // apply() writes to disk in the background, but the value can be read back from
            // sharedPreferences straight away.
            editor.putInt(TracerSettingsTabsFragment.tracerData.id.toString() + activeCommand, 1)
            editor.apply()
        }
        row.findViewById<View>(ViewIds.linearLayout_deActive_a).setOnClickListener {
            row.findViewById<View>(ViewIds.linearLayout_active_a).setBackgroundColor(Color.TRANSPARENT)
            row.findViewById<View>(ViewIds.linearLayout_deActive_a).setBackgroundColor(Color.TRANSPARENT)
            (presenter as OnViewActionListener).sendCommand(deactiveCommand, row.findViewById<LinearLayout>(ViewIds.linearLayout_deActive_a))
            editor.putInt(TracerSettingsTabsFragment.tracerData.id.toString() + activeCommand, 0)
            editor.apply()
        }
        rootView.findViewById<LinearLayout>(ViewIds.linearLayout_scrollViewRoot).addView(row)
    }

    @SuppressLint("CommitPrefEdits")
    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Throws a NullPointerException if the fragment is not attached to an activity.
        activity = getActivity()!!
        this.inflater = inflater
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_tab_alarm_setting, container, false)
        rootView.setOnTouchListener(NoOpTouchListener)
        loadingBar = LoadingDialog(activity)
        topAlert = AlertSnackbar(activity, rootView)
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity)
        editor = sharedPreferences.edit()
        model = AlarmSettingsModel(activity)
        // The presenter gets this fragment and the model; the fragment's public methods below are
        // the ones it can call back.
        presenter = SendMessagePresenter(this, model)
        presenter.reload()
        return rootView
    }

    /**
     * A resource-id version of showAlert: the id is turned into text through the activity and
     * shown for TSnackbar.LENGTH_SHORT.
     */
    fun showAlert(messageId: Int, alertType: AlertSnackbar.AlertType) {
        topAlert.showAlert(alertType, activity.getString(messageId), TSnackbar.LENGTH_SHORT)
    }

    fun showAlert(message: String, alertType: AlertSnackbar.AlertType) {
        topAlert.showAlert(alertType, message, TSnackbar.LENGTH_SHORT)
    }

    /**
     * The only overload that lets the caller choose how long the alert stays up.
     */
    fun showAlert(message: String, alertType: AlertSnackbar.AlertType, duration: Int) {
        topAlert.showAlert(alertType, message, duration)
    }

    /**
     * true shows the shared LoadingDialog and false dismisses it; the same dialog object is reused
     * for the whole life of the view.
     */
    fun setLoading(loading: Boolean) {
        if (loading) {
            loadingBar.show()
        } else {
            loadingBar.dismiss()
        }
    }

    /**
     * Marks the half of a toggle or alarm row whose state was last saved.
     */
    fun setGreyBackground(view: View) {
        view.setBackgroundColor(ContextCompat.getColor(activity, R.color.grey_300))
    }

    /**
     * Appends rows to linearLayout_scrollViewRoot in the order of the calls, and nothing removes
     * existing rows, so a second call adds a second copy of every row. Matching is exact and
     * case-sensitive: "GM031S" would not match "GM031s" and would fall through to the default
     * list.
     */
    fun setupTracerAlarms(tracerType: String) {
        when (tracerType) {
            "ob22", "ob22v2" -> {
                addToggleRow("هشدار قطع برق", "POWERALM,ON,1,5,300#", "POWERALM,OFF#")
                addToggleRow("هشدار ضعف باتری", "BATALM,ON,1#", "BATALM,OFF#")
                addToggleRow("هشدار روشن و خاموش کردن خودرو", "ACCALM,ON#", "ACCALM,OFF#")
                addAlarmRow("هشدار سرعت غیرمجاز", "میزان حساسیت", 50, 255, "کیلومتر", "SPEED,ON,5,$,1#", "SPEED,OFF#")
                addToggleRow("هشدار لرزه", "SENALM,ON#", "SENALM,OFF#")
                addSeekBarRow("حساسیت لرزه", "میزان حساسیت", 1, 5, "", "LEVEL,$#")
            }
            "gt400" -> {
                addToggleRow("هشدار قطع برق", "POWERALM,ON,1,5,300#", "POWERALM,OFF#")
                addToggleRow("هشدار ضعف باتری", "BATALM,ON,1#", "BATALM,OFF#")
                addToggleRow("هشدار ضعف باتری خودرو", "EXBATALM,ON,1,10,13,10#", "EXBATALM,OFF#")
                addToggleRow("هشدار روشن و خاموش کردن خودرو", "ACCALM,ON,1,10#", "ACCALM,OFF#")
                addToggleRow("هشدار جابجایی", "MOVING,ON,1000,1#", "MOVING,OFF#")
                addAlarmRow("هشدار سرعت غیرمجاز", "میزان حساسیت", 50, 255, "کیلومتر", "SPEED,ON,5,$,1#", "SPEED,OFF#")
                addToggleRow("هشدار لرزه", "SENALM,ON#", "SENALM,OFF#")
                addSeekBarRow("حساسیت لرزه", "میزان حساسیت", 1, 5, "", "LEVEL,$#")
                addToggleRow("خاموش کردن خودرو", "RELAY,1#", "RELAY,0#")
            }
            "gt800" -> {
                addToggleRow("هشدار قطع برق", "POWERALM,ON#", "POWERALM,OFF#")
                addToggleRow("هشدار ضعف باتری", "BATALM,ON#", "BATALM,OFF#")
                addToggleRow("هشدار باز شدن درب خودرو", "DOORALM,ON,2#", "DOORALM,OFF#")
                addToggleRow("هشدار روشن و خاموش کردن خودرو", "ACCALM,ON#", "ACCALM,OFF#")
                addAlarmRow("هشدار سرعت غیرمجاز", "میزان حساسیت", 50, 255, "کیلومتر", "SPEED,ON,5,$,1#", "SPEED,OFF#")
                addToggleRow("هشدار لرزه", "SENALM,ON#", "SENALM,OFF#")
                addSeekBarRow("حساسیت لرزه", "میزان حساسیت", 1, 5, "", "LEVEL,$#")
                addSimpleRow("هشدار پیدا کردن خودرو", "FIND#")
                addToggleRow("خاموش کردن خودرو", "RELAY,1#", "RELAY,0#")
                addToggleRow("هشدار جابجایی", "MOVING,ON,1000,1#", "MOVING,OFF#")
            }
            "ML1500" -> {
                addToggleRow("هشدار قطع برق", "POWERALM,ON#", "POWERALM,OFF#")
                addToggleRow("هشدار ضعف باتری", "BATALM,ON#", "BATALM,OFF#")
                addToggleRow("هشدار روشن و خاموش کردن خودرو", "ACCALM,ON#", "ACCALM,OFF#")
                addAlarmRow("هشدار سرعت غیرمجاز", "میزان حساسیت", 50, 255, "کیلومتر", "SPEED,ON,5,$,1#", "SPEED,OFF#")
                addToggleRow("هشدار لرزه", "SENALM,ON#", "SENALM,OFF#")
                addSeekBarRow("حساسیت لرزه", "میزان حساسیت", 1, 5, "", "LEVEL,$#")
                addToggleRow("خاموش کردن خودرو", "RELAY,1#", "RELAY,0#")
            }
            "GM031s", "gm031l" -> {
                addToggleRow("هشدار قطع برق", "POWERALM,ON,1,5,300#", "POWERALM,OFF#")
                addToggleRow("هشدار روشن و خاموش کردن موتور", "ACCALM,ON#", "ACCALM,OFF#")
                addToggleRow("هشدار جابجایی", "MOVING,ON,1000,1#", "MOVING,OFF#")
                addAlarmRow("هشدار سرعت غیرمجاز", "میزان حساسیت", 50, 255, "کیلومتر", "SPEED,ON,5,$,1#", "SPEED,OFF#")
                addToggleRow("هشدار لرزه", "SENALM,ON#", "SENALM,OFF#")
                addSeekBarRow("حساسیت لرزه", "میزان حساسیت", 1, 5, "", "LEVEL,$#")
                // The two types share every row except this last one, which only "GM031s" gets.
                if ("GM031s" == tracerType)
                    addToggleRow("خاموش کردن خودرو", "RELAY,1#", "RELAY,0#")
            }
            "gp027n" -> {
                addToggleRow("هشدار روشن شدن", "BOOTALM,ON#", "BOOTALM,OFF#")
                addToggleRow("هشدار ضعف باتری", "BATALM,ON#", "BATALM,OFF#")
                addToggleRow("هشدار جدا شدن", "REMALM,ON#", "REMALM,OFF#")
                addAlarmRow("هشدار سرعت غیرمجاز", "میزان حساسیت", 50, 255, "کیلومتر", "SPEED,ON,5,$,1#", "SPEED,OFF#")
            }
            "gp021n" -> {
                addToggleRow("هشدار روشن شدن", "BOOTALM,ON,1#", "BOOTALM,OFF#")
                addToggleRow("هشدار ضعف باتری", "BATALM,ON,1#", "BATALM,OFF#")
            }
            "wg010e" -> {
                addToggleRow("هشدار قطع برق", "POWERALM,ON,1,5,300#", "POWERALM,OFF#")
                addToggleRow("هشدار ضعف باتری", "BATALM,ON,1#", "BATALM,OFF#")
                addToggleRow("هشدار باز شدن درب خودرو", "DOORALM,ON,2#", "DOORALM,OFF#")
                addToggleRow("هشدار روشن و خاموش کردن خودرو", "ACCALM,ON,1,10#", "ACCALM,OFF#")
                addAlarmRow("هشدار سرعت غیرمجاز", "میزان حساسیت", 50, 255, "کیلومتر", "SPEED,ON,5,$,1#", "SPEED,OFF#")
                addToggleRow("هشدار لرزه", "SENALM,ON#", "SENALM,OFF#")
                addSeekBarRow("حساسیت لرزه", "میزان حساسیت", 1, 5, "", "LEVEL,$#")
                addSimpleRow("هشدار پیدا کردن خودرو", "FIND#")
                addToggleRow("خاموش کردن خودرو", "RELAY,1#", "RELAY,0#")
            }
            else -> {
                addToggleRow("هشدار قطع برق", "POWERALM,ON,1,5,300#", "POWERALM,OFF#")
                addToggleRow("هشدار ضعف باتری", "EXBATALM,ON,1,10,13,10#", "EXBATALM,OFF#")
                addToggleRow("هشدار باز شدن درب خودرو", "DOORALM,ON,2#", "DOORALM,OFF#")
                addToggleRow("هشدار روشن و خاموش کردن خودرو", "ACCALM,ON,1,10#", "ACCALM,OFF#")
                addToggleRow("هشدار جابجایی", "MOVING,ON,1000,1#", "MOVING,OFF#")
                addAlarmRow("هشدار سرعت غیرمجاز", "میزان حساسیت", 50, 255, "کیلومتر", "SPEED,ON,5,$,1#", "SPEED,OFF#")
                addToggleRow("هشدار لرزه", "SENALM,ON#", "SENALM,OFF#")
                addSeekBarRow("حساسیت لرزه", "میزان حساسیت", 1, 5, "", "LEVEL,$#")
                addSimpleRow("هشدار پیدا کردن خودرو", "FIND#")
                addToggleRow("خاموش کردن خودرو", "RELAY,1#", "RELAY,0#")
            }
        }
    }

    /**
     * Adds nothing to the base class; the fields keep their references until the next onCreateView
     * replaces them.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Lets the presenter react to the fragment pausing.
     */
    override fun onPause() {
        super.onPause()
        presenter.onPause()
    }

    /**
     * Writes nothing to outState, so a recreated fragment rebuilds its rows from the saved
     * preferences through presenter.reload().
     */
    override fun onSaveInstanceState(outState: Bundle) {
    }

    /**
     * Both overloads take the command as finished text; the one with a button is used by toggle
     * and alarm rows, and the one without by simple and seek-bar rows.
     */
    interface OnViewActionListener {
        fun sendCommand(command: String)

        fun sendCommand(command: String, button: LinearLayout)
    }
}
