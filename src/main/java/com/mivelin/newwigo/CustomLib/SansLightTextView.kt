/*
 * Applies the shared SansFonts asset font with Typeface.NORMAL at construction, the same style
 * SansTextView uses.
 */
package com.mivelin.newwigo.CustomLib

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.TextView

/**
 * A TextView in the app font.
 */
class SansLightTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {
    init {
        setTypeface(SansFonts.get(context), Typeface.NORMAL)
    }
}
