/*
 * Runs an account settings screen that shows the user's profile, counts of tracers by usage, and
 * three toggles, and forwards each tap or toggle to an AccountPresenter cast to
 * OnViewActionListener. onCreateView must run first: it builds a SettingsModel and the presenter,
 * tags each clickable row and switch with an enum value that the shared onClick and
 * onCheckedChanged dispatch on, starts a short Reprint fingerprint check, and asks the presenter
 * to load the user. The presenter then calls back into the public show and set methods to fill
 * views, open dialogs, toggle the loading dialog and show alerts. Each dialog is built fresh on
 * every call and hands itself to the presenter on commit.
 */
package com.mivelin.newwigo.Activity.Main.account

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AppCompatActivity
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ArrayAdapter
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.Toast

import com.androidadvance.topsnackbar.TSnackbar
import com.mivelin.newwigo.AppResources
import com.mivelin.newwigo.CustomLib.AlertSnackbar
import com.mivelin.newwigo.CustomLib.ScreenFragment
import com.mivelin.newwigo.CustomLib.LoadingDialog
import com.mivelin.newwigo.CustomLib.SansBoldTextView
import com.mivelin.newwigo.CustomLib.SansButton
import com.mivelin.newwigo.CustomLib.SansEditText
import com.mivelin.newwigo.CustomLib.SansLightTextView
import com.mivelin.newwigo.CustomLib.SansTextView
import com.mivelin.newwigo.CustomLib.Switch
import com.mivelin.newwigo.R
import com.mivelin.newwigo.Activity.Main.invoices.InvoicesFragment
import com.mivelin.newwigo.model.ProfileModel
import com.mivelin.newwigo.model.ProfileResponse
import com.mivelin.newwigo.model.TracerModel

import com.github.ajalt.reprint.core.AuthenticationFailureReason
import com.github.ajalt.reprint.core.AuthenticationListener
import com.github.ajalt.reprint.core.Reprint

import de.hdodenhof.circleimageview.CircleImageView

/**
 * The fragment is itself the click and checked-change listener for every row and switch, so one
 * onClick and one onCheckedChanged serve them all, and the view's tag decides the branch.
 */
class SettingsFragment : ScreenFragment(), View.OnClickListener, CompoundButton.OnCheckedChangeListener
{
    // Actions the screen reports; each call site casts presenter to this interface, so
    // AccountPresenter must implement it or the cast throws ClassCastException.
    interface OnViewActionListener
    {
        fun onTryAgainClicked()
        fun onEditProfileClicked()
        fun onEditPasswordClicked()
        // The open dialog is passed along with the values; the fragment never closes it after a
        // commit, only its left, right and cancel controls do.
        fun onProfileEdited(dialog: Dialog, name: String, meliCode: String, phoneNumber: String, email: String?)
        fun onPasswordChanged(dialog: Dialog, currentPassword: String, newPassword: String, repeatPassword: String)
        fun onFingerPrintChanged(isOn: Boolean)
        fun onLocationReportMarkerChanged(isVisible: Boolean)
        fun onLiveLocationPathChanged(isVisible: Boolean)
        fun onDefaultMapClicked()
        // mapType is the spinner position, 0 to 7, in the order of the eight names listed in
        // showDefaultMapDialog.
        fun onDefaultMapSelected(dialog: Dialog, mapType: Int)
        fun onSendCommandMethodClicked()
        // methodType is the spinner position, 0 to 2, in the order of the three names listed in
        // showSendCommandMethodDialog.
        fun onSendCommandMethodSelected(dialog: Dialog, methodType: Int)
        fun onLogoutClicked()
    }

    // Stored as view tags; onClick casts the tag to this type, so any view that gets this fragment
    // as its click listener must carry one, or the cast throws.
    enum class ClickedItemType
    {
        TRY_AGAIN, EDIT_PROFILE, EDIT_PASSWORD,
        DEFAULT_MAP, SEND_COMMAND_METHOD, INVOICES,
        LOGOUT
    }

    // Tags for the three switches, read back by onCheckedChanged the same way ClickedItemType is
    // read by onClick.
    enum class CheckedChangeItemType
    {
        FINGER_PRINT, LOCATION_REPORT_MARKER_VISIBILITY, LIVE_LOCATION_PATH
    }

    // Inflated layout that every lookup goes through; the public methods below throw
    // UninitializedPropertyAccessException if called before onCreateView.
    private lateinit var rootView: View
    private lateinit var model: SettingsModel
    private lateinit var presenter: AccountPresenter
    // One loading dialog, created once and shown or dismissed by setLoadingVisible.
    private lateinit var loadingBar: LoadingDialog
    // Alert bar anchored on rootView, shared by every showAlert variant.
    private lateinit var topAlert: AlertSnackbar
    // Captured once in onCreateView and used as the context for dialogs, strings and toasts.
    private lateinit var activity: Activity


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        // Throws if the fragment is not attached, since the activity is needed for everything
        // below.
        activity = getActivity()!!
        rootView = inflater.inflate(R.layout.fragment_settings, container, false)
        // Touches that land on empty parts of the layout stop at the root instead of reaching
        // views drawn beneath this fragment.
        rootView.setOnTouchListener(ConsumeTouchListener)

        // The model is built before the presenter because the presenter's constructor takes it.
        model = SettingsModel(activity)
        presenter = AccountPresenter(this, model)

        rootView.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_tryAgain).tag = ClickedItemType.TRY_AGAIN
        // The edit profile and edit password rows are looked up inside the toolbar view, and the
        // !! throws if the toolbar is missing.
        rootView.findViewById<View>(AppResources.ViewIds.toolbar)!!.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_editProfile).tag = ClickedItemType.EDIT_PROFILE
        rootView.findViewById<View>(AppResources.ViewIds.toolbar)!!.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_editPassword).tag = ClickedItemType.EDIT_PASSWORD
        rootView.findViewById<Switch>(AppResources.ViewIds.switch_fingerPrint).tag = CheckedChangeItemType.FINGER_PRINT
        rootView.findViewById<Switch>(AppResources.ViewIds.switch_locationReportMarkerVisibility).tag = CheckedChangeItemType.LOCATION_REPORT_MARKER_VISIBILITY
        rootView.findViewById<Switch>(AppResources.ViewIds.switch_liveLocationPath).tag = CheckedChangeItemType.LIVE_LOCATION_PATH
        rootView.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_defaultMap).tag = ClickedItemType.DEFAULT_MAP
        rootView.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_sendCommandMethod).tag = ClickedItemType.SEND_COMMAND_METHOD
        rootView.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_invoices).tag = ClickedItemType.INVOICES
        rootView.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_logout).tag = ClickedItemType.LOGOUT

        // Every row gets the same listener; the tags set above are what tell the rows apart in
        // onClick.
        rootView.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_tryAgain).setOnClickListener(this)
        rootView.findViewById<View>(AppResources.ViewIds.toolbar)!!.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_editProfile).setOnClickListener(this)
        rootView.findViewById<View>(AppResources.ViewIds.toolbar)!!.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_editPassword).setOnClickListener(this)
        rootView.findViewById<Switch>(AppResources.ViewIds.switch_fingerPrint).setOnCheckedChangeListener(this)
        rootView.findViewById<Switch>(AppResources.ViewIds.switch_locationReportMarkerVisibility).setOnCheckedChangeListener(this)
        rootView.findViewById<Switch>(AppResources.ViewIds.switch_liveLocationPath).setOnCheckedChangeListener(this)
        rootView.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_defaultMap).setOnClickListener(this)
        rootView.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_sendCommandMethod).setOnClickListener(this)
        rootView.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_invoices).setOnClickListener(this)
        rootView.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_logout).setOnClickListener(this)

        // A fatal fingerprint failure disables the fingerprint switch
        Reprint.authenticate(object : AuthenticationListener
        {
            // A recognised finger needs no action here; the check only looks for a fatal failure.
            override fun onSuccess(code: Int)
            {
                // Nothing to do on success
            }

            // On a fatal failure the switch is locked off and the stored setting is forced to false.
            // Tapping the row then shows a warning, passing 0 as the time. A finger that isn't
            // recognised changes nothing.
            override fun onFailure(failureReason: AuthenticationFailureReason, fatal: Boolean, errorMessage: CharSequence, moduleTag: Int, errorCode: Int)
            {
                // Non-fatal failures return at once, so the switch stays usable.
                if (!fatal) return
                rootView.findViewById<Switch>(AppResources.ViewIds.switch_fingerPrint).isEnabled = false
                rootView.findViewById<Switch>(AppResources.ViewIds.switch_fingerPrint).isClickable = false
                (presenter as OnViewActionListener).onFingerPrintChanged(false)
                // Replaces whatever click handling the row had with one that only warns; the
                // switch itself no longer responds.
                rootView.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_fingerPrintRoot).setOnClickListener {
                    // Uses TSnackbar.LENGTH_LONG, longer than the LENGTH_SHORT that showAlert
                    // uses.
                    showAlertWithDuration(R.string.no_finger_printer, AlertSnackbar.AlertType.Warning, TSnackbar.LENGTH_LONG)
                }
            }
        })
        // Stops the authentication above after one second
        Handler().postDelayed(StopListeningTask, 1000)

        // Both are created before presenter.loadUser, so a callback from it into setLoadingVisible
        // or showAlert finds them initialised.
        loadingBar = LoadingDialog(activity)
        topAlert = AlertSnackbar(activity, rootView)

        presenter.loadUser()

        return rootView
    }

    override fun onSaveInstanceState(outState: Bundle)
    {
        // Skips the default state saving
    }

    // Every row except INVOICES goes to the presenter; INVOICES is handled locally by opening a
    // child fragment.
    override fun onClick(view: View?)
    {
        // A view with no tag makes this cast throw rather than fall through.
        when (view?.tag as ClickedItemType)
        {
            ClickedItemType.TRY_AGAIN -> (presenter as OnViewActionListener).onTryAgainClicked()
            ClickedItemType.EDIT_PROFILE -> (presenter as OnViewActionListener).onEditProfileClicked()
            ClickedItemType.EDIT_PASSWORD -> (presenter as OnViewActionListener).onEditPasswordClicked()
            ClickedItemType.DEFAULT_MAP -> (presenter as OnViewActionListener).onDefaultMapClicked()
            ClickedItemType.SEND_COMMAND_METHOD -> (presenter as OnViewActionListener).onSendCommandMethodClicked()
            ClickedItemType.INVOICES -> showInvoicesFragment()
            ClickedItemType.LOGOUT -> (presenter as OnViewActionListener).onLogoutClicked()
        }
    }

    // Forwards the new checked state of whichever switch changed, chosen by its
    // CheckedChangeItemType tag.
    override fun onCheckedChanged(view: CompoundButton?, isChecked: Boolean)
    {
        when (view?.tag as CheckedChangeItemType)
        {
            CheckedChangeItemType.FINGER_PRINT -> (presenter as OnViewActionListener).onFingerPrintChanged(isChecked)
            CheckedChangeItemType.LOCATION_REPORT_MARKER_VISIBILITY -> (presenter as OnViewActionListener).onLocationReportMarkerChanged(isChecked)
            CheckedChangeItemType.LIVE_LOCATION_PATH -> (presenter as OnViewActionListener).onLiveLocationPathChanged(isChecked)
        }
    }

    // Resolves the string resource through the activity and shows it for TSnackbar.LENGTH_SHORT.
    fun showAlert(messageRes: Int, type: AlertSnackbar.AlertType)
    {
        val messageStr = activity.getString(messageRes)
        topAlert.showAlert(type, messageStr, TSnackbar.LENGTH_SHORT)
    }

    // time is passed straight to the alert as its duration, for example TSnackbar.LENGTH_LONG.
    fun showAlertWithDuration(messageRes: Int, type: AlertSnackbar.AlertType, time: Int)
    {
        val messageStr = activity.getString(messageRes)
        topAlert.showAlert(type, messageStr, time)
    }

    // A null profile leaves the four fields as they were; unlike showProfileAndTracers this
    // neither sets the photo nor rewrites the phone prefix.
    fun setUserInfo(profile: ProfileModel?)
    {
        if (profile != null)
        {
            rootView.findViewById<SansBoldTextView>(AppResources.ViewIds.textView_name).text = profile.name
            rootView.findViewById<SansLightTextView>(AppResources.ViewIds.textView_codeMeli).text = profile.mcode
            rootView.findViewById<SansTextView>(AppResources.ViewIds.textView_phoneNumber).text = profile.mobile
            rootView.findViewById<SansTextView>(AppResources.ViewIds.textView_email).text = profile.email
        }
    }

    // Swaps the retry view in and the content out; showProfileAndTracers reverses both.
    fun showTryAgainView()
    {
        rootView.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_tryAgainRoot).visibility = View.VISIBLE
        rootView.findViewById<ScrollView>(AppResources.ViewIds.scrollView).visibility = View.GONE
    }

    // The invoices screen is placed in R.id.rootView_settings through the child fragment manager
    // and recorded on its back stack.
    private fun showInvoicesFragment()
    {
        val invoicesFragment = InvoicesFragment()
        childFragmentManager.beginTransaction().replace(R.id.rootView_settings, invoicesFragment).addToBackStack(null).commit()
    }

    // Shows the content, fills the profile when one is given, then counts tracers by usage name.
    // For example, usages car, car, bus and boat give carCount 2 and busCount 1, and boat is
    // ignored; the car and bus rows show their counts and stay visible, and the other five rows
    // are hidden. A mobile of 989121234567 is shown as 09121234567, and a number not starting with
    // 98 is shown unchanged.
    @SuppressLint("SetTextI18n")
    fun showProfileAndTracers(profileModel: ProfileResponse?, tracers: List<TracerModel>)
    {
        // Counts start at zero on every call, so each call redraws the rows from the given list
        // alone.
        var carCount: Int = 0
        var busCount: Int = 0
        var motorcycleCount: Int = 0
        var truckCount: Int = 0
        var animalCount: Int = 0
        var personalCount: Int = 0
        var objectCount: Int = 0

        // Hides the retry view in case showTryAgainView ran earlier.
        rootView.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_tryAgainRoot).visibility = View.GONE
        rootView.findViewById<ScrollView>(AppResources.ViewIds.scrollView).visibility = View.VISIBLE

        if (profileModel != null)
        {
            // With no photo the current image is kept; otherwise the Base64 text is decoded to
            // bytes and then to a bitmap, and BitmapFactory returns null for bytes it cannot
            // decode.
            if (profileModel.data.photo != null)
            {
                val bitmapData = Base64.decode(profileModel.data.photo, Base64.DEFAULT)
                val bitmap = BitmapFactory.decodeByteArray(bitmapData, 0, bitmapData.size)
                rootView.findViewById<CircleImageView>(AppResources.ViewIds.circleImageView_profile).setImageBitmap(bitmap)
            }

            rootView.findViewById<SansBoldTextView>(AppResources.ViewIds.textView_name).text = profileModel.data.name
            rootView.findViewById<SansLightTextView>(AppResources.ViewIds.textView_codeMeli).text = profileModel.data.mcode
            // Replaces the leading country code with a local 0
            rootView.findViewById<SansTextView>(AppResources.ViewIds.textView_phoneNumber).text = profileModel.data.mobile.replaceFirst(Regex("^98"), "0")
            rootView.findViewById<SansTextView>(AppResources.ViewIds.textView_email).text = profileModel.data.email
        }

        for (tracer in tracers)
        {
            // Only these seven exact lowercase names are counted; any other usage name adds to no
            // count.
            when (tracer.usage.name)
            {
                "personal" -> personalCount++
                "car" -> carCount++
                "bus" -> busCount++
                "truck" -> truckCount++
                "motorcycle" -> motorcycleCount++
                "object" -> objectCount++
                "animal" -> animalCount++
            }
        }

        // Each line is a fixed label followed by the count, and a zero count uses a fixed phrase
        // in place of the number.
        rootView.findViewById<SansTextView>(AppResources.ViewIds.textView_carTypeCount).text = "سواری : " + if (carCount == 0) "هیچ ردیاب فعال" else "$carCount ردیاب فعال"
        rootView.findViewById<SansTextView>(AppResources.ViewIds.textView_busTypeCount).text = "اتوبوس : " + if (busCount == 0) "هیچ ردیاب فعال" else "$busCount ردیاب فعال"
        rootView.findViewById<SansTextView>(AppResources.ViewIds.textView_motorcycleTypeCount).text = "موتورسیکلت : " + if (motorcycleCount == 0) "هیچ ردیاب فعال" else "$motorcycleCount ردیاب فعال"
        rootView.findViewById<SansTextView>(AppResources.ViewIds.textView_truckTypeCount).text = "کامیون : " + if (truckCount == 0) "هیچ ردیاب فعال" else "$truckCount ردیاب فعال"
        rootView.findViewById<SansTextView>(AppResources.ViewIds.textView_personalTypeCount).text = "شخصی : " + if (personalCount == 0) "هیچ ردیاب فعال" else "$personalCount ردیاب فعال"
        rootView.findViewById<SansTextView>(AppResources.ViewIds.textView_animalTypeCount).text = "حیوانات : " + if (animalCount == 0) "هیچ ردیاب فعال" else "$animalCount ردیاب فعال"
        rootView.findViewById<SansTextView>(AppResources.ViewIds.textView_objectTypeCount).text = "اشیا : " + if (objectCount == 0) "هیچ ردیاب فعال" else "$objectCount ردیاب فعال"

        // Rows whose count is zero are set to GONE, the others back to VISIBLE.
        rootView.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_rootView_car).visibility = if (carCount == 0) View.GONE else View.VISIBLE
        rootView.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_rootView_bus).visibility = if (busCount == 0) View.GONE else View.VISIBLE
        rootView.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_rootView_motorcycle).visibility = if (motorcycleCount == 0) View.GONE else View.VISIBLE
        rootView.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_rootView_truck).visibility = if (truckCount == 0) View.GONE else View.VISIBLE
        rootView.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_rootView_animal).visibility = if (animalCount == 0) View.GONE else View.VISIBLE
        rootView.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_rootView_personal).visibility = if (personalCount == 0) View.GONE else View.VISIBLE
        rootView.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_rootView_object).visibility = if (objectCount == 0) View.GONE else View.VISIBLE
    }

    // Like showAlert but takes ready-made text instead of a resource id.
    fun showAlertMessage(message: String, type: AlertSnackbar.AlertType)
    {
        topAlert.showAlert(type, message, TSnackbar.LENGTH_SHORT)
    }

    // Builds a new dialog on each call with the current values filled in. meliCode has no field
    // and is sent back unchanged, and a null email shows as an empty field, so the commit sends an
    // empty string, not null.
    fun showEditProfileDialog(name: String, meliCode: String, phoneNumber: String, email: String?)
    {
        val editProfileDialog = Dialog(activity)
        // Android requires window features to be requested before setContentView, so this order
        // must stay.
        editProfileDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        editProfileDialog.setContentView(R.layout.dialog_edit_profile)
        // Sets the dialog to full width and wraps its height; window is read with !! and throws if
        // it is null.
        editProfileDialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // A transparent window background lets the layout's own background show at the dialog's
        // edges.
        editProfileDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)



        // The left and right areas and the cancel button all just cancel this dialog.
        editProfileDialog.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_left).setOnClickListener(ProfileLeftClickListener(editProfileDialog))
        editProfileDialog.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_right).setOnClickListener(ProfileRightClickListener(editProfileDialog))
        editProfileDialog.findViewById<SansButton>(AppResources.ViewIds.button_cancel).setOnClickListener(ProfileCancelClickListener(editProfileDialog))

        editProfileDialog.findViewById<SansEditText>(AppResources.ViewIds.editText_name).setText(name)
        editProfileDialog.findViewById<SansEditText>(AppResources.ViewIds.editText_phoneNumber).setText(phoneNumber)
        editProfileDialog.findViewById<SansEditText>(AppResources.ViewIds.editText_email).setText(email ?: "")

        // Field values are read when commit is pressed, so edits made in the dialog are what get
        // sent.
        editProfileDialog.findViewById<SansButton>(AppResources.ViewIds.button_commit).setOnClickListener(object : View.OnClickListener
        {
            override fun onClick(view: View?)
            {
                (presenter as OnViewActionListener).onProfileEdited(
                        editProfileDialog,
                        editProfileDialog.findViewById<SansEditText>(AppResources.ViewIds.editText_name).text.toString(),
                        meliCode,
                        editProfileDialog.findViewById<SansEditText>(AppResources.ViewIds.editText_phoneNumber).text.toString(),
                        editProfileDialog.findViewById<SansEditText>(AppResources.ViewIds.editText_email).text.toString())
            }
        })

        editProfileDialog.show()
    }

    // true shows the shared loading dialog, false dismisses it.
    fun setLoadingVisible(show: Boolean)
    {
        if (show) loadingBar.show()
        else loadingBar.dismiss()
    }

    // All three switches are set together from the given values.
    fun setSwitchStates(fingerPrint: Boolean, locationMarkerReport: Boolean, livePath: Boolean)
    {
        rootView.findViewById<Switch>(AppResources.ViewIds.switch_fingerPrint).setChecked(fingerPrint, false)
        rootView.findViewById<Switch>(AppResources.ViewIds.switch_locationReportMarkerVisibility).setChecked(locationMarkerReport, false)
        rootView.findViewById<Switch>(AppResources.ViewIds.switch_liveLocationPath).setChecked(livePath, false)
    }

    // Starts with empty fields and sends the three raw strings on commit; the fragment makes no
    // check that the new and repeated passwords match.
    fun showEditPasswordDialog()
    {
        val editPasswordDialog = Dialog(activity)
        editPasswordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        editPasswordDialog.setContentView(R.layout.dialog_edit_password)
        editPasswordDialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        editPasswordDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)

        // This layout uses the p-suffixed ids for the same left, right and cancel controls as the
        // profile dialog.
        editPasswordDialog.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_leftp).setOnClickListener(PasswordLeftClickListener(editPasswordDialog))
        editPasswordDialog.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_rightp).setOnClickListener(PasswordRightClickListener(editPasswordDialog))
        editPasswordDialog.findViewById<SansButton>(AppResources.ViewIds.button_cancelp).setOnClickListener(PasswordCancelClickListener(editPasswordDialog))


        // Values are read at click time and handed over with the still-open dialog.
        editPasswordDialog.findViewById<SansButton>(AppResources.ViewIds.button_commitp).setOnClickListener(object : View.OnClickListener
        {
            override fun onClick(view: View?)
            {
                (presenter as OnViewActionListener).onPasswordChanged(
                        editPasswordDialog,
                        editPasswordDialog.findViewById<SansEditText>(AppResources.ViewIds.editText_currentPassword).text.toString(),
                        editPasswordDialog.findViewById<SansEditText>(AppResources.ViewIds.editText_newPassword).text.toString(),
                        editPasswordDialog.findViewById<SansEditText>(AppResources.ViewIds.editText_newPasswordRepeat).text.toString())
            }
        })

        editPasswordDialog.show()
    }

    // lastSelected is the spinner index to preselect; indices 0 to 3 are the Google map types, 4
    // is OpenStreet and 5 to 7 are MapBox styles, the same order sent back by
    // onDefaultMapSelected.
    fun showDefaultMapDialog(lastSelected: Int)
    {
        val defaultMapDialog = Dialog(activity)
        defaultMapDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        defaultMapDialog.setContentView(R.layout.dialog_defult_map)
        defaultMapDialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        defaultMapDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)

        defaultMapDialog.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_left_dm).setOnClickListener(DefaultMapLeftClickListener(defaultMapDialog))
        defaultMapDialog.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_right_dm).setOnClickListener(DefaultMapRightClickListener(defaultMapDialog))
        defaultMapDialog.findViewById<SansButton>(AppResources.ViewIds.button_cancel_dm).setOnClickListener(DefaultMapCancelClickListener(defaultMapDialog))

        // The order of this list fixes the index of each choice, so reordering it changes which
        // mapType each name sends.
        val list = ArrayList<String>()
        list.add("معمولی گوگل")
        list.add("ترافیک گوگل")
        list.add("ماهواره ای گوگل")
        list.add("ترکیبی گوگل")
        list.add("OpenStreet")
        list.add("خیابانی MapBox")
        list.add("ماهواره ای خیابانی MapBox")
        list.add("حالت شب MapBox")


        val dataAdapter = ArrayAdapter<String>(activity.applicationContext, R.layout.spinner_row_item, list)
        dataAdapter.setDropDownViewResource(R.layout.spinner_row_dropdown)
        defaultMapDialog.findViewById<Spinner>(AppResources.ViewIds.spinner_maps_dm).adapter = dataAdapter
        // The selection is set after the adapter, since the spinner has no items before that.
        defaultMapDialog.findViewById<Spinner>(AppResources.ViewIds.spinner_maps_dm).setSelection(lastSelected)

        // Sends the spinner position, not the label, together with the dialog.
        defaultMapDialog.findViewById<SansButton>(AppResources.ViewIds.button_commit_dm).setOnClickListener(object : View.OnClickListener
        {
            override fun onClick(view: View?)
            {
                (presenter as OnViewActionListener).onDefaultMapSelected(defaultMapDialog, defaultMapDialog.findViewById<Spinner>(AppResources.ViewIds.spinner_maps_dm).selectedItemPosition)
            }
        })

        defaultMapDialog.show()
    }

    // Same pattern as showDefaultMapDialog, with three choices, indices 0 to 2.
    fun showSendCommandMethodDialog(lastSelected: Int)
    {
        val sendCommandMethodDialog = Dialog(activity)
        sendCommandMethodDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        sendCommandMethodDialog.setContentView(R.layout.dialog_send_command_method)
        sendCommandMethodDialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        sendCommandMethodDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)

        sendCommandMethodDialog.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_left_scm).setOnClickListener(SendCommandLeftClickListener(sendCommandMethodDialog))
        sendCommandMethodDialog.findViewById<LinearLayout>(AppResources.ViewIds.linearLayout_right_scm).setOnClickListener(SendCommandRightClickListener(sendCommandMethodDialog))
        sendCommandMethodDialog.findViewById<SansButton>(AppResources.ViewIds.button_cancel_scm).setOnClickListener(SendCommandCancelClickListener(sendCommandMethodDialog))


        // The order here fixes methodType: 0, 1 and 2 follow these three entries in turn.
        val list = ArrayList<String>()
        list.add("اتوماتیک")
        list.add("از طریق اینترنت")
        list.add("از طریق پیامک")



        val dataAdapter = ArrayAdapter<String>(activity.applicationContext, R.layout.spinner_row_item, list)
        dataAdapter.setDropDownViewResource(R.layout.spinner_row_dropdown)
        sendCommandMethodDialog.findViewById<Spinner>(AppResources.ViewIds.spinner_methods_scm).adapter = dataAdapter
        sendCommandMethodDialog.findViewById<Spinner>(AppResources.ViewIds.spinner_methods_scm).setSelection(lastSelected)

        // Sends the spinner position with the dialog, like the default map commit.
        sendCommandMethodDialog.findViewById<SansButton>(AppResources.ViewIds.button_commit_scm).setOnClickListener(object : View.OnClickListener
        {
            override fun onClick(view: View?)
            {
                (presenter as OnViewActionListener).onSendCommandMethodSelected(sendCommandMethodDialog, sendCommandMethodDialog.findViewById<Spinner>(AppResources.ViewIds.spinner_methods_scm).selectedItemPosition)
            }
        })

        sendCommandMethodDialog.show()
    }

    // Removes the fragment tagged homeFragment from the activity's support fragment manager and
    // does nothing if none is found. The cast throws if the host is not an AppCompatActivity.
    fun popHomeFragment()
    {
        val fm = (activity as AppCompatActivity).supportFragmentManager
        val fragment = fm.findFragmentByTag("homeFragment")

        if(fragment != null)
        {
            fm.beginTransaction().remove(fragment).commit()
        }
    }


    override fun onStart()
    {
        super.onStart()

        // The presenter is told after the framework's own onStart has run.
        presenter.onStart()
    }

    override fun onResume()
    {
        super.onResume()

        // Runs on every resume, including a return from another screen, not only on first display.
        presenter.updateLoginState()
    }

    // Uses the application context, so the toast is not tied to this fragment's views.
    fun showToast(messageRes: Int)
    {
        Toast.makeText(activity.applicationContext, activity.getString(messageRes), Toast.LENGTH_SHORT).show()
    }
}
