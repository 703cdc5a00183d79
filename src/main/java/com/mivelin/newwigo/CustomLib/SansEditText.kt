/*
 * Applies the shared SansFonts asset font with the normal style at construction, so every inflated
 * input field uses it.
 */
package com.mivelin.newwigo.CustomLib

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.EditText

/**
 * A EditText in the app font.
 */
class SansEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : EditText(context, attrs) {
    init {
        setTypeface(SansFonts.get(context), Typeface.NORMAL)
    }
}
