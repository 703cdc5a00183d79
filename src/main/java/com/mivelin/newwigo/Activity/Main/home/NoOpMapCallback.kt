/*
 * Gives map camera animations a callback whose finish and cancel hooks do nothing.
 */
package com.mivelin.newwigo.Activity.Main.home

import com.google.android.gms.maps.GoogleMap

class NoOpMapCallback internal constructor() : GoogleMap.CancelableCallback {

    override fun onFinish() {

    }

    override fun onCancel() {

    }

}
