/*
 * Wraps a title-less dialog with a transparent background that shows a loading indicator and
 * cannot be cancelled by the user, only closed through dismiss.
 */
package com.mivelin.newwigo.CustomLib

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window
import com.mivelin.newwigo.R
import com.wang.avi.AVLoadingIndicatorView

class LoadingDialog(activity: Activity) {

    private val dialog: Dialog = Dialog(activity)
    private val loadingView: AVLoadingIndicatorView

    init {
        // The no-title feature has to be requested before setContentView, or the window rejects
        // the request.
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_loading_bar)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(false)

        loadingView = dialog.findViewById(R.id.avi) as AVLoadingIndicatorView
    }

    fun show() {
        loadingView.show()
        dialog.show()
    }

    fun dismiss() {
        // The dialog is cancelled rather than dismissed; setCancelable(false) only blocks back and
        // outside taps, not this call.
        dialog.cancel()
    }


}
