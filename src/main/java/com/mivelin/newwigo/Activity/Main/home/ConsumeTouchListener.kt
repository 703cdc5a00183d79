/*
 * Returns true for every touch event, so each touch counts as handled and stops there.
 */
package com.mivelin.newwigo.Activity.Main.home

import android.view.MotionEvent
import android.view.View

internal object ConsumeTouchListener : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        return true
    }
}
