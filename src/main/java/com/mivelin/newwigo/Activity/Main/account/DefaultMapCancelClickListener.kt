/*
 * Click listener that cancels the dialog it was built with, on every click.
 */
package com.mivelin.newwigo.Activity.Main.account

import android.app.Dialog
import android.view.View

internal class DefaultMapCancelClickListener(private val dialog: Dialog) : View.OnClickListener
{
    override fun onClick(view: View?)
    {
        dialog.cancel()
    }
}
