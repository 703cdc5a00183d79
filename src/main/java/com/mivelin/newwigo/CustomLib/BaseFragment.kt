package com.mivelin.newwigo.CustomLib

import android.support.v4.app.Fragment

/**
 * A fragment that takes back presses first: a sub-screen in its own child stack is popped.
 */
open class BaseFragment : Fragment(), OnBackPressListener {
    override fun onBackPressed(): Boolean {
        return FragmentBackHandler(this).onBackPressed()
    }
}
