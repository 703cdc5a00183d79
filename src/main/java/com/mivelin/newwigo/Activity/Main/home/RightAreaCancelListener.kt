/*
 * A click listener that cancels its dialog; showExpireDialog attaches it to the right-hand area.
 */
package com.mivelin.newwigo.Activity.Main.home

import android.app.Dialog
import android.view.View

internal class RightAreaCancelListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.cancel()
    }
}
