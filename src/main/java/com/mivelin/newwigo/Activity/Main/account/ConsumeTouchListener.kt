package com.mivelin.newwigo.Activity.Main.account

import android.view.MotionEvent
import android.view.View

// Consumes every touch on the view it is attached to
internal object ConsumeTouchListener : View.OnTouchListener
{
    // Returning true consumes the event, so views below never receive it.
    override fun onTouch(view: View?, event: MotionEvent?): Boolean
    {
        return true
    }
}
