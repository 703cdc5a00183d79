/*
 * Shows a top snackbar over the given root view. Each call restyles the bar's text with a bundled
 * font, centring and a four-line limit, then sets a background and text colour chosen by the alert
 * type before showing it.
 */
package com.mivelin.newwigo.CustomLib

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.androidadvance.topsnackbar.TSnackbar
import com.mivelin.newwigo.R

class AlertSnackbar (private val activity: Activity, private val rootView: View){

    private var snackbar: TSnackbar? = null
    /**
     * Loaded once at construction, so every alert from this instance reuses the same font; a
     * missing asset makes the constructor fail.
     */
    private val typeface = Typeface.createFromAsset(activity.assets, "fonts/iran_sans_mobile.ttf")


    enum class AlertType { Correct, Warning, Error }

    /**
     * Each call builds a new snackbar and overwrites the stored reference to the last one;
     * showTime goes straight to TSnackbar as its duration.
     */
    fun showAlert(alertType: AlertType, msg: String, showTime: Int) {
        snackbar = TSnackbar.make(rootView, msg, showTime)

        val bar = snackbar!!.view

        // The message view is found by the snackbar_text id so its font, alignment and line limit
        // can be changed.
        val textView = bar.findViewById(R.id.snackbar_text) as TextView
        textView.typeface = typeface
        textView.gravity = Gravity.CENTER_HORIZONTAL
        textView.maxLines = 4

        // Every alert type sets both colours, so no branch keeps the library's default styling.
        when (alertType) {
            AlertType.Correct -> {
                bar.setBackgroundColor(Color.parseColor("#FF69955A"))
                textView.setTextColor(Color.parseColor("#ffffffff"))
            }
            AlertType.Warning -> {
                bar.setBackgroundColor(Color.parseColor("#FFD4C24F"))
                textView.setTextColor(Color.parseColor("#ff484638"))
            }
            AlertType.Error -> {
                bar.setBackgroundColor(Color.parseColor("#ffb40000"))
                textView.setTextColor(Color.parseColor("#ffffffff"))
            }
        }

        snackbar!!.show()

    }

}
