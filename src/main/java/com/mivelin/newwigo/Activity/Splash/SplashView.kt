/*
 * Builds the splash UI as a FrameLayout inflated from activity_splash and reports user actions to
 * the presenter via OnViewActionListener. It switches between a progress bar and a try-again area,
 * shows snackbar alerts and toasts, and opens an update dialog whose confirm and cancel paths go
 * back to the presenter. setPresenter must come before any click, because actions cast the stored
 * presenter.
 */
package com.mivelin.newwigo.Activity.Splash

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast
import com.androidadvance.topsnackbar.TSnackbar
import com.mivelin.newwigo.CustomLib.AlertSnackbar
import com.mivelin.newwigo.CustomLib.SansButton
import com.mivelin.newwigo.CustomLib.SansTextView
import com.mivelin.newwigo.R
import com.mivelin.newwigo.model.InitResponse

@SuppressLint("ViewConstructor")
class SplashView(private val activity: Activity)
    : FrameLayout(activity), View.OnClickListener {
    /**
     * Every user action here reaches the presenter by casting it to this type.
     */
    interface OnViewActionListener {
        fun onTryAgain()
        fun onUpdateConfirmed(url: String)
        fun onDialogCancelled()
    }

    private lateinit var presenter: SplashPresenter
    private val alertHelper: AlertSnackbar

    init {
        // Inflating into this FrameLayout adds the children directly, so the findViewById calls
        // below find them.
        FrameLayout.inflate(context, R.layout.activity_splash, this)
        // This is the only view that uses this listener, so onClick does not check which view was
        // tapped.
        findViewById<LinearLayout>(R.id.linearLayout_tryAgain).setOnClickListener(this)

        alertHelper = AlertSnackbar(activity, this)
    }

    fun showAlert(message: String, alertType: AlertSnackbar.AlertType) {
        alertHelper.showAlert(alertType, message, TSnackbar.LENGTH_SHORT)
    }

    fun showAlert(messageId: Int, alertType: AlertSnackbar.AlertType) {
        val message: String = activity.getString(messageId)
        alertHelper.showAlert(alertType, message, TSnackbar.LENGTH_SHORT)
    }


    fun setPresenter(presenter: SplashPresenter) {
        this.presenter = presenter
    }

    override fun onClick(view: View?) {
        (presenter as OnViewActionListener).onTryAgain()
    }

    /**
     * Exactly one of the two is visible: true shows the progress bar and hides try-again, and
     * false does the reverse.
     */
    fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            val tryAgainLayout = findViewById<LinearLayout>(R.id.linearLayout_tryAgain)
            tryAgainLayout.visibility = View.GONE
            val progressBar = findViewById<ProgressBar>(R.id.progressBar)
            progressBar.visibility = View.VISIBLE

        } else {
            val progressBar = findViewById<ProgressBar>(R.id.progressBar)
            progressBar.visibility = View.GONE
            val tryAgainLayout = findViewById<LinearLayout>(R.id.linearLayout_tryAgain)
            tryAgainLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Uses the application context, so the toast does not keep a reference to the activity.
     */
    fun showToast(message: String, duration: Int) {
        Toast.makeText(activity.applicationContext, message, duration).show()
    }

    fun showUpdateDialog(androidData: InitResponse.InitData.AndroidInfo) {
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_update)
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)

        val textViewMessage = dialog.findViewById(R.id.textView_title) as SansTextView
        textViewMessage.text = androidData.updateMessage

        // For example, force 1 blocks back-press dismissal, while 0 or 2 allow it; only 0 also
        // shows the cancel button below.
        dialog.setCancelable((androidData.force != 1))

        // Optional update: the user may dismiss the dialog
        if (androidData.force == 0) {
            val buttonCancel = dialog.findViewById(R.id.button_cancel) as SansButton
            buttonCancel.visibility = View.VISIBLE

            // The side areas and the cancel button all cancel the dialog, which fires the cancel
            // listener set after show.
            dialog.findViewById<LinearLayout>(R.id.linearLayout_left).setOnClickListener { dialog.cancel() }
            dialog.findViewById<LinearLayout>(R.id.linearLayout_right).setOnClickListener { dialog.cancel() }
            dialog.findViewById<SansButton>(R.id.button_cancel).setOnClickListener { dialog.cancel() }

        }


        // dismiss, unlike cancel, does not fire the cancel listener, so confirming reports only
        // onUpdateConfirmed with the update url.
        dialog.findViewById<SansButton>(R.id.button_done).setOnClickListener { view ->
            dialog.dismiss()
            (presenter as OnViewActionListener).onUpdateConfirmed(androidData.url)
        }
        dialog.show()
        // Although it is set after show, it still catches every later cancel, whether from back
        // press or the buttons.
        dialog.setOnCancelListener { (presenter as OnViewActionListener).onDialogCancelled() }
    }
}
