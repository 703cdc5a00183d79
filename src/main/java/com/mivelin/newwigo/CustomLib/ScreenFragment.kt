package com.mivelin.newwigo.CustomLib

/**
 * The base of every tab and sub-screen fragment.
 */
open class ScreenFragment : BaseFragment()
