package com.mivelin.newwigo.Activity.Main.about

import android.view.MotionEvent
import android.view.View

// Swallows every touch so it does not reach the views underneath the fragment
internal object TouchConsumer : View.OnTouchListener {

    /**
     * Returning true consumes even ACTION_DOWN, so the rest of the gesture is delivered here too.
     */
    override fun onTouch(v: View?, event : MotionEvent?) : Boolean {
        return true
    }
}
