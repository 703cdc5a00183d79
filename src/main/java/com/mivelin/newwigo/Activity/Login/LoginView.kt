/*
 * Builds the login screen as a custom view inflated into itself, with a looping background video
 * and three tagged click targets. A click on login or register is forwarded to the presenter, cast
 * to OnViewActionListener. The forgot-password flow uses two dialogs: the first collects a phone
 * number for sendVerificationCode, and the second collects a new password and code for
 * resetPassword. Each dialog is passed to the presenter, which decides when it closes. The
 * presenter also drives the view back through the toast, alert, loading and dialog methods.
 */
package com.mivelin.newwigo.Activity.Login

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast
import android.widget.VideoView

import com.androidadvance.topsnackbar.TSnackbar
import com.mivelin.newwigo.CustomLib.AlertSnackbar
import com.mivelin.newwigo.CustomLib.LoadingDialog
import com.mivelin.newwigo.CustomLib.SansBoldTextView
import com.mivelin.newwigo.CustomLib.SansButton
import com.mivelin.newwigo.CustomLib.SansEditText
import com.mivelin.newwigo.R

/**
 * This view is only built in code from an Activity, so it has none of the usual layout-inflation
 * constructors.
 */
@SuppressLint("ViewConstructor")
class LoginView(private val activity: Activity): FrameLayout(activity), View.OnClickListener{
    /**
     * Each value is stored as a view tag in init and read back in onClick to pick the action.
     */
    enum class ClickedItemType{
        LOGIN,
        REGISTER,
        FORGET_PASSWORD
    }

    /**
     * The presenter is cast to this interface at each call, so it must implement it or the click
     * throws ClassCastException.
     */
    interface OnViewActionListener{
        fun login(phoneNumber: String, password: String)
        fun register()
        fun sendVerificationCode(dialog: Dialog, phoneNumber: String)
        fun resetPassword(dialog: Dialog, phoneNumber: String, newPassword: String, code: String)
    }

    /**
     * setPresenter must run before the first click; otherwise reading this lateinit throws.
     */
    private lateinit var presenter: LoginPresenter

    private var loadingView: LoadingDialog
    private var messageBar: AlertSnackbar

    /**
     * Inflating with this as the root attaches the layout directly, so the findViewById calls
     * below search that layout.
     */
    init {
        val view = View.inflate(context, R.layout.activity_login, this)

        // Background video bundled as a raw resource
        val videoUri = Uri.parse("android.resource://" + activity.packageName + "/" + R.raw.background)

        findViewById<VideoView>(R.id.videoView).setVideoURI(videoUri)
        // Looping is set once the player is prepared, so the video restarts by itself instead of
        // stopping at its end.
        findViewById<VideoView>(R.id.videoView).setOnPreparedListener {
            player ->
            player.isLooping = true
        }

        findViewById<VideoView>(R.id.videoView).start()

        // Only these three views get a tag and this listener, so every click reaching onClick
        // carries a ClickedItemType.
        findViewById<SansButton>(R.id.button_login).tag = ClickedItemType.LOGIN
        findViewById<SansBoldTextView>(R.id.textView_register).tag = ClickedItemType.REGISTER
        findViewById<SansBoldTextView>(R.id.textView_forgetPassword).tag = ClickedItemType.FORGET_PASSWORD

        findViewById<SansButton>(R.id.button_login).setOnClickListener(this)
        findViewById<SansBoldTextView>(R.id.textView_register).setOnClickListener(this)
        findViewById<SansBoldTextView>(R.id.textView_forgetPassword).setOnClickListener(this)

        // These are created after inflation because the snackbar needs the inflated root view.
        loadingView = LoadingDialog(activity)
        messageBar = AlertSnackbar(activity, view)
    }

    fun setPresenter(presenter: LoginPresenter) {
        this.presenter = presenter
    }

    /**
     * Starts the same VideoView again.
     */
    fun startVideo(){
        findViewById<VideoView>(R.id.videoView).start()
    }

    /**
     * Takes a string resource id, whereas showMessage takes text that is already built.
     */
    fun showToast(messageId: Int) {
        Toast.makeText(activity.applicationContext, activity.getString(messageId), Toast.LENGTH_SHORT).show()
    }

    fun showAlert(messageId: Int, alertType: AlertSnackbar.AlertType){
        val message = activity.getString(messageId)
        messageBar.showAlert(alertType, message, TSnackbar.LENGTH_SHORT)
    }

    fun showMessage(message: String) {
        Toast.makeText(activity.applicationContext, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Shows or dismisses the single LoadingDialog made in init.
     */
    fun setLoading(isLoading: Boolean) {
        if (isLoading)
            loadingView.show()
        else
            loadingView.dismiss()
    }

    override fun onClick(view: View?) {
        when(view?.tag as ClickedItemType) {
            ClickedItemType.LOGIN -> {
                // Both fields are read when the button is clicked and passed on unchanged and
                // unvalidated.
                val phoneNumber = findViewById<SansEditText>(R.id.editText_phoneNumber).text.toString()
                val password = findViewById<SansEditText>(R.id.editText_password).text.toString()

                (presenter as OnViewActionListener).login(phoneNumber, password)
            }
            ClickedItemType.REGISTER -> {
                (presenter as OnViewActionListener).register()
            }
            ClickedItemType.FORGET_PASSWORD -> {
                // Only opens the phone dialog; the presenter is not called until its send button
                // is pressed.
                showSendNumberDialog()
            }
        }
    }

    /**
     * A new dialog is built on each call; both side areas simply cancel it.
     */
    private fun showSendNumberDialog(){
        val sendNumberDialog = Dialog(activity)
        sendNumberDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        sendNumberDialog.setContentView(R.layout.dialog_send_number_forget_password)
        // The window is filled after setContentView, spanning full width with a transparent
        // background.
        sendNumberDialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        sendNumberDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)

        sendNumberDialog.findViewById<LinearLayout>(R.id.linearLayout_left_sfp).setOnClickListener {
            sendNumberDialog.cancel()
        }

        sendNumberDialog.findViewById<LinearLayout>(R.id.linearLayout_right_sfp).setOnClickListener {
            sendNumberDialog.cancel()
        }

        // The dialog goes to the presenter with the number, so this dialog stays open until the
        // presenter closes it.
        sendNumberDialog.findViewById<SansButton>(R.id.button_send_sfp).setOnClickListener {
            val phoneNumber = sendNumberDialog.findViewById<SansEditText>(R.id.editText_phoneNumber_sfp).text.toString()
            (presenter as OnViewActionListener).sendVerificationCode(sendNumberDialog, phoneNumber)
        }

        sendNumberDialog.show()
    }

    /**
     * The phone number comes from the caller and is not entered again here.
     */
    fun showForgetPasswordDialog(phoneNumber: String){
        val forgetPasswordDialog = Dialog(activity)
        forgetPasswordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        forgetPasswordDialog.setContentView(R.layout.dialog_forget_password)
        forgetPasswordDialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        forgetPasswordDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)

        forgetPasswordDialog.findViewById<LinearLayout>(R.id.linearLayout_left_fp).setOnClickListener {
            forgetPasswordDialog.cancel()
        }

        forgetPasswordDialog.findViewById<LinearLayout>(R.id.linearLayout_right_fp).setOnClickListener {
            forgetPasswordDialog.cancel()
        }

        forgetPasswordDialog.findViewById<SansButton>(R.id.button_cancel_fp).setOnClickListener {
            forgetPasswordDialog.cancel()
        }

        // Fields are read at commit time, and the dialog is left open for the presenter to close.
        forgetPasswordDialog.findViewById<SansButton>(R.id.button_commit_fp).setOnClickListener {
            val phone = phoneNumber
            val newPassword = forgetPasswordDialog.findViewById<SansEditText>(R.id.editText_newPassword_fp).text.toString()
            val code = forgetPasswordDialog.findViewById<SansEditText>(R.id.editText_code_fp).text.toString()

            (presenter as OnViewActionListener).resetPassword(forgetPasswordDialog, phone, newPassword, code)
        }

        forgetPasswordDialog.show()
    }
}
