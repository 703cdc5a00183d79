/*
 * Applies the shared SansFonts asset font with the normal style at construction, so every inflated
 * radio button uses it.
 */
package com.mivelin.newwigo.CustomLib

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.RadioButton

/**
 * A RadioButton in the app font.
 */
class SansRadioButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RadioButton(context, attrs) {
    init {
        setTypeface(SansFonts.get(context), Typeface.NORMAL)
    }
}
