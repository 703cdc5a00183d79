/*
 * Shows the list of services in a RecyclerView and offers dialogs to add, edit and delete them. In
 * onCreateView the fragment builds a ServicePresenter around itself and a ServicesModel, then
 * starts it. The presenter drives the screen through the public methods here: switching between
 * the list and the retry panel, toggling the loading dialog, showing alerts, and changing single
 * rows. User actions go the other way, with each click or dialog confirm cast to
 * OnViewActionListener on the presenter. The confirm calls pass along the open Dialog, because
 * commit buttons never close their dialog here; only the cancel controls do.
 */
package com.mivelin.newwigo.Activity.Main.Fragment.Tracers.SubFragment.Services

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.support.design.widget.TextInputLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.Toast
import com.androidadvance.topsnackbar.TSnackbar
import com.mivelin.newwigo.Activity.Main.Services.Manage.ServicePresenter
import com.mivelin.newwigo.Activity.Main.Services.Manage.ServicesModel
import com.mivelin.newwigo.CustomLib.AlertSnackbar
import com.mivelin.newwigo.CustomLib.AlertSnackbar.AlertType
import com.mivelin.newwigo.CustomLib.ScreenFragment
import com.mivelin.newwigo.CustomLib.LoadingDialog
import com.mivelin.newwigo.CustomLib.SansButton
import com.mivelin.newwigo.CustomLib.SansEditText
import com.mivelin.newwigo.R
import com.mivelin.newwigo.adapter.ServiceAdapter
import com.mivelin.newwigo.model.ServiceGroupsModel
import com.mivelin.newwigo.model.ServiceModel
import com.mivelin.newwigo.model.TracerModel
import com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar

class ServicesFragment : ScreenFragment(), View.OnClickListener, ServiceAdapter.OnServiceClickListener {

    /**
     * Every lateinit field is assigned in onCreateView, so calling any public method before the
     * view exists throws UninitializedPropertyAccessException.
     */
    private lateinit var activity: Activity
    private lateinit var rootView: View
    private lateinit var presenter: ServicePresenter
    private lateinit var model: ServicesModel
    private lateinit var loadingBar: LoadingDialog
    private lateinit var topAlert: AlertSnackbar

    /**
     * Starts as an empty adapter that is attached to no RecyclerView, so row changes before
     * showServices go into an unseen list; showServices replaces this instance.
     */
    private var adapter: ServiceAdapter = ServiceAdapter(ArrayList(), this)

    /**
     * Stored as view tags so the single onClick can tell the retry panel from the toolbar add
     * button.
     */
    private enum class ClickedItemType {
        TRY_AGAIN, ADD
    }

    /**
     * Callbacks the presenter is cast to; edit and delete also carry the adapter position of the
     * row that was tapped.
     */
    interface OnViewActionListener {
        fun onTryAgainClicked()
        fun onAddClicked()
        fun onAddConfirmed(mDialog: Dialog, title: String, tracerId: Int, groupId: Int, startDate: String, duration: String)
        fun onEditConfirmed(position: Int, mDialog: Dialog, title: String, duration: String, service: ServiceModel)
        fun onDeleteConfirmed(position: Int, mDialog: Dialog, service: ServiceModel)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        activity = getActivity()!!
        rootView = inflater.inflate(R.layout.fragment_services, container, false)
        // Returning true consumes every touch on the root, so touches stop here and do not reach
        // views underneath this fragment.
        rootView.setOnTouchListener { v, event -> true }

        rootView.findViewById<View>(R.id.toolbar)
            .findViewById<LinearLayout>(R.id.linearLayout_back).setOnClickListener {
                fragmentManager!!.popBackStack()
            }

        // The tags must be set on both views, because onClick casts the tag straight to
        // ClickedItemType.
        rootView.findViewById<LinearLayout>(R.id.linearLayout_tryAgain).tag = ClickedItemType.TRY_AGAIN

        rootView.findViewById<View>(R.id.toolbar)
            .findViewById<LinearLayout>(R.id.linearLayout_add).tag = ClickedItemType.ADD

        rootView.findViewById<LinearLayout>(R.id.linearLayout_tryAgain).setOnClickListener(this)

        rootView.findViewById<View>(R.id.toolbar)
            .findViewById<LinearLayout>(R.id.linearLayout_add).setOnClickListener(this)

        loadingBar = LoadingDialog(activity)
        topAlert = AlertSnackbar(activity, rootView)

        model = ServicesModel(activity)
        presenter = ServicePresenter(this, model)
        // start runs only after the loading dialog, alert bar, model and presenter exist, so any
        // callback it makes into this fragment finds them ready.
        presenter.start()
        return rootView
    }

    fun showAlertById(messageId: Int, type: AlertType) {
        val message = activity.getString(messageId)
        topAlert.showAlert(type, message, TSnackbar.LENGTH_SHORT)
    }

    /**
     * A null result is dropped and leaves the list unchanged.
     */
    fun addService(service: ServiceModel?) {
        if (service != null) {
            adapter.addService(service)
        }
    }

    /**
     * A tap opens the edit dialog and a long tap opens the delete dialog, both for the same row
     * position.
     */
    override fun onServiceClick(serviceModel: ServiceModel, position: Int) {
        showEditServiceDialog(serviceModel, position)
    }

    fun updateService(service: ServiceModel?, position: Int) {
        if (service != null) {
            adapter.updateService(service, position)
        }
    }

    override fun onServiceLongClick(serviceModel: ServiceModel, position: Int) {
        showDeleteServiceDialog(serviceModel, position)
    }

    fun removeService(position: Int) {
        adapter.removeService(position)
    }

    override fun onSaveInstanceState(outState: Bundle) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun showToast(id: Int) {
        Toast.makeText(
            activity.applicationContext,
            activity.getString(id),
            Toast.LENGTH_SHORT
        ).show()
    }

    override fun onClick(view: View?) {
        // Only the two tagged views register this listener, so these two branches cover every view
        // that reaches it.
        when(view?.tag as ClickedItemType){
            ClickedItemType.TRY_AGAIN -> (presenter as OnViewActionListener).onTryAgainClicked()
            ClickedItemType.ADD -> (presenter as OnViewActionListener).onAddClicked()
        }
    }

    override fun onResume() {
        super.onResume()
        presenter.stop()
    }

    fun showAlertMessage(message: String, type: AlertType) {
        topAlert.showAlert(type, message, TSnackbar.LENGTH_SHORT)
    }

    /**
     * Hides the retry panel, shows the list, and binds a new adapter over the given list. The same
     * list object is handed to the adapter, so later addService, updateService and removeService
     * calls act on it.
     */
    fun showServices(services: ArrayList<ServiceModel>) {
        rootView.findViewById<LinearLayout>(R.id.linearLayout_tryAgainRoot).visibility = View.GONE
        rootView.findViewById<LinearLayout>(R.id.linearLayout_servicesRoot).visibility = View.VISIBLE

        adapter = ServiceAdapter(services, this)

        rootView.findViewById<RecyclerView>(R.id.recyclerView).setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(activity)
        rootView.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = layoutManager
        rootView.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

    }

    /**
     * The spinners list titles and names in the same order as the given lists, so a spinner
     * position is also an index into that list.
     */
    @SuppressLint("SetTextI18n")
    fun showAddServiceDialog(spinnerServices: List<ServiceGroupsModel>, spinnerTracers: ArrayList<TracerModel>) {

        val mDialog = Dialog(activity)
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mDialog.setContentView(R.layout.dialog_add_service)
        mDialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        mDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)

        //set some touch listener and actions to dialog
        mDialog.findViewById<LinearLayout>(R.id.linearLayout_left_a).setOnClickListener { mDialog.cancel() }
        mDialog.findViewById<LinearLayout>(R.id.linearLayout_right_a).setOnClickListener { mDialog.cancel() }
        mDialog.findViewById<SansButton>(R.id.button_cancel_a).setOnClickListener { mDialog.cancel() }


        // For example, if the third tracer is selected, selectedItemPosition is 2 and the commit
        // sends spinnerTracers[2].id.
        val tracerTitles = spinnerTracers.map {  it.title }
        val tracerAdapter = ArrayAdapter(activity.applicationContext, R.layout.spinner_row_item, tracerTitles)
        tracerAdapter.setDropDownViewResource(R.layout.spinner_row_dropdown)

        val tracerSpinner: Spinner = mDialog.findViewById(R.id.spinner_tracers_a)
        tracerSpinner.adapter = tracerAdapter

        val groupNames = spinnerServices.map {  it.name }
        val groupServiceAdapter = ArrayAdapter(activity.applicationContext, R.layout.spinner_row_item, groupNames)
        groupServiceAdapter.setDropDownViewResource(R.layout.spinner_row_dropdown)

        val groupServiceSpinner: Spinner = mDialog.findViewById(R.id.spinner_service_groups_a)
        groupServiceSpinner.adapter = groupServiceAdapter


        val groupServiceSpinnerListener: AdapterView.OnItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                // Rebuilds the duration hint from the type name of the chosen group each time the
                // selection changes, so the label follows the group's unit.
                mDialog.findViewById<TextInputLayout>(R.id.textInputLayout_duration_a).hint = "کارکرد سرویس بر حسب ${spinnerServices[position].type.name}"            }
            override fun onNothingSelected(parent: AdapterView<*>) {
            }
        }
        groupServiceSpinner.onItemSelectedListener = groupServiceSpinnerListener


        //DatePicker components and listeners
        val calendar = PersianCalendar()

        // monthOfYear is zero-based: the field shows it plus one, while the calendar keeps the raw
        // value. For example, month index 6 appears as 7 in the text.
        val datePickerFromListener = DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
            mDialog.findViewById<SansEditText>(R.id.editText_startDate_a).setText(year.toString() + "/" + (monthOfYear + 1).toString() + "/" + dayOfMonth.toString())
            calendar.setPersianDate(year, monthOfYear, dayOfMonth)
        }

        val startDatePicElement = mDialog.findViewById<SansEditText>(R.id.editText_startDate_a)
        // The picker opens at the date last chosen, or at today before any choice.
        startDatePicElement.setOnClickListener {
            // the picker opens at the date last chosen
            val datePickerFrom = DatePickerDialog.newInstance(datePickerFromListener, calendar.persianYear, calendar.persianMonth, calendar.persianDay)
            // The picker is shown through the platform FragmentManager of the activity, not this
            // fragment's own manager.
            datePickerFrom!!.show(activity.fragmentManager, "datePickerFrom")
        }

        // The values go to the presenter exactly as typed; startDate is the "year/month/day" text
        // from the picker, or empty if no date was picked.
        mDialog.findViewById<SansButton>(R.id.button_commit_a).setOnClickListener {
            val title = mDialog.findViewById<SansEditText>(R.id.editText_serviceTitle_a).text.toString()
            val tracerId = spinnerTracers[tracerSpinner.selectedItemPosition].id
            val groupId = spinnerServices[groupServiceSpinner.selectedItemPosition].id
            val startDate = mDialog.findViewById<SansEditText>(R.id.editText_startDate_a).text.toString()
            val duration = mDialog.findViewById<SansEditText>(R.id.editText_duration_a).text.toString()

            //invoke interface method
            (presenter as OnViewActionListener).onAddConfirmed(mDialog, title, tracerId, groupId, startDate, duration)
        }


        mDialog.show()
    }

    /**
     * true shows the shared loading dialog and false dismisses it.
     */
    fun setLoading(busy: Boolean) {
        if (busy)
            loadingBar.show()
        else
            loadingBar.dismiss()
    }

    /**
     * The reverse of the visibility switch in showServices; the adapter and its rows stay as they
     * were.
     */
    fun showTryAgain() {
        rootView.findViewById<LinearLayout>(R.id.linearLayout_tryAgainRoot).visibility = View.VISIBLE
        rootView.findViewById<LinearLayout>(R.id.linearLayout_servicesRoot).visibility = View.GONE
    }

    /**
     * The fields are prefilled from the service, and the unchanged service object goes back with
     * the edited title and duration.
     */
    private fun showEditServiceDialog(service: ServiceModel, position: Int) {
        val mDialog = Dialog(activity)
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mDialog.setContentView(R.layout.dialog_edit_services)
        mDialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        mDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)

        //set some touch listener and actions to dialog
        mDialog.findViewById<LinearLayout>(R.id.linearLayout_left_es).setOnClickListener { mDialog.cancel() }
        mDialog.findViewById<LinearLayout>(R.id.linearLayout_right_es).setOnClickListener { mDialog.cancel() }
        mDialog.findViewById<SansButton>(R.id.button_cancel_es).setOnClickListener { mDialog.cancel() }

        mDialog.findViewById<SansEditText>(R.id.editText_serviceTitle_es).setText(service.title)
        // The hint uses the type of the service's own group, because this dialog has no group
        // spinner.
        mDialog.findViewById<TextInputLayout>(R.id.textInputLayout_duration_es).hint = "کارکرد سرویس بر حسب ${service.group.type.name}"
        mDialog.findViewById<SansEditText>(R.id.editText_duration_es).setText(service.duration)

        mDialog.findViewById<SansButton>(R.id.button_commit_es).setOnClickListener {
            val title = mDialog.findViewById<SansEditText>(R.id.editText_serviceTitle_es).text.toString()
            val duration = mDialog.findViewById<SansEditText>(R.id.editText_duration_es).text.toString()

            //invoke interface method
            (presenter as OnViewActionListener).onEditConfirmed(position, mDialog, title, duration, service)
        }
        mDialog.show()
    }

    /**
     * Confirming sends the row position and service, leaving the actual removal to whatever calls
     * removeService.
     */
    private fun showDeleteServiceDialog(service: ServiceModel, position: Int) {
        val mDialog = Dialog(activity)
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mDialog.setContentView(R.layout.dialog_delete_service)
        mDialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        mDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)


        //set some touch listener and actions to dialog
        mDialog.findViewById<LinearLayout>(R.id.linearLayout_left_s).setOnClickListener { mDialog.cancel() }
        mDialog.findViewById<LinearLayout>(R.id.linearLayout_right_s).setOnClickListener { mDialog.cancel() }
        mDialog.findViewById<SansButton>(R.id.button_cancel_s).setOnClickListener { mDialog.cancel() }

        mDialog.findViewById<SansButton>(R.id.button_done_s).setOnClickListener {
            //invoke interface method
            (presenter as OnViewActionListener).onDeleteConfirmed(position, mDialog, service)
        }
        mDialog.show()
    }
}
