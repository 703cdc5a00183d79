/*
 * Builds a settings screen of command rows for one tracer. The rows added depend on the type
 * string given to configureTracer, and each row turns a tap, sometimes with typed text or a seek
 * bar value, into a command string handed to the presenter through TracerSettingsListener.
 * onCreateView must run first: it sets the inflater, root view, preferences and presenter that
 * every row builder uses, then calls presenter.reload(). Every builder inflates a row, wires its
 * click handler and appends it to the scroll view's root layout, so rows show in call order. Admin
 * numbers and alarm states are kept in default SharedPreferences between taps and across screens.
 */
package com.mivelin.newwigo.Activity.Main.TracerSettings.Commands

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.preference.PreferenceManager
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.SeekBar
import com.androidadvance.topsnackbar.TSnackbar
import com.mivelin.newwigo.AppResources
import com.mivelin.newwigo.CustomLib.AlertSnackbar
import com.mivelin.newwigo.CustomLib.ScreenFragment
import com.mivelin.newwigo.CustomLib.LoadingDialog
import com.mivelin.newwigo.CustomLib.SansButton
import com.mivelin.newwigo.CustomLib.SansEditText
import com.mivelin.newwigo.CustomLib.SansLightTextView
import com.mivelin.newwigo.CustomLib.SansTextView
import com.mivelin.newwigo.Activity.Main.Fragment.Tracers.SubFragment.TracerSettings.SettingsPagerFragments.TracerSettings.TracerSettingsModel
import com.mivelin.newwigo.Activity.Main.Tracers.TracerSettings.Tabs.sms.Pages.Commands.DeviceSettingsPresenter
import com.mivelin.newwigo.Activity.Main.Tracers.TracerSettings.Tabs.sms.TracerSettingsTabsFragment
import com.mivelin.newwigo.R

@SuppressLint("SetTextI18n", "InflateParams")
class TracerAlarmSettingsFragment : ScreenFragment() {
    private lateinit var activity: Activity
    /**
     * Created in onCreateView with this fragment and the model. Every row handler casts it to
     * TracerSettingsListener at click time.
     */
    private lateinit var presenter: DeviceSettingsPresenter
    private lateinit var model: TracerSettingsModel
    private lateinit var rootView: View
    private lateinit var inflater: LayoutInflater
    /**
     * A single editor is taken from sharedPreferences once and reused by every handler. Each put
     * is followed by apply(), which updates memory at once and writes to disk asynchronously.
     */
    private lateinit var sharedPreferencesEditor: SharedPreferences.Editor
    private lateinit var sharedPreferences: SharedPreferences
    private lateinit var loadingBar: LoadingDialog
    /**
     * Built with rootView. All three show methods and the admin rows' warnings go through it.
     */
    private lateinit var topAlert: AlertSnackbar

    /**
     * The presenter is cast to this interface on every send. If DeviceSettingsPresenter does not
     * implement it, the cast throws ClassCastException when a row is clicked, not when the
     * fragment is built.
     */
    interface TracerSettingsListener {
        /**
         * Used by the seek bar and admin rows, whose "$" placeholder or number has already been
         * filled in.
         */
        fun sendCommand(command: String)
        /**
         * Used only by alarm rows. The layout is the half of the row that was tapped, passed after
         * both halves were reset to transparent.
         */
        fun sendCommandWithLayout(command: String, layout: LinearLayout)
        /**
         * Used by command and simple rows. canSendOnline comes from the row's arguments in
         * configureTracer and is passed through unchanged.
         */
        fun sendCommandWithFlag(command: String, canSendOnline: Boolean)
    }

    /**
     * Closes the seek bar dialog once its command has been handed to the presenter.
     */
    private fun dismissDialog(dialog: Dialog) {
        dialog.dismiss()
    }

    /**
     * Adds a row whose send area opens a dialog with a seek bar for picking a whole number from
     * min to max, which then replaces every "$" in command. A new Dialog is built on each tap, so
     * no value carries over between openings.
     */
    private fun addSeekBarRow(title: String, subTitle: String, min: Int, max: Int, measurement: String, command: String) {
        // Inflating with a null parent drops the row layout's root layout params. The addView call
        // below applies the container's default params instead.
        val seekBarRow = inflater.inflate(R.layout.row_dynamic_tracer_settings, null)
        val title_s: SansLightTextView = seekBarRow.findViewById(AppResources.ViewIds.textView_title_s)
        title_s.text = title
        val send_s: LinearLayout = seekBarRow.findViewById(AppResources.ViewIds.linearLayout_send_s)
        send_s.setOnClickListener {
            var dialog: Dialog = Dialog(activity)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.dialog_tracer_alarm_seek_bar)
            dialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
            val layout_left: LinearLayout = dialog.findViewById(AppResources.ViewIds.linearLayout_left)
            // Both side areas only cancel the dialog. Nothing is sent unless button_send is
            // tapped.
            layout_left.setOnClickListener { dialog.cancel() }
            val layout_right: LinearLayout = dialog.findViewById(AppResources.ViewIds.linearLayout_right)
            layout_right.setOnClickListener { dialog.cancel() }
            val textView_title: SansTextView = dialog.findViewById(AppResources.ViewIds.textView_title)
            textView_title.setText(title)
            val textView_subtitle: SansTextView = dialog.findViewById(AppResources.ViewIds.textView_subtitle)
            textView_subtitle.setText(subTitle)
            val seekBar: SeekBar = dialog.findViewById(AppResources.ViewIds.seekBar)
            // SeekBar progress starts at zero, so the range is shifted. With min 1 and max 10 the
            // bar runs from 0 to 9, and min is added back wherever the value is shown or sent.
            seekBar.setMax(max - min)
            val textView_seekCounter: SansLightTextView = dialog.findViewById(AppResources.ViewIds.textView_seekCounter)
            // Shows min before the first change. With the empty measurement used by
            // configureTracer, the text is "1 " with a trailing space.
            textView_seekCounter.setText(min.toString() + " " + measurement)
            seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    // fromUser is ignored, so changes made in code update the label too.
                    textView_seekCounter.setText((min + progress).toString() + " " + measurement)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                }
            })
            val button_send: SansButton = dialog.findViewById(AppResources.ViewIds.button_send)
            // Progress 4 with min 1 turns the "DEFENSE,$#" template into "DEFENSE,5#".
            // String.replace swaps every "$", not just the first.
            button_send.setOnClickListener {
                // "$" in the command is replaced by the selected value
                (presenter as TracerSettingsListener).sendCommand(command.replace("$", (seekBar.getProgress() + min).toString()))
                dismissDialog(dialog)
            }
            dialog.show()
        }
        // The container is looked up on each call, and the row is appended after every row already
        // there.
        rootView.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_scrollViewRoot).addView(seekBarRow)
    }

    /**
     * Adds a row with active and inactive halves that send activeCommand or deactiveCommand. The
     * last half tapped is remembered per tracer in preferences and greyed when the row is built
     * again.
     */
    private fun addAlarmRow(title: String, activeCommand: String, deactiveCommand: String) {
        val alarmRow = inflater.inflate(R.layout.row_dynamic_alarm_settings, null)
        val title_a: SansLightTextView = alarmRow.findViewById(AppResources.ViewIds.textView_title_a)
        title_a.setText(title)
        // Highlight the state that was last sent for this alarm
        when (sharedPreferences.getInt(TracerSettingsTabsFragment.tracerData.id.toString() + activeCommand, -1)) {
            0 -> setGreyBackground(alarmRow.findViewById(AppResources.ViewIds.linearLayout_deActive_a))
            1 -> setGreyBackground(alarmRow.findViewById(AppResources.ViewIds.linearLayout_active_a))
        }
        val active: LinearLayout = alarmRow.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_active_a)
        active.setOnClickListener {
            // Both halves are cleared before sending so the previous highlight does not stay. This
            // handler does not grey the tapped half itself; it only passes that half to the
            // presenter.
            alarmRow.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_active_a).setBackgroundColor(Color.TRANSPARENT)
            alarmRow.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_deActive_a).setBackgroundColor(Color.TRANSPARENT)
            (presenter as TracerSettingsListener).sendCommandWithLayout(activeCommand, alarmRow.findViewById(AppResources.ViewIds.linearLayout_active_a))
            // The value is written right after the hand-off, with no check of its outcome, and
            // only a later tap on this row changes it.
            sharedPreferencesEditor.putInt(TracerSettingsTabsFragment.tracerData.id.toString() + activeCommand, 1)
            sharedPreferencesEditor.apply()
        }
        val deActive: LinearLayout = alarmRow.findViewById(AppResources.ViewIds.linearLayout_deActive_a)
        deActive.setOnClickListener {
            alarmRow.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_active_a).setBackgroundColor(Color.TRANSPARENT)
            alarmRow.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_deActive_a).setBackgroundColor(Color.TRANSPARENT)
            (presenter as TracerSettingsListener).sendCommandWithLayout(deactiveCommand, alarmRow.findViewById(AppResources.ViewIds.linearLayout_deActive_a))
            // Written under the activeCommand key, not deactiveCommand, so both halves share one
            // entry and 0 marks the inactive state.
            sharedPreferencesEditor.putInt(TracerSettingsTabsFragment.tracerData.id.toString() + activeCommand, 0)
            sharedPreferencesEditor.apply()
        }
        rootView.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_scrollViewRoot).addView(alarmRow)
    }

    /**
     * Adds the first-admin row. Its text field is prefilled with initContent, and its send area
     * checks only the text length, sends "SOS,A,<text>#" and stores the text as firstAdminNumber
     * for the second and third admin rows.
     */
    private fun addAdminNumberRow(title: String, subTitle: String, initContent: String, minLength: Int) {
        val adminRow = inflater.inflate(R.layout.row_dynamic_tracer_settings_with_edit_text, null)
        adminRow.findViewById<SansLightTextView>(AppResources.ViewIds.textView_title_se).setText(title)
        adminRow.findViewById<SansTextView>(AppResources.ViewIds.textView_subtitle_se).setText(subTitle)
        adminRow.findViewById<SansEditText>(AppResources.ViewIds.editText_se).setText(initContent)
        val send_se: LinearLayout = adminRow.findViewById(AppResources.ViewIds.linearLayout_send_se)
        send_se.setOnClickListener {
            val text: String = adminRow.findViewById<SansEditText>(AppResources.ViewIds.editText_se).getText().toString()
            // Only length is checked, not content. The prefilled "09" has 2 characters, so with
            // minLength 11 an unedited field shows the incomplete-inputs warning, while any 11 or
            // more characters pass.
            if (text.length >= minLength) {
                (presenter as TracerSettingsListener).sendCommand("SOS,A," + text + "#")
                // Only this row writes firstAdminNumber. The second and third admin rows accept it
                // by the same length >= minLength check.
                sharedPreferencesEditor.putString("firstAdminNumber", text)
                // The key has no tracer id, so one stored first admin is shared by every tracer
                // opened on this screen.
                sharedPreferencesEditor.apply()
            } else
                showAlertById(R.string.incomplete_inputs, AlertSnackbar.AlertType.Warning)
        }
        rootView.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_scrollViewRoot).addView(adminRow)
    }

    /**
     * Adds a row whose typed text replaces each "$" in command and is sent with canSendOnline.
     * Typing N into "CENTER,A,$#" sends "CENTER,A,N#", and the template "$" sends the text itself.
     * Text shorter than minLength shows a warning and sends nothing, and unlike the admin rows
     * nothing is stored.
     */
    private fun addCommandRow(title: String, subTitle: String, initContent: String, minLength: Int, command: String, canSendOnline: Boolean) {
        val editTextRow = inflater.inflate(R.layout.row_dynamic_tracer_settings_with_edit_text, null)
        editTextRow.findViewById<SansLightTextView>(AppResources.ViewIds.textView_title_se).setText(title)
        editTextRow.findViewById<SansTextView>(AppResources.ViewIds.textView_subtitle_se).setText(subTitle)
        editTextRow.findViewById<SansEditText>(AppResources.ViewIds.editText_se).setText(initContent)
        val send_se: LinearLayout = editTextRow.findViewById(AppResources.ViewIds.linearLayout_send_se)
        send_se.setOnClickListener {
            val text: String = editTextRow.findViewById<SansEditText>(AppResources.ViewIds.editText_se).getText().toString()
            if (text.length >= minLength)
                (presenter as TracerSettingsListener).sendCommandWithFlag(command.replace("$", text), canSendOnline)
            else
                showAlertById(R.string.incomplete_inputs, AlertSnackbar.AlertType.Warning)
        }
        rootView.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_scrollViewRoot).addView(editTextRow)
    }

    /**
     * Adds a row with a single send area that hands the fixed command and canSendOnline to the
     * presenter on each tap, with no input or confirmation.
     */
    private fun addSimpleRow(title: String, command: String, canSendOnline: Boolean) {
        val btnRow = inflater.inflate(R.layout.row_dynamic_tracer_settings, null)
        val title_s: SansLightTextView = btnRow.findViewById(AppResources.ViewIds.textView_title_s)
        title_s.setText(title)
        val send_s: LinearLayout = btnRow.findViewById(AppResources.ViewIds.linearLayout_send_s)
        send_s.setOnClickListener {
            (presenter as TracerSettingsListener).sendCommandWithFlag(command, canSendOnline)
        }
        rootView.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_scrollViewRoot).addView(btnRow)
    }

    /**
     * Adds the second-admin row, which resends the stored first admin together with the typed
     * number as "SOS,A,<first>,<text>#".
     */
    private fun addSecondAdminRow(title: String, subTitle: String, initContent: String, minLength: Int) {
        val adminRow = inflater.inflate(R.layout.row_dynamic_tracer_settings_with_edit_text, null)
        adminRow.findViewById<SansLightTextView>(AppResources.ViewIds.textView_title_se).setText(title)
        adminRow.findViewById<SansTextView>(AppResources.ViewIds.textView_subtitle_se).setText(subTitle)
        adminRow.findViewById<SansEditText>(AppResources.ViewIds.editText_se).setText(initContent)
        val send_se: LinearLayout = adminRow.findViewById(AppResources.ViewIds.linearLayout_send_se)
        send_se.setOnClickListener {
            // The first admin is read from preferences, not from the first row's field, so it must
            // have been sent once through addAdminNumberRow. An empty store fails the length check
            // and shows incomplete_firstAdmin.
            val firstAdmin: String = sharedPreferences.getString("firstAdminNumber", "")!!
            if (firstAdmin.length >= minLength) {
                val text: String = adminRow.findViewById<SansEditText>(AppResources.ViewIds.editText_se).getText().toString()
                if (text.length >= minLength) {
                    (presenter as TracerSettingsListener).sendCommand("SOS,A," + firstAdmin + "," + text + "#")
                    // Saved only after a send passes both checks. The third admin row reads it
                    // back.
                    sharedPreferencesEditor.putString("secondAdminNumber", text)
                    sharedPreferencesEditor.apply()
                } else
                    topAlert.showAlert(AlertSnackbar.AlertType.Warning, getString(R.string.incomplete_inputs), TSnackbar.LENGTH_SHORT)
            } else
                topAlert.showAlert(AlertSnackbar.AlertType.Warning, getString(R.string.incomplete_firstAdmin), TSnackbar.LENGTH_SHORT)
        }
        rootView.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_scrollViewRoot).addView(adminRow)
    }

    /**
     * Adds the third-admin row, which resends both stored numbers together with the typed one as
     * "SOS,A,<first>,<second>,<text>#".
     */
    private fun addThirdAdminRow(title: String, subTitle: String, initContent: String, minLength: Int) {
        val adminRow = inflater.inflate(R.layout.row_dynamic_tracer_settings_with_edit_text, null)
        adminRow.findViewById<SansLightTextView>(AppResources.ViewIds.textView_title_se).setText(title)
        adminRow.findViewById<SansTextView>(AppResources.ViewIds.textView_subtitle_se).setText(subTitle)
        adminRow.findViewById<SansEditText>(AppResources.ViewIds.editText_se).setText(initContent)
        val send_se: LinearLayout = adminRow.findViewById(AppResources.ViewIds.linearLayout_send_se)
        send_se.setOnClickListener {
            val firstAdmin: String = sharedPreferences.getString("firstAdminNumber", "")!!
            val secondAdmin: String? = sharedPreferences.getString("secondAdminNumber", "")
            // Both stored numbers must pass the same length check. The third number is sent after
            // them and is not stored.
            if (firstAdmin.length >= minLength && secondAdmin!!.length >= minLength) {
                // The typed text is read only after both stored numbers pass, so a short third
                // entry is reported only once the first two are in place.
                val text: String = adminRow.findViewById<SansEditText>(AppResources.ViewIds.editText_se).getText().toString()
                if (text.length >= minLength)
                    (presenter as TracerSettingsListener).sendCommand("SOS,A," + firstAdmin + "," + secondAdmin + "," + text + "#")
                else
                    topAlert.showAlert(AlertSnackbar.AlertType.Warning, getString(R.string.incomplete_inputs), TSnackbar.LENGTH_SHORT)
            } else
                topAlert.showAlert(AlertSnackbar.AlertType.Warning, getString(R.string.incomplete_secondAdmin), TSnackbar.LENGTH_SHORT)
        }
        rootView.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_scrollViewRoot).addView(adminRow)
    }

    /**
     * Assigns every lateinit field before building the presenter and calling reload(), so any
     * callback from the presenter into this fragment finds them set. No rows are added here; only
     * configureTracer adds them.
     */
    @SuppressLint("CommitPrefEdits")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // getActivity() returns null when the fragment is not attached, and the !! then throws.
        activity = getActivity()!!
        this.inflater = inflater
        rootView = inflater.inflate(R.layout.fragment_tab_alarm_setting, container, false)
        // Returning true consumes every touch that reaches the root, so it is not passed on to the
        // parent.
        rootView.setOnTouchListener { _, _ -> true }
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity.applicationContext)
        // CommitPrefEdits is suppressed because this editor stays open and the row handlers apply
        // it later.
        sharedPreferencesEditor = sharedPreferences.edit()
        loadingBar = LoadingDialog(activity)
        topAlert = AlertSnackbar(activity, rootView)
        model = TracerSettingsModel(activity)
        presenter = DeviceSettingsPresenter(this, model)
        presenter.reload()
        return rootView
    }

    /**
     * Does not call super and writes nothing to outState, so this fragment puts no state into the
     * bundle here.
     */
    override fun onSaveInstanceState(outState: Bundle) {

    }

    /**
     * Resolves the string through the activity and shows it for TSnackbar.LENGTH_SHORT. The admin
     * and command rows use it to warn about short input.
     */
    fun showAlertById(messageId: Int, alertType: AlertSnackbar.AlertType) {
        topAlert.showAlert(alertType, activity.getString(messageId), TSnackbar.LENGTH_SHORT)
    }

    fun showAlert(text: String, alertType: AlertSnackbar.AlertType) {
        topAlert.showAlert(alertType, text, TSnackbar.LENGTH_SHORT)
    }

    /**
     * The duration is passed straight to the alert, while the other two show methods fix it at
     * TSnackbar.LENGTH_SHORT.
     */
    fun showAlertWithDuration(text: String, alertType: AlertSnackbar.AlertType, duration: Int) {
        topAlert.showAlert(alertType, text, duration)
    }

    /**
     * Shows or dismisses the one LoadingDialog built in onCreateView. No call count is kept, so a
     * single false dismisses it even after several true calls.
     */
    fun setLoading(isLoading: Boolean) {
        if (isLoading)
            loadingBar.show()
        else
            loadingBar.dismiss()
    }

    /**
     * Forwards the pause to the presenter after the fragment's own onPause has run.
     */
    override fun onPause() {
        super.onPause()
        presenter.onPause()
    }

    /**
     * Paints the view with the grey_300 color. addAlarmRow uses it to mark the state last sent.
     */
    fun setGreyBackground(view: View) {
        view.setBackgroundColor(ContextCompat.getColor(activity, R.color.grey_300))
    }

    /**
     * Appends the rows for the given type string, which is matched exactly and case-sensitively,
     * and unknown types take the else branch. Every branch except the first then falls through to
     * the common tail after the when block. Nothing removes rows, so a second call appends a full
     * second set.
     */
    fun configureTracer(tracerType: String) {
        when (tracerType) {
            "ML1500" -> {
                // This first branch adds its own link, reset and custom command rows and returns
                // early, so it skips the common tail and gets no balance row.
                addAdminNumberRow("تعریف صاحب ردیاب", "شماره سیم کارت", "09", 11)
                addSecondAdminRow("تعریف مدیر دوم (Admin)", "شماره سیم کارت", "09", 11)
                addThirdAdminRow("تعریف مدیر سوم (Admin)", "شماره سیم کارت", "09", 11)
                addCommandRow("تعریف شماره صاحب ردیاب", "شماره سیم کارت", "09", 11, "CENTER,A,$#", true)
                addSimpleRow("حذف صاحب ردیاب", "SOS,D,1#", true)
                addSimpleRow("حذف مدیر دوم", "SOS,D,2#", true)
                addSimpleRow("حذف مدیر سوم", "SOS,D,3#", true)
                addSimpleRow("حذف تمامی مدیر ها (noAdmin)", "SOS,D,1,2,3#", true)
                addSimpleRow("حذف شماره صاحب ردیاب", "CENTER,D#", true)
                addSimpleRow("مشاهده شماره صاحب ردیاب", "CENTER#", true)
                addSimpleRow("مشاهده شماره صاحب ردیاب", "SOS#", true)
                // min 1 and max 10 give a bar from 0 to 9, which sends commands from "DEFENSE,1#"
                // to "DEFENSE,10#".
                addSeekBarRow("تنظیم حد زمانی حالت دفاعی", "زمان (دقیقه)", 1, 10, "", "DEFENSE,$#")
                addSimpleRow("درخواست وضعیت دستگاه", "STATUS#", true)
                addSimpleRow("درخواست لینک گوگل", "URL#", true)
                addSimpleRow("راه اندازی مجدد ردیاب", "RESET#", true)
                addCommandRow("دستور سفارشی", "متن دستور", "", 2, "$", true)
                // Returning here skips the tail rows added after the when block.
                return
            }
            "gt400" -> {
                addAdminNumberRow("تعریف مدیر اول (Admin)", "شماره سیم کارت", "09", 11)
                addSecondAdminRow("تعریف مدیر دوم (Admin)", "شماره سیم کارت", "09", 11)
                addThirdAdminRow("تعریف مدیر سوم (Admin)", "شماره سیم کارت", "09", 11)
                addCommandRow("تعریف شماره صاحب ردیاب", "شماره سیم کارت", "09", 11, "CENTER,A,$#", true)
                addSimpleRow("حذف مدیر اول", "SOS,D,1#", true)
                addSimpleRow("حذف مدیر دوم", "SOS,D,2#", true)
                addSimpleRow("حذف مدیر سوم", "SOS,D,3#", true)
                addSimpleRow("حذف تمامی مدیر ها (noAdmin)", "SOS,D,1,2,3#", true)
                addSimpleRow("حذف شماره صاحب ردیاب", "CENTER,D#", true)
                addSimpleRow("مشاهده شماره صاحب ردیاب", "CENTER#", true)
                addSimpleRow("مشاهده شماره مدیرها", "SOS#", true)
                addSeekBarRow("تنظیم حد زمانی حالت دفاعی", "زمان (دقیقه)", 1, 10, "", "DEFENSE,$#")
                addSimpleRow("درخواست وضعیت دستگاه", "STATUS#", true)
            }
            "ob22" -> {
                addAdminNumberRow("تعریف مدیر اول (Admin)", "شماره سیم کارت", "09", 11)
                addSecondAdminRow("تعریف مدیر دوم (Admin)", "شماره سیم کارت", "09", 11)
                addThirdAdminRow("تعریف مدیر سوم (Admin)", "شماره سیم کارت", "09", 11)
                addSimpleRow("حذف مدیر اول", "SOS,D,1#", true)
                addSimpleRow("حذف مدیر دوم", "SOS,D,2#", true)
                addSimpleRow("حذف مدیر سوم", "SOS,D,3#", true)
                addSimpleRow("حذف تمامی مدیر ها (noAdmin)", "SOS,D,1,2,3#", true)
                addSimpleRow("مشاهده شماره مدیرها", "SOS#", true)
                addSimpleRow("حذف تمامی مدیر ها (noAdmin)", "SOS,D,1,2,3#", true)
                addSeekBarRow("تنظیم حد زمانی حالت دفاعی", "زمان (دقیقه)", 1, 10, "", "DEFENSE,$#")
                addSimpleRow("درخواست وضعیت دستگاه", "STATUS#", true)
            }
            "ob22v2" -> {
                addAdminNumberRow("تعریف مدیر اول (Admin)", "شماره سیم کارت", "09", 11)
                addSecondAdminRow("تعریف مدیر دوم (Admin)", "شماره سیم کارت", "09", 11)
                addThirdAdminRow("تعریف مدیر سوم (Admin)", "شماره سیم کارت", "09", 11)
                addSimpleRow("حذف مدیر اول", "SOS,D,1#", true)
                addSimpleRow("حذف مدیر دوم", "SOS,D,2#", true)
                addSimpleRow("حذف مدیر سوم", "SOS,D,3#", true)
                addSimpleRow("حذف تمامی مدیر ها (noAdmin)", "SOS,D,1,2,3#", true)
                addSimpleRow("مشاهده شماره مدیرها", "SOS#", true)
                addSeekBarRow("تنظیم حد زمانی حالت دفاعی", "زمان (دقیقه)", 1, 10, "", "DEFENSE,$#")
                addSimpleRow("درخواست وضعیت دستگاه", "STATUS#", true)
            }
            "GM031s" -> {
                addAdminNumberRow("تعریف مدیر  (Admin)", "شماره سیم کارت", "09", 11)
                addCommandRow("تعریف شماره صاحب ردیاب", "شماره سیم کارت", "09", 11, "CENTER,A,$#", true)
                addSimpleRow("حذف مدیر ", "SOS,D,1#", true)
                addSimpleRow("حذف شماره صاحب ردیاب", "CENTER,D#", true)
                addSimpleRow("مشاهده شماره صاحب ردیاب", "CENTER#", true)
                addSimpleRow("مشاهده شماره مدیر", "SOS#", true)
                addSeekBarRow("تنظیم حد زمانی حالت دفاعی", "زمان (دقیقه)", 1, 10, "", "DEFENSE,$#")
                addSimpleRow("درخواست وضعیت دستگاه", "STATUS#", true)
            }
            "gp027n" -> {
                addAdminNumberRow("تعریف مدیر اول (Admin)", "شماره سیم کارت", "09", 11)
                addSecondAdminRow("تعریف مدیر دوم (Admin)", "شماره سیم کارت", "09", 11)
                addThirdAdminRow("تعریف مدیر سوم (Admin)", "شماره سیم کارت", "09", 11)
                addSimpleRow("حذف مدیر اول", "SOS,D,1#", true)
                addSimpleRow("حذف مدیر دوم", "SOS,D,2#", true)
                addSimpleRow("حذف مدیر سوم", "SOS,D,3#", true)
                addSimpleRow("حذف تمامی مدیر ها (noAdmin)", "SOS,D,1,2,3#", true)
                addSimpleRow("مشاهده شماره مدیرها", "SOS#", true)
                addSimpleRow("درخواست وضعیت دستگاه", "STATUS#", true)
                // Sent with canSendOnline false, unlike the other simple rows of this type.
                addSimpleRow("درخواست تماس از سوی ردیاب", "JT#", false)
            }
            "gp021n" -> {
                addAdminNumberRow("تعریف مدیر اول (Admin)", "شماره سیم کارت", "09", 11)
                addSecondAdminRow("تعریف مدیر دوم (Admin)", "شماره سیم کارت", "09", 11)
                addThirdAdminRow("تعریف مدیر سوم (Admin)", "شماره سیم کارت", "09", 11)
                addSimpleRow("حذف مدیر اول", "SOS,D,1#", true)
                addSimpleRow("حذف مدیر دوم", "SOS,D,2#", true)
                addSimpleRow("حذف مدیر سوم", "SOS,D,3#", true)
                addSimpleRow("حذف تمامی مدیر ها (noAdmin)", "SOS,D,1,2,3#", true)
                addSimpleRow("مشاهده شماره مدیرها", "SOS#", true)
                // Each alarm row keeps its own preference entry, keyed by the tracer id and its
                // active command, so these two rows do not share state.
                addAlarmRow("فعال سازی لغو تماس دو طرفه", "JC,1#", "JC,0#")
                addAlarmRow("فعال سازی حالت سایلنت", "LS,1#", "LS,0#")
                addSimpleRow("خاموش کردن دستگاه", "SHUTDOWN#", true)
                addSimpleRow("درخواست وضعیت دستگاه", "STATUS#", true)
                addSimpleRow("درخواست تماس از سوی ردیاب", "JT#", false)
            }
            "gm031l" -> {
                addAdminNumberRow("تعریف صاحب ردیاب", "شماره سیم کارت", "09", 11)
                addSimpleRow("حذف صاحب ردیاب", "SOS,D,1#", true)
                addSimpleRow("مشاهده شماره صاحب ردیاب", "SOS#", true)
                addSeekBarRow("تنظیم حد زمانی حالت دفاعی", "زمان (دقیقه)", 1, 10, "", "DEFENSE,$#")
                addSimpleRow("درخواست وضعیت دستگاه", "STATUS#", true)
            }
            else -> {
                addAdminNumberRow("تعریف مدیر اول (Admin)", "شماره سیم کارت", "09", 11)
                addSecondAdminRow("تعریف مدیر دوم (Admin)", "شماره سیم کارت", "09", 11)
                addThirdAdminRow("تعریف مدیر سوم (Admin)", "شماره سیم کارت", "09", 11)
                addCommandRow("تعریف شماره صاحب ردیاب", "شماره سیم کارت", "09", 11, "CENTER,A,$#", true)
                addSimpleRow("حذف مدیر اول", "SOS,D,1#", true)
                addSimpleRow("حذف مدیر دوم", "SOS,D,2#", true)
                addSimpleRow("حذف مدیر سوم", "SOS,D,3#", true)
                addSimpleRow("حذف تمامی مدیر ها (noAdmin)", "SOS,D,1,2,3#", true)
                addSimpleRow("حذف شماره صاحب ردیاب", "CENTER,D#", true)
                addSimpleRow("مشاهده شماره صاحب ردیاب", "CENTER#", true)
                addSimpleRow("مشاهده شماره مدیرها", "SOS#", true)
                // Like the other alarm rows, this one greys the half stored for the current tracer
                // when it is built.
                addAlarmRow("فعال سازی قطب مثبت شستی لادری", "DOOR,1#", "DOOR,0#")
                addSeekBarRow("تنظیم حد زمانی حالت دفاعی", "زمان (دقیقه)", 1, 10, "", "DEFENSE,$#")
                addSimpleRow("درخواست وضعیت دستگاه", "STATUS#", true)
                addSimpleRow("درخواست تماس از سوی ردیاب", "JT#", false)
            }
        }
        // The common tail for every branch but the first, appended after the branch's own rows.
        addSimpleRow("درخواست لینک گوگل", "URL#", true)
        addSimpleRow("راه اندازی مجدد ردیاب", "RESET#", true)
        // The prefilled text fills the "$" in the template, so "BALANCE,$#" becomes
        // "BALANCE,*141*1##" unless the user edits it. It is sent with canSendOnline false.
        addCommandRow("مشاهده شارژ سیم کارت", "فرمول مشاهده شارژ سیم کارت", "*141*1#", 5, "BALANCE,$#", false)
        // With minLength 2 and the "$" template, the typed text is sent as the whole command.
        addCommandRow("دستور سفارشی", "متن دستور", "", 2, "$", true)
    }
}
