/*
 * Builds the registration screen as a custom LinearLayout that inflates its layout, loops a
 * background video and gathers the form when the register button is tapped. The six field texts go
 * to the presenter through OnViewActionListener, and the presenter answers through showAlert,
 * showAlertById and setProgressVisible. The presenter must be assigned before the first click.
 */
package com.mivelin.newwigo.Activity.Register

import android.annotation.SuppressLint
import android.app.Activity
import android.net.Uri
import android.view.View
import android.widget.LinearLayout
import android.widget.VideoView
import com.androidadvance.topsnackbar.TSnackbar
import com.mivelin.newwigo.CustomLib.AlertSnackbar
import com.mivelin.newwigo.CustomLib.LoadingDialog
import com.mivelin.newwigo.CustomLib.SansButton
import com.mivelin.newwigo.CustomLib.SansEditText
import com.mivelin.newwigo.R

@SuppressLint("ViewConstructor")
class RegisterView(private val activity: Activity) : LinearLayout(activity), View.OnClickListener {
    /**
     * Assigned after construction; onClick casts it to OnViewActionListener.
     */
    lateinit var presenter: RegisterPresenter
    /**
     * The loading dialog is built once with the view and reused for each show and dismiss.
     */
    private val progressIndicator = LoadingDialog(activity)
    private val alertView: AlertSnackbar

    // The layout must be inflated before its views such as videoView are looked up.
    // alertView is a val that needs the inflated parent, so it is set here.
    init {
        val parentView = inflate(context, R.layout.activity_register, this)
        // Points at the raw background resource inside this app's own package.
        val uri = Uri.parse("android.resource://${activity.packageName}/${R.raw.background}")
        findViewById<VideoView>(R.id.videoView).setVideoURI(uri)
        // Looping is set once the player is prepared, so the video restarts by itself at the end.
        findViewById<VideoView>(R.id.videoView).setOnPreparedListener { mp -> mp.isLooping = true }
        findViewById<VideoView>(R.id.videoView).start()
        // This is the only view given this listener, which is why onClick ignores its view
        // argument.
        findViewById<SansButton>(R.id.button_register).setOnClickListener(this)
        alertView = AlertSnackbar(activity, parentView)
    }

    /**
     * Starts the VideoView again with the URI already set in init.
     */
    fun restartVideo() {
        findViewById<VideoView>(R.id.videoView).start()
    }

    /**
     * Resolves the string resource first, then shows it like showAlert.
     */
    fun showAlertById(messageId: Int, alertType: AlertSnackbar.AlertType) =
            alertView.showAlert(alertType, activity.getString(messageId), TSnackbar.LENGTH_SHORT)

    fun showAlert(message: String, alertType: AlertSnackbar.AlertType) =
            alertView.showAlert(alertType, message, TSnackbar.LENGTH_SHORT)

    /**
     * true shows the shared loading dialog and false dismisses it.
     */
    fun setProgressVisible(visible: Boolean) {
        if (visible)
            progressIndicator.show()
        else
            progressIndicator.dismiss()
    }

    /**
     * Texts are passed untrimmed and unchecked in the interface's order: name, phone, email, code,
     * password, repeat; checks such as matching passwords are left to the presenter.
     */
    override fun onClick(view: View?) {
        (presenter as OnViewActionListener).onRegisterRequested(
                findViewById<SansEditText>(R.id.editText_fullName).text.toString(),
                findViewById<SansEditText>(R.id.editText_phoneNumber).text.toString(),
                findViewById<SansEditText>(R.id.editText_email).text.toString(),
                findViewById<SansEditText>(R.id.editText_meliCode).text.toString(),
                findViewById<SansEditText>(R.id.editText_password).text.toString(),
                findViewById<SansEditText>(R.id.editText_passwordRepeat).text.toString()
        )
    }

    /**
     * Adding or reordering parameters needs matching changes in onClick, since all six are plain
     * Strings and a swap still compiles.
     */
    interface OnViewActionListener {
        fun onRegisterRequested(fullName: String, phoneNumber: String, email: String,
                                meliCode: String, password: String, passwordRepeat: String)
    }
}
