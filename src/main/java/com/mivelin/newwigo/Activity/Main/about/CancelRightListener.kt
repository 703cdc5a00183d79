/*
 * Cancels its given dialog on any click; set on the support dialog's right area.
 */
package com.mivelin.newwigo.Activity.Main.about

import android.app.Dialog
import android.view.View

internal class CancelRightListener(private val dialog : Dialog) : View.OnClickListener {

    override fun onClick(v : View?) {
        dialog.cancel()
    }

}
