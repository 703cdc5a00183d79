/*
 * Applies the shared SansFonts asset font with the normal style at construction, so every inflated
 * button uses it.
 */
package com.mivelin.newwigo.CustomLib

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.Button

/**
 * A Button in the app font.
 */
class SansButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : Button(context, attrs) {
    init {
        setTypeface(SansFonts.get(context), Typeface.NORMAL)
    }
}
