/*
 * Offers a back press to the fragment's first child, then pops the child back stack if that child
 * declines.
 */
package com.mivelin.newwigo.CustomLib

import android.support.v4.app.Fragment

class FragmentBackHandler ( private val fragment: Fragment?) : OnBackPressListener {

    override fun onBackPressed(): Boolean {
        if (fragment == null) return false
        val childFragmentManager = fragment.childFragmentManager

        if (childFragmentManager.backStackEntryCount == 0) return false
        // The cast needs the first child to implement OnBackPressListener; returning true marks
        // the press handled.
        if (!(childFragmentManager.fragments[0] as OnBackPressListener).onBackPressed())
            childFragmentManager.popBackStack()
        return true
    }
}
