/*
 * Shows the user's list of tracers and turns taps on it into dialogs, child screens and calls on
 * the presenter. onCreateView tags the four action layouts with ClickedItemType and routes their
 * clicks to onClick. It also builds the loading dialog, top alert, TracersModel and
 * ManagePresenter, then starts the presenter; onDestroyView releases it. Dialog submissions and
 * TracerAdapter row callbacks are forwarded through OnViewActionListener. Public methods such as
 * showTracers, addTracer, updateTracer, removeTracerAt, setLoading and showTryAgainState are the
 * entry points for changing what the screen shows.
 */
package com.mivelin.newwigo.Activity.Main.tracers

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.annotation.StringRes
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.Toast
import com.androidadvance.topsnackbar.TSnackbar
import com.mivelin.newwigo.AppResources
import com.mivelin.newwigo.Activity.Main.Fragment.Tracers.SubFragment.Services.ServicesFragment
import com.mivelin.newwigo.Activity.Main.MainModel
import com.mivelin.newwigo.Activity.Main.Tracers.TracerSettings.Tabs.sms.TracerSettingsTabsFragment
import com.mivelin.newwigo.CustomLib.AlertSnackbar
import com.mivelin.newwigo.CustomLib.ScreenFragment
import com.mivelin.newwigo.CustomLib.LoadingDialog
import com.mivelin.newwigo.CustomLib.SansButton
import com.mivelin.newwigo.CustomLib.SansEditText
import com.mivelin.newwigo.R
import com.mivelin.newwigo.adapter.TracerAdapter
import com.mivelin.newwigo.adapter.TracerAdapter.OnTracerClickListener
import com.mivelin.newwigo.model.GetStarterCodeModel
import com.mivelin.newwigo.model.TracerModel
import com.mivelin.newwigo.util.ApiClient

/**
 * Handles clicks on the tagged layouts as a View.OnClickListener and row events from TracerAdapter
 * as an OnTracerClickListener. Every lateinit field except addTracerDialog and tracersAdapter is
 * set in onCreateView, so no other method may run before it.
 */
class TracersFragment : ScreenFragment(), View.OnClickListener, OnTracerClickListener {


    /**
     * Values are stored as view tags in onCreateView, so one onClick can tell the four clickable
     * layouts apart without comparing view ids.
     */
    private enum class ClickedItemType {
        TRY_AGAIN, ADD_TRACER, SERVICE, FACTOR
    }

    private lateinit var model: TracersModel
    private lateinit var presenter: ManagePresenter

    private lateinit var activity: Activity
    private lateinit var rootView: View
    private lateinit var loadingBar: LoadingDialog

    //Dialogs
    lateinit var addTracerDialog: Dialog

    /**
     * Created only in showTracers, so addTracer, updateTracer and removeTracerAt throw
     * UninitializedPropertyAccessException if they run before the list is first shown.
     */
    private lateinit var tracersAdapter: TracerAdapter

    //Alerts
    private lateinit var topAlert: AlertSnackbar

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // The !! throws if the fragment is not attached.
        activity = getActivity()!!
        rootView = inflater.inflate(R.layout.fragment_tracers, container, false)

        // Stops touches from falling through to whatever lies under this fragment's root view.
        rootView.setOnTouchListener(ConsumeTouchListener)
        // Tags are set before the listeners so that any click reaching onClick finds a
        // ClickedItemType tag.
        rootView.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_tryAgain).tag = ClickedItemType.TRY_AGAIN
        rootView.findViewById<View>(AppResources.ViewIds.toolbar).findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_addTracer).tag = ClickedItemType.ADD_TRACER
        rootView.findViewById<View>(AppResources.ViewIds.toolbar).findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_service).tag = ClickedItemType.SERVICE
        rootView.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_factor).tag = ClickedItemType.FACTOR
        // The add-tracer and service layouts are found here directly from rootView rather than
        // through the toolbar. findViewById searches the whole hierarchy, so it reaches the same
        // toolbar children.
        rootView.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_tryAgain).setOnClickListener(this)
        rootView.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_addTracer).setOnClickListener(this)
        rootView.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_service).setOnClickListener(this)
        rootView.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_factor).setOnClickListener(this)

        loadingBar = LoadingDialog(activity)
        topAlert = AlertSnackbar(activity, rootView)

        // A fresh model and presenter are built each time the view is created; the presenter is
        // released again in onDestroyView.
        model = TracersModel(activity)
        presenter = ManagePresenter(this, model)
        presenter.start()

        return rootView
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only request code 1111 with RESULT_OK is acted on; any other result passes through super
        // and is ignored.
        if (requestCode == 1111 && resultCode == Activity.RESULT_OK) {
            // The !! and the cast throw if data is null or the "BARCODE" extra is missing.
            val starterCodeModel = data!!.getSerializableExtra("BARCODE") as GetStarterCodeModel
            // The guard is needed because addTracerDialog is assigned only when
            // showAddTracerMethodDialog has run. That dialog stays open after the QR button is
            // pressed, and this is where it gets closed.
            if (::addTracerDialog.isInitialized)
                addTracerDialog.dismiss()
            showManualAddTracerDialog(starterCodeModel.serial, starterCodeModel.starter)
        }
    }

    fun showTopAlertById(messageId: Int, alertType: AlertSnackbar.AlertType) {
        topAlert.showAlert(alertType, activity.getString(messageId), TSnackbar.LENGTH_SHORT)
    }

    override fun onClick(v: View?) {
        // Only the four tagged layouts register this listener, so the tag is always a
        // ClickedItemType. A null view would make the cast throw.
        val itemType = v?.tag as ClickedItemType
        when (itemType) {
            ClickedItemType.TRY_AGAIN -> {
                (presenter as OnViewActionListener).onTryAgainClicked()
            }
            ClickedItemType.ADD_TRACER -> {
                showAddTracerMethodDialog()
            }

            ClickedItemType.SERVICE -> {
                (presenter as OnViewActionListener).onServiceClicked()
            }
            ClickedItemType.FACTOR -> {
                // Builds a VIEW intent for the "/payment/?token=" path under ApiClient's baseUrl,
                // with the current session appended. It wraps the intent in a chooser so the user
                // picks the app that opens it.
                val intent = Intent.createChooser(Intent(Intent.ACTION_VIEW, Uri.parse(ApiClient.instance.baseUrl + "/payment/?token=" + MainModel.Companion.getSession())), "E-Wigo")
                activity.startActivity(intent)
            }
        }
    }

    private fun showAddTracerMethodDialog() {

        // Reassigned on every call, so onActivityResult can only dismiss the most recently shown
        // selection dialog.
        addTracerDialog = Dialog(activity)
        addTracerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        addTracerDialog.setContentView(R.layout.dialog_select_add_tracer_method)
        addTracerDialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        addTracerDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)

        // Taps on the left and right side areas cancel the dialog, like tapping outside it.
        addTracerDialog.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_left_satm).setOnClickListener { view -> addTracerDialog.cancel() }
        addTracerDialog.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_right_satm).setOnClickListener { view -> addTracerDialog.cancel() }
        // Unlike the other two buttons, this one leaves the selection dialog open.
        addTracerDialog.findViewById<SansButton>(AppResources.ViewIds.button_auto_QRcode).setOnClickListener { view -> (presenter as OnViewActionListener).onAutoImeiRequested() }
        addTracerDialog.findViewById<SansButton>(AppResources.ViewIds.button_auto_IMEI).setOnClickListener { view ->
            addTracerDialog.dismiss()
            // Dismissed first so only the IMEI dialog is on screen.
            showFillImeiDialog()
        }
        addTracerDialog.findViewById<SansButton>(AppResources.ViewIds.button_manual).setOnClickListener { view ->
            addTracerDialog.dismiss()
            // Empty strings give the manual dialog blank serial and starter fields.
            showManualAddTracerDialog("", "")
        }

        addTracerDialog.show()
    }

    /**
     *
     * Show fill your IMEI dialog
     */
    private fun showFillImeiDialog() {

        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_fill_imei)
        dialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)

        dialog.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_left_fi).setOnClickListener { view -> dialog.cancel() }
        dialog.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_right_fi).setOnClickListener { view -> dialog.cancel() }
        // Hands the raw text to the presenter unchecked, even when empty. The dialog is passed
        // along and is not dismissed here.
        dialog.findViewById<SansButton>(AppResources.ViewIds.button_send_fi).setOnClickListener { view ->
            val editText = dialog.findViewById<SansEditText>(AppResources.ViewIds.editText_IMEI_fi)
            (presenter as OnViewActionListener).onImeiEntered(dialog, editText.text.toString())
        }

        dialog.show()
    }

    /**
     *
     * Show tracer settings
     *
     * @param tracer  tracer object for show
     */
    private fun showTracerDetail(tracer: TracerModel) {
        val tracerSettingsTabsFragment = TracerSettingsTabsFragment()
        val bundle = Bundle()
        bundle.putSerializable("TRACER_DATA", tracer)
        tracerSettingsTabsFragment.arguments = bundle

        // The replacement goes into rootView_tracers through the child fragment manager and is
        // added to the back stack. Back therefore pops the settings screen and shows the list
        // again.
        childFragmentManager.beginTransaction().replace(R.id.rootView_tracers, tracerSettingsTabsFragment).addToBackStack(null).commit()
    }

    /**
     *
     * Show edit tracer dialog
     *
     * @param tracer   tracer object for edit
     * @param position position of tracer in list
     */
    private fun showEditTracerDialog(tracer: TracerModel, position: Int) {

        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_edit_tracer)
        dialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)

        dialog.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_left).setOnClickListener { view -> dialog.cancel() }
        dialog.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_right).setOnClickListener { view -> dialog.cancel() }
        dialog.findViewById<SansButton>(AppResources.ViewIds.button_cancel).setOnClickListener { view -> dialog.cancel() }
        dialog.findViewById<SansEditText>(AppResources.ViewIds.editText_tracerName).setText(tracer.title)
        dialog.findViewById<SansEditText>(AppResources.ViewIds.editText_driverName).setText(tracer.driverName)
        dialog.findViewById<SansEditText>(AppResources.ViewIds.editText_tracerPhoneNumber).setText(tracer.simNumber)

        // The seven labels sit at positions 0 to 6, in the same order as the usage names matched
        // below.
        val carTypes = arrayListOf("سواری", "کامیون", "اتوبوس", "موتورسیکلت", "اشیا", "حیوان", "شخصی")
        val spinnerArrayAdapter = ArrayAdapter<String>(activity.applicationContext, R.layout.spinner_row_item, carTypes)
        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_row_dropdown)

        dialog.findViewById<Spinner>(AppResources.ViewIds.spinner_carType).adapter = spinnerArrayAdapter

        // Selects the spinner row that matches the tracer's usage name; for example "truck"
        // selects position 1. A name not listed leaves the spinner at its default row.
        when (tracer.usage.name) {
            "car" -> dialog.findViewById<Spinner>(AppResources.ViewIds.spinner_carType).setSelection(0)
            "truck" -> dialog.findViewById<Spinner>(AppResources.ViewIds.spinner_carType).setSelection(1)
            "bus" -> dialog.findViewById<Spinner>(AppResources.ViewIds.spinner_carType).setSelection(2)
            "motorcycle" -> dialog.findViewById<Spinner>(AppResources.ViewIds.spinner_carType).setSelection(3)
            "object" -> dialog.findViewById<Spinner>(AppResources.ViewIds.spinner_carType).setSelection(4)
            "animal" -> dialog.findViewById<Spinner>(AppResources.ViewIds.spinner_carType).setSelection(5)
            "personal" -> dialog.findViewById<Spinner>(AppResources.ViewIds.spinner_carType).setSelection(6)
        }
        // Sends the spinner position plus one as carType, so "truck" at position 1 is sent as 2.
        // The tracer's existing fuelUsage is passed through unchanged. The dialog is handed to the
        // presenter and is not dismissed here.
        dialog.findViewById<SansButton>(AppResources.ViewIds.button_commit).setOnClickListener { view ->

            val editText_tracerName = dialog.findViewById<SansEditText>(AppResources.ViewIds.editText_tracerName)
            val editText_driverName = dialog.findViewById<SansEditText>(AppResources.ViewIds.editText_driverName)
            val editText_tracerPhoneNumber = dialog.findViewById<SansEditText>(AppResources.ViewIds.editText_tracerPhoneNumber)
            val spinner_carType = dialog.findViewById<Spinner>(AppResources.ViewIds.spinner_carType)
            (presenter as OnViewActionListener).updateTracerWithDetails(position, dialog, tracer.id.toString(), editText_tracerName.text.toString(), editText_driverName.text.toString(), editText_tracerPhoneNumber.text.toString(), spinner_carType.selectedItemPosition + 1, tracer.fuelUsage)
        }

        dialog.show()
    }

    /**
     *
     * Show delete tracer dialog
     *
     * @param tracer   tracer for delete
     * @param position position of tracer in list
     */
    private fun showDeleteTracerDialog(tracer: TracerModel, position: Int) {
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_delete_tracer)
        dialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)

        dialog.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_left_d).setOnClickListener { view -> dialog.cancel() }
        dialog.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_right_d).setOnClickListener { view -> dialog.cancel() }
        dialog.findViewById<SansButton>(AppResources.ViewIds.button_cancel_d).setOnClickListener { view -> dialog.cancel() }
        // The confirmation passes the list position and the dialog to the presenter, which then
        // owns closing the dialog and any list change.
        dialog.findViewById<SansButton>(AppResources.ViewIds.button_done_d).setOnClickListener { view ->
            (presenter as OnViewActionListener).onDeleteTracerConfirmed(position, dialog, tracer)
        }

        dialog.show()
    }

    /**
     * Used both for manual entry, with empty strings, and after a barcode result from
     * onActivityResult, with the scanned serial and starter.
     */
    fun showManualAddTracerDialog(serialNumber: String, starterCode: String) {

        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_add_tracer)
        dialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)

        dialog.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_left_add).setOnClickListener { view -> dialog.cancel() }
        dialog.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_right_add).setOnClickListener { view -> dialog.cancel() }
        dialog.findViewById<SansButton>(AppResources.ViewIds.button_cancel_add).setOnClickListener { view -> dialog.cancel() }

        // Prefills the two fields from the arguments, so a scanned code needs no typing.
        dialog.findViewById<SansEditText>(AppResources.ViewIds.editText_serialNumber_add).setText(serialNumber)
        dialog.findViewById<SansEditText>(AppResources.ViewIds.editText_starterCode_add).setText(starterCode)

        val carTypes = arrayListOf("سواری", "کامیون", "اتوبوس", "موتورسیکلت", "اشیا", "حیوان", "شخصی")
        val spinnerArrayAdapter = ArrayAdapter<String>(activity.applicationContext, R.layout.spinner_row_item, carTypes)
        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_row_dropdown)

        dialog.findViewById<Spinner>(AppResources.ViewIds.spinner_carType_add).adapter = spinnerArrayAdapter

        // The same one-based carType rule as the edit dialog applies here, so position 0 is sent
        // as 1. The starting fuel level is always sent as "0".
        dialog.findViewById<SansButton>(AppResources.ViewIds.button_commit_add).setOnClickListener { view ->

            val editText_serialNumber = dialog.findViewById<SansEditText>(AppResources.ViewIds.editText_serialNumber_add)
            val editText_starterCode = dialog.findViewById<SansEditText>(AppResources.ViewIds.editText_starterCode_add)
            val editText_tracerName = dialog.findViewById<SansEditText>(AppResources.ViewIds.editText_tracerName_add)
            val editText_driverName = dialog.findViewById<SansEditText>(AppResources.ViewIds.editText_driverName_add)
            val editText_tracerPhoneNumber = dialog.findViewById<SansEditText>(AppResources.ViewIds.editText_tracerPhoneNumber_add)
            val spinner_carType = dialog.findViewById<Spinner>(AppResources.ViewIds.spinner_carType_add)
            (presenter as OnViewActionListener).addTracerBySerial(dialog, editText_serialNumber.text.toString(), editText_starterCode.text.toString(), editText_tracerName.text.toString(), editText_driverName.text.toString(), editText_tracerPhoneNumber.text.toString(), spinner_carType.selectedItemPosition + 1, "0")
        }

        dialog.show()
    }

    /**
     * msgId must be a string resource; it is resolved through the activity before the toast is
     * shown.
     */
    fun showToast(@StringRes msgId: Int) {
        Toast.makeText(activity.applicationContext, activity.getString(msgId), Toast.LENGTH_SHORT).show()
    }

    /**
     * Unlike showTopAlertById, this takes ready text rather than a resource id.
     */
    fun showTopAlert(message: String, alertType: AlertSnackbar.AlertType) {
        topAlert.showAlert(alertType, message, TSnackbar.LENGTH_SHORT)
    }

    fun showServicesFragment() {
        val servicesFragment = ServicesFragment()
        childFragmentManager.beginTransaction().replace(R.id.rootView_tracers, servicesFragment).addToBackStack(null).commit()
    }

    /**
     * Hides the try-again layout, shows the list layout and replaces the adapter with a new one on
     * each call. This is the only place tracersAdapter is assigned.
     */
    fun showTracers(tracers: ArrayList<TracerModel>) {
        rootView.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_tryAgainRoot).visibility = View.GONE
        rootView.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_tracersRoot).visibility = View.VISIBLE

        tracersAdapter = TracerAdapter(tracers, this)
        rootView.findViewById<RecyclerView>(AppResources.ViewIds.recyclerView).setHasFixedSize(true)
        rootView.findViewById<RecyclerView>(AppResources.ViewIds.recyclerView).layoutManager = LinearLayoutManager(activity)
        rootView.findViewById<RecyclerView>(AppResources.ViewIds.recyclerView).adapter = tracersAdapter
    }

    /**
     * A null tracer is silently ignored.
     */
    fun addTracer(tracer: TracerModel?) {
        if (tracer != null)
            tracersAdapter.addTracer(tracer)
    }

    fun updateTracer(tracer: TracerModel?, position: Int) {
        // The tracer must not be null, because the !! throws.
        tracersAdapter.updateTracer(tracer!!, position)
    }

    /**
     * @param position position of tracer in tracer list
     */
    fun removeTracerAt(position: Int) {
        // position is an index into the adapter's current list.
        tracersAdapter.removeTracer(position)
    }

    /**
     * true shows and false dismisses the shared LoadingDialog built in onCreateView.
     */
    fun setLoading(loading: Boolean) {
        if (loading) {
            loadingBar.show()
        } else {
            loadingBar.dismiss()
        }
    }

    override fun onSettingsClick(tracer: TracerModel) {
        showTracerDetail(tracer)
    }

    override fun onInactiveClick() {
        // Shows a fixed warning text rather than a string resource.
        showTopAlert("تاریخ انقضای این ردیاب به پایان رسیده است", AlertSnackbar.AlertType.Warning)
    }

    override fun onMessagesClick(tracer: TracerModel) {
        (presenter as OnViewActionListener).onTracerMessagesRequested(tracer)
    }

    override fun onItemClick(tracer: TracerModel, position: Int) {
        // A normal row click opens the edit dialog, while a long click (below) opens the delete
        // dialog, each with the row's position.
        showEditTracerDialog(tracer, position)
    }

    override fun onItemLongClick(tracer: TracerModel, position: Int) {
        showDeleteTracerDialog(tracer, position)
    }

    override fun onChargeClick(simNumber: String) {
        (presenter as OnViewActionListener).onChargeClicked(simNumber)
    }

    /**
     * The inverse of the visibility changes in showTracers.
     */
    fun showTryAgainState() {
        rootView.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_tryAgainRoot).visibility = View.VISIBLE
        rootView.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_tracersRoot).visibility = View.GONE
    }

    /**
     * Looks up a fragment tagged "homeFragment" in the host activity's support fragment manager
     * and removes it if one exists. The host must be an AppCompatActivity, or the cast throws.
     */
    fun removeHomeFragment() {
        val fm = (activity as AppCompatActivity).supportFragmentManager
        val fragmentToRemove = fm.findFragmentByTag("homeFragment")
        if (fragmentToRemove != null)
            fm.beginTransaction().remove(fragmentToRemove).commit()
    }

    override fun onSaveInstanceState(outState: Bundle) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the presenter created in onCreateView, so a later onCreateView starts with a
        // new one.
        presenter.release()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Every call site casts presenter to this interface, so ManagePresenter must implement it or
     * those casts throw ClassCastException.
     */
    interface OnViewActionListener {
        fun onTryAgainClicked()
        fun onChargeClicked(simNumber: String)
        fun addTracerBySerial(dialog: Dialog, serialNumber: String, starterCode: String, tracerName: String, driverName: String, phoneNumber: String, carType: Int, fuelLevelAtStart: String)
        fun onAutoImeiRequested()
        fun onImeiEntered(dialog: Dialog, imei: String)
        fun onTracerMessagesRequested(tracer: TracerModel)
        fun updateTracerWithDetails(position: Int, dialog: Dialog, tracerId: String, tracerName: String, driverName: String, phoneNumber: String, carType: Int, fuelLevelAtStart: String)
        fun onDeleteTracerConfirmed(position: Int, dialog: Dialog, tracer: TracerModel)
        fun onServiceClicked()
    }

    // Swallows all touches so they do not reach views underneath the fragment
    private object ConsumeTouchListener : View.OnTouchListener {
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            return true
        }
    }
}
