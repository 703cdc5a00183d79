/*
 * Shows a seek bar's current progress as a number in the dialog's counter text view, updating on
 * every progress change.
 */
package com.mivelin.newwigo.Activity.Main.home

import android.app.Dialog
import android.widget.SeekBar

import com.mivelin.newwigo.CustomLib.SansBoldTextView
import com.mivelin.newwigo.R

class SeekCounterChangeListener internal constructor(private val dialog: Dialog) : SeekBar.OnSeekBarChangeListener {


    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Looks the view up on each change, so the dialog must already hold it; programmatic
        // changes show too, since fromUser is ignored.
        dialog.findViewById<SansBoldTextView>(R.id.textView_seekCounter).setText(
                progress.toString())
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {

    }

}
