/*
 * Shows a tracer's last reported state in an info window and turns three buttons into presenter
 * requests: a location report over a time range, directions from the user to the car, and sharing
 * its position. onCreateView reads the TracerModel from the arguments, sets the process default
 * time zone to GMT, builds the model and ShareLocationPresenter and starts it. onViewCreated then
 * fills the labels and tags the buttons, so onClick can dispatch on the tag. The report dialog
 * keeps its from and to calendars in local variables that all its listeners share. Presets and
 * pickers write Persian date and time text, and the report button parses that text back, removes
 * timeOffset and hands the range to the presenter.
 */
package com.mivelin.newwigo.Activity.Main.info.window.model

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.Toast
import com.mivelin.newwigo.AppResources
import com.mivelin.newwigo.CustomLib.LoadingDialog
import com.mivelin.newwigo.CustomLib.SansBoldTextView
import com.mivelin.newwigo.CustomLib.SansButton
import com.mivelin.newwigo.CustomLib.SansEditText
import com.mivelin.newwigo.CustomLib.SansLightTextView
import com.mivelin.newwigo.CustomLib.SansRadioButton
import com.mivelin.newwigo.R
import com.mivelin.newwigo.util.DateFormatter
import com.mivelin.newwigo.util.InputValidator
import com.mivelin.newwigo.model.TracerModel
import com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar
import com.mohamadamin.persianmaterialdatetimepicker.time.RadialPickerLayout
import com.mohamadamin.persianmaterialdatetimepicker.time.TimePickerDialog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

/**
 * Implements View.OnClickListener itself, so the three buttons wired in onViewCreated share one
 * handler that dispatches on each view's tag.
 */
class TracerFormFragment: Fragment(), View.OnClickListener {
    /**
     * Host activity taken from getActivity() in onCreateView; it is the context for the dialogs
     * and toasts and supplies the fragment manager for the pickers.
     */
    private lateinit var activity:Activity
    /**
     * Created in onCreateView with this fragment and modelTracer. Every button action reaches it
     * by casting it to OnViewActionListener, so it must implement that interface or the cast
     * throws ClassCastException.
     */
    private lateinit var presenter: ShareLocationPresenter
    private lateinit var modelTracer: TracerInfoWindowModel
    private lateinit var loadingBar: LoadingDialog
    /**
     * Holds the report dialog most recently built by showLocationReportDialog; each call replaces
     * it, and dismissDialog closes only this one.
     */
    private var dialog: Dialog? = null
    /**
     * Read from the "TRACER_DATA" argument in onCreateView; it supplies the labels and the
     * coordinates sent with the me-to-car and share actions.
     */
    private var tracerData: TracerModel? = null

    /**
     * Callbacks the fragment invokes on its presenter; both strings passed to onLocationReport
     * have the form "year-month-day HH:mm:ss" after timeOffset has been removed.
     */
    interface OnViewActionListener{
        fun onLocationReport(tracerModel: TracerModel?, fromDateTime:String, toDateTime: String)
        fun onMeToCar(lat:String?, lng:String?)
        fun onShare(lat:String?, lng:String?)
    }

    /**
     * Builds and shows a new report dialog on each call. Four text fields hold the range as
     * "year/month/day" (month 1-based) and "hour:minute:second". Presets, pickers and the report
     * button all pass through that text, so any value written there must stay parseable by the
     * split calls in the report handler.
     */
    @SuppressLint("SetTextI18n", "SimpleDateFormat")
    private fun showLocationReportDialog(){
        dialog = Dialog(activity)
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.setContentView(R.layout.dialog_location_report_time_picker)
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT)
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)

        //responding to top-bar section
        dialog?.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_left)?.setOnClickListener{
            dialog?.cancel()
        }
        dialog?.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_right)?.setOnClickListener{
            dialog?.cancel()
        }
        dialog?.findViewById<SansButton>(AppResources.ViewIds.button_cancel)?.setOnClickListener{
            dialog?.cancel()
        }

        // responding to time Ago section
        var fromCalendar = PersianCalendar()
        var toCalendar = PersianCalendar()

        // One-hour preset ending now. Both calendars are moved forward by timeOffset; because the
        // default zone is GMT, their fields then read GMT plus that offset, which the report
        // button subtracts again. One hour is taken from the copy fromCal and copied back, so the
        // from date follows a crossing of midnight: a shifted now of 00:30 gives the previous day
        // and 23:30:0.
        dialog?.findViewById<SansRadioButton>(AppResources.ViewIds.radioButton_1HourAgo)?.setOnClickListener{
            fromCalendar = PersianCalendar()
            toCalendar = PersianCalendar()
            fromCalendar.timeInMillis = fromCalendar.timeInMillis + timeOffset
            toCalendar.timeInMillis = toCalendar.timeInMillis + timeOffset
            val fromCal = PersianCalendar()
            fromCal.time = fromCalendar.time
            val toCal = PersianCalendar()
            toCal.time = toCalendar.time
            fromCal.add(PersianCalendar.HOUR_OF_DAY, -1)
            fromCalendar.time = fromCal.time
            // Dates use persianMonth + 1, so months are written 1-based, and times are written
            // without zero padding, for example 9:5:7.
            dialog?.findViewById<SansEditText>(AppResources.ViewIds.editText_fromDate)?.setText("${fromCalendar.persianYear}/${fromCalendar.persianMonth + 1}/${fromCalendar.persianDay}")
            dialog?.findViewById<SansEditText>(AppResources.ViewIds.editText_toDate)?.setText("${toCalendar.persianYear}/${toCalendar.persianMonth + 1}/${toCalendar.persianDay}")
            dialog?.findViewById<SansEditText>(AppResources.ViewIds.editText_fromTime)?.setText("${fromCal.get(PersianCalendar.HOUR_OF_DAY)}:${fromCal.get(PersianCalendar.MINUTE)}:${fromCal.get(PersianCalendar.SECOND)}")
            dialog?.findViewById<SansEditText>(AppResources.ViewIds.editText_toTime)?.setText("${toCal.get(PersianCalendar.HOUR_OF_DAY)}:${toCal.get(PersianCalendar.MINUTE)}:${toCal.get(PersianCalendar.SECOND)}")
        }
        // Same steps as the one-hour preset, with six hours taken from the start.
        dialog?.findViewById<SansRadioButton>(AppResources.ViewIds.radioButton_6HourAgo)?.setOnClickListener{
            fromCalendar = PersianCalendar()
            toCalendar = PersianCalendar()
            fromCalendar.timeInMillis = fromCalendar.timeInMillis + timeOffset
            toCalendar.timeInMillis = toCalendar.timeInMillis + timeOffset
            val fromCal = PersianCalendar()
            fromCal.time = fromCalendar.time
            val toCal = PersianCalendar()
            toCal.time = toCalendar.time
            fromCal.add(PersianCalendar.HOUR_OF_DAY, -6)
            fromCalendar.time = fromCal.time
            dialog?.findViewById<SansEditText>(AppResources.ViewIds.editText_fromDate)?.setText("${fromCalendar.persianYear}/${fromCalendar.persianMonth + 1}/${fromCalendar.persianDay}")
            dialog?.findViewById<SansEditText>(AppResources.ViewIds.editText_toDate)?.setText("${toCalendar.persianYear}/${toCalendar.persianMonth + 1}/${toCalendar.persianDay}")
            dialog?.findViewById<SansEditText>(AppResources.ViewIds.editText_fromTime)?.setText("${fromCal.get(PersianCalendar.HOUR_OF_DAY)}:${fromCal.get(PersianCalendar.MINUTE)}:${fromCal.get(PersianCalendar.SECOND)}")
            dialog?.findViewById<SansEditText>(AppResources.ViewIds.editText_toTime)?.setText("${toCal.get(PersianCalendar.HOUR_OF_DAY)}:${toCal.get(PersianCalendar.MINUTE)}:${toCal.get(PersianCalendar.SECOND)}")
        }
        // Same steps, with twelve hours taken from the start.
        dialog?.findViewById<SansRadioButton>(AppResources.ViewIds.radioButton_12HourAgo)?.setOnClickListener{
            fromCalendar = PersianCalendar()
            toCalendar = PersianCalendar()
            fromCalendar.timeInMillis = fromCalendar.timeInMillis + timeOffset
            toCalendar.timeInMillis = toCalendar.timeInMillis + timeOffset
            val fromCal = PersianCalendar()
            fromCal.time = fromCalendar.time
            val toCal = PersianCalendar()
            toCal.time = toCalendar.time
            fromCal.add(PersianCalendar.HOUR_OF_DAY, -12)
            fromCalendar.time = fromCal.time
            dialog?.findViewById<SansEditText>(AppResources.ViewIds.editText_fromDate)?.setText("${fromCalendar.persianYear}/${fromCalendar.persianMonth + 1}/${fromCalendar.persianDay}")
            dialog?.findViewById<SansEditText>(AppResources.ViewIds.editText_toDate)?.setText("${toCalendar.persianYear}/${toCalendar.persianMonth + 1}/${toCalendar.persianDay}")
            dialog?.findViewById<SansEditText>(AppResources.ViewIds.editText_fromTime)?.setText("${fromCal.get(PersianCalendar.HOUR_OF_DAY)}:${fromCal.get(PersianCalendar.MINUTE)}:${fromCal.get(PersianCalendar.SECOND)}")
            dialog?.findViewById<SansEditText>(AppResources.ViewIds.editText_toTime)?.setText("${toCal.get(PersianCalendar.HOUR_OF_DAY)}:${toCal.get(PersianCalendar.MINUTE)}:${toCal.get(PersianCalendar.SECOND)}")
        }
        // Same steps with twenty-four hours, so the from date lands on the previous day at the
        // same time of day.
        dialog?.findViewById<SansRadioButton>(AppResources.ViewIds.radioButton_24HourAgo)?.setOnClickListener{
            fromCalendar = PersianCalendar()
            toCalendar = PersianCalendar()
            fromCalendar.timeInMillis = fromCalendar.timeInMillis + timeOffset
            toCalendar.timeInMillis = toCalendar.timeInMillis + timeOffset
            val fromCal = PersianCalendar()
            fromCal.time = fromCalendar.time
            val toCal = PersianCalendar()
            toCal.time = toCalendar.time
            fromCal.add(PersianCalendar.HOUR_OF_DAY, -24)
            fromCalendar.time = fromCal.time
            dialog?.findViewById<SansEditText>(AppResources.ViewIds.editText_fromDate)?.setText("${fromCalendar.persianYear}/${fromCalendar.persianMonth + 1}/${fromCalendar.persianDay}")
            dialog?.findViewById<SansEditText>(AppResources.ViewIds.editText_toDate)?.setText("${toCalendar.persianYear}/${toCalendar.persianMonth + 1}/${toCalendar.persianDay}")
            dialog?.findViewById<SansEditText>(AppResources.ViewIds.editText_fromTime)?.setText("${fromCal.get(PersianCalendar.HOUR_OF_DAY)}:${fromCal.get(PersianCalendar.MINUTE)}:${fromCal.get(PersianCalendar.SECOND)}")
            dialog?.findViewById<SansEditText>(AppResources.ViewIds.editText_toTime)?.setText("${toCal.get(PersianCalendar.HOUR_OF_DAY)}:${toCal.get(PersianCalendar.MINUTE)}:${toCal.get(PersianCalendar.SECOND)}")
        }

       // Handling custom time interval section
        dialog?.findViewById<SansEditText>(AppResources.ViewIds.editText_fromDate)?.setOnClickListener{
            // Picking a from date sets both calendars to it and clears the to-date text, so a to
            // date has to be picked again afterwards.
            val datePicker = DatePickerDialog.newInstance(object: DatePickerDialog.OnDateSetListener{
                override fun onDateSet(view: DatePickerDialog?, year: Int, month: Int, day: Int) {
                    dialog?.findViewById<SansEditText>(AppResources.ViewIds.editText_fromDate)?.setText("$year/${month + 1}/$day")
                    fromCalendar.setPersianDate(year, month, day)
                    toCalendar.setPersianDate(year, month, day)
                    dialog?.findViewById<SansEditText>(AppResources.ViewIds.editText_toDate)?.setText("")
                }
            }, fromCalendar.persianYear, fromCalendar.persianMonth, fromCalendar.persianDay)
            datePicker.show(activity.fragmentManager, "datePickerFrom")
        }
        // Opens on toCalendar. When the from-date field has text, toCalendar is also the minimum
        // date: after a from-date pick it equals that date, and after a preset it is the preset's
        // end.
        dialog?.findViewById<SansEditText>(AppResources.ViewIds.editText_toDate)?.setOnClickListener{
            val datePicker = DatePickerDialog.newInstance(object : DatePickerDialog.OnDateSetListener {
                override fun onDateSet(view: DatePickerDialog?, year: Int, month: Int, day: Int) {
                    dialog?.findViewById<SansEditText>(AppResources.ViewIds.editText_toDate)?.setText("$year/${month + 1}/$day")
                    toCalendar.setPersianDate(year, month, day)
                }
            }, toCalendar.persianYear, toCalendar.persianMonth, toCalendar.persianDay)
            if(dialog?.findViewById<SansEditText>(AppResources.ViewIds.editText_fromDate)?.text.toString().length > 1){
                datePicker.setMinDate(toCalendar)
            }
            datePicker.show(activity.fragmentManager, "datePickerTo")
        }
        // Starts at the current hour and minute of a GMT+03:30 calendar, independent of any
        // preset. The choice is written as "hour:minute:00" without padding.
        dialog?.findViewById<SansEditText>(AppResources.ViewIds.editText_fromTime)?.setOnClickListener{
            val calendar = PersianCalendar()
            calendar.timeZone = TimeZone.getTimeZone("GMT+03:30")
            val timePicker = TimePickerDialog.newInstance(object: TimePickerDialog.OnTimeSetListener{
                override fun onTimeSet(radialPickerLayout: RadialPickerLayout?, hourOfDay: Int, minute: Int) {
                    dialog?.findViewById<SansEditText>(AppResources.ViewIds.editText_fromTime)?.setText("$hourOfDay:$minute:00")
                }
            }, calendar[PersianCalendar.HOUR_OF_DAY], calendar[PersianCalendar.MINUTE], true)
            timePicker.show(activity.fragmentManager, "timePickerFrom")
        }
        // Same picker behaviour for the end time.
        dialog?.findViewById<SansEditText>(AppResources.ViewIds.editText_toTime)?.setOnClickListener{
            val calendar = PersianCalendar()
            calendar.timeZone = TimeZone.getTimeZone("GMT+03:30")
            val timePicker = TimePickerDialog.newInstance(object: TimePickerDialog.OnTimeSetListener{
                override fun onTimeSet(radialPickerLayout: RadialPickerLayout?, hourOfDay: Int, minute: Int) {
                    dialog?.findViewById<SansEditText>(AppResources.ViewIds.editText_toTime)?.setText("$hourOfDay:$minute:00")
                }
            }, calendar[PersianCalendar.HOUR_OF_DAY], calendar[PersianCalendar.MINUTE], true)
            timePicker.show(activity.fragmentManager, "timePickerTo")
        }

        // Goes ahead only when all four fields hold more than one character; otherwise a toast
        // reports an invalid period.
        dialog?.findViewById<SansButton>(AppResources.ViewIds.button_getLocationReport)?.setOnClickListener{
            if (dialog?.findViewById<SansEditText>(AppResources.ViewIds.editText_fromDate)!!.text.length > 1 &&
                dialog?.findViewById<SansEditText>(AppResources.ViewIds.editText_toDate)!!.text.length > 1 &&
                dialog?.findViewById<SansEditText>(AppResources.ViewIds.editText_fromTime)!!.text.length > 1 &&
                dialog?.findViewById<SansEditText>(AppResources.ViewIds.editText_toTime)!!.text.length > 1) {

                // initializing date-component values
                var fromYear = dialog?.findViewById<SansEditText>(AppResources.ViewIds.editText_fromDate)?.text.toString().split("/")[0].toInt()
                var fromMonth = dialog?.findViewById<SansEditText>(AppResources.ViewIds.editText_fromDate)?.text.toString().split("/")[1].toInt()
                var fromDay = dialog?.findViewById<SansEditText>(AppResources.ViewIds.editText_fromDate)?.text.toString().split("/")[2].toInt()

                var fromHour = dialog?.findViewById<SansEditText>(AppResources.ViewIds.editText_fromTime)?.text.toString().split(":")[0].toInt()
                var fromMinute = dialog?.findViewById<SansEditText>(AppResources.ViewIds.editText_fromTime)?.text.toString().split(":")[1].toInt()
                var fromSecond = dialog?.findViewById<SansEditText>(AppResources.ViewIds.editText_fromTime)?.text.toString().split(":")[2].toInt()

                var toYear = dialog?.findViewById<SansEditText>(AppResources.ViewIds.editText_toDate)?.text.toString().split("/")[0].toInt()
                var toMonth = dialog?.findViewById<SansEditText>(AppResources.ViewIds.editText_toDate)?.text.toString().split("/")[1].toInt()
                var toDay = dialog?.findViewById<SansEditText>(AppResources.ViewIds.editText_toDate)?.text.toString().split("/")[2].toInt()

                var toHour = dialog?.findViewById<SansEditText>(AppResources.ViewIds.editText_toTime)?.text.toString().split(":")[0].toInt()
                var toMinute = dialog?.findViewById<SansEditText>(AppResources.ViewIds.editText_toTime)?.text.toString().split(":")[1].toInt()
                var toSecond = dialog?.findViewById<SansEditText>(AppResources.ViewIds.editText_toTime)?.text.toString().split(":")[2].toInt()

                // removing the time offset, moving the date back a day when it crosses midnight
                val sdf = SimpleDateFormat("HH:mm:ss")
                // HH:mm:ss parses against the epoch day in the default zone GMT, giving the time
                // of day in milliseconds. Subtracting timeOffset (12600000) turns early times
                // negative; for example "1:0:0" gives 3600000 - 12600000 = -9000000.
                val fromTimeMilli = sdf.parse(dialog?.findViewById<SansEditText>(AppResources.ViewIds.editText_fromTime)!!.text.toString()).time - timeOffset
                val toTimeMilli = sdf.parse(dialog?.findViewById<SansEditText>(AppResources.ViewIds.editText_toTime)!!.text.toString()).time - timeOffset
                // A negative value means removing the offset moved the time before midnight, so
                // the date steps back one day.
                if(fromTimeMilli < 0){
                    if(fromDay > 1){
                        fromDay--
                    }else{
                        // On day 1, the new day depends on the month before it is decremented:
                        // month 1 gives 29, months 8 to 12 give 30 and months 2 to 7 give 31.
                        // Month 1 also wraps to month 12 of the previous year, so Y/1/1 becomes
                        // Y-1/12/29.
                        fromDay = if(fromMonth == 1) 29 else if (fromMonth > 7) 30 else 31
                        if (fromMonth > 1){
                            fromMonth--
                        }else{
                            fromMonth = 12
                            fromYear--
                        }
                    }
                }
                // The end date gets the same one-day step back when its time went negative.
                if(toTimeMilli < 0){
                    if(toDay > 1){
                        toDay--
                    }else{
                        toDay = if(toMonth == 1) 29 else if (toMonth > 7) 30 else 31
                        if (toMonth > 1){
                            toMonth--
                        }else{
                            toMonth = 12
                            toYear--
                        }
                    }
                }
                // A Date with negative milliseconds, formatted in GMT, gives the wrapped time of
                // day: -9000000 formats as 21:30:00. Months and days stay unpadded, as in "Y-3-7
                // 21:30:00".
                val fromDateTime = "$fromYear-$fromMonth-$fromDay ${sdf.format(Date(fromTimeMilli))}"
                val toDateTime = "$toYear-$toMonth-$toDay ${sdf.format(Date(toTimeMilli))}"
                (presenter as OnViewActionListener).onLocationReport(tracerData, InputValidator.instance.toEnglishDigits(fromDateTime), InputValidator.instance.toEnglishDigits(toDateTime))
            }else{
                // Shown when any of the four fields is empty or holds a single character.
                showToastResource(R.string.invalid_timePeriod)
            }
        }
        dialog?.show()
    }

    /**
     * Sets the process-wide default time zone to GMT, which the report dialog's calendars and
     * SimpleDateFormat depend on. It also requires an attached activity and a "TRACER_DATA"
     * argument, since both are read with !!.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        activity = getActivity()!!
        TimeZone.setDefault(TimeZone.getTimeZone("GMT"))
        tracerData = arguments!!.getSerializable("TRACER_DATA") as TracerModel
        loadingBar = LoadingDialog(activity)
        modelTracer = TracerInfoWindowModel(activity)
        presenter = ShareLocationPresenter(this, modelTracer)
        // The presenter starts before the layout is inflated, while the fields above are
        // already set.
        presenter.start()
        return inflater.inflate(R.layout.info_window_tracer_form_fragment, container, false)
    }

    /**
     * Fills the labels from tracerData and tags each button with a ClickItems value; onClick
     * depends on those tags to dispatch.
     */
    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<SansBoldTextView>(AppResources.ViewIds.textView_title).text = tracerData?.title ?: ""
        view.findViewById<SansLightTextView>(AppResources.ViewIds.textView_time).text = DateFormatter.instance.formatPersianDateTime(tracerData?.lastSent ?: "")
        // Engine label: one of two fixed strings, with the first shown only when lastAcc equals 1.
        view.findViewById<SansLightTextView>(AppResources.ViewIds.textView_engine).text = if (tracerData?.lastAcc == 1) "روشن" else "خاموش"
        view.findViewById<SansLightTextView>(AppResources.ViewIds.textView_speed).text = "${tracerData?.lastSpeed} کیلومتر بر ساعت"
        view.findViewById<SansLightTextView>(AppResources.ViewIds.textView_satellite).text = tracerData?.lastSatCount.toString()
        view.findViewById<SansButton>(AppResources.ViewIds.button_locationReport).tag = ClickItems.LOCATION_REPORT
        view.findViewById<SansButton>(AppResources.ViewIds.button_meToCar).tag = ClickItems.ME_TO_CAR
        view.findViewById<SansButton>(AppResources.ViewIds.button_share).tag = ClickItems.SHARE
        view.findViewById<SansButton>(AppResources.ViewIds.button_locationReport).setOnClickListener(this)
        view.findViewById<SansButton>(AppResources.ViewIds.button_meToCar).setOnClickListener(this)
        view.findViewById<SansButton>(AppResources.ViewIds.button_share).setOnClickListener(this)
    }

    /**
     * Shows or dismisses the one LoadingDialog created in onCreateView.
     */
    fun setLoadingVisible(visible: Boolean){
        if (visible){
            loadingBar.show()
        }else{
            loadingBar.dismiss()
        }
    }

    /**
     * Does nothing when no report dialog has been built yet.
     */
    fun dismissDialog(){
        dialog?.dismiss()
    }

    fun showToast(message: String){
        Toast.makeText(activity.applicationContext, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Resolves the string resource through the activity before showing a short toast.
     */
    fun showToastResource(messageResource: Int){
        Toast.makeText(activity.applicationContext, activity.getString(messageResource), Toast.LENGTH_SHORT).show()
    }

    /**
     * Dispatches on the tag set in onViewCreated; a clicked view without a ClickItems tag makes
     * the cast throw. Coordinates are passed on as stored, including null.
     */
    override fun onClick(view: View?) {
        when(view?.tag as ClickItems){
            ClickItems.LOCATION_REPORT -> showLocationReportDialog()
            ClickItems.ME_TO_CAR -> (presenter as OnViewActionListener).onMeToCar(tracerData?.lastLat, tracerData?.lastLng)
            ClickItems.SHARE -> (presenter as OnViewActionListener).onShare(tracerData?.lastLat, tracerData?.lastLng)
        }
    }

    /**
     * Stops the presenter that onCreateView started.
     */
    override fun onPause() {
        super.onPause()
        presenter.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // An open report dialog goes with the window.
        dismissDialog()
    }

    /**
     * Button tags that onClick reads to choose an action.
     */
    enum class ClickItems{
        LOCATION_REPORT,
        ME_TO_CAR,
        SHARE,
    }

    companion object {
        /**
         * Milliseconds added to the preset calendars and subtracted from parsed times in the
         * report handler. Because it is a mutable companion var, a change affects every instance
         * and every later report.
         */
        var timeOffset = 12600000

        // The tracer types the server lists at start; SplashPresenter hands them over.
        var tracerTypes: ArrayList<TracerModel.TracerType>? = null
    }
}
