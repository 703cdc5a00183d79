package com.mivelin.newwigo.CustomLib

/**
 * A screen that may consume a back press; true when it did.
 */
interface OnBackPressListener {
    fun onBackPressed(): Boolean
}
